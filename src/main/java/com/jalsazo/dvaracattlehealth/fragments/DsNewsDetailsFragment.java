/*
 * Fragment that displays one news item passed in through its arguments (id, title, HTML body,
 * image URL and date) and lets the user share it as text with a store link. onCreateView fills the
 * views from the arguments while a loading dialog is briefly shown. onViewCreated wires both share
 * controls and logs a landing event to Firebase Analytics and the Facebook event logger.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;

public class DsNewsDetailsFragment extends Fragment {
    public TextView shareTextView;
    public TextView titleView,dateView;
    public WebView detailsWebView;
    public ImageView newsImageView,shareImageView;
    public String newsTitle = "", newsBody = "",newsDateText="",imageUrl="",newsId="";
    public FirebaseAnalytics analytics;
    public AppEventsLogger eventLogger;
    public Dialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.ds_news_details_fagment, viewGroup, false);

        newsImageView = view.findViewById(R.id.DairyNewsimageUrl);
        titleView = view.findViewById(R.id.DairyNewsTitle);
        detailsWebView = view.findViewById(R.id.desidetails);
        dateView = view.findViewById(R.id.newsDate);
        shareImageView = view.findViewById(R.id.myImageView);
        shareTextView = view.findViewById(R.id.shareText);
        progressDialog = new Dialog(getActivity());
        // Without arguments the string fields keep their empty defaults and the views are left as
        // inflated.
        if (this.getArguments() != null) {
            newsId = this.getArguments().getString("newsId");
            newsTitle = this.getArguments().getString("title");
            newsBody = this.getArguments().getString("message");
            imageUrl = this.getArguments().getString("url");
            newsDateText = this.getArguments().getString("newsDate");
            // The loader is shown and then dismissed in this same call, after the views are
            // filled, so it is visible only while this synchronous setup runs; Glide's image load
            // continues after it closes.
            try {
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_spotlight, null);
                ImageView imageView = v.findViewById(R.id.imageLoader);
                imageView.setBackgroundResource(R.drawable.animate_cow);
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
                frameAnimation.start();
                progressDialog.setContentView(v);

                progressDialog.show();
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
            // An empty URL falls back to the bundled cow icon.
            if (imageUrl.equals("")) {
                Glide.with(requireActivity()).load(R.drawable.cow_icon).into(newsImageView);
            } else {
                Glide.with(requireActivity()).load(imageUrl).into(newsImageView);
            }
            titleView.setText(newsTitle);
            // The message argument is rendered as an HTML page decoded as UTF-8.
            detailsWebView.loadDataWithBaseURL("",newsBody, "text/html", "UTF-8", "");
            dateView.setText(newsDateText);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressDialog = new Dialog(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        eventLogger = AppEventsLogger.newLogger(getActivity());
        FirebaseFirestore.getInstance();
        // Tapping either the share icon or the share text sends the same id and title.
        shareImageView.setOnClickListener(v -> {
            shareNews(newsId,newsTitle);
        });
        shareTextView.setOnClickListener(v -> {
            shareNews(newsId,newsTitle);
        });
        // This landing event is logged every time the view is created, including when the fragment
        // returns from the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("dairyNewslanding", "dairyNewslanding");
        analytics.logEvent("dairyNewslanding", bundle);
        eventLogger.logEvent("dairyNewslanding", null);
    }

    /**
     * Builds plain text as the title, a blank line, then the app's store link with the news id as
     * utm_medium. For example, id "42" and title "Milk rates" give "Milk rates", an empty line,
     * and a link ending in utm_medium=42. The chooser lets the user pick the target app.
     */
    public void shareNews(String id,String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\nhttps://play.google.com/store/apps/details?id=com.jalsazo.dvaracattlehealth&utm_source=newsfeed&utm_medium=" + id;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
