/*
 * Shows the newest notifications stored in Firestore for this device, lets the user open one in
 * NotificationDetailsPageActivity or delete it, and logs screen, click and back events to Firebase
 * Analytics and the Facebook app-events logger. onCreate starts one query on the collection keyed
 * by the device's ANDROID_ID and hands its outcomes to separate listener objects that receive this
 * activity. It also builds the click and delete callbacks kept in public fields.
 * deleteNotification works on the shared notifications and notificationIds lists and on
 * notificationAdapter, so that adapter must be set before a deletion is requested.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.api.NotificationDeleteListener;
import app.api.NotificationClickListener;
import app.callbacks.NotificationCancelListener;
import app.callbacks.NotificationpageFailureListener;
import app.callbacks.NotificationsLoadSuccessListener;
import app.callbacks.NotificationQueryCompleteListener;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.NotificationModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.util.ArrayList;
import java.util.List;

public class NotificationpageActivity  extends DsiBaseActivity {

    /**
     * List shown in the RecyclerView; deleteNotification indexes into it and removes from it, and
     * when it becomes empty the screen switches to the empty-notification text.
     */
    public List<NotificationModel> notifications = new ArrayList<>();
    public RecyclerView recyclerView;
    public NotificationAdapter notificationAdapter;
    public TextView emptyNotificationText;
    public FirebaseFirestore firestore;
    public ProgressDialog loadProgressDialog;
    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger analyticsManager;

    public ArrayList<String> notificationIds = new ArrayList<>();
    public NotificationClickListener itemClickListener;
    public NotificationDeleteListener notificationCallback;


    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("NotificationpageBackonPressed", "onBackPressed");
        firebaseAnalytics.logEvent("NotificationpageBackPressed", bundle);
        analyticsManager.logEvent("NotificationpageonBackPressed",null);
        // Back is swallowed while the loading dialog is showing, so the user cannot leave
        // mid-query; the analytics events above are logged on every press anyway.
        if (!loadProgressDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationpage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyNotificationText = findViewById(R.id.emptyNotification);
        getSupportActionBar().setTitle("Notification");
        loadProgressDialog = new ProgressDialog(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analyticsManager= AppEventsLogger.newLogger(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewNotification);
        // Starts GONE so that nothing but the message text shows until the list is made visible.
        recyclerView.setVisibility(View.GONE);
        emptyNotificationText.setText(languageController.getHomeScreen().get(8));

        firestore = FirebaseFirestore.getInstance();

        //fetch notifications from firebase
        showProgressDialog();
        String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Reads at most 20 documents, newest first by timestampinmillisec, from the per-device
        // path Files/userDeviceId/<ANDROID_ID>; deleteNotification builds the same path, so the
        // two must stay in step.
        firestore.collection("Files/userDeviceId/" + deviceID).orderBy("timestampinmillisec", Query.Direction.DESCENDING)
               .limit(20L)
               .get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NotificationsLoadSuccessListener(this))
               .addOnCanceledListener(TaskExecutors.MAIN_THREAD, new NotificationCancelListener(this))
            .addOnCompleteListener(new NotificationQueryCompleteListener(this))
                .addOnFailureListener(new NotificationpageFailureListener(this));
        Bundle landingBundle = new Bundle();
        landingBundle.putString("NotificationpageActivityLanding","NotificationpageActivityLanding");
        firebaseAnalytics.logEvent("NotificationpageActivityLanding",landingBundle);
        analyticsManager.logEvent("NotificationpageActivityLanding",null);
        // These callbacks are built after the query starts, but the success and cancel listeners
        // run on the main thread, which is busy in onCreate, so they cannot fire before both
        // fields are set.
        notificationCallback = new NotificationDeleteListener() {
            @Override
            public void onItemDeletionReq(String sNo) {
                deleteNotification(sNo);
            }
        };
        itemClickListener = new NotificationClickListener() {
            @Override
            public void onNotificationClick(String title, String message, String videoUrl, String sNo, String notificationType, ArrayList<NotificationSurvey> surveyQuestion, String notificationId) {
                Bundle clickBundle = new Bundle();
                clickBundle.putString("notificationlistclick","notificationlistclick");
                firebaseAnalytics.logEvent("notificationlistclick",clickBundle);
                analyticsManager.logEvent("notificationlistclick",null);

                // The extra keys, including "sNO" with a capital O, must match what the details
                // screen reads.
                Intent intent = new Intent(NotificationpageActivity.this, NotificationDetailsPageActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                intent.putExtra("url", videoUrl);
                intent.putExtra("sNO", sNo);
                intent.putExtra("notification_type", notificationType);
                intent.putExtra("surveyQuestion",surveyQuestion);
                intent.putExtra("notification_id",notificationId);
                startActivity(intent);
            }
        };

    }

    /**
     * Deletes the row the adapter marked (its selectedPosition; a non-empty sNo picks the row by its
     * serial number instead) from this device's list in Firestore, then shows the list without it.
     */
    public void deleteNotification(String sNo) {
        // Starts from the adapter's selectedPosition and lets a non-empty sNo override it; the
        // loop has no break, so with duplicate serials the last match wins, e.g. serials
        // "3","5","3" and sNo "3" give position 2.
        int position = notificationAdapter.selectedPosition;
        for (int i = 0; i < notifications.size(); i++) {
            if (!TextUtils.isEmpty(sNo) && sNo.equals(notifications.get(i).getSno())) {
                position = i;
            }
        }
        // Covers a negative selectedPosition and an index past the end of the list; nothing
        // happens in either case.
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        NotificationModel notification = notifications.get(position);
        String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without a document id there is nothing to address in Firestore, so the row stays.
        if (TextUtils.isEmpty(notification.getNotificationId())) {
            return;
        }
        firestore.collection("Files/userDeviceId/" + deviceID).document(notification.getNotificationId()).delete()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, unused -> {
                    // Removes by object rather than by the earlier index, so the right row goes
                    // even if the list changed while the delete was in flight.
                    notifications.remove(notification);
                    notificationIds.remove(notification.getNotificationId());
                    notificationAdapter.notifyDataSetChanged();
                    if (notifications.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyNotificationText.setVisibility(View.VISIBLE);
                    }
                })
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new NotificationpageFailureListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the action-bar Up button through onBackPressed so it gets the same logging and
        // loading-dialog guard; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

}
