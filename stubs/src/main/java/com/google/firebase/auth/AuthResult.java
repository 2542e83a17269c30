/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

/** The result of a successful sign-in. */
public interface AuthResult {
    FirebaseUser getUser();
}
