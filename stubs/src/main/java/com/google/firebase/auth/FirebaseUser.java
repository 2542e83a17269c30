/* Stand-in for Firebase Auth (com.google.firebase:firebase-auth, an AAR not served here): phone sign-in whose codes are logged. */
package com.google.firebase.auth;

import java.util.UUID;

/** A user signed in with a phone number; the uid is derived from the number, so it is stable. */
public class FirebaseUser {
    private final String phoneNumber;
    private final String uid;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.uid = UUID.nameUUIDFromBytes(("phone:" + phoneNumber).getBytes()).toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
