package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

/**
 * The admins could not be read, so the request is not submitted: the user is told, as for a
 * failed request, and stays on the screen.
 */
public class UserRequestFailureListener implements OnFailureListener {
    public final UserRequestActivity activity;

    public UserRequestFailureListener(UserRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
    }
}
