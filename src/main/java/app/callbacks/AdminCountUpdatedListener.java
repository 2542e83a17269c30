package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

/**
 * The request is stored and assigned: tells the user and closes the screen.
 */
public class AdminCountUpdatedListener implements OnSuccessListener<Void> {
    public final UserRequestActivity activity;

    public AdminCountUpdatedListener(UserRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void unused) {
        Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
