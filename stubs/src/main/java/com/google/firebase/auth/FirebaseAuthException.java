/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** An Auth failure with its error code (e.g. "ERROR_INVALID_VERIFICATION_CODE"). */
public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
