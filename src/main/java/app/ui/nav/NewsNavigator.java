package app.ui.nav;

import android.os.Bundle;

import androidx.navigation.NavAction;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import app.api.NewsNavigationListener;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.fragments.DsNewsFragment;

/**
 * Opens news details from the news list, using the same action lookup as
 * NavController.navigate(int, Bundle).
 */
public class NewsNavigator implements NewsNavigationListener {
    public final DsNewsFragment fragment;

    public NewsNavigator(DsNewsFragment fragment) {
        this.fragment = fragment;
    }

    public void navigateToNewsDetails(String Title, String textMsgbody, String date, String imageUrl, String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", Title);
        bundle.putString("message", textMsgbody);
        bundle.putString("newsDate", date);
        bundle.putString("url", imageUrl);
        bundle.putString("newsId", newsId);

        NavController navController = fragment.navController;
        NavDestination currentNode;
        // With an empty back stack, the graph itself is the node the action is looked up on.
        if (navController.getBackQueue().isEmpty()) {
            currentNode = navController.getGraph();
        } else {
            NavBackStackEntry currentBackStackEntry = navController.getBackQueue().getLast();
            currentNode = currentBackStackEntry.getDestination();
        }
        if (currentNode == null) {
            throw new IllegalStateException("no current navigation node");
        }

        // If the current node has no such action, the action id is used directly as a destination
        // id.
        NavAction navAction = currentNode.getAction(R.id.action_dsNewsFragment_to_dsNewsDetailsFragment);
        Bundle combinedArgs = null;
        NavOptions navOptions;
        int id;
        if (navAction != null) {
            navOptions = navAction.getNavOptions();
            id = navAction.getDestinationId();
            Bundle navActionArgs = navAction.getDefaultArguments();
            if (navActionArgs != null) {
                // Action defaults are copied first, so the caller's values replace keys of the
                // same name.
                combinedArgs = new Bundle();
                combinedArgs.putAll(navActionArgs);
            }
        } else {
            navOptions = null;
            id = R.id.action_dsNewsFragment_to_dsNewsDetailsFragment;
        }
        if (combinedArgs == null) {
            combinedArgs = new Bundle();
        }
        combinedArgs.putAll(bundle);
        // an action without a destination only pops the back stack
        if (id == 0 && navOptions != null && navOptions.getPopUpTo() != -1) {
            navController.popBackStack(navOptions.getPopUpTo(), navOptions.isPopUpToInclusive());
            return;
        }

        if (id == 0) {
            throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
        }
        // The destination must exist in the graph; the error names the action only when one was
        // found.
        NavDestination node = navController.findDestination(id);
        if (node == null) {
            final String dest = NavDestination.getDisplayName(navController.getContext(), id);
            if (navAction != null) {
                throw new IllegalArgumentException("Navigation destination " + dest
                        +
                        " referenced from action " + NavDestination.getDisplayName(
                        navController.getContext(), R.id.action_dsNewsFragment_to_dsNewsDetailsFragment) +
                        " cannot be found from the current destination " + currentNode);
            } else {
                throw new IllegalArgumentException("Navigation action/destination " + dest
                        + " cannot be found from the current destination " + currentNode);
            }
        }
        // No navigator extras are passed, only the merged arguments and the action's options.
        navController.navigate(node, combinedArgs, navOptions, null);
    }
}
