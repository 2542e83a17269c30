/* Stand-in for the Facebook SDK core (com.facebook.android:facebook-core, an AAR not served here): the application context. */
package com.facebook;

import android.content.Context;

/**
 * Gives the running application's context, which the real SDK picks up when the process starts
 * (a context passed to sdkInitialize is used only if none can be found).
 */
public final class FacebookSdk {
    private static volatile Context initContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException ignored) {
            // fall back to the context given to sdkInitialize
        }
        if (initContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return initContext;
    }
}
