/*
 * Stand-in for AndroidX Navigation's Navigation (an AAR that can't be had here): finds the
 * NavController of the NavHostFragment that an activity hosts in the view with the given id.
 */
package androidx.navigation;

import android.app.Activity;
import android.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

public final class Navigation {
    private Navigation() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        if (activity.findViewById(viewId) == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        Fragment fragment = activity.getFragmentManager().findFragmentById(viewId);
        if (fragment instanceof NavHostFragment) {
            return ((NavHostFragment) fragment).getNavController();
        }
        throw new IllegalStateException("Activity " + activity
                + " does not have a NavController set on " + viewId);
    }
}
