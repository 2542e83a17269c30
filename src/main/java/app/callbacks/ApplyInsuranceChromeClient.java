package app.callbacks;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

/** Grants the camera and microphone only to the loaded page's own origin, as PermissionGrantingChromeClient does. */
public final class ApplyInsuranceChromeClient extends WebChromeClient {

  public final Uri page;

  public ApplyInsuranceChromeClient(Uri page) {
    this.page = page;
  }

  @Override // android.webkit.WebChromeClient
  public void onPermissionRequest(PermissionRequest permissionRequest) {
    if (PermissionGrantingChromeClient.isPagesOwn(page, permissionRequest)) {
      permissionRequest.grant(permissionRequest.getResources());
    } else {
      permissionRequest.deny();
    }
  }
}
