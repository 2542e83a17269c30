/*
 * Cancels the given dialog on click, which also runs any cancel listener the dialog has, unlike a
 * plain dismiss; the activity argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.FinancialScreenActivity;

public class FinancialCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public FinancialCancelClickListener(FinancialScreenActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
