/*
 * Handles a tap on the call button in a popup. It logs the click to Firebase Analytics and to the
 * activity's own event logger, then builds a tel: intent from entry 6 of the main-activity
 * strings. It either asks for the phone-call permission or places the call, and then dismisses the
 * dialog.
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

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

public class CallButtonListener implements View.OnClickListener {

public final HomeScreenActivity activity;
public final AlertDialog dialog;

public CallButtonListener (HomeScreenActivity activity, AlertDialog dialog) {
this.activity = activity;
this.dialog = dialog;
}

@Override
public void onClick(View view) {
Bundle eventParams = new Bundle();
eventParams.putString("CallButtonClick", "CallButtonClickPopupLanding");
this.activity.mFirebaseAnalytics.logEvent("CallButtonClick", eventParams);

this.activity.eventLogger.logEvent("CallButtonClick", null);
String phone = activity.languageController.getMain_activity().get(6);
String uri = "tel:" + phone;

Intent intent = new Intent(Intent.ACTION_CALL);
intent.setData(Uri.parse(uri));
// ask for the call permission first if it is not granted yet
if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
// Request code 67 goes to the activity's permission result handler. On this path the listener
// itself starts no call.
ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 67);
} else {
try {
// A SecurityException from starting the call is caught and printed, so the dialog below still gets
// dismissed.
activity.startActivity(intent);
} catch (SecurityException e) {
e.printStackTrace();
}
}

dialog.dismiss();
}
}
