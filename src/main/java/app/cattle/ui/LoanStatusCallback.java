/*
 * Maps a loan status response to a DualCallback: onPrimary("Successful") only when the body's msg
 * is exactly "Successful", and onSecondary("") for any other message, an unreadable body, an error
 * status or a network failure.
 */
package app.cattle.ui;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.DualCallback;

import org.json.JSONObject;

public class LoanStatusCallback implements Callback<JsonObject> {
    public final DualCallback presenter;

    public LoanStatusCallback(LeadRepository leadRepository, DualCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            String responseStr = response.body().toString();
            String message;
            try {
                JSONObject responseJson = new JSONObject(responseStr);
                message = responseJson.getString("msg");
                // The comparison is case-sensitive, so {"msg":"successful"} goes to onSecondary.
                if (message.equals("Successful")) {
                    presenter.onPrimary(message);
                } else {
                    presenter.onSecondary("");
                }
            } catch (Exception ex) {
                // A missing msg key throws JSONException and lands here.
                presenter.onSecondary("");
                ex.printStackTrace();
            }
        } else {
            presenter.onSecondary("");
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        presenter.onSecondary("");
    }
}
