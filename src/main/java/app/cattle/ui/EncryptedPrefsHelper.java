package app.cattle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Opens one encrypted preferences file, "EncryptedAppData", under the default master key alias.
 * Every call builds the key and the preferences object again.
 */
public class EncryptedPrefsHelper {

    /**
     * Keys are encrypted with AES256-SIV, which is deterministic, so a name always maps to the
     * same stored entry. Values use AES256-GCM. Key or I/O failures are rethrown unchecked as
     * RuntimeException.
     */
    public final SharedPreferences getEncryptedPrefs(Context context) {
        try {
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                    MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(MasterKey.DEFAULT_AES_GCM_MASTER_KEY_SIZE)
                    .build();
            // Both the key and the file take the application context, so any context passed in
            // reaches the same store.
            MasterKey masterKey = new MasterKey.Builder(context.getApplicationContext())
                    .setKeyGenParameterSpec(keySpec)
                    .build();

            return EncryptedSharedPreferences.create(
                    context.getApplicationContext(),
                    "EncryptedAppData",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a value from encrypted storage for the given key.
     * @param key   The key identifier for the stored value (e.g., a language name)
     * @param context Context used to access the encrypted preferences
     * @return The stored value, or an empty string if context is null or nothing stored
     */
    public final String readValue(String key, Context context) {
        // A null context returns "" without touching storage. A missing key also yields "", so
        // callers cannot tell the two apart.
        String value = "";
        if (context != null) {
            SharedPreferences encPrefs = getEncryptedPrefs(context);
            String storedValue = encPrefs.getString(key, "");
            value = storedValue;
        }
        return value;
    }

    /**
     * Writes a value to encrypted storage under the given key.
     * @param key     The key identifier for the value
     * @param content The string data to store
     * @param context Context used to access the encrypted preferences
     */
    public final void writeValue(String key, String content, Context context) {
        // A null context skips the write without any signal. apply() queues the write in the
        // background and reports no failure.
        if (context != null) {
            SharedPreferences encPrefs = getEncryptedPrefs(context);
            SharedPreferences.Editor editor = encPrefs.edit();
            editor.putString(key, content);
            editor.apply();
        }
    }
}
