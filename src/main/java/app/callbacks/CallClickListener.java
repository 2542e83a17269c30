/*
 * Click handler for a dialog button that places a phone call to the number held at index 6 of the
 * main-activity strings, but only if CALL_PHONE is already granted. Otherwise it asks for that
 * permission with request code 67 and places no call on this tap. In both cases the dialog is then
 * dismissed.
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

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;

/**
 * Calls the contact number from languageController; requests CALL_PHONE
 * permission if not yet granted. Dismisses the dialog either way.
 */
public class CallClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final AlertDialog dialog;

    public CallClickListener(ProfileActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String phoneUri = "tel:" + activity.languageController.getMain_activity().get(6);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(phoneUri));
        // The permission is checked on every tap, because it can be revoked between taps.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 67);
        } else {
            try {
                // A SecurityException here is printed and swallowed, so the dialog below still
                // closes.
                activity.startActivity(callIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
