/*
 * Fragment listing news items from Firestore for the user's saved language. onViewCreated sets up
 * navigation, Firestore, analytics and the item and share callbacks, logs a landing event,
 * normalizes the stored language and calls loadNewsFeed. loadNewsFeed shows a loading dialog,
 * clears newsList and queries that language's collection. Its success callback, run on the main
 * thread, refills newsList, attaches a fresh NewsAdapter and toggles between the list and the
 * empty view. Both success and failure close the dialog through hideProgressDialog.
 */
package com.jalsazo.dvaracattlehealth.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.adapter.NewsAdapter;
import app.api.NewsNavigationListener;
import app.api.PairCallback;
import app.ui.nav.NewsNavigator;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.settergetters.NewsFeedModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsNewsFragment extends Fragment {
    public RecyclerView recyclerView;
    public NavController navController;
    public FirebaseFirestore db;
    public FirebaseAnalytics analytics;
    public AppEventsLogger eventLogger;
    public TextView emptyView;

    public Dialog progressDialog;

    /**
     * Owned by this fragment and handed to NewsAdapter by reference; loadNewsFeed clears and
     * refills it on each call.
     */
    public List<NewsFeedModel> newsList = new ArrayList<>();
    public NewsAdapter newsAdapter;
    public NewsNavigationListener itemListener;
    public PairCallback shareListener;

    /**
     * Same share text as the details screen: title, blank line, then the store link carrying
     * newsId as utm_medium.
     */
    public void shareNewsItem(String newsId, String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\nhttps://play.google.com/store/apps/details?id=com.jalsazo.dvaracattlehealth&utm_source=newsfeed&utm_medium=" + newsId;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Each call replaces progressDialog with a new dialog, so hideProgressDialog only reaches the
     * latest one.
     */
    public final void loadNewsFeed(String language) {
        try {
            progressDialog = new Dialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View loader = LayoutInflater.from(getActivity()).inflate(R.layout.activity_spotlight, null);
            ImageView imageView = loader.findViewById(R.id.imageLoader);
            imageView.setBackgroundResource(R.drawable.animate_cow);
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
            frameAnimation.start();
            progressDialog.setContentView(loader);
            progressDialog.show();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        // Cleared before the query so results from a previous load are not kept; the list stays
        // empty until the success callback runs.
        newsList.clear();
        // Reads Files/newsFeed/<language> sorted by timestampinmillisec with the highest value
        // first. Both callbacks are delivered on the main thread so they can touch views directly.
        // Since this method itself runs on the main thread, neither callback can run before it
        // returns.
        db.collection("Files/newsFeed/" + language).orderBy("timestampinmillisec", Query.Direction.DESCENDING).get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        List<DocumentSnapshot> documents = queryDocumentSnapshots.getDocuments();
                        // Each document is mapped to NewsFeedModel, and its six fields are copied
                        // into a new model, keeping the query's order.
                        for (int i = 0; i < documents.size(); i++) {
                            NewsFeedModel note = documents.get(i).toObject(NewsFeedModel.class);
                            String id = note.getId();
                            String title = note.getTitle();
                            String description = note.getDescription();
                            String image = note.getImage();
                            String displayDate = note.getDisplayDate();
                            String timestampInMillisec = note.getTimestampinmillisec();
                            newsList.add(new NewsFeedModel(id, title, description, image, displayDate, timestampInMillisec));
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(null);
                        recyclerView.setLayoutManager(layoutManager);
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
                        recyclerView.addItemDecoration(dividerItemDecoration);
                        newsAdapter = new NewsAdapter(newsList, shareListener, itemListener, null);
                        // An empty result hides the list and shows emptyDairyNews instead; any
                        // documents show the list and hide that view.
                        if (newsList.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        recyclerView.setAdapter(newsAdapter);
                        newsAdapter.notifyDataSetChanged();
                        hideProgressDialog();
                    }
                }).addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> hideProgressDialog());
        Collections.reverse(newsList);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.ds_news_fagment, viewGroup, false);
        recyclerView = view.findViewById(R.id.recyclerViewDairyNews);
        emptyView = view.findViewById(R.id.emptyDairyNews);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        NavController controller = Navigation.findNavController(activity, R.id.nav_host_fragment);
        if (controller == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on 2131362568");
        }

        navController = controller;
        db = FirebaseFirestore.getInstance();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        eventLogger = AppEventsLogger.newLogger(getActivity());
        // Item taps go through a NewsNavigator built around this fragment, and share taps from the
        // adapter route the item's id and title to shareNewsItem.
        itemListener = new NewsNavigator(this);
        shareListener = (id, title) -> {
            shareNewsItem(id, title);
        };
        // Logged to both Firebase Analytics and the Facebook logger each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putString("dairyNewslanding", "dairyNewslanding");
        analytics.logEvent("dairyNewslanding", bundle);
        eventLogger.logEvent("dairyNewslanding", null);
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        // The preference is read with the Facebook SDK's application context, so FacebookSdk must
        // already be initialized.
        String language = encryptedPrefsHelper.readValue("language", FacebookSdk.getApplicationContext());
        // Anything other than hindi, tamil, kannada or english in any letter case, including empty
        // or the text "null", becomes "English". A valid value keeps its stored case, so "TAMIL"
        // queries Files/newsFeed/TAMIL.
        if (language.isEmpty() || language.equals("null") || (!language.equalsIgnoreCase("hindi")
                && !language.equalsIgnoreCase("tamil")
                && !language.equalsIgnoreCase("kannada") && !language.equalsIgnoreCase("english"))) {
            language = "English";
        }
        loadNewsFeed(language);

    }

    /**
     * Runs on the calling thread and dismisses only a showing dialog, so repeated calls do
     * nothing.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }
}
