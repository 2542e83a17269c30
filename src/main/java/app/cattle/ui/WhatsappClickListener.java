/*
 * Click handler for a dialog's WhatsApp button. It rejects empty input with a localized toast,
 * then logs the click to both analytics objects. If the app is installed, it opens a chat with the
 * number in entry 13 of the home-screen text list and puts the typed text in the message;
 * otherwise it opens the app's store page with a short toast. In both cases the dialog is
 * cancelled after the intent is started.
 */
package app.cattle.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

public class WhatsappClickListener implements View.OnClickListener {
    public final GetWhatupNumber activity;
    public final EditText input;
    public final Dialog dialog;

    public WhatsappClickListener(GetWhatupNumber activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input stops here with entry 23 of the home-screen texts as the message, and the
        // dialog stays open so the user can retry.
        if (input.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.languageController.getHomeScreen().get(23), Toast.LENGTH_SHORT).show();
            return;
        }

        if (input.getText().toString().length() < 0)
        {
            return;
        }

        String number = input.getText().toString();
        Bundle whatsappClick = new Bundle();
        whatsappClick.putString("whatupClick", "whatupPopupLanding");
        activity.analytics.logEvent("whatupClick", whatsappClick);
        activity.appAnalytics.logEvent("whatupClick", null);
        PackageManager packageManager = activity.getPackageManager();
        boolean installed = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // only way installed becomes false.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // open the chat when WhatsApp is installed, otherwise its store page
        Intent intent;
        if (installed) {
            String whatsappNumber = activity.languageController.getHomeScreen().get(13);
            intent = new Intent(Intent.ACTION_VIEW);
            // Uri.encode escapes the typed text so it stays one query value; for example "a b&c"
            // becomes "a%20b%26c".
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + whatsappNumber + "&text=" + Uri.encode(number)));
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
        // startActivity throws ActivityNotFoundException if no app handles the intent, and in that
        // case the dialog is not cancelled.
        activity.startActivity(intent);
        dialog.cancel();
    }
}
