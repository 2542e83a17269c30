/*
 * Failure listener that only prints the task's exception stack trace; the details screen passed in
 * is neither stored nor updated.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;

public class NotificationDetailsFailureListener implements OnFailureListener {

    public NotificationDetailsFailureListener(NotificationDetailsPageActivity notificationDetailsPageActivity) {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
