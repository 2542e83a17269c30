/*
 * Resend countdown for the registration dialog on the home screen. Each tick puts entry 64 of the
 * home-screen strings in front of the whole seconds left in timerText. When it ends, it clears the
 * activity's whatsappOtp, enables the OTP input again, shows otpLayout and hides verifyLayout, so
 * a new code can be requested.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * Same countdown behaviour as ResendOtpTimer.
 */
public class RegistrationResendTimer extends CountDownTimer {

    /**
     * Screen whose strings are read on each tick and whose whatsappOtp field is reset when the
     * countdown ends.
     */
    public final HomeScreenActivity activity;
    public final TextView timerText;
    public final EditText otpInput;
    public final LinearLayout otpLayout;
    public final LinearLayout verifyLayout;

    public RegistrationResendTimer(HomeScreenActivity activity, long millisInFuture, long countDownInterval,
                                   TextView timerText, EditText otpInput,
                                   LinearLayout otpLayout, LinearLayout verifyLayout) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
        this.otpInput = otpInput;
        this.otpLayout = otpLayout;
        this.verifyLayout = verifyLayout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // No separator is added, so 45500 ms left shows the label followed directly by "45s".
        this.timerText.setText(
                activity.languageController.getHomeScreen().get(64)
                        + millisUntilFinished / 1000L + "s");
    }

    @Override
    public void onFinish() {
        activity.whatsappOtp = "";
        this.otpInput.setEnabled(true);
        this.otpLayout.setVisibility(View.VISIBLE);
        this.verifyLayout.setVisibility(View.GONE);
    }
}
