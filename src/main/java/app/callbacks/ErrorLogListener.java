package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The failure is received, but the exception reaches no view or log here.
 */
public class ErrorLogListener implements OnFailureListener {


    public ErrorLogListener(RegistrationDataUploader registrationDataUploader) {

    }

    @Override
    public void onFailure(Exception e) {
        e.toString();
    }
}
