/*
 * Retrofit callback for a registration request that reports a yes or no result to a
 * BooleanCallback: true only for HTTP 200 with a status of "success" in any case, false for other
 * statuses, unparsable JSON and transport failures.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import app.api.BooleanCallback;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationCallback implements Callback<JsonObject> {
    public final RegistrationActivity activity;
    public final BooleanCallback listener;

    public RegistrationCallback(RegistrationActivity activity, BooleanCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            try {
                String jsonString = response.body().toString();
                JSONObject json = new JSONObject(jsonString);
                // getString throws JSONException when "status" is missing, which lands in the
                // catch and counts as false.
                String status = json.getString("status");
                int httpCode = response.raw().code();
                // isSuccessful already limits the code to 2xx; this check also rejects other 2xx
                // codes, such as 201.
                if (httpCode == 200 && !TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                    listener.onBooleanResult(true);
                } else {
                    // Neither this branch nor the true branch hides the progress dialog; only the
                    // catch, error-status and failure paths do.
                    listener.onBooleanResult(false);
                    Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                listener.onBooleanResult(false);
                activity.hideProgressDialog();
                Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // An error status hides the dialog but never calls the listener, so the waiting screen
            // gets no result.
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Also a reply that is not JSON: the screen is told the code was not verified.
        listener.onBooleanResult(false);
        activity.hideProgressDialog();
    }
}
