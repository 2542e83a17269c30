/*
 * Countdown for the profile screen: each tick writes entry 17 of the profile strings, followed by
 * the whole seconds left, into secondText. When it ends, resendButton becomes visible and
 * signInButton is hidden.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;

/**
 * Updates the secondText countdown; on finish makes resendButton visible
 * and hides signInButton.
 */
public class ProfileCountdownTimer extends CountDownTimer {
    public final ProfileActivity activity;

    public ProfileCountdownTimer(ProfileActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 29999 ms left shows as 29s.
        this.activity.secondText.setText(
                activity.languageController.getProfileScreen().get(17) + ": " + (millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        this.activity.resendButton.setVisibility(View.VISIBLE);
        this.activity.signInButton.setVisibility(View.GONE);
    }
}
