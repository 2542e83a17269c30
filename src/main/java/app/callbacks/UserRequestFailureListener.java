package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

/**
 * The activity is not kept; failures are dropped without notice.
 */
public class UserRequestFailureListener implements OnFailureListener {
    public UserRequestFailureListener(UserRequestActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {

    }
}
