/*
 * Failure listener for the notification page that shows the exception in a short toast and then
 * hides the page's progress dialog.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class NotificationpageFailureListener implements OnFailureListener {
    public final NotificationpageActivity activity;

    public NotificationpageFailureListener(NotificationpageActivity notificationpageActivity) {
        activity = notificationpageActivity;
    }

    @Override
    public void onFailure(Exception e) {
        // toString puts the exception class name before its message.
        Toast.makeText(activity, "Error:" + e.toString(), Toast.LENGTH_SHORT).show();
        activity.hideProgressDialog();
    }
}
