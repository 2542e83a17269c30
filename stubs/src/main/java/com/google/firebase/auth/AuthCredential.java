/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

/** A credential that FirebaseAuth.signInWithCredential accepts. */
public abstract class AuthCredential {
    public abstract String getProvider();

    public abstract String getSignInMethod();
}
