/*
 * Dismisses the given alert dialog when the bound view is clicked; the response screen activity
 * passed in is not stored.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

public class ResponseCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ResponseCancelClickListener(ResponseScreenActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
