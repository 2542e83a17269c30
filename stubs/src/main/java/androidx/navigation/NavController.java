/*
 * Stand-in for AndroidX Navigation's NavController (an AAR that can't be had here): it reads a
 * navigation graph from an XML resource, keeps the back stack of visited destinations, and tells
 * its listeners (the NavHostFragment shows the fragment) whenever the current destination changes.
 *
 * Graph resource: aapt1 has no res/navigation type, so the graph is an res/xml file:
 *   <navigation android:id="@+id/graph" startDestination="@+id/first">
 *     <fragment android:id="@+id/first" android:name="pkg.FirstFragment">
 *       <action android:id="@+id/action_first_to_second" destination="@+id/second"/>
 *     </fragment>
 *     <fragment android:id="@+id/second" android:name=".SecondFragment"/>
 *   </navigation>
 * startDestination and destination are read by name, so they may be written without a namespace
 * (as above) or as app: attributes that res/values declares (<attr name="destination"
 * format="reference"/>). aapt1 needs "@+id/" on an id used before the element that defines it.
 */
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.navigation.fragment.FragmentNavigator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class NavController {
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }

    private final Context mContext;
    private final ArrayDeque<NavBackStackEntry> mBackQueue = new ArrayDeque<>();
    private final List<OnDestinationChangedListener> mListeners = new ArrayList<>();
    private NavGraph mGraph;

    public NavController(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public NavGraph getGraph() {
        if (mGraph == null) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        return mGraph;
    }

    public NavDestination getCurrentDestination() {
        NavBackStackEntry entry = mBackQueue.peekLast();
        return entry == null ? null : entry.getDestination();
    }

    public void setGraph(int graphResId) {
        setGraph(inflate(graphResId));
    }

    public void setGraph(NavGraph graph) {
        mGraph = graph;
        mBackQueue.clear();
        NavDestination start = graph.findNode(graph.getStartDestinationId());
        if (start == null) {
            throw new IllegalArgumentException("navigation destination "
                    + NavDestination.getDisplayName(mContext, graph.getStartDestinationId())
                    + " is not a direct child of this NavGraph");
        }
        mBackQueue.add(new NavBackStackEntry(start, null));
        dispatchDestinationChanged();
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    /** resId is an action of the current destination (or of the graph), or a destination id. */
    public void navigate(int resId, Bundle args) {
        NavDestination current = mBackQueue.isEmpty() ? mGraph : getCurrentDestination();
        if (current == null) {
            throw new IllegalStateException("no current navigation node");
        }
        NavAction action = current.getAction(resId);
        int destId = action != null ? action.getDestinationId() : resId;
        NavDestination node = mGraph.findNode(destId);
        if (node == null) {
            throw new IllegalArgumentException("Navigation action/destination "
                    + NavDestination.getDisplayName(mContext, resId)
                    + " cannot be found from the current destination " + current);
        }
        mBackQueue.add(new NavBackStackEntry(node, args == null ? new Bundle() : new Bundle(args)));
        dispatchDestinationChanged();
    }

    /** Returns to the previous destination; false (and nothing changes) at the start one. */
    public boolean popBackStack() {
        if (mBackQueue.size() <= 1) {
            return false;
        }
        mBackQueue.removeLast();
        dispatchDestinationChanged();
        return true;
    }

    public boolean navigateUp() {
        return popBackStack();
    }

    /** The listener is told the current destination at once, if there is one. */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        mListeners.add(listener);
        NavBackStackEntry entry = mBackQueue.peekLast();
        if (entry != null) {
            listener.onDestinationChanged(this, entry.getDestination(), entry.getArguments());
        }
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        mListeners.remove(listener);
    }

    private void dispatchDestinationChanged() {
        NavBackStackEntry entry = mBackQueue.getLast();
        for (OnDestinationChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onDestinationChanged(this, entry.getDestination(), entry.getArguments());
        }
    }

    private NavGraph inflate(int graphResId) {
        NavGraph graph = null;
        NavDestination current = null;
        try (XmlResourceParser parser = mContext.getResources().getXml(graphResId)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                String tag = parser.getName();
                if (type == XmlPullParser.END_TAG && tag.equals("fragment")) {
                    current = graph;
                } else if (type != XmlPullParser.START_TAG) {
                    continue;
                } else if (tag.equals("navigation") && graph == null) {
                    graph = new NavGraph();
                    graph.setId(idAttribute(parser, "id"));
                    graph.setStartDestination(idAttribute(parser, "startDestination"));
                    current = graph;
                } else if (tag.equals("fragment") && graph != null) {
                    FragmentNavigator.Destination destination = new FragmentNavigator.Destination();
                    destination.setId(idAttribute(parser, "id"));
                    String name = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                    if (name == null) {
                        throw new XmlPullParserException("<fragment> without android:name");
                    }
                    destination.setClassName(name.startsWith(".") ? mContext.getPackageName() + name : name);
                    graph.addDestination(destination);
                    current = destination;
                } else if (tag.equals("action") && current != null) {
                    current.putAction(idAttribute(parser, "id"),
                            new NavAction(idAttribute(parser, "destination")));
                } else if (!tag.equals("argument")) {
                    // <argument> only declares what the navigate() Bundle carries.
                    throw new XmlPullParserException("Unsupported element <" + tag + "> in a navigation graph");
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new RuntimeException("Exception inflating "
                    + NavDestination.getDisplayName(mContext, graphResId), e);
        }
        if (graph == null) {
            throw new IllegalArgumentException("No <navigation> in "
                    + NavDestination.getDisplayName(mContext, graphResId));
        }
        return graph;
    }

    /** An id attribute by name, whatever its namespace (android:id, startDestination, app:...). */
    private static int idAttribute(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }
}
