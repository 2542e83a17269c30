package app.cattle.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

/**
 * Positive button of the result screen's "rate the app" dialog: opens the app's store page (the
 * web page when no store app is installed) and closes the dialog.
 */
public class RateAppPositiveListener implements DialogInterface.OnClickListener {
    public final ResponseScreenActivity activity;

    public RateAppPositiveListener(ResponseScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("ResponceScreenrateappyes", "rateAppYes");
        activity.firebaseAnalytics.logEvent("ResponceScreenrateappyes", bundle);
        activity.appAnalytics.logEvent("ResponceScreenrateappyes", null);
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        dialog.dismiss();
    }
}
