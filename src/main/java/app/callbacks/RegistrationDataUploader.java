package app.callbacks;

import android.text.TextUtils;

import c.g.a.d.o.g_2;
import c.g.a.d.o.l_2;
import c.g.e.z.z;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

import java.util.HashMap;

public class RegistrationDataUploader implements g_2 {
  public final RegistrationActivity activity;
  public final HashMap userDetails;
  public final String deviceId;

  public RegistrationDataUploader(RegistrationActivity registrationActivity, HashMap hashMap, String str) {
    this.activity = registrationActivity;
    this.userDetails = hashMap;
    this.deviceId = str;
  }

  @Override
  public void d(Object result) {
    if (!TextUtils.isEmpty(this.activity.nameInput.getText().toString())) {
      this.userDetails.put("name", this.activity.nameInput.getText().toString());
    }
    if (!TextUtils.isEmpty(this.activity.milkPouredInput.getText().toString())) {
      this.userDetails.put("milkPoured", this.activity.milkPouredInput.getText().toString());
    }
    if (!TextUtils.isEmpty(this.activity.herdSize.toString())) {
      this.userDetails.put("herdSize", this.activity.herdSize);
    }
    if (!TextUtils.isEmpty(this.activity.pincodeInput.getText().toString())) {
      this.userDetails.put("pincode", this.activity.pincodeInput.getText().toString());
    }
    if (!TextUtils.isEmpty(this.activity.whereIsMilkPourInput.getText().toString())) {
      this.userDetails.put("whereMilkPoured", this.activity.whereIsMilkPourInput.getText().toString());
    }

    HashMap hashMap = new HashMap();
    hashMap.put("userDetails", this.userDetails);

    // Files/data/userDeviceId/<deviceId>, written with the merge option
    this.activity.firestore.a("Files")
      .f("data")
      .a("userDeviceId")
      .f(this.deviceId)
      .g(hashMap, z.d)
      .h(l_2.a, new RegistrationSaveSuccessListener(this))
      .f(l_2.a, new ErrorLogListener(this));
  }
}
