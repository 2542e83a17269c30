/*
 * Retrofit callback for a registration save request that sets the activity's verified flag: TRUE
 * on HTTP 200 with a status of "success" in any case, FALSE with an error toast otherwise.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationSaveCallback implements Callback<JsonObject> {
    public final RegistrationActivity activity;

    public RegistrationSaveCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            try {
                String jsonString = response.body().toString();
                JSONObject json = new JSONObject(jsonString);
                String status = json.getString("status");
                int httpCode = response.raw().code();
                if (httpCode == 200 && !TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                    activity.verified = Boolean.TRUE;
                } else {
                    activity.verified = Boolean.FALSE;
                    Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Unparsable JSON or a missing status is only logged; verified keeps its earlier
                // value and no toast is shown.
                e.printStackTrace();
            }
        } else {
            // The progress dialog is hidden only on an error status or a failed request; a 2xx
            // response does not hide it here.
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideProgressDialog();
    }
}
