/*
 * Retrofit callback for OTP verification: it always dismisses the progress dialog, and on a
 * "success" Status it closes the OTP dialog and starts the credit score fetch for the activity's
 * phone number. Any other status marks the OTP field as invalid.
 */
package app.callbacks;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DsLeadOtpCallback implements Callback<JsonObject> {
  public final DsLeadActivity activity;

  public DsLeadOtpCallback(DsLeadActivity dsLeadActivity) {
    this.activity = dsLeadActivity;
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    this.activity.progressDialog.dismiss();
    if (response.isSuccessful()) {
      try {
        JSONObject jsonObject = new JSONObject(response.body().toString());
        // The "Details" value is read but never used; if the key is absent this throws, and the
        // catch skips the status check.
        jsonObject.getString("Details");
        String status = jsonObject.getString("Status");
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
          if (this.activity.otpDialog != null) {
            this.activity.otpDialog.dismiss();
          }
          // The score lookup is chained here only after the OTP has been accepted.
          DsLeadActivity.fetchCibilScore(this.activity, this.activity.getPhoneNumber());
        } else {
          this.activity.otpInput.setError("Invalid OTP");
          this.activity.otpInput.requestFocus();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(Call<JsonObject> call, Throwable throwable) {
    // On a failed call the OTP dialog is closed as well, so no OTP prompt stays open.
    this.activity.progressDialog.dismiss();
    if (this.activity.otpDialog != null) {
      this.activity.otpDialog.dismiss();
    }
  }
}
