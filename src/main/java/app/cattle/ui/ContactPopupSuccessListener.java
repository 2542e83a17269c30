/*
 * Runs when a contact task succeeds: it hides the progress dialog if it is shown, records the lead
 * with the current time in milliseconds, then opens the call popup or the messaging landing
 * depending on the activity's dataExtra.
 */
package app.cattle.ui;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

public class ContactPopupSuccessListener implements OnSuccessListener {
    public final ProgressDialog progressDialog;
    public final Dscallandwhatsapp activity;

    public ContactPopupSuccessListener(Dscallandwhatsapp activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object ignored) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        activity.saveLeadData(String.valueOf(System.currentTimeMillis()), activity.leadId);
        // The match is exact and case-sensitive, so any other value, such as "Call", takes the
        // else branch.
        if (activity.dataExtra.equals("call")) {
            activity.showCallPopup();
        } else {
            activity.showWhatsupLanding();
        }
    }
}
