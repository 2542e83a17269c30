/*
 * Stand-in for AndroidX Navigation's NavDestination (an AAR that can't be had here): a node of a
 * navigation graph with its id and its actions; an action not found on a node is looked up on
 * the graph that holds it.
 */
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

public class NavDestination {
    private final String mNavigatorName;
    private final SparseArray<NavAction> mActions = new SparseArray<>();
    private NavGraph mParent;
    private int mId;

    public NavDestination(String navigatorName) {
        mNavigatorName = navigatorName;
    }

    public final String getNavigatorName() {
        return mNavigatorName;
    }

    public final int getId() {
        return mId;
    }

    public final void setId(int id) {
        mId = id;
    }

    public final NavGraph getParent() {
        return mParent;
    }

    final void setParent(NavGraph parent) {
        mParent = parent;
    }

    public final void putAction(int actionId, NavAction action) {
        if (actionId == 0) {
            throw new IllegalArgumentException("Cannot have an action with actionId 0");
        }
        mActions.put(actionId, action);
    }

    public final NavAction getAction(int id) {
        NavAction action = mActions.get(id);
        if (action == null && mParent != null) {
            return mParent.getAction(id);
        }
        return action;
    }

    /** The resource name of an id ("package:id/name"), or the number when it has none. */
    public static String getDisplayName(Context context, int id) {
        if (id <= 0x00FFFFFF) {
            return Integer.toString(id);
        }
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(0x" + Integer.toHexString(mId) + ")";
    }
}
