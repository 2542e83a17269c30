/*
 * Retrofit callback for the registration request that yields a session id: on HTTP 200 with status
 * "success" it stores msg.Details as the activity's session id, otherwise it shows an error toast;
 * the progress dialog is hidden on every path.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationResponseCallback implements Callback<JsonObject> {
    public final RegistrationActivity activity;

    public RegistrationResponseCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // Hidden before parsing so a parse error cannot leave the dialog open.
            activity.hideProgressDialog();
            try {
                String jsonString = response.body().toString();
                JSONObject json = new JSONObject(jsonString);
                // "msg" must be a JSON object; if it is missing or plain text, getJSONObject
                // throws and the error toast shows even when the status is success.
                JSONObject msg = json.getJSONObject("msg");
                String status = json.getString("status");
                int httpCode = response.raw().code();
                if (httpCode == 200 && status.equalsIgnoreCase("success")) {
                    // sessionId changes only here; every other path keeps its previous value.
                    activity.sessionId = msg.getString("Details");
                } else {
                    Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideProgressDialog();
    }
}
