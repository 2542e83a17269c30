/*
 * Handles one tap on the call popup. It logs the tap to both analytics objects and builds an
 * ACTION_CALL intent for the stored number text. It then either asks for the permission or places
 * the call, and dismisses the popup last on every path.
 */
package app.callbacks;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

/**
 * Call button of the result screen's call popup: calls the number at main-activity index 6, or
 * asks for CALL_PHONE (request 67) when it is missing; the popup closes either way.
 */
public class ResponseCallClickListener implements View.OnClickListener {
    public final ResponseScreenActivity activity;
    public final AlertDialog dialog;

    public ResponseCallClickListener(ResponseScreenActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("CallButtonClick", "CallButtonClickResponseScreen");
        activity.firebaseAnalytics.logEvent("CallButtonClick", bundle);
        activity.appAnalytics.logEvent("CallButtonClick", null);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + activity.languageController.getMain_activity().get(6)));
        // Without CALL_PHONE, no call is placed on this tap; Android delivers the user's answer to
        // the activity's onRequestPermissionsResult with request code 67.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 67);
        } else {
            // ACTION_CALL is guarded by CALL_PHONE, so a SecurityException from startActivity is
            // caught and printed, and the dismiss below still runs.
            try {
                activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
