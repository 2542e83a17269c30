/*
 * Saves each new Firebase Cloud Messaging registration token under the "deviceId" key with
 * EncryptedPrefsHelper whenever the messaging service reports one.
 */
package com.jalsazo.dvaracattlehealth;

import androidx.annotation.NonNull;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class FirebaseIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        EncryptedPrefsHelper helper = new EncryptedPrefsHelper();
        helper.writeValue("deviceId",token,this);
    }
}
