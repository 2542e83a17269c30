/*
 * Checks the typed text, logs the send to both analytics objects, checks whether the WhatsApp
 * package is installed, and starts one VIEW intent chosen by that check. The dialog is cancelled
 * only after an intent is started, so empty input leaves it open for another try.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

/**
 * Send button of the result screen's WhatsApp dialog: opens a chat with the home-screen number
 * (index 13) carrying the typed text, or WhatsApp's store page when it is not installed.
 */
public class WhatsAppShareClickListener implements View.OnClickListener {
    public final ResponseScreenActivity activity;
    public final EditText text;
    public final Dialog dialog;

    public WhatsAppShareClickListener(ResponseScreenActivity activity, EditText chatText, Dialog dialog) {
        this.activity = activity;
        this.text = chatText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String message = text.getText().toString();
        // Empty input shows home-screen text 23 and keeps the dialog open.
        if (message.isEmpty()) {
            Toast.makeText(activity, activity.languageController.getHomeScreen().get(23), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle eventParams = new Bundle();
        eventParams.putString("whatupClick", "whatupPopupResponseScreen");
        activity.firebaseAnalytics.logEvent("whatupClick", eventParams);
        activity.appAnalytics.logEvent("whatupClick", null);
        boolean installed = true;
        // getPackageInfo throws NameNotFoundException when no package named com.whatsapp is on the
        // device; that exception is the only signal used for the installed flag.
        try {
            activity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Intent intent;
        if (installed) {
            String phone = activity.languageController.getHomeScreen().get(13);
            // Only the message is encoded, so spaces and symbols survive the query: "Hi there &
            // bye" becomes "Hi%20there%20%26%20bye"; the phone text is inserted exactly as stored.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message)));
        } else {
            // The typed text is dropped in this branch; the intent opens WhatsApp's store listing
            // instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
            Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
        activity.startActivity(intent);
        dialog.cancel();
    }
}
