/*
 * Takes a cancelled task and does nothing; the activity passed in is not kept.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class NotificationCancelListener implements OnCanceledListener {
    public NotificationCancelListener(NotificationpageActivity activity) {
    }

    @Override
    public void onCanceled() {
    }
}
