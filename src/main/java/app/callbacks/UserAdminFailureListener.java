package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The given listener is not kept; failures are dropped.
 */
public class UserAdminFailureListener implements OnFailureListener {
    public UserAdminFailureListener(UserRequestSuccessListener userRequestSuccessListener) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
