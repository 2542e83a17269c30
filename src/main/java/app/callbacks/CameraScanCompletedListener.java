/*
 * Media scanner listener whose constructor and callback are both empty, so a finished scan
 * triggers no work and the activity passed in is not kept.
 */
package app.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.jalsazo.dvaracattlehealth.activity.CameraOverlayActivity;

public class CameraScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public CameraScanCompletedListener(CameraOverlayActivity cameraOverlayActivity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
