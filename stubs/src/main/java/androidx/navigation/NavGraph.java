/*
 * Stand-in for AndroidX Navigation's NavGraph (an AAR that can't be had here): the destinations
 * of a navigation graph by id, and the one it starts at.
 */
package androidx.navigation;

import android.util.SparseArray;

public class NavGraph extends NavDestination {
    private final SparseArray<NavDestination> mNodes = new SparseArray<>();
    private int mStartDestinationId;

    NavGraph() {
        super("navigation");
    }

    public final void addDestination(NavDestination node) {
        if (node.getId() == 0) {
            throw new IllegalArgumentException("Destinations must have an id.");
        }
        node.setParent(this);
        mNodes.put(node.getId(), node);
    }

    public final NavDestination findNode(int resId) {
        return mNodes.get(resId);
    }

    public final int getStartDestinationId() {
        return mStartDestinationId;
    }

    public final void setStartDestination(int startDestId) {
        mStartDestinationId = startDestId;
    }
}
