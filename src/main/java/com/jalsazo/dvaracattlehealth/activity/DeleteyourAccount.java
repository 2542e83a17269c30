package com.jalsazo.dvaracattlehealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.api.ApiService;
import app.callbacks.DeleteAccountCallback;
import app.cattle.ui.EncryptedPrefsHelper;
import app.location.NetworkChecker;
import app.platform.services.common.util.StringUtils;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to delete the user's account (by the stored mobile number and this device's id).
 * DeleteAccountCallback takes the answer: a deleted account starts over at language selection.
 */
public class DeleteyourAccount extends DsiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleteyour_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The delete button (layout onClick). */
    public void deleteAccount(View view) {
        if (!NetworkChecker.getInstance(this).isOnline()) {
            Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the values this device has are sent; the server needs at least one.
        Map<String, String> query = new HashMap<>();
        String mobileNumber = new EncryptedPrefsHelper().readValue("userNumber", this);
        String deviceId = StringUtils.getDeviceId(getContentResolver());
        if (!TextUtils.isEmpty(mobileNumber)) {
            query.put("mobileNumber", mobileNumber);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            query.put("deviceId", deviceId);
        }
        showProgressDialog();
        StringUtils.getClient(this).create(ApiService.class).deleteUser(query).enqueue(new DeleteAccountCallback(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
