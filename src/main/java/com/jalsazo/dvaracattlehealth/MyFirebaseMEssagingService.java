package com.jalsazo.dvaracattlehealth;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import c.g.b.e.h_2;
import c.g.e.g0.h0;
import c.g.g.j_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import g.i.e.k_2;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Turns incoming messages into a single custom notification that opens
 * NotificationDetailsPageActivity.
 */
public class MyFirebaseMEssagingService extends FirebaseMessagingService {

    /**
     * Left empty, so a new token is neither stored nor sent anywhere here.
     */
    @Override
    public void h(@NonNull String token) {
    }


    @SuppressLint("RemoteViewLayout")
    @Override
    public void f(@NonNull h0 remoteMessage) {
        if (remoteMessage.W0().size() > 0) {
            String payload = " Message data payload: " + remoteMessage.W0();


        }
        if (remoteMessage.X0() != null) {
            String body = remoteMessage.X0().b;

           }
        // Only messages for which X0() is non-null produce a notification. Messages without it
        // show nothing.
        if (remoteMessage.X0() != null) {
            ArrayList<NotificationSurvey> surveyQuestion = new ArrayList<>();
            // The survey path needs both a "surveyQuestion" key and a notification_type of
            // "survey". When "surveyQuestion" is present, "notification_type" must be present too,
            // because equals is called on its value.
            if (remoteMessage.W0().containsKey("surveyQuestion") && remoteMessage.W0().get("notification_type").equals("survey")) {
                String survey = remoteMessage.W0().get("surveyQuestion");
                Type fooType = new h_2<ArrayList<NotificationSurvey>>() {
                }.o;
                surveyQuestion = new j_2().c(survey, fooType);
                // The URL variant is chosen only when X0().a() is non-null, so url.toString()
                // never receives null from this method.
                if (remoteMessage.X0().a() == null) {
                    showNotification(remoteMessage.X0().a, remoteMessage.W0().get("body"), remoteMessage.W0().get("notification_type"), surveyQuestion, remoteMessage.W0().get("notification_id"), remoteMessage.W0().get("papUrl"));

                } else {
                    showNotificationWithUrl(remoteMessage.X0().a, remoteMessage.W0().get("body"), remoteMessage.X0().a(), remoteMessage.W0().get("notification_type"), surveyQuestion, remoteMessage.W0().get("notification_id"), remoteMessage.W0().get("papUrl"));

                }
            } else {
                if (remoteMessage.X0().a() == null) {
                    showNotification(remoteMessage.X0().a, remoteMessage.W0().get("body"), remoteMessage.W0().get("notification_type"), surveyQuestion, remoteMessage.W0().get("notification_id"), remoteMessage.W0().get("papUrl"));

                } else {
                    showNotificationWithUrl(remoteMessage.X0().a, remoteMessage.W0().get("body"), remoteMessage.X0().a(), remoteMessage.W0().get("notification_type"), surveyQuestion, remoteMessage.W0().get("notification_id"), remoteMessage.W0().get("papUrl"));

                }

            }
        }
    }

    public final RemoteViews buildRemoteViews(String title, String content) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);

        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, content);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.cow_icon);

        return remoteViews;
    }

    /**
     * Same as showNotification, except the intent also carries "url".
     */
    public void showNotificationWithUrl(String title, String content, Uri url, String notificationType, ArrayList<NotificationSurvey> questions, String notificationId, String papUrl) {

        RemoteViews remoteViews = buildRemoteViews(title, content);


        final int PI_FLAG;
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PI_FLAG = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                    .FLAG_MUTABLE;
        } else {
            PI_FLAG = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        Intent intent = new Intent(this, NotificationDetailsPageActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("title", title);
        intent.putExtra("message", content);
        intent.putExtra("url", url.toString());
        intent.putExtra("notification_type", notificationType);
        intent.putExtra("surveyQuestion", questions);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("papUrl", papUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. A new message replaces its extras, so tapping an older notification opens
        // the newest data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PI_FLAG);

        k_2 builder = new k_2(getApplicationContext(), "notification_channel");
        builder
                .w
                .icon = R.drawable.cow_icon;
        builder.e(16,true);
        builder
                .w
                .vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
        builder.e(8, true);
        builder.g_4 = pendingIntent;
        builder.w.contentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is recreated on every message. Creating an existing channel again keeps the
        // importance it was first created with.
        NotificationChannel channel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        // Fixed ID 0 means each new notification replaces the previous one, so only one is shown
        // at a time.
        notificationManager.notify(0, builder.a());
    }

    public void showNotification(String title, String content, String NotificationType, ArrayList<NotificationSurvey> questions, String notificationId, String papUrl) {


        Bundle bundle = new Bundle();

        RemoteViews remoteViews = buildRemoteViews(title, content);
        Intent intent = new Intent(this, NotificationDetailsPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", content);
        intent.putExtra("notification_type", NotificationType);
        intent.putExtra("surveyQuestion", questions);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("papUrl", papUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        final int PI_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PI_FLAG = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                    .FLAG_MUTABLE;
        } else {
            PI_FLAG = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PI_FLAG);
        k_2 builder = new k_2(getApplicationContext(), "notification_channel");
        builder
                .w
                .icon = R.drawable.cow_icon;
        builder.e(16,true);
        builder
                .w
                .vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
        builder.e(8, true);
        builder.g_4 = pendingIntent;
        builder.w.contentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationManager.notify(0, builder.a());
    }
}
