/*
 * Turns the insured-cattle count response into one of two calls on a DualCallback: onPrimary with
 * the count when it is present and non-zero, otherwise onSecondary with an empty string, which
 * also covers parse errors and network failures.
 */
package app.cattle.ui;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.DualCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceStatusCallback implements Callback<JsonObject> {
    public final DualCallback presenter;

    public InsuranceStatusCallback(LeadRepository leadRepository, DualCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // An error answer is reported like a network failure.
        if (response.isSuccessful()) {
            try {
                String responseData = response.body().toString();
                JSONObject jObject = new JSONObject(responseData);
                JSONObject dataValue = jObject.getJSONObject("data");
                // The count is read from the "data" object; for {"data":{"Insured Cattle
                // Count":"12"}} the presenter gets onPrimary("12").
                String count = dataValue.getString("Insured Cattle Count");

                // if the API count is zero setting as empty value
                if (count.equals("0")) {
                    // The comparison is on text, so only the exact string "0" counts as zero; "00"
                    // would still go to onPrimary.
                    presenter.onSecondary("");
                } else {
                    presenter.onPrimary(count);
                }
            } catch (JSONException e) {
                presenter.onSecondary("");
                e.printStackTrace();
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
