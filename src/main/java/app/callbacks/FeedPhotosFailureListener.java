/*
 * When the task it listens to fails, it only hides the MicroPAP upload progress dialog, reached
 * through the URL listener's parent; the exception is dropped.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

public class FeedPhotosFailureListener implements OnFailureListener {

    public final MicroPapPhotoUrlSuccessListener parent;

    public FeedPhotosFailureListener(MicroPapPhotoUrlSuccessListener microPapPhotoUrlSuccessListener) {
        parent = microPapPhotoUrlSuccessListener;
    }

    @Override
    public void onFailure(Exception e) {
        parent.parent.activity.uploadProgressDialog.dismiss();
    }
}
