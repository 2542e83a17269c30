package app.callbacks;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

/**
 * Collects notification ids and starts one fetch per id.
 */
public class NotificationsLoadSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final NotificationpageActivity activity;

    public NotificationsLoadSuccessListener(NotificationpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot task) {
        boolean empty;
        empty = task.isEmpty();
        // If the result has no documents, the empty text replaces the list.
        if (!empty) {
            for (int i2 = 0; i2 < task.getDocuments().size(); i2++) {
                String s;
                s = task.getDocuments().get(i2).getId();
                activity.notificationIds.add(s);
            }
            // notificationIds is not cleared here, so ids from earlier loads are fetched again.
            for (int i2 = 0; i2 < activity.notificationIds.size(); i2++) {
                String step = activity.notificationIds.get(i2);
                Task<DocumentSnapshot> notificationTask = activity.firestore.collection("Files/notifications/notificationData").document(step).get();
                notificationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NotificationItemSuccessListener(activity));
                notificationTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new NotificationItemFailureListener(activity));
            }
        } else {
            activity.hideProgressDialog();
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyNotificationText.setVisibility(View.VISIBLE);
        }
    }
}
