package app.callbacks;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public final class PermissionGrantingChromeClient extends WebChromeClient {

    @Override
    public void onPermissionRequest(
            final PermissionRequest request) {
        request.grant(request.getResources());
    }
}
