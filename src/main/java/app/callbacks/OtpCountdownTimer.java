package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.VerificationCodeActivity;

/**
 * Shows the seconds left on the sign-in screen; on finish the resend button takes the place of
 * the sign-in button.
 */
public class OtpCountdownTimer extends CountDownTimer {
    public final VerificationCodeActivity activity;

    public OtpCountdownTimer(VerificationCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timerText.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        activity.resendButton.setVisibility(View.VISIBLE);
        activity.signInButton.setVisibility(View.GONE);
    }
}
