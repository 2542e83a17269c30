package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.VerificationCodeActivity;

/**
 * Result of the phone sign-in: a signed-in user goes on to the home screen; a refused code is
 * shown as the code field's error, and the user can type it again or resend.
 */
public class OtpVerificationListener implements OnCompleteListener<AuthResult> {
    public final VerificationCodeActivity activity;

    public OtpVerificationListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        activity.progressBar.setVisibility(View.GONE);
        if (task.isSuccessful()) {
            Intent intent = new Intent(activity, HomeScreenActivity.class);
            intent.putExtra("isShowSpotlight", "no");
            activity.startActivity(intent);
            activity.finish();
        } else {
            Exception error = task.getException();
            activity.codeInput.setError(error != null && error.getMessage() != null ? error.getMessage() : "Invalid code");
            activity.codeInput.requestFocus();
        }
    }
}
