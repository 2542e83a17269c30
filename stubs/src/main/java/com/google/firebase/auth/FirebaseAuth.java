/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

/** The signed-in state of the process: no user until a phone credential with the sent code signs in. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Succeeds only for a phone credential whose code is the one sent for its verification id. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String phoneNumber = credential instanceof PhoneAuthCredential
                ? PhoneAuthProvider.verifiedNumber((PhoneAuthCredential) credential) : null;
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        FirebaseUser user = new FirebaseUser(phoneNumber);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
