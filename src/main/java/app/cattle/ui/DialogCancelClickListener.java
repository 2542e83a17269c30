/*
 * Cancels the given dialog on click, which runs its cancel listener; the Activity argument is not
 * used.
 */
package app.cattle.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Activity dummyActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
