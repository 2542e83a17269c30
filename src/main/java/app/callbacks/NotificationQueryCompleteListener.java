/*
 * Listens for a Firestore query task started from the notification page; it keeps no state, and
 * its completion callback takes no action on the task's result.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class NotificationQueryCompleteListener implements OnCompleteListener<QuerySnapshot> {

    /**
     * The activity passed in is not stored.
     */
    public NotificationQueryCompleteListener(NotificationpageActivity notificationpageActivity) {
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
    }
}
