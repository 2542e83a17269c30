/*
 * Closes the popup with dismiss(), so no cancel listener on the dialog is run; the activity
 * argument is not kept.
 */
package app.cattle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

public class CloseIconClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseIconClickListener(Dscallandwhatsapp activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
