/*
 * A countdown whose ticks do nothing; when it ends, it builds and shows the registration dialog on
 * the home screen, unless the activity behind activity.context is finishing. The dialog is filled
 * from the localized DsLead and home-screen strings, its herd-size spinner takes
 * categoryDropdownItems, and its SMS, WhatsApp and verify buttons are wired to handlers. The views
 * looked up here are passed to those handlers as arguments.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import common.base.builder.ui.UiHelpers;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

/**
 * When the countdown ends, shows the registration dialog on the home screen
 * unless the activity is finishing.
 */
public class RegistrationTimer extends CountDownTimer {

    public final HomeScreenActivity activity;

    public RegistrationTimer(HomeScreenActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // activity.context is cast to Activity, so it must be one; a finishing screen gets no
        // dialog.
        if (!((Activity) activity.context).isFinishing()) {
            final Dialog dialog = new Dialog(activity.context);
            Window window = UiHelpers.setUpDialog(dialog, R.layout.activity_registration_dailog_homepage, false, false);
            UiHelpers.layoutWindow(Color.TRANSPARENT, dialog.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) dialog.findViewById(R.id.registrationHeader)).setText(activity.languageController.getHomeScreen().get(54));
            final TextView remainingSecondsText = (TextView) dialog.findViewById(R.id.remainingSecondRegDailog);
            // This uses the same id as herdSizeSelector below, so the adapter and the selection
            // listener end up on one spinner.
            final Spinner spinner = (Spinner) dialog.findViewById(R.id.herdSize);
            final TextView mobileHeader = (TextView) dialog.findViewById(R.id.mobileNoTxtHeader);
            final TextView pincodeHeader = (TextView) dialog.findViewById(R.id.pincodeTxtHeader);
            final TextView otpHeader = (TextView) dialog.findViewById(R.id.otpTxtHeader);
            final TextView nameHeader = (TextView) dialog.findViewById(R.id.nameTxtHeader);
            final TextView herdSizeHeader = (TextView) dialog.findViewById(R.id.herdSizeTxtHeader);
            final TextView milkPouredHeader = (TextView) dialog.findViewById(R.id.milkPouredTxtHeader);
            // The name, herd-size and milk-poured headers keep these DsLead strings, while the
            // mobile and pincode headers are set again below from home-screen entries 55 and 57,
            // and those later texts are the ones shown.
            nameHeader.setText(activity.languageController.getDsLeadActivity().get(0));
            mobileHeader.setText(activity.languageController.getDsLeadActivity().get(1));
            herdSizeHeader.setText(activity.languageController.getDsLeadActivity().get(2));
            pincodeHeader.setText(activity.languageController.getDsLeadActivity().get(4));
            milkPouredHeader.setText(activity.languageController.getDsLeadActivity().get(23));
            mobileHeader.setText(activity.languageController.getHomeScreen().get(55));
            pincodeHeader.setText(activity.languageController.getHomeScreen().get(57));
            otpHeader.setText(activity.languageController.getHomeScreen().get(59));
            final TextView mobileError = (TextView) dialog.findViewById(R.id.mobileNoError);
            final TextView pincodeError = (TextView) dialog.findViewById(R.id.pincodeError);
            final TextView otpError = (TextView) dialog.findViewById(R.id.otpError);
            final TextView nameError = (TextView) dialog.findViewById(R.id.nameError);
            final TextView herdSizeError = (TextView) dialog.findViewById(R.id.herdSizeError);
            final TextView milkPouredError = (TextView) dialog.findViewById(R.id.milkPouredError);
            // These views are only looked up here; the button handlers receive them as arguments.
            final EditText mobileInput = (EditText) dialog.findViewById(R.id.mobileNoEditTxt);
            final EditText pincodeInput = (EditText) dialog.findViewById(R.id.pincodeEditTxt);
            final EditText otpInput = (EditText) dialog.findViewById(R.id.otpEditTxtHeadder);
            final EditText nameInput = (EditText) dialog.findViewById(R.id.nameEditTxt);
            final EditText milkPouredInput = (EditText) dialog.findViewById(R.id.milkPouredEditTxt);
            final Spinner herdSizeSelector = (Spinner) dialog.findViewById(R.id.herdSize);
            final LinearLayout otpLayout = (LinearLayout) dialog.findViewById(R.id.checkOtpLayout);
            final LinearLayout verifyLayout = (LinearLayout) dialog.findViewById(R.id.checkVerifyLayout);
            Button smsButton = (Button) dialog.findViewById(R.id.viaSms);
            final Button whatsappButton = (Button) dialog.findViewById(R.id.viawhatsapp);
            final Button verifyButton = (Button) dialog.findViewById(R.id.verifyBtn);
            // Entries are activity.categoryDropdownItems; SpinnerSelectListener treats position 0 as no
            // selection.
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.categoryDropdownItems);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
            herdSizeSelector.setOnItemSelectedListener(new SpinnerSelectListener(activity));
            // The SMS button uses a separate listener object, while the WhatsApp and verify
            // buttons call activity methods through lambdas; each handler gets the views it needs.
            smsButton.setOnClickListener(new HomeSubmitClickListener(activity, mobileInput, pincodeInput, milkPouredInput, nameInput, nameError, mobileError, pincodeError, herdSizeError, milkPouredError, remainingSecondsText, otpLayout, verifyLayout, otpHeader, otpInput));
            whatsappButton.setOnClickListener(view -> activity.sendOtpViaWhatsapp(pincodeError, mobileError, milkPouredError, herdSizeError, nameError, mobileInput, pincodeInput, milkPouredInput, nameInput, remainingSecondsText, otpLayout, verifyLayout, otpHeader, otpInput, view));
            // The verify handler is the only one that also receives the dialog itself.
            verifyButton.setOnClickListener(view -> activity.verifyOtp(otpInput, mobileInput, pincodeInput, milkPouredInput, nameInput, otpError, mobileError, pincodeError, otpLayout, milkPouredError, nameError, remainingSecondsText, dialog, verifyLayout, view));
            // The dialog is shown last, after every view has been filled and wired.
            dialog.show();
        }
    }

    /**
     * Ticks are ignored; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
