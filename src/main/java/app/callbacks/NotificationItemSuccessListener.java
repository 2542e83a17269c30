/*
 * Handles one notification document. It copies its fields into a new model, adds it to the
 * activity's shared list, orders the list newest first and rebuilds the recycler view with a fresh
 * adapter. It runs once for each id that NotificationsLoadSuccessListener requests, so the list is
 * re-sorted and the adapter replaced each time a document arrives, in whatever order the documents
 * finish.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.NotificationAdapter;
import app.location.NotificationTimeComparator;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;
import com.jalsazo.dvaracattlehealth.models.NotificationModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationItemSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final NotificationpageActivity activity;

    public NotificationItemSuccessListener(NotificationpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        snapshot.toString();
        NotificationModel notificationModel = snapshot.toObject(NotificationModel.class);
        // A notification whose document is gone adds no row.
        if (notificationModel != null) {
        String imageUrl = notificationModel.getImageUrl();
        String message = notificationModel.getMessage();
        String title = notificationModel.getTitle();
        String timeStamp = notificationModel.getTimeStamp();
        String notificationType = notificationModel.getNotificationType();
        String notificationId = notificationModel.getNotificationId();
        Long timestampInMillis = notificationModel.getTimestampinmillisec();
        ArrayList<NotificationSurvey> notificationSurvey = notificationModel.getNotificationSurvey();
        // The copy keeps time, image, message, title, timestamp text, type, survey and id, and
        // passes empty strings for the three other text fields.
        activity.notifications.add(new NotificationModel(timestampInMillis, imageUrl, "", message, title, "", timeStamp, "", notificationType, notificationSurvey, notificationId));
        }
        // Sorting with the comparator and then reversing puts the entry it ranks last at the top;
        // for example, an order of 1, 2, 3 becomes 3, 2, 1.
        Collections.sort(activity.notifications, new NotificationTimeComparator());
        Collections.reverse(activity.notifications);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(null);
        activity.recyclerView.setLayoutManager(linearLayoutManager);
        activity.notificationAdapter = new NotificationAdapter(activity.notifications, activity.notificationCallback, activity.itemClickListener, null);
        // The list can be empty here only if every document read so far was missing.
        if (activity.notifications.isEmpty()) {
            activity.hideProgressDialog();
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyNotificationText.setVisibility(View.VISIBLE);
        } else {
            // The progress dialog is hidden once a notification is shown, or none can be.
            activity.hideProgressDialog();
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyNotificationText.setVisibility(View.GONE);
        }
        activity.recyclerView.setAdapter(activity.notificationAdapter);
        activity.notificationAdapter.notifyDataSetChanged();
    }
}
