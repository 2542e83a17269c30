package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsazo.dvaracattlehealth.activity.HealthIndexScreenActivity;

/**
 * Failure listener for the API timing record of a health check; a lost record does not concern
 * the user, so it is ignored.
 */
public class HealthIndexFailureListener implements OnFailureListener {
    public HealthIndexFailureListener(HealthIndexScreenActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
