/*
 * Collects and checks a phone number on a screen whose buttons and next step depend on the
 * "isData" extra read in onCreate. "call" and "whatapp" show only the call or chat button,
 * "breedpap" and "feed" hide skip, and any other value shows continue and skip and starts a
 * SkipAdTimer. Upload either passes the number to a PAP screen (breedpap, feed) or saves it to
 * Firestore under this device's document; callorwhatapp saves it and then opens a dial popup or a
 * message dialog. The cattle result extras are copied into static fields in onCreate and read back
 * by clickcontinue, which forwards them to the response screen. Nearly every step logs an event to
 * both Firebase Analytics and the app events logger.
 */
package com.jalsazo.dvaracattlehealth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import app.platform.services.common.util.StringUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.SetOptions;
import app.location.LanguageFetcher;
import app.cattle.ui.SkipAdTimer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.CattleDetailsActivity;
import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.activity.ResponseScreenActivity;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.util.HashMap;
import java.util.Objects;

public class GetWhatupNumber extends DsiBaseActivity {
    public Button skipButton, continueButton, skipAdButton, chatButton, callButton;
    /**
     * Mode compared against "call", "whatapp", "breedpap" and "feed" in onCreate, openPapScreen,
     * Upload and callorwhatapp; it starts empty so that, when the intent has no extras at all,
     * every comparison is false and the default branches run.
     */
    public String dataType = "";
    public TextInputEditText phoneNo;
    /**
     * Shared by Upload and callorwhatapp: shown non-cancelable while a Firestore write is started
     * and dismissed as soon as the write call returns, not when the write completes.
     */
    public ProgressDialog waitDialog;
    public FirebaseFirestore firestore;
    public FirebaseAnalytics analytics;
    /**
     * Static copies of the incoming cattle result extras, filled in onCreate and read by
     * clickcontinue; because they are static, they hold whatever the most recent onCreate of any
     * instance stored.
     */
    public static String response = "";
    public static String responseIndex = "";
    public static String cattleId = "";
    public static String cattleType = "";
    public static String milkStatus = "";
    public static String pregnancyStatus = "";
    public static String photo = "";
    public static String calving = "";
    public static String months = "";
    public static String muzzleScore = "";
    public LanguageFetcher languageFetcher;
    public AppEventsLogger appAnalytics;
    /**
     * The activity itself, used as the Context when callorwhatapp builds the message Dialog.
     */
    public final Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_whatup_number);
        TextInputEditText countryCodeInput = findViewById(R.id.editTextCountryCode);
        phoneNo = findViewById(R.id.editTextPhone);
        skipButton = findViewById(R.id.button_skip);
        skipAdButton = findViewById(R.id.button_skip_ad);
        continueButton = findViewById(R.id.button_Continue);
        chatButton = findViewById(R.id.button_chat);
        callButton = findViewById(R.id.button_call);
        waitDialog = new ProgressDialog(this);
        languageFetcher = new LanguageFetcher(null, this);
        analytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(this);
        // The same bundle is reused by the mode branches below, so each mode event carries this
        // landing key plus its own.
        Bundle bundle = new Bundle();
        bundle.putString("GetWhatupNumber", "GetWhatupNumberlanding");
        analytics.logEvent("GetWhatupNumber", bundle);
        appAnalytics.logEvent("GetWhatupNumberlanding",null);
        FirebaseDatabase.getInstance().getReference("Files").child("versionControl");

        Intent intentData = getIntent();
        // getStringExtra returns null for an absent key, so any of these static fields may hold
        // null and clickcontinue forwards it as null.
        response = intentData.getStringExtra("response");
        cattleId = intentData.getStringExtra("cattleId");
        cattleType = intentData.getStringExtra("cattleType");
        milkStatus = intentData.getStringExtra("milkStatus");
        pregnancyStatus = intentData.getStringExtra("pregnancyStatus");
        photo = intentData.getStringExtra("photo");
        calving = intentData.getStringExtra("calving");
        months = intentData.getStringExtra("months");
        muzzleScore = intentData.getStringExtra("muzzleScore");
        responseIndex = intentData.getStringExtra("responseIndex");
        firestore = FirebaseFirestore.getInstance();
        Bundle extras = getIntent().getExtras();

        // dataType is replaced only when the intent carries extras; otherwise it keeps its empty
        // starting value.
        if (extras != null) {
            dataType = extras.getString("isData");
            String whatsAppNumber = extras.getString("getwhatno");


        }
        // Call mode: continue and chat are hidden and only the call button is shown, which leads
        // to callorwhatapp's dial popup.
        if (dataType.equals("call")) {
            continueButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            bundle.putString("viacallclicktowhatapp", "calltowhatapp");
            analytics.logEvent("viacallclicktowhatapp", bundle);
            appAnalytics.logEvent("viacallclicktowhatapp",null);
        } else if (dataType.equals("whatapp")) {
            continueButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.GONE);
            bundle.putString("viawhatappclicktowhatapp", "whatappclicktowhatapp");
            analytics.logEvent("viawhatappclicktowhatapp", bundle);
            appAnalytics.logEvent("viawhatappclicktowhatapp",null);
        } else if (dataType.equals("breedpap")) {
            bundle.putString("viabreedpapclicktowhatapp", "breedpapclicktowhatapp");
            analytics.logEvent("viabreedpapclicktowhatapp", bundle);
            appAnalytics.logEvent("viabreedpapclicktowhatapp",null);

            skipButton.setVisibility(View.GONE);

        } else if (dataType.equals("feed")) {
            bundle.putString("viafeedclicktowhatapp", "feedclicktowhatapp");
            analytics.logEvent("viafeedclicktowhatapp", bundle);
            appAnalytics.logEvent("viafeedclicktowhatapp",null);
            skipButton.setVisibility(View.GONE);
        } else {
            bundle.putString("viadschecktowhatapp", "feedclicktowhatapp");
            analytics.logEvent("viadschecktowhatapp", bundle);
            appAnalytics.logEvent("viadschecktowhatapp",null);

            continueButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
            // The stored "whatupCounter" string must parse as a long; Long.parseLong throws
            // NumberFormatException if it does not.
            Long whatsCounter = Long.parseLong(languageFetcher.prefs.readValue("whatupCounter", languageFetcher.context));
            Long counterTime = Long.parseLong(languageFetcher.prefs.readValue("whatupCounter", languageFetcher.context));
            // The timer gets this activity, the parsed counter and 1000, and is started at once.
            SkipAdTimer timer = new SkipAdTimer(this, counterTime, 1000);
            timer.start();
        }


        // Labels come from the localized profile and home screen lists by fixed index; the call
        // and chat buttons get the same hint, index 12, as the phone field.
        continueButton.setText(languageController.getProfileScreen().get(19));
        skipButton.setText(languageController.getProfileScreen().get(18));
        phoneNo.setHint(languageController.getProfileScreen().get(12));
        callButton.setHint(languageController.getProfileScreen().get(12));
        chatButton.setHint(languageController.getProfileScreen().get(12));
        chatButton.setText(languageController.getHomeScreen().get(36));
        callButton.setText(languageController.getHomeScreen().get(37));
        // Skip logs its own event and then leaves through clickcontinue to the response screen
        // without saving any number.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("GetWhatupNumberbutton_skip", "button_skip");
                analytics.logEvent("GetWhatupNumberbutton_skip", bundle);
                appAnalytics.logEvent("button_skip",null);
                clickcontinue();
            }
        });


    }

    /**
     * Called from Upload only after the number has passed validation. breedpap goes to
     * CattleDetailsActivity with "isData" set to "breedpap"; any other mode, which from Upload
     * means feed, goes to MicroPapActivity with "isCheck" set to "feed". Both carry the number as
     * "getwhatno", and finish() removes this screen so back does not return to it.
     */
    public final void openPapScreen(String phoneNum) {
        Intent intent;
        if (dataType.equals("breedpap")) {
            Bundle bundle = new Bundle();
            bundle.putString("GetWhatupNumberbreedpap", "breedpap_sumbit");
            analytics.logEvent("GetWhatupNumberbreedpap", bundle);
            appAnalytics.logEvent("GetWhatupNumberbreedpap",null);

            intent = new Intent(GetWhatupNumber.this, CattleDetailsActivity.class);
            intent.putExtra("isData", "breedpap");
            intent.putExtra("getwhatno", phoneNum);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("GetWhatupNumberfeedpap", "feedpap_sumbit");
            analytics.logEvent("GetWhatupNumberfeedpap", bundle);
            appAnalytics.logEvent("GetWhatupNumberfeedpap",null);
            intent = new Intent(GetWhatupNumber.this, MicroPapActivity.class);
            intent.putExtra("getwhatno", phoneNum);
            intent.putExtra("isCheck", "feed");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Validation rejects empty text, any non-digit character and fewer than 10 characters: "12345"
     * fails on length and "+911234567890" fails on the plus sign, while any run of ten or more
     * digits passes. breedpap and feed then go to openPapScreen with nothing written; other modes
     * save the number to Firestore and stay on this screen.
     */
    public void Upload(View view) {
        String phoneNum = Objects.requireNonNull(phoneNo.getText()).toString().trim();
        if (phoneNum.isEmpty() || !TextUtils.isDigitsOnly(phoneNum) || phoneNum.length() < 10) {
            phoneNo.setError("Valid number is required");
            phoneNo.requestFocus();
            return;
        } else if (dataType.equals("breedpap") || dataType.equals("feed")) {
            openPapScreen(phoneNum);
        } else {

            String dvaraId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(dvaraId);
            // The user cannot dismiss the wait dialog; it is closed inside the try below once the
            // write has been started.
            waitDialog.setTitle(" Please Wait...");
            waitDialog.setCancelable(false);
            waitDialog.show();
            Bundle bundle = new Bundle();
            bundle.putString("GetWhatupNumberbutton", "button_sumbit");
            analytics.logEvent("GetWhatupNumberbutton", bundle);
            appAnalytics.logEvent("GetWhatupNumberbutton",null);

            // Any exception thrown while building or starting the write is caught and ignored, so
            // the user sees no message.
            try {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
                HashMap<String, Object> whatsAppData = new HashMap<>();
                // Always true here because validation already rejected empty input, so the map
                // always carries the "whatsApp" key.
                if (!TextUtils.isEmpty(phoneNum)) {
                    whatsAppData.put("whatsApp", phoneNum);
                }
                // The write targets Files/data/userDeviceId/<value from StringUtils.getDeviceId> and runs
                // asynchronously. Both listeners are empty, so success or failure has no effect on
                // this screen.
                Task<Void> whatsAppWrite = firestore.collection("Files").document("data").collection("userDeviceId")
                        .document(StringUtils.getDeviceId(GetWhatupNumber.this.getContentResolver()))
                        .set(whatsAppData, SetOptions.merge())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                            }

                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                // Runs right after the write is queued; the Task finishes later on its own and
                // nothing waits for it.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Forwards the ten cattle result values held in the static fields to ResponseScreenActivity
     * under the same keys onCreate read them from, then finishes this screen.
     */
    private void clickcontinue() {
        Bundle bundle = new Bundle();
        bundle.putString("GetWhatupNumbertoresponcescreen", "clickcontinue");
        analytics.logEvent("GetWhatupNumbertoresponcescreen", bundle);
        appAnalytics.logEvent("GetWhatupNumbertoresponcescreen",null);
        Intent responseIntent = new Intent(GetWhatupNumber.this, ResponseScreenActivity.class);
        responseIntent.putExtra("response", response);
        responseIntent.putExtra("responseIndex", responseIndex);
        responseIntent.putExtra("cattleId", cattleId);
        responseIntent.putExtra("cattleType", cattleType);
        responseIntent.putExtra("milkStatus", milkStatus);
        responseIntent.putExtra("pregnancyStatus", pregnancyStatus);
        responseIntent.putExtra("photo", photo);
        responseIntent.putExtra("calving", calving);
        responseIntent.putExtra("months", months);
        responseIntent.putExtra("muzzleScore", muzzleScore);
        startActivity(responseIntent);
        finish();
    }

    /**
     * Runs the same number check as Upload and writes the same Firestore document, here through
     * update(whatsAppData) rather than set(whatsAppData, SetOptions.merge()). Afterwards, "call" mode opens the dial popup and
     * every other mode opens the WhatsApp message dialog.
     */
    public void callorwhatapp(View view) {
        // Same check as Upload: empty, non-digit or shorter than 10 characters shows the error and
        // returns before anything is written or opened.
        String phoneNum = phoneNo.getText().toString().trim();
        if (phoneNum.isEmpty() || !TextUtils.isDigitsOnly(phoneNum) || phoneNum.length() < 10) {
            phoneNo.setError("Valid number is required");
            phoneNo.requestFocus();
            return;
        }
        String dvaraId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(dvaraId);
        waitDialog.setTitle(" Please Wait...");
        waitDialog.setCancelable(false);
        waitDialog.show();

        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // Validation already rejected empty input, so this map always holds the "whatsApp"
            // entry.
            HashMap<String, Object> whatsAppData = new HashMap<>();
            if (!TextUtils.isEmpty(phoneNum)) {
                whatsAppData.put("whatsApp", phoneNum);
            }
            // update() changes only an existing document; if none exists for this device id the
            // Task fails, and since both listeners are empty and the dialogs below do not wait on
            // it, the flow goes on the same way.
            Task<Void> whatsAppWrite = firestore.collection("Files").document("data").collection("userDeviceId")
                    .document(StringUtils.getDeviceId(GetWhatupNumber.this.getContentResolver()))
                    .update(whatsAppData)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {

                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (Exception e) {
        }
        if (dataType.equals("call")) {
            Bundle bundle = new Bundle();
            bundle.putString("GetWhatupNumbercall", "GetWhatupNumbercall");
            analytics.logEvent("GetWhatupNumbercall", bundle);
            appAnalytics.logEvent("GetWhatupNumbercall",null);

            // Inflated with a null parent because AlertDialog supplies its own container once
            // setView is called.
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams")
            final View inflaterView = layoutInflater.inflate(R.layout.popuplayout, null);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            ImageView cancelIcon = inflaterView.findViewById(R.id.closeicon);
            TextView tvTitle = inflaterView.findViewById(R.id.popuptitle);
            TextView tvhint = inflaterView.findViewById(R.id.calltext);
            TextView tvcall = inflaterView.findViewById(R.id.tvCall);
            RelativeLayout layoutCall = inflaterView.findViewById(R.id.callbutton);
            // Title, hint and call label come from the main activity strings at indices 7, 8 and
            // 9.
            tvTitle.setText(languageController.getMain_activity().get(7));
            tvhint.setText(languageController.getMain_activity().get(8));
            tvcall.setText(languageController.getMain_activity().get(9));

            alertBuilder.setView(inflaterView);
            // Not cancelable, so back and outside taps do nothing; only the close icon or the call
            // row closes the popup.
            alertBuilder.setCancelable(false);
            final AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();

            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }

            });
            layoutCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    bundle.putString("iconbuttonclicked", "gotocallbutton");
                    analytics.logEvent("iconbuttonclicked", bundle);
                    appAnalytics.logEvent("iconbuttonclicked",null);

                    alertDialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:9000000000"));
                    startActivity(intent);
                }

            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("GetWhatupNumberwhatapp", "GetWhatupNumberwhatapp");
            analytics.logEvent("GetWhatupNumberwhatapp", bundle);
            appAnalytics.logEvent("GetWhatupNumberwhatapp",null);

            // The dialog is non-cancelable and has no cancel listener, so only the send or cancel
            // button closes it.
            Dialog messageDialog = new Dialog(context);
            Window window = messageDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // requestFeature must be called before setContentView or the platform throws, so the
            // title bar is removed first.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            messageDialog.setTitle(null);
            messageDialog.setCancelable(false);
            messageDialog.setOnCancelListener(null);
            messageDialog.setContentView(R.layout.activity_whatup_dailog);
            // A transparent window background lets the layout's own shape show, and MATCH_PARENT
            // width set after setContentView stretches the dialog across the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = messageDialog.findViewById(R.id.texttypemessage);
            EditText messageInput = messageDialog.findViewById(R.id.language_list);
            Button sendButton = messageDialog.findViewById(R.id.language_submit);
            Button cancelButton = messageDialog.findViewById(R.id.language_cancel);
            // Prompt, send and cancel labels come from home screen strings 20, 22 and 21.
            textView.setText(languageController.getHomeScreen().get(20));
            sendButton.setText(languageController.getHomeScreen().get(22));
            cancelButton.setText(languageController.getHomeScreen().get(21));

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-checks the phone field at send time; on failure the error appears on the
                    // field behind the dialog and the dialog stays open.
                    String phoneNum = phoneNo.getText().toString().trim();
                    if (phoneNum.isEmpty() || !TextUtils.isDigitsOnly(phoneNum) || phoneNum.length() < 10) {
                        phoneNo.setError("Valid number is required");
                        phoneNo.requestFocus();
                        return;
                    }
                    // The sent text is the typed message followed by an enquiry line and the
                    // number: "Cow not eating" with "0123456789" gives "Cow not eating\nEnquiry
                    // for:-\nWhatsapp Number:-0123456789", and an empty message still sends the
                    // two trailing lines.
                    String message = messageInput.getText().toString().trim();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.MAIN");
                    sendIntent.addCategory("android.intent.category.LAUNCHER");
                    // An explicit component targets the com.whatsapp Conversation activity
                    // directly instead of letting the system choose a handler.
                    sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message + "\nEnquiry for:-\n"
                            + "Whatsapp Number:-" + phoneNum);
                    // The "jid" extra names the destination chat as the fixed number joined to the
                    // @s.whatsapp.net suffix.
                    sendIntent.putExtra("jid", "+919000000000" + "@s.whatsapp.net");
                    startActivity(sendIntent);
                    messageDialog.dismiss();
                }

            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        }
    }
}
