/* Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, an AAR not served here). */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's messaging service. Nothing delivers messages here by itself: a run plays FCM's part by
 * creating the app's service and calling onMessageReceived (or onNewToken) on it.
 */
public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
