package app.callbacks;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsazo.dvaracattlehealth.activity.ApplyInsuranceActivity;

public final class ApplyInsuranceWebViewClient extends WebViewClient {
  public final ApplyInsuranceActivity activity;

  public ApplyInsuranceWebViewClient(ApplyInsuranceActivity applyInsuranceActivity) {
    this.activity = applyInsuranceActivity;
  }

  @Override // android.webkit.WebViewClient
  public void onPageFinished(WebView webView, String str) {
    super.onPageFinished(webView, str);
    this.activity.hideProgressDialog();
  }

  @Override // android.webkit.WebViewClient
  public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
    return false;
  }
}
