/*
 * Accepts a RegistrationDataUploader but keeps no reference to it, and onFailure has an empty
 * body, so a reported failure causes nothing here.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

public class RegistrationDetailsFailureListener implements OnFailureListener {


    public RegistrationDetailsFailureListener(RegistrationDataUploader registrationDataUploader) {

    }

    @Override
    public void onFailure(Exception e) {
    }
}
