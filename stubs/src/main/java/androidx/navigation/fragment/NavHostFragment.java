/*
 * Stand-in for AndroidX Navigation's NavHostFragment (an AAR that can't be had here): a fragment
 * that owns a NavController for the graph given to create(graphResId) and shows the current
 * destination's fragment in its own view (a child-fragment replace on every change, forward or
 * back). Host it by adding it to a container view of the activity:
 *   getFragmentManager().beginTransaction()
 *       .add(R.id.nav_host_fragment, NavHostFragment.create(R.xml.nav_graph)).commit();
 * System back is not intercepted: the activity pops with getNavController().popBackStack().
 */
package androidx.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public class NavHostFragment extends Fragment {
    private static final String KEY_GRAPH_ID = "android-support-nav:fragment:graphId";

    private NavController mNavController;
    private int mContainerId;

    public static NavHostFragment create(int graphResId) {
        NavHostFragment fragment = new NavHostFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GRAPH_ID, graphResId);
        fragment.setArguments(args);
        return fragment;
    }

    public final NavController getNavController() {
        if (mNavController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }
        return mNavController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainerId = getId() != 0 && getId() != View.NO_ID ? getId() : View.generateViewId();
        mNavController = new NavController(requireContext());
        mNavController.addOnDestinationChangedListener(this::show);
        int graphId = getArguments() == null ? 0 : getArguments().getInt(KEY_GRAPH_ID);
        if (graphId != 0) {
            mNavController.setGraph(graphId);
        }
    }

    /** The child fragments go in this view; it takes the host's id, as the library's does. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(mContainerId);
        return view;
    }

    private void show(NavController controller, NavDestination destination, Bundle arguments) {
        String className = ((FragmentNavigator.Destination) destination).getClassName();
        android.app.Fragment fragment = instantiate(requireContext(), className, arguments);
        getChildFragmentManager().beginTransaction().replace(mContainerId, fragment).commit();
    }
}
