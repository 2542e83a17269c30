/*
 * Shows one dairy news item described by string extras on the launching Intent: the title, the
 * date, an HTML body in a WebView, and an image. When the url extra is empty, a bundled drawable
 * is shown instead. A landing event goes to both Firebase Analytics and the Facebook logger. The
 * share image and the share text both open a chooser built by shareNews.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

public class DairyNewsDetailsActivity extends DsiBaseActivity {
    public String newsTitle = "";
    public String newsMessage = "";
    public String newsDate = "";
    public ImageView newsImage;
    public TextView dateView;
    public TextView shareText;
    public String newsUrl = "";
    public ImageView shareImage;
    public String newsId = "";
    public TextView titleView;
    public WebView newsWebView;
    public FirebaseAnalytics analytics;
    public AppEventsLogger eventLogger;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalsazo.dvaracattlehealth.R.layout.activity_dairy_news_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        analytics = FirebaseAnalytics.getInstance(this);
        eventLogger = AppEventsLogger.newLogger(this);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        newsImage=findViewById(com.jalsazo.dvaracattlehealth.R.id.DairyNewsimageUrl);
        titleView=findViewById(com.jalsazo.dvaracattlehealth.R.id.DairyNewsTitle);
        newsWebView=findViewById(com.jalsazo.dvaracattlehealth.R.id.desidetails);
        dateView=findViewById(com.jalsazo.dvaracattlehealth.R.id.newsDate);
        shareImage = (ImageView) findViewById(com.jalsazo.dvaracattlehealth.R.id.myImageView);
        shareText=findViewById(com.jalsazo.dvaracattlehealth.R.id.shareText);
        // The title, message, url, date and id are all read from extras that the caller puts on
        // the Intent.
        newsTitle = getIntent().getStringExtra("title");
        newsMessage = getIntent().getStringExtra("message");


        newsUrl= getIntent().getStringExtra("url");
        newsDate = getIntent().getStringExtra("newsDate");
        newsId = getIntent().getStringExtra("newsId");
        showProgressDialog();

        hideProgressDialog();



        // An empty url shows the bundled cow_icon drawable. Any other value is loaded by Glide as
        // a remote image.
        if(newsUrl.equals("")){
            Glide.with(getApplicationContext())
                    .load(com.jalsazo.dvaracattlehealth.R.drawable.cow_icon)
                    .into(newsImage);
        }else{
            Glide.with(getApplicationContext())
                    .load(newsUrl)
                    .into(newsImage);
        }
        titleView.setText(newsTitle);


        // The message is rendered as HTML with an empty base URL, so relative links in it have
        // nothing to resolve against.
        newsWebView.loadDataWithBaseURL("" , newsMessage , "text/html", "UTF-8", "");

        dateView.setText(newsDate);
        hideProgressDialog();
        Bundle eventParams = new Bundle();
        eventParams.putString("dairyNewslanding", "dairyNewslanding");
        analytics.logEvent("dairyNewslanding", eventParams);
        eventLogger.logEvent("dairyNewslanding", null);
        // Both views share the id and title read in onCreate.
        shareImage.setOnClickListener(v -> shareNews(newsId,newsTitle));
        shareText.setOnClickListener(v -> shareNews(newsId,newsTitle));

    }



    @Override
    public boolean onSupportNavigateUp() { // for the back button in the action bar, on top ,need to handle it differently
        onBackPressed();
        return true;
    }

    /**
     * The shared text is the title, a blank line, then a fixed app listing link whose utm_medium
     * value is the news id. For example, id "n42" makes the link end in "utm_medium=n42".
     */
    public void shareNews(String id, String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\nhttps://play.google.com/store/apps/details?id=com.jalsazo.dvaracattlehealth&utm_source=newsfeed&utm_medium=" + id;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
