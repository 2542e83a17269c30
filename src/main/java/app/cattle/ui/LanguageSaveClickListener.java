package app.cattle.ui;

import android.app.Dialog;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.location.LanguageFetcher;

import c.g.a.d.o.k0;
import c.g.e.c0.g0.c3;
import c.g.e.z.z;

import com.jalsazo.dvaracattlehealth.languageSelection;
import com.jalsazo.dvaracattlehealth.models.settergetters.UserDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the chosen language locally and remotely, then starts the version fetch that ends on the
 * login screen.
 */
public class LanguageSaveClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final languageSelection activity;

    public LanguageSaveClickListener(languageSelection activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * selectedLanguage must be non-empty, since substring(0, 1) throws on "". For example, "tamil"
     * becomes "Tamil".
     */
    @Override
    public void onClick(View v) {

        //Capitalizing First Letter of all languages
        String capitalizedString = activity.selectedLanguage.substring(0, 1).toUpperCase() + activity.selectedLanguage.substring(1);

        // Stored under the fixed key "language" before any network work starts.
        new EncryptedPrefsHelper().writeValue("language", capitalizedString, activity);

        final UserDetails userDetails = new UserDetails();
        userDetails.setUserLanguage(capitalizedString);
        // Failures in the remote update are swallowed, so the language switch goes ahead
        // regardless.
        try {
            Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            c.g.e.u.h_2.b();
            c.g.e.u.h_2.b().c("Files").b("userDeviceId");

            Map<String, Object> updates = new HashMap<>();
            // An empty language leaves the map empty.
            if (!TextUtils.isEmpty(userDetails.getUserLanguage())) {
                updates.put("userLanguage", userDetails.getUserLanguage());
            }

            // The outcome is not awaited. Both attached listeners do nothing visible.
            c.g.a.d.o.j_2<Void> task = activity.firestore.a("Files").f("data").a("userDeviceId").f(c3.s0(activity.getContentResolver())).g(updates, z.d);
            k0<Void> taskImpl = (k0<Void>) task;
            taskImpl.h(c.g.a.d.o.l_2.a, new NoOpSuccessListener(activity));
            taskImpl.f(c.g.a.d.o.l_2.a, new LogFailureListener(activity));
        } catch (Exception e) {
            e.toString();
        }

        activity.showProgressDialog();
        // Must be set before the fetch, because LanguageFetchCallback reads and writes the cached
        // bundle under this name.
        activity.pendingLanguage = capitalizedString;

        // fromCache false forces the full language download after the version check.
        activity.dataProcessor = new LanguageFetcher(new LanguageFetchCallback(activity, false, capitalizedString), activity);
        activity.dataProcessor.fetchLanguage(capitalizedString.toLowerCase(), "fetchLanguageVersion");

        // Cleared after use, so a repeat click needs a new selection.
        activity.selectedLanguage = "";
        dialog.cancel();
    }
}
