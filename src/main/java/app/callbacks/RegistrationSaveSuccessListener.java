/*
 * Runs when a task given this listener by a RegistrationDataUploader succeeds, and ignores the
 * result object. It gathers the mobile number, name, age type and gender from the registration
 * screen, plus the install date from encrypted preferences, and saves the age locally. It then
 * merges a userDetails.personal_details entry into the device's document under
 * Files/data/userDeviceId. RegistrationSuccessListener or RegistrationSaveFailureListener then
 * handles that write's outcome on the main thread.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.SetOptions;
import app.platform.services.common.util.StringUtils;

import app.cattle.ui.EncryptedPrefsHelper;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;
import com.jalsazo.dvaracattlehealth.models.PersonalDetails;

import java.util.HashMap;
import java.util.Map;

public class RegistrationSaveSuccessListener implements OnSuccessListener {
    public final RegistrationDataUploader parent;

    public RegistrationSaveSuccessListener(RegistrationDataUploader registrationDataUploader) {
        parent = registrationDataUploader;
    }

    @Override
    public void onSuccess(Object o) {
        final  RegistrationActivity activity = parent.activity;
        String registeredMobile = activity.mobileNoInput.getText().toString();
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        String installDate = encryptedPrefsHelper.readValue("installDate", parent.activity);
        String deviceId = encryptedPrefsHelper.readValue("deviceId", parent.activity);
        String age = activity.ageType;
        // The age type is saved under "selectAge" before the remote write, so it stays stored even
        // if that write fails.
        encryptedPrefsHelper.writeValue("selectAge", age, activity);
        PersonalDetails details = new PersonalDetails();
        // An empty mobile field leaves the number unset on PersonalDetails, rather than storing an
        // empty string.
        if (!registeredMobile.isEmpty())
            details.setMobileNumber(registeredMobile);
        details.setAge(activity.ageType);
        details.setInstallDate(installDate);
        details.setName(activity.nameInput.getText().toString());
        details.setGender(activity.gender);
        Map<String, Object> document = new HashMap<>();
        Map<String, Object> userDetails = new HashMap<>();
        userDetails.put("personal_details", details);
        // With the merge option below, top-level fields of the device document outside userDetails
        // are left as they are.
        document.put("userDetails", userDetails);
        // store the details under this device's id, merged into the existing document
        activity.firestore.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(activity.getContentResolver())).set(document, SetOptions.merge()).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new RegistrationSuccessListener(activity)).addOnFailureListener(TaskExecutors.MAIN_THREAD, new RegistrationSaveFailureListener(activity));

    }
}
