/*
 * Built with the popup's error labels, layouts, inputs and the details entered, and then given one
 * boolean from the server. On true, the popup's number row and error labels are hidden, the
 * details are passed to HomeScreenActivity.saveUserProfile and the popup is cancelled. On false,
 * the popup stays open so the number can be corrected and a new code requested.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.BooleanCallback;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * The server's answer to the registration popup's SMS OTP. A right code hides the errors, saves
 * the profile and closes the popup; a wrong one opens the number again and shows the OTP error, as
 * the WhatsApp branch of HomeScreenActivity.verifyOtp does.
 */
public class OtpResultCallback implements BooleanCallback {
    public final HomeScreenActivity activity;
    public final TextView mobileError;
    public final TextView milkPouredError;
    public final TextView nameError;
    public final TextView resendTimerText;
    public final TextView pincodeError;
    public final LinearLayout phoneNumberLayout;
    /**
     * Fixed at construction, so editing the popup's fields afterwards does not change what
     * saveUserProfile receives.
     */
    public final String mobile;
    public final String pincode;
    public final String herdSize;
    public final String milkPoured;
    public final String name;
    public final Dialog dialog;
    public final EditText mobileInput;
    public final LinearLayout verifyLayout;
    public final TextView otpError;

    public OtpResultCallback(HomeScreenActivity activity, TextView mobileError, TextView milkPouredError,
                             TextView nameError, TextView resendTimerText, TextView pincodeError,
                             LinearLayout phoneNumberLayout, String mobile, String pincode, String herdSize,
                             String milkPoured, String name, Dialog dialog, EditText mobileInput,
                             LinearLayout verifyLayout, TextView otpError) {
        this.activity = activity;
        this.mobileError = mobileError;
        this.milkPouredError = milkPouredError;
        this.nameError = nameError;
        this.resendTimerText = resendTimerText;
        this.pincodeError = pincodeError;
        this.phoneNumberLayout = phoneNumberLayout;
        this.mobile = mobile;
        this.pincode = pincode;
        this.herdSize = herdSize;
        this.milkPoured = milkPoured;
        this.name = name;
        this.dialog = dialog;
        this.mobileInput = mobileInput;
        this.verifyLayout = verifyLayout;
        this.otpError = otpError;
    }

    @Override
    public void onBooleanResult(boolean verified) {
        // Only the error labels, the number row and the timer text are hidden here; verifyLayout
        // and otpError keep their state because the dialog is cancelled right after.
        if (verified) {
            mobileError.setVisibility(View.GONE);
            pincodeError.setVisibility(View.GONE);
            phoneNumberLayout.setVisibility(View.GONE);
            milkPouredError.setVisibility(View.GONE);
            nameError.setVisibility(View.GONE);
            resendTimerText.setVisibility(View.GONE);
            // The saved values are the strings held by this callback, not the current contents of
            // mobileInput.
            HomeScreenActivity.saveUserProfile(activity, mobile, pincode, herdSize, milkPoured, name);
            dialog.cancel();
        } else {
            // The number field is enabled again and the verify layout is hidden, so the user
            // returns to the number step; the error shows home-screen text 63.
            mobileInput.setEnabled(true);
            phoneNumberLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            otpError.setVisibility(View.VISIBLE);
            otpError.setText(activity.languageController.getHomeScreen().get(63));
        }
    }
}
