package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * An admin lookup failed, so the request is not submitted: the user is told, as for a failed
 * request, and stays on the screen to send it again.
 */
public class UserAdminFailureListener implements OnFailureListener {
    public final UserRequestSuccessListener parent;

    public UserAdminFailureListener(UserRequestSuccessListener userRequestSuccessListener) {
        this.parent = userRequestSuccessListener;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(parent.activity, "Failure", Toast.LENGTH_SHORT).show();
    }
}
