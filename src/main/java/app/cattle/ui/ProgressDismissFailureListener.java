/*
 * On task failure it hides the progress dialog when one exists and is showing, then finishes the
 * activity, which closes the screen whether or not a dialog was passed.
 */
package app.cattle.ui;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

public class ProgressDismissFailureListener implements OnFailureListener {
    public final ProgressDialog progressDialog;
    public final Dscallandwhatsapp activity;

    public ProgressDismissFailureListener(Dscallandwhatsapp activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Exception error) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        activity.finish();
    }
}
