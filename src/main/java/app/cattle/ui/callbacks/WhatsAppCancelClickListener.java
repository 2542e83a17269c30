package app.cattle.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

/**
 * Cancel button of the result screen's WhatsApp dialog: cancels the dialog; the activity is not
 * kept.
 */
public class WhatsAppCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public WhatsAppCancelClickListener(ResponseScreenActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
