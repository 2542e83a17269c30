/*
 * Shows a web page inside a WebView whose address depends on the device's position. onCreate
 * inflates the layout and logs a landing event to Firebase Analytics and to the Facebook events
 * logger. It then attaches a CustomLocationManager as a lifecycle observer with this activity as
 * its listener. Two seconds later it asks the manager to relaunch its location check and hides the
 * progress dialog, and each onLocationReceived call builds the page address and loads it.
 */
package com.jalsazo.dvaracattlehealth;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.gps.LocationReceiver;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import java.net.MalformedURLException;
import java.net.URL;

public class DSWebView extends DsiBaseActivity implements LocationReceiver {
    public WebView webView;
    public CustomLocationManager locationManager;
    public FirebaseAnalytics mFirebaseAnalytics;
    public AppEventsLogger appAnalytics;

    @Override
    public void onLocationReceived(Location location) {
        Context context = getApplicationContext();
        String language=new EncryptedPrefsHelper().readValue("language",context);
        // Starts from home-screen text 53 and appends four query parameters, each percent-encoded
        // by appendQueryParameter; a fix at 12.97, 77.59 with language "en" adds
        // latitude=12.97&longitude=77.59&language=en&source=ds_app after any query the base
        // already has.
        Uri builtUri = Uri.parse(languageController.getHomeScreen().get(53)).buildUpon()
                .appendQueryParameter("latitude", String.valueOf(location.getLatitude()))
                .appendQueryParameter("longitude", String.valueOf(location.getLongitude()))
                .appendQueryParameter("language",language)
                .appendQueryParameter("source","ds_app")
        .build();
        try {
            // Parsing through URL throws MalformedURLException for a string without a known
            // protocol; then nothing is loaded and only the stack trace is printed.
            URL url = new URL(builtUri.toString());
            // JavaScript is switched on again before every load, so each new fix reloads the page
            // with scripts enabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsweb_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.dsWebView);
        locationManager = new CustomLocationManager(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(DSWebView.this);
        Bundle bundle = new Bundle();
        bundle.putString("dsWebviewlanding", "dsWebviewlanding");
        mFirebaseAnalytics.logEvent("dsWebviewlanding", bundle);
        appAnalytics.logEvent("dsLoad",null);
        // From here the manager follows the activity lifecycle, and its listener field points at
        // this activity, whose onLocationReceived implements LocationReceiver.
        getLifecycle().addObserver(locationManager);
        locationManager.locationListener = this;
        // Setup a delayed Runnable
        Handler handler = new Handler(Looper.myLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // This block of code will be executed after the delay
                locationManager.relaunchLocationCheck();
                hideProgressDialog();
            }
        };
        // Execute the Runnable after a delay of 2 seconds
        handler.postDelayed(runnable, 2000);

    }
}
