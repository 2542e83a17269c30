/*
 * Sends the text typed in the popup through the activity and closes the popup, or keeps the popup
 * open and shows a localised toast when the field is empty.
 */
package app.cattle.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

public class WhatsAppSendClickListener implements View.OnClickListener {
    public final EditText inputField;
    public final Dialog dialog;
    public final Dscallandwhatsapp activity;

    public WhatsAppSendClickListener(Dscallandwhatsapp activity, EditText inputField, Dialog dialog) {
        this.activity = activity;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an empty string is refused; text made only of spaces, such as " ", is still sent.
        if (!inputField.getText().toString().isEmpty()) {
            if (inputField.getText().toString().length() >= 0) {
                activity.sendWhatsup(inputField.getText().toString());
                dialog.cancel();
            }
        } else {
            Toast.makeText(activity, activity.languageController.getHomeScreen().get(23), Toast.LENGTH_SHORT).show();
        }
    }
}
