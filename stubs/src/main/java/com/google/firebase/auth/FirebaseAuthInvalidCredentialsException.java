/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

/** A wrong code or a malformed phone number. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
