package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureLogger implements OnFailureListener {

    public FailureLogger(MicroPapPhotoUrlSuccessListener microPapPhotoUrlSuccessListener) {
    }

    @Override
    public void onFailure(Exception e) {
        e.toString();
    }
}
