package app.callbacks;

import android.content.Intent;

import app.prefs.PreferenceWriter;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.activity.DeleteyourAccount;
import com.jalsazo.dvaracattlehealth.languageSelection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the delete-account request. On HTTP 200 resets the first-run flags
 * and returns to language selection; otherwise only hides the progress dialog.
 */
public class DeleteAccountCallback implements Callback<JsonObject> {
    public final DeleteyourAccount account;

    public DeleteAccountCallback(DeleteyourAccount account) {
        this.account = account;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A null response, or one whose HTTP code is not 200, only hides the progress dialog; no flags
        // change.
        if (response == null || response.raw().code() != 200) {
            this.account.hideProgressDialog();
            return;
        }
        this.account.hideProgressDialog();
        PreferenceWriter writer = new PreferenceWriter(this.account);
        // Both first-run flags are reset before the app moves to languageSelection.
        writer.putFlag("isfirsttimepopup", Boolean.FALSE);
        writer.saveBoolean("isfirsttime", false, writer.context);
        Intent intent = new Intent(this.account, languageSelection.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.account.startActivity(intent);
    }

    /**
     * A failed request only hides the progress dialog.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.account.hideProgressDialog();
    }
}
