/*
 * Dismisses whichever dialog reports the click, for any button; the activity argument is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;

public class ResponseDialogDismissListener implements DialogInterface.OnClickListener {
    public ResponseDialogDismissListener(ResponseScreenActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
