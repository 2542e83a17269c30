/*
 * Turns incoming Firebase Cloud Messaging messages into a notification with a custom layout that
 * opens NotificationDetailsPageActivity when tapped. onMessageReceived chooses a path from the
 * payload: survey messages have their JSON question list parsed with Gson, and a notification
 * image URL, when present, selects showNotificationWithUrl over showNotification. Both builders
 * share buildRemoteViews and post to the "notification_channel" channel with notification id 0 and
 * request code 0, so each new message replaces the previous notification and its pending extras.
 */
package com.jalsazo.dvaracattlehealth;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyFirebaseMEssagingService extends FirebaseMessagingService {

    /**
     * A refreshed registration token is accepted and discarded; nothing is stored or sent.
     */
    @Override
    public void onNewToken(@NonNull String token) {
    }


    @SuppressLint("RemoteViewLayout")
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only messages for which getNotification() is non-null produce a notification. Messages without it
        // show nothing.
        if (remoteMessage.getNotification() != null) {
            // Starts empty, so non-survey messages pass an empty list, not null, as
            // "surveyQuestion".
            ArrayList<NotificationSurvey> surveyQuestion = new ArrayList<>();
            // The survey path needs both a "surveyQuestion" key and a notification_type of
            // "survey". When "surveyQuestion" is present, "notification_type" must be present too,
            // or the plain path is taken.
            if (remoteMessage.getData().containsKey("surveyQuestion") && "survey".equals(remoteMessage.getData().get("notification_type"))) {
                String survey = remoteMessage.getData().get("surveyQuestion");
                // The TypeToken keeps the element type ArrayList<NotificationSurvey> that erasure
                // would otherwise lose, so Gson builds NotificationSurvey objects instead of
                // generic maps.
                Type surveyListType = new TypeToken<ArrayList<NotificationSurvey>>() {
                }.getType();
                // Gson returns null for a null JSON string, so a "surveyQuestion" key mapped to
                // null yields a null list here.
                surveyQuestion = new Gson().fromJson(survey, surveyListType);
                // The URL variant is chosen only when getNotification().getImageUrl() is non-null, so url.toString()
                // never receives null from this method.
                if (remoteMessage.getNotification().getImageUrl() == null) {
                    // The title comes from the notification block, while body, type, id and papUrl
                    // come from the data map; any data key that is missing arrives as null.
                    showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getData().get("body"), remoteMessage.getData().get("notification_type"), surveyQuestion, remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("papUrl"));

                } else {
                    showNotificationWithUrl(remoteMessage.getNotification().getTitle(), remoteMessage.getData().get("body"), remoteMessage.getNotification().getImageUrl(), remoteMessage.getData().get("notification_type"), surveyQuestion, remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("papUrl"));

                }
            } else {
                if (remoteMessage.getNotification().getImageUrl() == null) {
                    showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getData().get("body"), remoteMessage.getData().get("notification_type"), surveyQuestion, remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("papUrl"));

                } else {
                    showNotificationWithUrl(remoteMessage.getNotification().getTitle(), remoteMessage.getData().get("body"), remoteMessage.getNotification().getImageUrl(), remoteMessage.getData().get("notification_type"), surveyQuestion, remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("papUrl"));

                }

            }
        }
    }

    /**
     * Fills the custom notification layout with the given title and text and the fixed cow icon;
     * both show methods use it as the notification's content view.
     */
    public final RemoteViews buildRemoteViews(String title, String content) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);

        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, content);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.cow_icon);

        return remoteViews;
    }

    public void showNotificationWithUrl(String title, String content, Uri url, String notificationType, ArrayList<NotificationSurvey> questions, String notificationId, String papUrl) {

        RemoteViews remoteViews = buildRemoteViews(title, content);


        // From API level S on, every PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added there; FLAG_UPDATE_CURRENT makes a repeat request overwrite the stored extras with
        // this message's.
        final int pendingIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                    .FLAG_MUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        Intent intent = new Intent(this, NotificationDetailsPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", content);
        // The image URL travels as a string extra; showNotification sends no "url" extra at all.
        intent.putExtra("url", url.toString());
        intent.putExtra("notification_type", notificationType);
        intent.putExtra("surveyQuestion", questions);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("papUrl", papUrl);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
        // NotificationDetailsPageActivity in the task, so it does not stack another copy on top of
        // them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and the same target class make every notification share one
        // PendingIntent, since extras do not count toward Intent equality.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel");
        builder
                .mNotification
                .icon = R.drawable.cow_icon;
        builder.setAutoCancel(true);
        // The pattern is a 1000 ms wait, then vibrate, pause, vibrate, pause, each 1000 ms.
        builder
                .mNotification
                .vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
        // With the fixed id 0, a replacement posted while the earlier notification is still
        // showing does not sound or vibrate again.
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);
        builder.mNotification.contentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with this id leaves its importance unchanged, so
        // calling this on every message keeps the settings from the first creation.
        NotificationChannel channel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        // Id 0 is fixed, so each message replaces whatever notification this service last posted.
        notificationManager.notify(0, builder.build());
    }

    /**
     * Same as showNotificationWithUrl but without the "url" extra; the intent is built before the
     * PendingIntent flags are chosen, which does not change the result.
     */
    public void showNotification(String title, String content, String notificationType, ArrayList<NotificationSurvey> questions, String notificationId, String papUrl) {

        RemoteViews remoteViews = buildRemoteViews(title, content);
        Intent intent = new Intent(this, NotificationDetailsPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", content);
        intent.putExtra("notification_type", notificationType);
        intent.putExtra("surveyQuestion", questions);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("papUrl", papUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        final int pendingIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                    .FLAG_MUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel");
        builder
                .mNotification
                .icon = R.drawable.cow_icon;
        builder.setAutoCancel(true);
        builder
                .mNotification
                .vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);
        builder.mNotification.contentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationManager.notify(0, builder.build());
    }
}
