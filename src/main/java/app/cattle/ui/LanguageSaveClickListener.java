/*
 * Saves the language the user picked and starts loading its texts. It stores the capitalised name
 * in encrypted preferences, merges it into this device's Firestore record and shows progress. It
 * then begins the version stage of a LanguageFetcher whose LanguageFetchCallback always downloads
 * fresh texts.
 */
package app.cattle.ui;

import android.app.Dialog;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.location.LanguageFetcher;

import app.platform.services.common.util.StringUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.SetOptions;

import com.jalsazo.dvaracattlehealth.languageSelection;
import com.jalsazo.dvaracattlehealth.models.settergetters.UserDetails;

import java.util.HashMap;
import java.util.Map;

public class LanguageSaveClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final languageSelection activity;

    public LanguageSaveClickListener(languageSelection activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        //Capitalizing First Letter of all languages
        String capitalizedString = activity.selectedLanguage.substring(0, 1).toUpperCase() + activity.selectedLanguage.substring(1);

        // selectedLanguage must be non-empty, because substring(0, 1) throws on an empty string;
        // "hindi" becomes "Hindi" and is stored under the key "language".
        new EncryptedPrefsHelper().writeValue("language", capitalizedString, activity);

        final UserDetails userDetails = new UserDetails();
        userDetails.setUserLanguage(capitalizedString);
        try {
            Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            FirebaseDatabase.getInstance();
            FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");

            Map<String, Object> updates = new HashMap<>();
            if (!TextUtils.isEmpty(userDetails.getUserLanguage())) {
                updates.put("userLanguage", userDetails.getUserLanguage());
            }

            // SetOptions.merge() writes only userLanguage and keeps the other fields of the
            // document keyed by this device's id.
            Task<Void> task = activity.language_firestore.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(activity.getContentResolver())).set(updates, SetOptions.merge());
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NoOpSuccessListener(activity));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LogFailureListener(activity));
        } catch (Exception e) {
        }

        // Exceptions in the Firestore step are caught above, so the progress dialog and the fetch
        // still run.
        activity.showProgressDialog();
        // pendingLanguage must be set before the fetch, because LanguageFetchCallback reads and
        // writes the cached texts under this key.
        activity.pendingLanguage = capitalizedString;

        // fromCache false makes the callback download the texts after the version check even when
        // a cached copy exists.
        activity.languageFetcher = new LanguageFetcher(new LanguageFetchCallback(activity, false, capitalizedString), activity);
        activity.languageFetcher.fetchLanguage(capitalizedString.toLowerCase(), "fetchLanguageVersion");

        activity.selectedLanguage = "";
        dialog.cancel();
    }
}
