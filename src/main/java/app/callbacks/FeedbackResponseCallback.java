/*
 * Retrofit callback for the feedback upload: it closes the activity's upload progress dialog, then
 * on a "Success" code clears the cached cattle image folder and finishes the screen, while a
 * "Fail" code or a failed request only shows a toast so the user can try again.
 */
package app.callbacks;

import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;
import com.jalsazo.dvaracattlehealth.models.Response.ResHealthIndexScore;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackResponseCallback implements Callback<ResHealthIndexScore> {

    public final FeedbackScreenActivity activity;

    public FeedbackResponseCallback(FeedbackScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResHealthIndexScore> call, Response<ResHealthIndexScore> response) {
        // Dismissed before anything else, so the dialog closes on every response whatever its
        // content.
        activity.uploadProgressDialog.dismiss();

        ResHealthIndexScore hiscoresponse = response.body();
        // An error status gives no body, and a body may lack its code: both report a failure.
        if (hiscoresponse == null || hiscoresponse.getResponseCode() == null) {
            Toast.makeText(activity, "Failure: " + response.code() + " \nPlease Try again", Toast.LENGTH_LONG).show();
            return;
        }
        // compareTo is exact and case-sensitive, so any other code, such as "success", matches
        // neither branch and shows no message.
        if (hiscoresponse.getResponseCode().compareTo("Success") == 0) {

            Toast.makeText(activity, hiscoresponse.getResponseCode(), Toast.LENGTH_SHORT).show();

            // The cached folder is removed only after the server accepts the upload, so a failed
            // upload leaves the images in place.
            File dir = new File(activity.getCacheDir(), "Herd-Score-Data/CattleImage");

            if (dir.exists()) {
                activity.deleteRecursive(dir);
            }

            activity.finish();
        } else if (hiscoresponse.getResponseCode().compareTo("Fail") == 0) {
            Toast.makeText(activity, hiscoresponse.getResponseCode() + "\n Please try again", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        String error = t.getMessage();
        // A null exception message is printed as the text "null" by the concatenation.
        Toast toast = Toast.makeText(activity, "Failure: " + t.getMessage() + " \nPlease Try again", Toast.LENGTH_LONG);
        toast.show();
        activity.uploadProgressDialog.dismiss();
    }
}
