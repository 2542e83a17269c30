/*
 * Sends the text typed in a chat dialog to WhatsApp. With non-empty text it logs the click and
 * opens a WhatsApp send link to a number from the home-screen strings, or opens the store page if
 * WhatsApp is missing, then cancels the dialog. Empty text only shows a localized prompt and
 * leaves the dialog open.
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

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

public class HomeWhatsAppClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;
    public final EditText text;
    public final Dialog dialog;

    public HomeWhatsAppClickListener(HomeScreenActivity activity, EditText chatText, Dialog dialog) {
        this.activity = activity;
        this.text = chatText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty field is rejected, so text made only of spaces passes and is sent.
        if (!text.getText().toString().isEmpty()) {
            String message = this.text.getText().toString();
            Bundle eventParams = new Bundle();
            eventParams.putString("whatupClick", "whatupPopupLanding");
            activity.mFirebaseAnalytics.logEvent("whatupClick", eventParams);
            activity.eventLogger.logEvent("whatupClick", null);
            PackageManager packageManager = activity.getPackageManager();
            // WhatsApp counts as installed when its package info can be read
            boolean installed = true;
            try {
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            Intent intent;
            if (installed) {
                String phone = activity.languageController.getHomeScreen().get(13);
                intent = new Intent(Intent.ACTION_VIEW);
                // The message is URL-encoded so that reserved characters survive in the query. For
                // example, "hi & bye" becomes "hi%20%26%20bye".
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message)));
            } else {
                // Without WhatsApp the typed message is not sent anywhere. The store listing opens
                // instead, after a short toast.
                Uri storeUri = Uri.parse("market://details?id=com.whatsapp");
                intent = new Intent(Intent.ACTION_VIEW, storeUri);
                Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
            activity.startActivity(intent);
            dialog.cancel();
        } else {
            // Entry 23 of the home-screen strings is the prompt shown for an empty field.
            Toast.makeText(activity,activity.languageController.getHomeScreen().get(23), Toast.LENGTH_SHORT).show();
        }
    }
}
