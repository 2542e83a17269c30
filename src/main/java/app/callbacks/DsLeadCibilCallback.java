/*
 * Retrofit callback for the credit score request: it always dismisses the activity's progress
 * dialog first, then toasts the returned score when the body's status is "success", or toasts
 * "Error" for any other status.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DsLeadCibilCallback implements Callback<JsonObject> {
  public final DsLeadActivity activity;

  public DsLeadCibilCallback(DsLeadActivity dsLeadActivity) {
    this.activity = dsLeadActivity;
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    this.activity.progressDialog.dismiss();
    // A response needs both a 2xx result and exactly code 200; anything else closes the dialog and
    // shows nothing.
    if (response.isSuccessful() && response.raw().code() == 200) {
      try {
        // The Gson body is turned back into text and parsed with org.json; a missing "status" or
        // "score" key throws, the catch below swallows it, and no toast appears.
        JSONObject jsonObject = new JSONObject(response.body().toString());
        String status = jsonObject.getString("status");
        Toast toast;
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
          toast = Toast.makeText(this.activity.context, "Your Cibil Score is " + jsonObject.getString("score"), Toast.LENGTH_SHORT);
        } else {
          toast = Toast.makeText(this.activity.context, "Error", Toast.LENGTH_SHORT);
        }
        toast.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(Call<JsonObject> call, Throwable throwable) {
    // Network or conversion failures only close the progress dialog, with no message to the user.
    this.activity.progressDialog.dismiss();
  }
}
