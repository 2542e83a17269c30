package app.ui.nav;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.api.NewsNavigationListener;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.fragments.DsNewsFragment;

/**
 * Opens news details from the news list through the list's navigation action.
 */
public class NewsNavigator implements NewsNavigationListener {
    public final DsNewsFragment fragment;

    public NewsNavigator(DsNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void navigateToNewsDetails(String title, String message, String date, String imageUrl, String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("newsDate", date);
        bundle.putString("url", imageUrl);
        bundle.putString("newsId", newsId);

        NavController navController = fragment.navController;
        // The action of the current destination leads to the details; the bundle is its arguments.
        navController.navigate(R.id.action_dsNewsFragment_to_dsNewsDetailsFragment, bundle);
    }
}
