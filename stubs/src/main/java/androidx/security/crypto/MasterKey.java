/*
 * Stand-in for androidx.security:security-crypto's MasterKey (an AAR that can't be had here).
 * It holds the key spec only: no key is made in the AndroidKeyStore, which Robolectric lacks.
 */
package androidx.security.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class MasterKey {
    public static final String DEFAULT_MASTER_KEY_ALIAS = "_androidx_security_master_key_";
    public static final int DEFAULT_AES_GCM_MASTER_KEY_SIZE = 256;

    private final KeyGenParameterSpec spec;

    private MasterKey(KeyGenParameterSpec spec) {
        this.spec = spec;
    }

    public static final class Builder {
        private KeyGenParameterSpec spec;

        public Builder(Context context) {
        }

        public Builder setKeyGenParameterSpec(KeyGenParameterSpec keyGenParameterSpec) {
            this.spec = keyGenParameterSpec;
            return this;
        }

        public MasterKey build() throws GeneralSecurityException, IOException {
            return new MasterKey(spec);
        }
    }
}
