/*
 * Closes the given dialog with cancel(), which also runs any cancel listener set on it; the
 * activity argument is not kept.
 */
package app.cattle.ui;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

public class CancelButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelButtonListener(Dscallandwhatsapp activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
