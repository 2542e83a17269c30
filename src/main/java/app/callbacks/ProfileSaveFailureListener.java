/*
 * Failure handler for a profile task that hides the activity's progress dialog; the exception
 * itself is neither read nor logged.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;

/**
 * Failure listener that hides the progress dialog.
 */
public class ProfileSaveFailureListener implements OnFailureListener {
    public final ProfileActivity activity;

    public ProfileSaveFailureListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.hideProgressDialog();
    }
}
