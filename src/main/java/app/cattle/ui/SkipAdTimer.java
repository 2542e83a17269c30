/*
 * Countdown timer that drives the activity's two skip buttons. Each tick shows the remaining
 * seconds on skipAdButton and hides skipButton, and finishing reverses that. Nothing runs until
 * start() is called after construction.
 */
package app.cattle.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Countdown shown on skipAdButton while skipButton stays hidden; at the end skipButton takes its place.
 */
public class SkipAdTimer extends CountDownTimer {
    public final GetWhatupNumber activity;

    public SkipAdTimer(GetWhatupNumber activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.skipAdButton.setVisibility(View.GONE);
        activity.skipButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.skipAdButton.setVisibility(View.VISIBLE);
        activity.skipButton.setVisibility(View.GONE);
        NumberFormat secondsFormat = new DecimalFormat("0");
        // Example: with 4700 ms left, 4700 / 1000 = 4, so the button reads "Skip Ad(4 Sec)"; the
        // modulo keeps the shown value below 60.
        long timeInSec = (millisUntilFinished / 1000) % 60;
        activity.skipAdButton.setText(new StringBuilder("Skip Ad(")
                .append(secondsFormat.format(timeInSec)).append(" Sec)").toString());
    }
}
