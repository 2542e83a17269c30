package app.callbacks;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs once the registration popup's mobile number is stored in the realtime database: merges the
 * popup's details into the device's userDetails, remembers the number as the registered user's,
 * and hides the progress dialog that saveUserProfile showed.
 */
public class HomeUserSaveTask implements OnSuccessListener<Void> {
    public final HomeScreenActivity activity;
    public final String mobile;
    public final String name;
    public final HashMap<String, Object> userValues;
    public final String milkPoured;
    public final String pincode;
    public final String deviceId;

    public HomeUserSaveTask(HomeScreenActivity activity, String mobile, String name, HashMap<String, Object> userValues,
                            String milkPoured, String pincode, String deviceId) {
        this.activity = activity;
        this.mobile = mobile;
        this.name = name;
        this.userValues = userValues;
        this.milkPoured = milkPoured;
        this.pincode = pincode;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(Void unused) {
        userValues.put("name", name);
        userValues.put("milkPoured", milkPoured);
        userValues.put("herdSize", activity.cattleCount);
        userValues.put("pincode", pincode);
        Map<String, Object> document = new HashMap<>();
        document.put("userDetails", userValues);
        // The home screen stops offering the registration popup once a number is stored.
        new EncryptedPrefsHelper().writeValue("userNumber", mobile, activity);
        activity.UserPhoneNumber = mobile;
        FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(deviceId).set(document, SetOptions.merge())
                .addOnCompleteListener(task -> activity.hideProgressDialog());
    }
}
