/*
 * Takes a failed notification read and does nothing, so that notification is simply left out of
 * the list.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class NotificationItemFailureListener implements OnFailureListener {
    public NotificationItemFailureListener(NotificationpageActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {

    }
}
