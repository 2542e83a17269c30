/*
 * Dismisses the given alert dialog on click without running a cancel listener; the activity
 * argument is accepted but not stored.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.FinancialScreenActivity;

public class FinancialDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public FinancialDismissClickListener(FinancialScreenActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
