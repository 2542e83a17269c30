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

import c.c.a.b;
import c.e.g0.m_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;

import g.n.d.l_2;

/**
 * Shows one news item taken from the string arguments newsId, title, message, url and newsDate.
 */
public class DsNewsDetailsFragment extends l_2 {
    public TextView shareTextView;
    public TextView titleView,dateView;
    public WebView detailsWebView;
    public ImageView newsImageView,shareImageView;
    public String newsTitle = "", newsBody = "",newsDateText="",imageUrl="",newsId="";
    public FirebaseAnalytics analytics;
    public m_2 eventLogger;
    public Dialog progressDialog;


    @Override
    public View W(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.ds_news_details_fagment, viewGroup, false);

        newsImageView = view.findViewById(R.id.DairyNewsimageUrl);
        titleView = view.findViewById(R.id.DairyNewsTitle);
        detailsWebView = view.findViewById(R.id.desidetails);
        dateView = view.findViewById(R.id.newsDate);
        shareImageView = view.findViewById(R.id.myImageView);
        shareTextView = view.findViewById(R.id.shareText);
        progressDialog = new Dialog(k());
        // Without arguments, every field keeps its empty default and the views stay unfilled.
        if (this.u_2 != null) {
            newsId = this.u_2.getString("newsId");
            newsTitle = this.u_2.getString("title");
            newsBody = this.u_2.getString("message");
            imageUrl = this.u_2.getString("url");
            newsDateText = this.u_2.getString("newsDate");
            // The loader is shown and dismissed within this same call, before the view is
            // returned.
            try {
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View v = LayoutInflater.from(k()).inflate(R.layout.activity_spotlight, null);
                ImageView imageView = v.findViewById(R.id.imageLoader);
                imageView.setBackgroundResource(R.drawable.animate_cow);
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
                frameAnimation.start();
                progressDialog.setContentView(v);

                progressDialog.show();
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
            // An empty url falls back to the bundled cow icon.
            if (imageUrl.equals("")) {
                b.e(k()).p(R.drawable.cow_icon).w(newsImageView);
            } else {
                b.e(k()).q(imageUrl).w(newsImageView);
            }
            titleView.setText(newsTitle);
            // The body is rendered as HTML with an empty base URL, so relative links or images in
            // it have nothing to resolve against.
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
    public void T(Bundle bundle) {
        super.T(bundle);
    }

    @Override
    public void n0(View view, Bundle savedInstanceState) {
        // A fresh dialog replaces the one made while building the view. Any later loader use goes
        // to this new instance.
        progressDialog = new Dialog(k());
        analytics = FirebaseAnalytics.getInstance(k());
        eventLogger = m_2.g(k());
        FirebaseFirestore.d();
        shareImageView.setOnClickListener(v -> {
            shareNews(newsId,newsTitle);
        });
        shareTextView.setOnClickListener(v -> {
            shareNews(newsId,newsTitle);
        });
        Bundle bundle1 = new Bundle();
        bundle1.putString("dairyNewslanding", "dairyNewslanding");
        analytics.a("dairyNewslanding", bundle1);
        eventLogger.a_5.f("dairyNewslanding", null);
    }

    /**
     * Share text is the title, a blank line, then a store link whose utm_medium carries the id.
     * For id "n42", the text ends with "utm_medium=n42".
     */
    public void shareNews(String id,String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        k();
        String shareBody = title + "\n\nhttps://play.google.com/store/apps/details?id=com.jalsazo.dvaracattlehealth&utm_source=newsfeed&utm_medium=" + id;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        G0(Intent.createChooser(sharingIntent, "Share via"));
    }
}
