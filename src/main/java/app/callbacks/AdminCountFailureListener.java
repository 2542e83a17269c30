package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

/**
 * The request is stored but its admin's count was not raised: the user is told, as for a failed
 * request, and stays on the screen.
 */
public class AdminCountFailureListener implements OnFailureListener {
    public final UserRequestActivity activity;

    public AdminCountFailureListener(UserRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
    }
}
