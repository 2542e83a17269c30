/*
 * Success handler in the registration chain: it copies the non-empty form fields into the
 * user-details map, wraps that map under "userDetails", and merges it into this device's Firestore
 * document. Save-success and failure listeners are then chained on the main thread. The map is
 * changed in place, so its other holders see the new keys.
 */
package app.callbacks;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.SetOptions;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

import java.util.HashMap;

public class RegistrationDataUploader implements OnSuccessListener {
  public final RegistrationActivity activity;
  public final HashMap userDetails;
  public final String deviceId;

  public RegistrationDataUploader(RegistrationActivity activity, HashMap userDetails, String deviceId) {
    this.activity = activity;
    this.userDetails = userDetails;
    this.deviceId = deviceId;
  }

  @Override
  public void onSuccess(Object result) {
    // Each field is added only when its text is non-empty, so a blank input leaves that key's
    // earlier value both in the map and, through the merge, in Firestore.
    if (!TextUtils.isEmpty(this.activity.nameInput.getText().toString())) {
      this.userDetails.put("name", this.activity.nameInput.getText().toString());
    }
    if (!TextUtils.isEmpty(this.activity.milkPouredInput.getText().toString())) {
      this.userDetails.put("milkPoured", this.activity.milkPouredInput.getText().toString());
    }
    // herdSize is tested through its toString() but stored as the object itself, not as text; a
    // null herdSize throws here.
    if (!TextUtils.isEmpty(this.activity.herdSize.toString())) {
      this.userDetails.put("herdSize", this.activity.herdSize);
    }
    if (!TextUtils.isEmpty(this.activity.pincodeInput.getText().toString())) {
      this.userDetails.put("pincode", this.activity.pincodeInput.getText().toString());
    }
    if (!TextUtils.isEmpty(this.activity.whereIsMilkPourInput.getText().toString())) {
      this.userDetails.put("whereMilkPoured", this.activity.whereIsMilkPourInput.getText().toString());
    }

    HashMap document = new HashMap();
    document.put("userDetails", this.userDetails);

    // Files/data/userDeviceId/<deviceId>, written with the merge option
    this.activity.firestore.collection("Files")
      .document("data")
      .collection("userDeviceId")
      .document(this.deviceId)
      .set(document, SetOptions.merge())
      .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new RegistrationSaveSuccessListener(this))
      .addOnFailureListener(TaskExecutors.MAIN_THREAD, new RegistrationDetailsFailureListener(this));
  }
}
