/* Stand-in for Firebase core (com.google.firebase:firebase-common, an AAR not served here). */
package com.google.firebase;

/** Base class of the exceptions Firebase reports. */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }

    public FirebaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
