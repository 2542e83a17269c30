/*
 * Stand-in for androidx.core's ActivityCompat (an AAR not served here): the framework's own calls.
 * requestPermissions answers through the activity's onRequestPermissionsResult.
 */
package androidx.core.app;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (permission == null || permission.isEmpty()) {
                throw new IllegalArgumentException("Permission request for permissions "
                        + java.util.Arrays.toString(permissions) + " must not contain null or empty values");
            }
        }
        activity.requestPermissions(permissions, requestCode);
    }

    /** findViewById that throws when the id is not in the activity's views. */
    public static <T extends View> T requireViewById(Activity activity, int id) {
        return activity.requireViewById(id);
    }
}
