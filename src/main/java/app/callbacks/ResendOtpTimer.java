/*
 * Countdown that limits how long an OTP can be entered on the home screen. Each tick rebuilds the
 * text from entry 64 of the home-screen strings and the whole seconds left. The views are fixed at
 * construction, so one timer serves the one set of dialog views it was given.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * OTP countdown: onTick shows the remaining seconds; onFinish clears whatsappOtp,
 * re-enables the input, shows otpLayout and hides verifyLayout.
 */
public class ResendOtpTimer extends CountDownTimer {

    public final HomeScreenActivity activity;
    public final TextView timerText;
    public final EditText otpInput;
    public final LinearLayout otpLayout;
    public final LinearLayout verifyLayout;

    public ResendOtpTimer(HomeScreenActivity activity, long millisInFuture, long countDownInterval,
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
        // The seconds come from integer division with no separator, so 45500 ms left appends "45s"
        // straight after the label.
        this.timerText.setText(
                activity.languageController.getHomeScreen().get(64)
                        + millisUntilFinished / 1000L + "s");
    }

    @Override
    public void onFinish() {
        // After expiry, the activity's whatsappOtp is empty and the input accepts text again.
        activity.whatsappOtp = "";
        this.otpInput.setEnabled(true);
        this.otpLayout.setVisibility(View.VISIBLE);
        this.verifyLayout.setVisibility(View.GONE);
    }
}
