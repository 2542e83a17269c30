/*
 * Click handler that closes the given feedback dialog; the activity passed to the constructor is
 * neither stored nor used.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;

public class FeedbackDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public FeedbackDismissListener(FeedbackScreenActivity feedbackScreenActivity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
