package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureLogger implements OnFailureListener {

    public final MicroPapPhotoUrlSuccessListener parent;

    public FailureLogger(MicroPapPhotoUrlSuccessListener microPapPhotoUrlSuccessListener) {
        parent = microPapPhotoUrlSuccessListener;
    }

    @Override
    public void onFailure(Exception e) {
        e.toString();
        parent.parent.activity.uploadProgressDialog.dismiss();
    }
}
