/*
 * Stand-in for AndroidX Navigation's NavBackStackEntry (an AAR that can't be had here): one
 * visited destination on a NavController's back stack, with the arguments it was opened with.
 */
package androidx.navigation;

import android.os.Bundle;

public final class NavBackStackEntry {
    private final NavDestination mDestination;
    private final Bundle mArgs;

    NavBackStackEntry(NavDestination destination, Bundle args) {
        mDestination = destination;
        mArgs = args;
    }

    public NavDestination getDestination() {
        return mDestination;
    }

    public Bundle getArguments() {
        return mArgs;
    }
}
