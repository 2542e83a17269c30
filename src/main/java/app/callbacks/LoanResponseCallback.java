/*
 * Shows loan details on the loan screen from a Retrofit response whose "result" field holds a JSON
 * array as text. Each element's client name, EMI, term frequency and summary amounts are written
 * to the screen's text views. A JSON error shows an error toast, an HTTP error only hides the
 * progress dialog, and a network failure hides it and shows a toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.activity.MyLoanActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanResponseCallback implements Callback<JsonObject> {

    public final MyLoanActivity activity;

    public LoanResponseCallback(MyLoanActivity myLoanActivity) {
        this.activity = myLoanActivity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            activity.hideProgressDialog();
            try {
                String body = response.body().toString();
                JSONObject json = new JSONObject(body);
                String result = json.getString("result");
                // The "result" value is parsed again as array text. If it is not a JSON array,
                // JSONException goes to the catch.
                JSONArray loans = new JSONArray(result);

                // Every loan writes to the same views, so with several loans only the last one
                // stays visible. With an empty array the views keep their earlier text.
                for (int i = 0; i < loans.length(); i++) {
                    JSONObject child = loans.getJSONObject(i);
                    String farmerName = child.getString("clientName");
                    String monthlyEmi = child.getString("fixedEmiAmount");

                    activity.farmerNameView.setText(child.getString("clientName"));
                    activity.monthlyEmiAmountView.setText(child.getString("fixedEmiAmount"));
                    activity.loanTenureView.setText(child.getString("termFrequency"));

                    // Both amounts come from the nested "summary" object. A loan without it throws
                    // after its name, EMI and tenure are already shown.
                    activity.loanAmountView.setText(child.getJSONObject("summary").getString("principalDisbursed"));
                    activity.outstandingLoanView.setText(child.getJSONObject("summary").getString("totalOutstanding"));
                }

            } catch (JSONException e) {
                // The progress dialog was already hidden before parsing, so this branch only adds
                // the toast.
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
        Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
    }

}
