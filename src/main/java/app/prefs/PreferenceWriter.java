/*
 * Stores boolean flags in the encrypted shared preferences that EncryptedPrefsHelper supplies for
 * a context. putFlag forwards to saveBoolean with the context given at construction. saveBoolean
 * writes nothing when that context is null and saves with apply, which updates memory at once and
 * writes to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;

import app.cattle.ui.EncryptedPrefsHelper;

import kotlin.jvm.internal.Intrinsics;

public class PreferenceWriter {
    public Context context;
    public EncryptedPrefsHelper prefsProvider;

    public PreferenceWriter(Context ownerContext) {
        context = ownerContext;
        prefsProvider = new EncryptedPrefsHelper();
    }

    /**
     * A null flag throws NullPointerException when unboxed to the primitive parameter.
     */
    public void putFlag(String key, Boolean flag) {
        saveBoolean(key, flag, this.context);
    }

    public final void saveBoolean(String key, boolean value, Context targetContext) {
        if (prefsProvider == null) {
            throw null;
        }
        if (targetContext != null) {
            SharedPreferences preferences = prefsProvider.getEncryptedPrefs(targetContext);
            Intrinsics.checkNotNull(preferences);
            // The cast requires getEncryptedPrefs to return EncryptedSharedPreferences; any other
            // implementation throws ClassCastException.
            SharedPreferences.Editor editor = ((EncryptedSharedPreferences) preferences).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
}
