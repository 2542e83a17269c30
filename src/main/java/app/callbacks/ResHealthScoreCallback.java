/*
 * Handles the reply to a health index score request. Any reply or failure closes the upload
 * progress dialog. A Success code logs analytics, clears the interested flag, shows the code and
 * calls clearCacheAndFinish; a Fail code shows it with a retry hint.
 */
package app.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;
import com.jalsazo.dvaracattlehealth.models.Response.ResHealthIndexScore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResHealthScoreCallback implements Callback<ResHealthIndexScore> {
    public final ResponseScreenActivity activity;

    public ResHealthScoreCallback(ResponseScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResHealthIndexScore> call, Response<ResHealthIndexScore> response) {
        activity.uploadProgressDialog.dismiss();
        ResHealthIndexScore resHealthIndexScore = response.body();
        // An error status gives no body, and a body may lack its code: both report a failure.
        if (resHealthIndexScore == null || resHealthIndexScore.getResponseCode() == null) {
            Toast.makeText(activity, "Failure: " + response.code() + " \nPlease Try again", Toast.LENGTH_LONG).show();
            return;
        }
        // compareTo equal to zero is an exact, case-sensitive match, so a code such as success
        // matches neither branch and shows nothing.
        if(resHealthIndexScore.getResponseCode().compareTo("Success") == 0)
        {
            Bundle bundle = new Bundle();
            ResponseScreenActivity.interested = "";
            bundle.putString("ResponseScreenActivitySuccess", "Success");
            activity.firebaseAnalytics.logEvent("ResponseScreenActivitySuccess", bundle);
            activity.appAnalytics.logEvent("ResponseScreenActivitySuccess", null);
            Toast.makeText(activity, resHealthIndexScore.getResponseCode(), Toast.LENGTH_SHORT).show();
            activity.clearCacheAndFinish();
        }
        else if(resHealthIndexScore.getResponseCode().compareTo("Fail") == 0){
            Toast.makeText(activity, resHealthIndexScore.getResponseCode()+"\n Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        String message = "Failure: "+t.getMessage() + " \nPlease Try again";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.uploadProgressDialog.dismiss();
    }
}
