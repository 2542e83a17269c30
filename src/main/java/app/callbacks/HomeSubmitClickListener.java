/*
 * Keeps the popup's inputs, error labels, countdown text and OTP views as they are at
 * construction. Each tap forwards all of them, plus the tapped view, to the activity; no checks or
 * state live here.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * The registration popup's "via SMS" button: hands the popup's fields to
 * HomeScreenActivity.sendOtpViaSms, which validates them and asks the server to send the OTP.
 */
public class HomeSubmitClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;
    /**
     * Inputs whose contents the activity reads and checks when the button is tapped.
     */
    public final EditText mobileInput;
    public final EditText pincodeInput;
    public final EditText milkPouredInput;
    public final EditText nameInput;
    /**
     * Error labels the activity can show or hide for each field that fails its checks.
     */
    public final TextView nameError;
    public final TextView mobileError;
    public final TextView pincodeError;
    public final TextView herdSizeError;
    public final TextView milkPouredError;
    /**
     * Views for the OTP step that follows a send: the countdown text, the two layouts, the header
     * and the code input.
     */
    public final TextView remainingSeconds;
    public final LinearLayout otpLayout;
    public final LinearLayout verifyLayout;
    public final TextView otpHeader;
    public final EditText otpInput;

    public HomeSubmitClickListener(HomeScreenActivity activity, EditText mobileInput, EditText pincodeInput,
                                   EditText milkPouredInput, EditText nameInput, TextView nameError,
                                   TextView mobileError, TextView pincodeError, TextView herdSizeError,
                                   TextView milkPouredError, TextView remainingSeconds, LinearLayout otpLayout,
                                   LinearLayout verifyLayout, TextView otpHeader, EditText otpInput) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.pincodeInput = pincodeInput;
        this.milkPouredInput = milkPouredInput;
        this.nameInput = nameInput;
        this.nameError = nameError;
        this.mobileError = mobileError;
        this.pincodeError = pincodeError;
        this.herdSizeError = herdSizeError;
        this.milkPouredError = milkPouredError;
        this.remainingSeconds = remainingSeconds;
        this.otpLayout = otpLayout;
        this.verifyLayout = verifyLayout;
        this.otpHeader = otpHeader;
        this.otpInput = otpInput;
    }

    @Override
    public void onClick(View view) {
        // Arguments go in the same order the constructor takes them, with the tapped view last;
        // many are of the same type, so a swap would still compile.
        activity.sendOtpViaSms(mobileInput, pincodeInput, milkPouredInput, nameInput, nameError, mobileError,
                pincodeError, herdSizeError, milkPouredError, remainingSeconds, otpLayout, verifyLayout, otpHeader,
                otpInput, view);
    }
}
