/*
 * Click handler that closes one AlertDialog; the activity argument is accepted but is neither
 * stored nor used.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;

/**
 * Dismisses the given AlertDialog when tapped.
 */
public class DismissClickListener implements View.OnClickListener {

    /**
     * The dialog that is closed on every tap.
     */
    public final AlertDialog dialog;

    public DismissClickListener(ProfileActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
