/* Stand-in for Firebase Storage (an AAR not served here): files kept under the app's files dir, with file:// download URLs. */
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

/** The bucket is the folder "firebase-storage" in the application's files dir. */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static Context application() {
        try {
            // The real SDK learns the context from its init provider; the framework's current
            // application serves the same purpose here, on a device and under Robolectric.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to store files for", e);
        }
    }

    static File root() {
        return new File(application().getFilesDir(), "firebase-storage");
    }
}
