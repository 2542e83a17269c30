/*
 * Web view client for the loan screen that hides the screen's progress dialog each time a page
 * finishes loading.
 */
package app.callbacks;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsazo.dvaracattlehealth.activity.ApplyLoanActivity;

public final class ApplyLoanWebViewClient extends WebViewClient {
    public final ApplyLoanActivity activity;

    public ApplyLoanWebViewClient(ApplyLoanActivity applyLoanActivity) {
        activity = applyLoanActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideProgressDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false keeps every navigation inside this web view rather than passing it to
        // another app.
        return false;
    }
}
