package app.callbacks;

import android.content.Intent;

import app.prefs.PreferenceWriter;

import c.g.g.r;

import com.jalsazo.dvaracattlehealth.activity.DeleteyourAccount;
import com.jalsazo.dvaracattlehealth.languageSelection;

import p.c0;
import p.d;
import p.f_2;

/**
 * Result of the delete-account request. On HTTP 200 resets the first-run flags
 * and returns to language selection; otherwise only hides the progress dialog.
 */
public class DeleteAccountCallback implements f_2<r> {
    public final DeleteyourAccount account;

    public DeleteAccountCallback(DeleteyourAccount account) {
        this.account = account;
    }

    @Override
    public void a(d<r> call, c0<r> response) {
        // A null response, or one whose a.r is not 200, only hides the progress dialog; no flags
        // change.
        if (response == null || response.a.r != 200) {
            this.account.hideProgressDialog();
            return;
        }
        this.account.hideProgressDialog();
        PreferenceWriter writer = new PreferenceWriter(this.account);
        // Both first-run flags are reset before the app moves to languageSelection.
        writer.putFlag("isfirsttimepopup", Boolean.FALSE);
        writer.saveBoolean("isfirsttime", false, writer.context);
        Intent intent = new Intent(this.account, languageSelection.class);
        intent.setFlags(268468224);
        this.account.startActivity(intent);
    }

    /**
     * A failed request only hides the progress dialog.
     */
    @Override
    public void b(d<r> call, Throwable t) {
        this.account.hideProgressDialog();
    }
}
