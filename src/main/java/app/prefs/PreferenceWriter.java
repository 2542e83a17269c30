package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;

import app.cattle.ui.EncryptedPrefsHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes boolean flags into the preferences given by EncryptedPrefsHelper.
 */
public class PreferenceWriter {
    public Context context;
    public EncryptedPrefsHelper prefsProvider;

    public PreferenceWriter(Context context2) {
        context = context2;
        prefsProvider = new EncryptedPrefsHelper();
    }

    /**
     * A null flag cannot be unboxed and throws NullPointerException before anything is written.
     */
    public void putFlag(String str, Boolean z) {
        saveBoolean(str, z, this.context);
    }

    public final void saveBoolean(String str, boolean z, Context context2) {
        EncryptedPrefsHelper encryptedPrefsHelper = this.prefsProvider;
        if (encryptedPrefsHelper == null) {
            throw null;
        }
        // With a null context, nothing is written and no error is raised.
        if (context2 != null) {
            SharedPreferences preferences = encryptedPrefsHelper.getEncryptedPrefs(context2);
            Intrinsics.checkNotNull(preferences);
            SharedPreferences.Editor editor = ((EncryptedSharedPreferences) preferences).edit();
            editor.putBoolean(str, z);
            // apply() commits to memory at once and writes to disk in the background.
            editor.apply();
        }
    }
}
