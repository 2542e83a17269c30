/*
 * Sends the text typed in the dialog as a chat message to the number at index 13 of the home
 * screen strings, through the messaging app whose package is looked up here. Empty text shows the
 * string at index 23 and leaves the dialog open. Otherwise the app is opened with the message, or
 * its store page if it is not installed, and the dialog is cancelled.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.activity.FinancialScreenActivity;

public class FinancialWhatsappClickListener implements View.OnClickListener {
    public final FinancialScreenActivity activity;
    public final EditText text;
    public final Dialog dialog;

    public FinancialWhatsappClickListener(FinancialScreenActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!text.getText().toString().isEmpty()) {

            PackageManager packageManager = activity.getPackageManager();
            boolean installed;
            try {
                // Presence is tested by looking the package up: NameNotFoundException means it is
                // not installed.
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                installed = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed){
                String number = activity.languageController.getHomeScreen().get(13);
                String msg = text.getText().toString();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                // Uri.encode escapes spaces and ampersands in the message so it stays a single
                // query value; the number is appended unencoded.
                String url = "http://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(msg);
                sendIntent.setData(Uri.parse(url));
                activity.startActivity(sendIntent);
            } else{

                Uri uri = Uri.parse("market://details?id=com.whatsapp");

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                activity.startActivity(goToMarket);
            }
            dialog.cancel();
        }
        else{
            FinancialScreenActivity.showToast(activity, activity.languageController.getHomeScreen().get(23));
        }
    }
}
