/*
 * Places a phone call to the number at index 6 of the main activity strings when a dialog button
 * is clicked, asking for the call permission first if it is missing. The dialog is dismissed in
 * both cases.
 */
package app.callbacks;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.jalsazo.dvaracattlehealth.activity.FinancialScreenActivity;

public class FinancialCallClickListener implements View.OnClickListener {
    public final FinancialScreenActivity activity;
    public final AlertDialog dialog;

    public FinancialCallClickListener(FinancialScreenActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String phoneUri = "tel:"+activity.languageController.getMain_activity().get(6);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(phoneUri));
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this click makes no call; the request uses code 67, which
            // reaches the activity's permission result handler.
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CALL_PHONE}, 67);
        } else {
            try {
                activity.startActivity(callIntent);
            } catch (SecurityException e) {
                // If the call is still refused, the exception is only printed and the dialog is
                // closed below as usual.
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
