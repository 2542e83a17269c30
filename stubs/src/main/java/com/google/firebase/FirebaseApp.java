/* Stand-in for Firebase core (com.google.firebase:firebase-common, an AAR not served here): the one default app. */
package com.google.firebase;

/** The default app, always present (on a device it is set up when the process starts). */
public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }
}
