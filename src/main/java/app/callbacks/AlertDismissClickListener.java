package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * Closes the home screen's customer-care dialog. The activity argument is not kept.
 */
public class AlertDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissClickListener(HomeScreenActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
