/*
 * Click handler for a dialog's call button: it logs the click to both analytics objects and builds
 * a tel: URI from entry 6 of the activity's main-activity text list. When CALL_PHONE is granted
 * the call is placed directly; otherwise the click only requests the permission and places no
 * call. The dialog is dismissed in either case.
 */
package app.cattle.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

public class CallClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final GetWhatupNumber activity;

    public CallClickListener(GetWhatupNumber activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle callBtnClick = new Bundle();
        callBtnClick.putString("CallButtonClick", "CallButtonClickPopupLanding");
        activity.analytics.logEvent("CallButtonClick", callBtnClick);
        activity.appAnalytics.logEvent("CallButtonClick", null);
        // The entry is cast to String, so the list must hold at least seven entries and index 6
        // must be a String.
        String phoneNumber = "tel:" + (String) activity.languageController.getMain_activity().get(6);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(phoneNumber));
        // Request code 67 is returned to the activity's permission result callback, so a second
        // tap is needed to call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(activity, permissions, 67);
        } else {
            try {
                activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
