/*
 * Handles the call button of a contact popup: it logs the click to two analytics sinks, builds a
 * phone-call intent from a number held in the activity's language texts, then either asks for the
 * call permission or places the call, and closes the popup in both cases.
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

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

public class CallButtonClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Dscallandwhatsapp activity;

    public CallButtonClickListener(Dscallandwhatsapp activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("CallButtonClick", "CallButtonClickPopupLanding");
        activity.mFirebaseAnalytics.logEvent("CallButtonClick", bundle);
        activity.appAnalytics.logEvent("CallButtonClick", null);

        // Entry 6 of the main-activity text list is used as the number to dial; for a value 12345
        // the URI becomes tel:12345.
        String number = activity.languageController.getMain_activity().get(6);
        String str = "tel:" + number;
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(str));

        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        // ACTION_CALL needs CALL_PHONE; when it is missing, this click only starts the permission
        // request and does not dial.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 67);
        } else {
            try {
                activity.startActivity(callIntent);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }

        dialog.dismiss();
    }
}
