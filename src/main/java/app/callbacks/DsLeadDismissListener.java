/*
 * Click handler that closes whichever dialog the activity holds in its otpDialog field.
 */
package app.callbacks;

import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

/**
 * Dismisses the dialog stored in DsLeadActivity.otpDialog when tapped.
 */
public class DsLeadDismissListener implements View.OnClickListener {
    public final DsLeadActivity activity;

    public DsLeadDismissListener(DsLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field is read at tap time, so the dialog it refers to at that moment is the one
        // dismissed.
        activity.otpDialog.dismiss();
    }
}
