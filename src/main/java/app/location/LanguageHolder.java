/*
 * Lazily built, process-wide holder of the current language's strings: the stored "language" value
 * names a second preference whose JSON Gson parses into the controller.
 */
package app.location;

import android.content.Context;

import app.cattle.ui.EncryptedPrefsHelper;
import com.google.gson.Gson;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

public class LanguageHolder {
    public static LanguageHolder instance;
    public LanguageController controller;

    public LanguageHolder(Context context) {
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        String language = prefs.readValue("language", context);
        String json = prefs.readValue(language, context);
        controller = new Gson().fromJson(json, LanguageController.class);
    }

    public static LanguageHolder getInstance(Context context) {
        // Once built the instance is reused, so it keeps the language that was stored when it was
        // first requested.
        if (instance == null) {
            instance = new LanguageHolder(context);
        }
        return instance;
    }
}
