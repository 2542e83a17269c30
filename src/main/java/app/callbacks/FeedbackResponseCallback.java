package app.callbacks;

import android.widget.Toast;

import com.jalsazo.dvaracattlehealth.activity.FeedbackScreenActivity;
import com.jalsazo.dvaracattlehealth.models.Response.ResHealthIndexScore;

import java.io.File;

import p.c0;
import p.d;
import p.f_2;

public class FeedbackResponseCallback implements f_2<ResHealthIndexScore> {

    public final FeedbackScreenActivity activity;

    public FeedbackResponseCallback(FeedbackScreenActivity feedbackScreenActivity) {
        this.activity = feedbackScreenActivity;
    }

    @Override
    public void a(d<ResHealthIndexScore> call, c0<ResHealthIndexScore> response) {
        activity.progressDialog5.dismiss();

        ResHealthIndexScore hiscoresponse = response.b;
        if (hiscoresponse.getResponseCode().compareTo("Success") == 0) {

            Toast.makeText(activity, hiscoresponse.getResponseCode(), Toast.LENGTH_SHORT).show();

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
    public void b(d call, Throwable t) {
        String error = t.getMessage();
        Toast toast5 = Toast.makeText(activity, String.valueOf("Failure: " + t.getMessage() + " \nPlease Try again"), Toast.LENGTH_LONG);
        toast5.show();
        activity.progressDialog5.dismiss();
    }
}
