package app.callbacks;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.LanguageFetcher;
import app.platform.services.common.util.StringUtils;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.SetOptions;
import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the language picked in the settings dialog: stores it, records it on the device's
 * Firestore document, then fetches its bundle, after which SettingsActivity.finishLanguageUpdate
 * returns to the home screen.
 */
public class LanguageSelectClickListener implements View.OnClickListener {
    public final SettingsActivity settings;
    public final Dialog dialog;

    public LanguageSelectClickListener(SettingsActivity settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(settings.selectedLanguage)) {
            Toast.makeText(settings, "Please select a language", Toast.LENGTH_SHORT).show();
            return;
        }
        // "tamil" becomes "Tamil", the name the bundle is cached under.
        String language = settings.selectedLanguage.substring(0, 1).toUpperCase() + settings.selectedLanguage.substring(1);
        new EncryptedPrefsHelper().writeValue("language", language, settings);
        settings.defaultLanguage = language;

        Map<String, Object> updates = new HashMap<>();
        updates.put("userLanguage", language);
        // The remote record is not awaited; a failure there does not stop the change.
        try {
            settings.firestore.collection("Files").document("data").collection("userDeviceId")
                    .document(StringUtils.getDeviceId(settings.getContentResolver()))
                    .set(updates, SetOptions.merge())
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SettingsSuccessListener(settings))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new SettingsFailureListener(settings));
        } catch (Exception e) {
        }

        settings.languageProgressDialog.show();
        // No cache: the fresh download also drops the LanguageHolder of the old language.
        settings.languageFetcher = new LanguageFetcher(new LanguageFetchCallback(settings, false, language), settings);
        settings.languageFetcher.fetchLanguage(language.toLowerCase(), "fetchLanguageVersion");

        settings.selectedLanguage = "";
        dialog.cancel();
    }
}
