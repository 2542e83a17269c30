/*
 * Turns a query of notification ids into one document read per id. Each id is appended to the
 * activity's id list, and each read reports on the main thread to NotificationItemSuccessListener
 * or NotificationItemFailureListener. An empty query hides the progress dialog and shows the empty
 * text at once.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class NotificationsLoadSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final NotificationpageActivity activity;

    public NotificationsLoadSuccessListener(NotificationpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        boolean empty;
        empty = snapshot.isEmpty();
        if (!empty) {
            for (int i = 0; i < snapshot.getDocuments().size(); i++) {
                String id;
                id = snapshot.getDocuments().get(i).getId();
                activity.notificationIds.add(id);
            }
            // This loop reads every id in activity.notificationIds, including any it held before
            // this call.
            for (int i = 0; i < activity.notificationIds.size(); i++) {
                String notificationId = activity.notificationIds.get(i);
                Task<DocumentSnapshot> notificationTask = activity.firestore.collection("Files/notifications/notificationData").document(notificationId).get();
                // Delivery on the main thread lets the item listener change the recycler view
                // directly.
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
