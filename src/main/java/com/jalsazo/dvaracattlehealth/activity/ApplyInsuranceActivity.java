/*
 * Opens an insurance application web page in a WebView and hands the page's answer back to the
 * caller. onCreate takes entry 74 of the home-screen text list as the page address and adds the
 * stored language and mobile number as query parameters. It loads the page, enables JavaScript and
 * DOM storage, and installs the chrome client, the web view client and a JavaScript bridge named
 * AndroidApp. When the page calls AndroidApp.receiveString, the activity sets RESULT_OK with an
 * optional response extra and finishes. Moves into and out of this screen run without transition
 * animations.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.callbacks.ApplyInsuranceWebViewClient;
import app.callbacks.ApplyInsuranceChromeClient;
import app.location.LanguageHolder;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the insurance application web page
 */
public final class ApplyInsuranceActivity extends DsiBaseActivity {


    public WebView webView;

    public LanguageController controller;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_insurance);
        // The controller comes from the shared LanguageHolder. A null controller or null
        // home-screen list makes the checkNotNull below throw NullPointerException.
        controller = LanguageHolder.getInstance(this).controller;
        List<String> homeScreen;
        if (controller != null) {
            homeScreen = controller.getHomeScreen();
        } else {
            homeScreen = null;
        }
        Intrinsics.checkNotNull(homeScreen);
        // The home-screen list must hold at least 75 entries, or reading index 74 throws
        // IndexOutOfBoundsException.
        String url = homeScreen.get(74);
        Intrinsics.checkNotNullExpressionValue(url, "languageController?.getHomeScreen()!!.get(74)");
        View findViewById = findViewById(R.id.applyInsurance);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.applyInsurance)");
        webView = (WebView) findViewById;
        // The progress dialog from DsiBaseActivity is shown before the page starts loading.
        showProgressDialog();
        EncryptedPrefsHelper dataProccessor = new EncryptedPrefsHelper();
        String mobileNumber = dataProccessor.readValue("userNumber", this);
        String language = dataProccessor.readValue("language", this);
        // A null stored language throws here, before any URL is built.
        Intrinsics.checkNotNullExpressionValue(language, "dataProccessor.getPrefs_UserPref(\"language\")");
        LanguageController languageController = controller;
        List<String> homeScreen2;
        if (languageController != null) {
            homeScreen2 = languageController.getHomeScreen();
        } else {
            homeScreen2 = null;
        }
        Intrinsics.checkNotNull(homeScreen2);
        // appendQueryParameter encodes each value and appends it after any query the base address
        // already has. With language hi, the result is the base followed by
        // ?language=hi&source=ds_app_insur&mobileNumber= and the stored number.
        Uri pageUri = Uri.parse(homeScreen2.get(74)).buildUpon().appendQueryParameter("language", language).appendQueryParameter("source", "ds_app_insur").appendQueryParameter("mobileNumber", mobileNumber).build();
        WebView webView2 = webView;
        if (webView2 != null) {
            // Loading starts before the settings and clients below are applied. Each following
            // step rereads the webView field and throws if it is null.
            webView2.loadUrl(pageUri.toString());
            WebView webView3 = webView;
            if (webView3 != null) {
                webView3.getSettings().setJavaScriptEnabled(true);
                WebView webView4 = webView;
                if (webView4 != null) {
                    webView4.getSettings().setDomStorageEnabled(true);
                    WebView webView5 = webView;
                    if (webView5 != null) {
                        webView5.getSettings().setMediaPlaybackRequiresUserGesture(true);
                        WebView webView6 = webView;
                        if (webView6 != null) {
                            // The chrome client receives the same built page URI that was loaded.
                            webView6.setWebChromeClient(new ApplyInsuranceChromeClient(pageUri));
                            WebView webView7 = webView;
                            if (webView7 != null) {
                                webView7.setWebViewClient(new ApplyInsuranceWebViewClient(this));
                                WebView webView8 = webView;
                                if (webView8 != null) {
                                    // The bridge is exposed to the page's scripts as the global
                                    // object AndroidApp. Only methods marked @JavascriptInterface
                                    // are callable from the page.
                                    webView8.addJavascriptInterface(new ResultBridge(), "AndroidApp");
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("webview");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("webview");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("webview");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("webview");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("webview");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("webview");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webview");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Change intent transition to No animation
     */
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition when this activity closes,
        // including the close triggered by the bridge.
        overridePendingTransition(0, 0);
    }

    /**
     * Starts activities without a transition animation
     */
    @Override
    public void startActivity(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent);
        // Applies the same no-animation override to any activity started from this screen.
        overridePendingTransition(0, 0);
    }

    /*
     * JavaScript bridge that returns the page's result to the calling activity
     */
    public final class ResultBridge {
        public ResultBridge() {
        }

        /**
         * Method for accessing the string value from the Javascript within apply insurance Screen
         *
         * @param result String result from the java script
         */
        @JavascriptInterface
        public final void receiveString(String result) {
            // WebView calls bridge methods on a background thread, not the UI thread. A null
            // result from the page throws NullPointerException here, before any result is set.
            Intrinsics.checkNotNull(result);
            Bundle bundle = new Bundle();
            // An empty result leaves the bundle without a response extra, so the caller gets
            // RESULT_OK with no response value.
            if (!TextUtils.isEmpty(result)) {
                bundle.putString("response", result);
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // RESULT_OK is sent whether or not a response was added.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
