package app.callbacks;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public final class PermissionGrantingChromeClient2 extends WebChromeClient {

  @Override // android.webkit.WebChromeClient
  public void onPermissionRequest(PermissionRequest permissionRequest) {
    permissionRequest.grant(permissionRequest.getResources());
  }
}
