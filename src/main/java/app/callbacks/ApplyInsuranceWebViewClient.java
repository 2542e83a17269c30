/*
 * WebView client for the insurance screen: it keeps every link inside the WebView and hides the
 * activity's progress dialog once a page has finished loading.
 */
package app.callbacks;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsazo.dvaracattlehealth.activity.ApplyInsuranceActivity;

public final class ApplyInsuranceWebViewClient extends WebViewClient {
  public final ApplyInsuranceActivity activity;

  public ApplyInsuranceWebViewClient(ApplyInsuranceActivity activity) {
    this.activity = activity;
  }

  @Override // android.webkit.WebViewClient
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    this.activity.hideProgressDialog();
  }

  @Override // android.webkit.WebViewClient
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Returning false lets this WebView load the requested URL itself instead of handing it to
    // another app.
    return false;
  }
}
