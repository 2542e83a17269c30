package app.callbacks;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.util.Arrays;
import java.util.Objects;

/**
 * Grants the camera and microphone to the page the screen loaded, asked from that page's own
 * origin; any other origin or resource is denied.
 */
public final class PermissionGrantingChromeClient extends WebChromeClient {

    public final Uri page;

    public PermissionGrantingChromeClient(Uri page) {
        this.page = page;
    }

    @Override
    public void onPermissionRequest(
            final PermissionRequest request) {
        if (isPagesOwn(page, request)) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    /** True when the request comes from the page's scheme and host and asks only for camera and microphone. */
    public static boolean isPagesOwn(Uri page, PermissionRequest request) {
        Uri origin = request.getOrigin();
        return origin != null && Objects.equals(origin.getScheme(), page.getScheme())
                && Objects.equals(origin.getAuthority(), page.getAuthority())
                && Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                .containsAll(Arrays.asList(request.getResources()));
    }
}
