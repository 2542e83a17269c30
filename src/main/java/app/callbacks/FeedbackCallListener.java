/*
 * Click handler for the feedback dialog's call button: it dials the number held at index 6 of the
 * main-activity language list, asks for the call permission first if it is missing, and closes the
 * dialog in every case.
 */
package app.callbacks;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;

public class FeedbackCallListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final FeedbackScreenActivity activity;


    public FeedbackCallListener(FeedbackScreenActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String uri = "tel:" + activity.languageController.getMain_activity().get(6);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(uri));
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // This click then places no call; the permission result is delivered to the activity
            // with request code 67.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 67);
        } else {
            try {
                activity.startActivity(callIntent);
            } catch (SecurityException e) {
                // A refused call is only logged.
                e.printStackTrace();
            }
        }
        // Runs on both branches, so the dialog closes whether or not the call started.
        dialog.dismiss();
    }
}
