/*
 * Drives the app's home screen. onCreate wires the cards and toolbar, records an app-open entry in
 * Firestore, loads the language strings through setupLanguage, and queues the spotlight tour, a
 * one-time rating prompt and a profile check. Most card taps log one event to both Firebase
 * Analytics and the Facebook events logger, check connectivity, and then open another activity or
 * fill the one shared mypopup dialog with a sub-menu. The loan and insurance cards first ask a
 * backend for the user's status, and the status callback chooses between a sub-menu and the apply
 * screen. The OTP methods take the registration form's views as parameters: a send method
 * validates the form, records its channel in otpChannel and requests a code, and verifyOtp later
 * checks that code and calls saveUserProfile.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.cattle.ui.EncryptedPrefsHelper;
import app.cattle.ui.InsuranceStatusCallback;
import app.cattle.ui.LeadRepository;
import app.cattle.ui.LoanStatusCallback;
import app.api.ApiService;
import app.api.BooleanCallback;
import app.api.DualCallback;
import app.prefs.PreferenceWriter;
import app.location.DateUtil;
import app.location.DeviceInfo;
import app.location.LanguageHolder;
import app.location.LocationService;
import app.location.NetworkChecker;
import app.location.ResourceCipher;
import app.callbacks.AlertDismissClickListener;
import app.callbacks.CallButtonListener;
import app.cattle.ui.DialogCancelClickListener;
import app.callbacks.HomePageFailureListener;
import app.callbacks.HomePageSuccessListener;
import app.callbacks.HomeScreenFailureListener;
import app.callbacks.HomeScreenProfileCheckListener;
import app.callbacks.HomeUserSaveTask;
import app.callbacks.OtpResultCallback;
import app.callbacks.RateAppDialog;
import app.callbacks.RegistrationResendTimer;
import app.callbacks.RegistrationTimer;
import app.callbacks.ResendOtpTimer;
import app.callbacks.HomeWhatsAppClickListener;
import app.platform.services.common.util.StringUtils;
import common.base.builder.ui.UiHelpers;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.JsonObject;
import com.jalsazo.dvaracattlehealth.DSWebView;
import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;
import com.jalsazo.dvaracattlehealth.DvaraViewPager;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.torbenex.TorbeNexActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.AppOpenModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.UserDetails;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends DsiBaseActivity, which supplies languageController, showProgressDialog and
 * hideProgressDialog used throughout. Every languageController lookup is a fixed list position, so
 * each get(n) depends on the order of strings in the loaded language data.
 */
public class HomeScreenActivity extends DsiBaseActivity {
    /**
     * Realtime Database node Files/userDeviceId, assigned by saveUserProfile each time it runs.
     */
    public DatabaseReference userDevice;
    /**
     * Created in onCreate. onBackPressed reads it without a null check, so it must exist before
     * the first back press, and the OTP network callbacks dismiss it on failure.
     */
    public ProgressDialog homeProgressDialog;
    public FirebaseAuth firebaseAuth;
    public String profileLabel;
    public String languageLabel;
    public String versionLabel;
    public String logoutLabel;
    public TextView kycTextView;
    public TextView milkTextView;
    public TextView dairyNewsTextView;
    public TextView help;
    public TextView marketPlaceText;
    public TextView cattleManagementText;
    public TextView contactVet;
    public TextView cattleInsuranceTextView;
    public TextView milkLoanTextView;
    /**
     * Filled in onCreate with five DsLeadActivity strings, at positions 2, 19, 9, 10 and 11, in
     * that order.
     */
    public List<String> categoryDropdownItems;
    public String appVersion;
    public String AppLink;
    public FirebaseAnalytics mFirebaseAnalytics;
    public AppEventsLogger eventLogger;
    public String installDate;
    /**
     * Null until a WhatsApp OTP send response is parsed; it is set to TRUE only on HTTP 200 with
     * status success.
     */
    public Boolean otpVerified;
    public LinearLayout dsLoanLayout;
    public LocationService locationService;
    public ImageView bannerImage;
    public LinearLayout insuranceLayout;
    public TextView notificationBadge;
    public LinearLayout KYCLayout;
    public LinearLayout milkButton;
    public FirebaseFirestore firestore;
    /**
     * One Dialog reused for the loan, insurance, cattle-management and contact sub-menus. Each
     * caller replaces its content view and rebinds its listeners before showing it.
     */
    public Dialog mypopup;
    public final Context context = this;
    public String deviceId = "";
    /**
     * Intent extra; the spotlight tour runs only when it equals yes.
     */
    public String isShowSpotlight = "";
    public String referBy = "";
    /**
     * Loaded from the encrypted prefs key userNumber by startCountdown. DsLoan and Insurance send
     * it as mobileNumber, so it is empty until startCountdown has run.
     */
    public String UserPhoneNumber = "";
    public Boolean isUpdate = Boolean.FALSE;
    /**
     * Code generated on the device for the WhatsApp channel. verifyOtp compares the typed code
     * with it, with no server round trip.
     */
    public String whatsappOtp = "";
    /**
     * Set from msg.Details in a successful SMS OTP response and sent back to the server when the
     * SMS code is verified.
     */
    public String sessionId = "";
    /**
     * Holds sms or whatsapp, written by the last send method whose validation passed. verifyOtp
     * chooses its check from this value.
     */
    public String otpChannel = "";
    public DeviceInfo mDeviceInfo = new DeviceInfo();
    /**
     * Herd size for the form. The OTP methods read it instead of a form field, and it must be
     * non-empty for validation to pass.
     */
    public String cattleCount = "";
    /**
     * Unread count shown by updateNotificationBadge; any non-zero value makes the badge visible.
     */
    public int notificationCount = 0;
    /**
     * Resend timer of the current OTP request. Each new send cancels the previous timer first, so
     * only one timer updates the countdown text.
     */
    public CountDownTimer mCountDownTimer = null;

    /**
     * Hides any progress dialog and shows a non-cancelable prompt whose only button opens
     * ProfileActivity through onUpdateProfileClicked. Back presses and outside taps are disabled,
     * so that button is the only way out. The message and title come from ProfileScreen positions
     * 35 and 36.
     */
    public static void showUpdateProfileDialog(HomeScreenActivity activity) {
        activity.hideProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.languageController.getProfileScreen().get(35));
        builder.setTitle(activity.languageController.getProfileScreen().get(36));
        builder.setCancelable(false);
        builder.setPositiveButton(activity.languageController.getDsLeadActivity().get(17),
                (dialogInterface, which) -> activity.onUpdateProfileClicked(dialogInterface, which));
        builder.create().show();
    }

    /**
     * Loan card handler. With a progress dialog up, it posts the phone number to the loan-status
     * endpoint and lets LoanStatusCallback choose a branch: onPrimary shows a sub-menu in mypopup,
     * and onSecondary goes straight to ApplyLoanActivity. When offline, or when queueing the call
     * throws, onSecondary runs at once and a toast follows, so the user still lands on the apply
     * screen.
     */
    public void DsLoan(View view) {
        showProgressDialog();
        LeadRepository leadRepository = new LeadRepository();
        String mobileNumber = UserPhoneNumber;
        DualCallback callback = new DualCallback() {
            @Override
            public void onPrimary(String response) {
                hideProgressDialog();
                // The same event name goes to Firebase Analytics, with a one-entry bundle, and to
                // the Facebook events logger. This pairing repeats before most navigations in this
                // class.
                Bundle bundle = new Bundle();
                bundle.putString("popupDsLeadActivity", "popupDsLeadActivity");
                mFirebaseAnalytics.logEvent("popupDsLeadActivity", bundle);
                eventLogger.logEvent("popupDsLeadActivity", null);
                // Replacing the content view discards whatever sub-menu mypopup held before, so
                // the views below are looked up fresh on every call.
                mypopup.setContentView(R.layout.activity_home_loanpopup);
                Window window = mypopup.getWindow();
                mypopup.setCancelable(true);
                mypopup.setCanceledOnTouchOutside(true);
                // Transparent window background with full-width, content-height sizing; every
                // mypopup sub-menu uses this same layout.
                UiHelpers.layoutWindow(Color.TRANSPARENT, mypopup.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout dsLoanButton = (LinearLayout) mypopup.findViewById(R.id.DsLoan);
                LinearLayout myLoanLayout = (LinearLayout) mypopup.findViewById(R.id.myLoanLayout);
                LinearLayout applyLoanLayout = (LinearLayout) mypopup.findViewById(R.id.applyLoanLayout);
                ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);

                TextView loanEligibilityText = (TextView) mypopup.findViewById(R.id.loanEligibilityText);
                TextView applyloanLayoutTxt = (TextView) mypopup.findViewById(R.id.applyLoanLayoutTxt);
                TextView myLoanLayoutTxt = (TextView) mypopup.findViewById(R.id.myLoanLayoutTxt);

                loanEligibilityText.setText(languageController.getDsLeadActivity().get(5));
                applyloanLayoutTxt.setText(languageController.getHomeScreen().get(67));
                myLoanLayoutTxt.setText(languageController.getHomeScreen().get(65));

                // show() runs before the option listeners are attached. That still works because
                // taps are dispatched later on the same main thread.
                closeBtn.setOnClickListener(v -> mypopup.cancel());
                mypopup.show();

                // Opens the web view in loan mode. Unlike the other two options, it has no
                // connectivity check and logs no analytics event.
                dsLoanButton.setOnClickListener(v -> {
                    Intent dsWebViewIntent = new Intent(HomeScreenActivity.this, DSWebView.class);
                    dsWebViewIntent.putExtra("dsLoad", "loan");
                    startActivity(dsWebViewIntent);
                });

                myLoanLayout.setOnClickListener(v -> {
                    Bundle bundles = new Bundle();
                    bundles.putString("dsmyloanclick", "dsmyloanclick");
                    mFirebaseAnalytics.logEvent("dsmyloanclick", bundles);
                    eventLogger.logEvent("dsmyloanclick", null);
                    // Connectivity is checked again at tap time rather than reusing the earlier
                    // status check, since the popup can stay open a while.
                    if (NetworkChecker.getInstance(HomeScreenActivity.this).isOnline()) {

                        Intent myLoanIntent = new Intent(HomeScreenActivity.this, MyLoanActivity.class);
                        startActivity(myLoanIntent);

                    } else {
                        Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }

                });
                applyLoanLayout.setOnClickListener(v -> {
                    Bundle bundles = new Bundle();
                    bundles.putString("dsapplyLoan", "dsapplyLoan");
                    mFirebaseAnalytics.logEvent("dsapplyLoan", bundles);
                    eventLogger.logEvent("dsapplyLoan", null);
                    Intent applyLoanIntent = new Intent(HomeScreenActivity.this, ApplyLoanActivity.class);
                    applyLoanIntent.putExtra("dsLoad", "loan");
                    startActivity(applyLoanIntent);

                });

            }

            @Override
            public void onSecondary(String response) {
                hideProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("dsapplyLoan", "dsapplyLoan");
                mFirebaseAnalytics.logEvent("dsapplyLoan", bundle);
                eventLogger.logEvent("dsapplyLoan", null);

                Intent intent = new Intent(HomeScreenActivity.this, ApplyLoanActivity.class);
                intent.putExtra("dsLoad", "loan");
                startActivity(intent);
            }
        };
        // Every static isOnline check in this class is preceded by assigning appContext, so the
        // checker always has a context to query.
        NetworkChecker.appContext = context.getApplicationContext();
        String message;
        // message is assigned only on the two paths that reach the toast. A successful enqueue
        // returns early, and its response arrives later through LoanStatusCallback.
        if (NetworkChecker.instance.isOnline()) {
            ArrayMap<String, String> apiData = new ArrayMap<>();
            apiData.put("mobileNumber", mobileNumber);
            ApiService mApiService = StringUtils.getLoanClient(context).create(ApiService.class);
            try {
                mApiService.checkLoanStatus(apiData).enqueue(new LoanStatusCallback(leadRepository, callback));
                return;
            } catch (Exception e) {
                // A failure to queue the call is treated like the apply branch: ApplyLoanActivity
                // starts first, then the exception text appears as a toast.
                callback.onSecondary("");
                message = "" + e;
            }
        } else {
            callback.onSecondary("");
            message = "You are not online!!!!";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Logs the tap before the connectivity check, so offline taps are counted too. When online, it
     * opens DvaraViewPager with ischeckFrom set to homeScreen.
     */
    public void Helpbuttom(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("clickhomepagehelp", "clickhomepagehelp");
        mFirebaseAnalytics.logEvent("clickhomepagehelp", bundle);
        eventLogger.logEvent("clickhomepagehelp", null);
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Intent intent = new Intent(this, DvaraViewPager.class);
            intent.putExtra("ischeckFrom", "homeScreen");
            startActivity(intent);

        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Insurance card handler, parallel to DsLoan but with two connectivity checks. The outer check
     * hides the progress dialog and shows a toast when offline, without calling either branch. The
     * inner check, reachable only after the outer one passed, falls back to onSecondary. On a
     * queued request, InsuranceStatusCallback chooses onPrimary (sub-menu) or onSecondary (apply
     * screen).
     */
    public void Insurance(View view) {
        showProgressDialog();
        NetworkChecker.appContext = getApplicationContext();
        boolean online = NetworkChecker.instance.isOnline();
        // Default toast text; it is replaced by the exception text if queueing the call throws.
        String message = "You are not online!!!!";

        if (online) {
            LeadRepository leadRepository = new LeadRepository();
            String mobileNumber = UserPhoneNumber;
            DualCallback callback = new DualCallback() {
                @Override
                public void onPrimary(String response) {
                    hideProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("popupdsinsurance", "popupdsinsurance");
                    mFirebaseAnalytics.logEvent("popupdsinsurance", bundle);
                    eventLogger.logEvent("popupdsinsurance", null);

                    mypopup.setContentView(R.layout.activity_home_insurancepopup);
                    Window window = mypopup.getWindow();
                    mypopup.setCancelable(true);
                    mypopup.setCanceledOnTouchOutside(true);
                    UiHelpers.layoutWindow(Color.TRANSPARENT, mypopup.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    LinearLayout dsInsurance = (LinearLayout) mypopup.findViewById(R.id.cattlInsuranceBtn);
                    LinearLayout applyInsuranceLayout = (LinearLayout) mypopup.findViewById(R.id.applyInsuranceLayout);

                    LinearLayout myInsuranceLayout = (LinearLayout) mypopup.findViewById(R.id.myInsuranceLayout);
                    ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);
                    TextView cattleInsuranceTextView = (TextView) mypopup.findViewById(R.id.cattleInsuranceTxt);
                    TextView applyInsurance = (TextView) mypopup.findViewById(R.id.applyInsuranceLayoutTxt);
                    TextView myInsurance = (TextView) mypopup.findViewById(R.id.myInsuranceTxt);

                    cattleInsuranceTextView.setText(languageController.getDsLeadActivity().get(6));
                    applyInsurance.setText(languageController.getHomeScreen().get(68));
                    myInsurance.setText(languageController.getHomeScreen().get(66));

                    closeBtn.setOnClickListener(v -> mypopup.cancel());
                    mypopup.show();

                    // The three popup options route to member methods. openMyInsurance and
                    // applyInsuranceIfOnline check connectivity; openApplyInsurance does not.
                    myInsuranceLayout.setOnClickListener(HomeScreenActivity.this::openMyInsurance);
                    dsInsurance.setOnClickListener(HomeScreenActivity.this::openApplyInsurance);
                    applyInsuranceLayout.setOnClickListener(HomeScreenActivity.this::applyInsuranceIfOnline);
                }

                @Override
                public void onSecondary(String response) {
                    hideProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("dsapplyinsurance", "dsapplyinsurance");
                    mFirebaseAnalytics.logEvent("dsapplyinsurance", bundle);
                    eventLogger.logEvent("dsapplyinsurance", null);

                    // The apply screen is opened in insurance mode through the dsLoad extra, the
                    // same value the popup's apply options pass.
                    Intent applyInsuranceIntent = new Intent(HomeScreenActivity.this, ApplyInsuranceActivity.class);
                    applyInsuranceIntent.putExtra("dsLoad", "insurance");

                    startActivity(applyInsuranceIntent);
                }
            };
            NetworkChecker.appContext = context.getApplicationContext();
            if (NetworkChecker.instance.isOnline()) {
                ArrayMap<String, String> apiData = new ArrayMap<>();
                apiData.put("mobileNumber", mobileNumber);
                ApiService mApiService = StringUtils.getInsuranceClient(context).create(ApiService.class);
                try {
                    mApiService.checkInsuranceStatus(apiData).enqueue(new InsuranceStatusCallback(leadRepository, callback));
                    return;
                } catch (Exception e) {
                    callback.onSecondary("");
                    message = "" + e;
                }
            } else {
                callback.onSecondary("");
            }
            // Reached only when the request was not queued; the onSecondary call above has already
            // started ApplyInsuranceActivity.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            hideProgressDialog();
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the cattle-management popup first, so it is closed even when the offline toast
     * follows. When online, it opens CattleDetailsActivity in breedpap mode with the stored
     * userNumber under getwhatno.
     */
    public void openBreedPage() {
        mypopup.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("homepageBreedclick", "breedclick");
        mFirebaseAnalytics.logEvent("homepageBreedclick", bundle);
        eventLogger.logEvent("homepageBreedclick", null);

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

            String userNumber = encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);
            Intent breedIntent = new Intent(this, CattleDetailsActivity.class);
            breedIntent.putExtra("isData", "breedpap");
            breedIntent.putExtra("getwhatno", userNumber);
            startActivity(breedIntent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as openBreedPage, but it opens MicroPapActivity with isCheck set to feed.
     */
    public void openFeedPage() {
        mypopup.dismiss();

        Bundle bundle = new Bundle();
        bundle.putString("homepageFeedclick", "feedclick");
        mFirebaseAnalytics.logEvent("homepageFeedclick", bundle);
        eventLogger.logEvent("homepageFeedclick", null);

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

            String userNumber = encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);
            Intent feedIntent = new Intent(this, MicroPapActivity.class);
            feedIntent.putExtra("getwhatno", userNumber);
            feedIntent.putExtra("isCheck", "feed");
            startActivity(feedIntent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After logging the tap, passes the fixed store address to an external app through
     * ACTION_VIEW, when online.
     */
    public void MineralMixture(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsmarketplace", "dsmarketplace");
        mFirebaseAnalytics.logEvent("dsmarketplace", bundle);
        eventLogger.logEvent("dsmarketplace", null);

        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            String url = "https://store.example/ ";

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);

        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a separate AlertDialog from popuplayout instead of reusing mypopup, so it can appear
     * over the contact popup that launched it. It is non-cancelable; AlertDismissClickListener and
     * CallButtonListener each receive this dialog instance.
     */
    public void showCustomerCareDialog() {
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("callCustomerCare_btnclick", "callCustomerCare_btnclick");
            mFirebaseAnalytics.logEvent("callCustomerCare_btnclick", bundle);
            eventLogger.logEvent("callCustomerCare_btnclick", null);

            View convertView = LayoutInflater.from(HomeScreenActivity.this).inflate(R.layout.popuplayout, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(HomeScreenActivity.this);

            ImageView closeIcon = (ImageView) convertView.findViewById(R.id.closeicon);
            TextView titleText = (TextView) convertView.findViewById(R.id.popuptitle);
            TextView callText = (TextView) convertView.findViewById(R.id.calltext);
            TextView callNumberText = (TextView) convertView.findViewById(R.id.tvCall);
            RelativeLayout callButton = (RelativeLayout) convertView.findViewById(R.id.callbutton);

            // The title, prompt and number text come from Main_activity positions 7, 8 and 9.
            titleText.setText(languageController.getMain_activity().get(7));
            callText.setText(languageController.getMain_activity().get(8));
            callNumberText.setText(languageController.getMain_activity().get(9));

            alert.setView(convertView);
            alert.setCancelable(false);
            final AlertDialog dialog = alert.create();
            dialog.show();

            closeIcon.setOnClickListener(new AlertDismissClickListener(this, dialog));
            callButton.setOnClickListener(new CallButtonListener(this, dialog));
        } else {
            Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stores the chosen language under both language and userlanguage, then reloads the cached
     * install date, referral code and device id. Next it derives every language-dependent label.
     * The menu labels written to prefs here are what onMenuOpened reads back, so menu titles
     * follow the last language passed in. appVersion must already be set, because the version
     * label is built from it.
     */
    public final void setupLanguage(String selectedLang) {
        EncryptedPrefsHelper languagePrefsHelper = new EncryptedPrefsHelper();

        languagePrefsHelper.writeValue("language", selectedLang, HomeScreenActivity.this);
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

        installDate = encryptedPrefsHelper.readValue("installDate", HomeScreenActivity.this);
        referBy = encryptedPrefsHelper.readValue("referBYCode", HomeScreenActivity.this);
        encryptedPrefsHelper.readValue("selectAge", HomeScreenActivity.this);
        deviceId = encryptedPrefsHelper.readValue("deviceId", HomeScreenActivity.this);
        encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);
        encryptedPrefsHelper.writeValue("userlanguage", selectedLang, HomeScreenActivity.this);
        UserDetails mUserDetails = new UserDetails();
        mUserDetails.setUserLanguage(selectedLang);
        isUpdate = Boolean.FALSE;
        // Any progress dialog left from an earlier step is closed before the countdown and labels
        // are set up.
        if (homeProgressDialog != null && homeProgressDialog.isShowing()) {
            homeProgressDialog.dismiss();
        }

        EncryptedPrefsHelper labelPrefsHelper = new EncryptedPrefsHelper();

        SharedPreferences preferences = labelPrefsHelper.getEncryptedPrefs(this);
        // On the first run the isfirsttimepopup flag is recorded before the countdown starts; on
        // later runs only the countdown starts. startCountdown runs on both paths.
        if (!preferences.getBoolean("isfirsttimepopup", false)) {
            PreferenceWriter preferenceWriter = new PreferenceWriter(this);
            preferenceWriter.putFlag("isfirsttimepopup", Boolean.TRUE);
            startCountdown();

        }
        else {
            startCountdown();
        }


        // AppLink is DemoScreen position 1. The banner image URL is HomeScreen position 52 and
        // loads into bannerImage through Glide with the application context, so the load is not
        // tied to this activity's lifecycle.
        AppLink = languageController.getDemoScreen().get(1);
        String imageLink = languageController.getHomeScreen().get(52);
        // HomeScreen position 35 is cached in prefs under the key linkUrl.
        labelPrefsHelper.writeValue("linkUrl", languageController.getHomeScreen().get(35), this);
        Glide.with(getApplicationContext()).load(imageLink).into(bannerImage);

        // Setup menu labels
        String lang = new EncryptedPrefsHelper().readValue("language", context);
        // lang above is read back from the key written at the top of this method, so it normally
        // equals selectedLang.
        profileLabel = languageController.getMenuScreen().get(0);
        languageLabel = languageController.getMenuScreen().get(1);
        // Built as the menu string at position 9, then a colon and a space, then appVersion.
        versionLabel = languageController.getMenuScreen().get(9) + ": " + appVersion;
        logoutLabel = languageController.getMenuScreen().get(2);
        labelPrefsHelper.writeValue("userProfile", profileLabel, this);
        labelPrefsHelper.writeValue("languageChoice", languageLabel, this);
        labelPrefsHelper.writeValue("versionCode", versionLabel, this);
        labelPrefsHelper.writeValue("logout", logoutLabel, this);
        // The WhatsApp menu label is stored as fixed English text, not a language string.
        labelPrefsHelper.writeValue("Whatsapp", "Whatsapp Chat", this);

        // Loan and insurance cards are only offered for these languages
        if (lang.equalsIgnoreCase("tamil") || lang.equalsIgnoreCase("kannada") || lang.equalsIgnoreCase("english")) {
            // The comparison ignores case, so the default Tamil from onCreate matches. Any other
            // stored value, such as Hindi, reaches the else branch and hides both cards.
            dsLoanLayout.setVisibility(View.VISIBLE);
            insuranceLayout.setVisibility(View.VISIBLE);
        } else {
            dsLoanLayout.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Queries the Firestore collection Files/userDeviceId/<ANDROID_ID> and counts the documents
     * whose id contains the character 0. The query result arrives asynchronously;
     * notificationCount and the badge are updated inside the success listener.
     */
    public final int countUnreadNotifications() {
        firestore = FirebaseFirestore.getInstance();
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        deviceId = encryptedPrefsHelper.readValue("deviceId", HomeScreenActivity.this);
        List<String> notificationIds = new ArrayList<>();

        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Task<QuerySnapshot> notificationsTask = firestore.collection("Files/userDeviceId/" + androidDeviceId).get();
        notificationsTask.addOnSuccessListener(snapshots -> {
            for (DocumentSnapshot document : snapshots.getDocuments()) {
                // Example: ids 10, 25 and 30 give a count of 2, since only 10 and 30 contain a 0.
                if (document.getId().contains("0")) {
                    notificationIds.add(document.getString("notificationId"));
                }
            }
            notificationCount = notificationIds.size();
            updateNotificationBadge();
        }).addOnFailureListener(e -> {
            hideProgressDialog();
        });
        int notificationCount = notificationIds.size();
        return notificationCount;
    }


    /**
     * Refreshes UserPhoneNumber from prefs. When no number is stored, it starts a
     * RegistrationTimer built with 5000 and 1000; when a number is present, nothing is started.
     */
    public void startCountdown() {

        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

        UserPhoneNumber = encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);

        // equals is called on the stored value, so readValue must return a non-null string for a
        // missing key.
        if (UserPhoneNumber.equals("")) {
            RegistrationTimer registrationTimer = new RegistrationTimer(HomeScreenActivity.this, 5000L, 1000L);
            registrationTimer.start();
        }
    }

    /**
     * LocationService callback. A fix is accepted only when latitude and longitude are both
     * strictly positive: 12.97, 77.59 is sent, while a coordinate of 0.0 or any negative one
     * triggers another requestLocation instead. Accepted fixes are bundled with device details and
     * passed to saveMetaData.
     */
    public void sendLocation(Location location) {
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            double mLatitude = location.getLatitude();
            double mLongitude = location.getLongitude();
            HashMap<String, Object> values = new HashMap<>();
            // Coordinates are stored as strings, and the longitude goes under the key lang.
            values.put("lat", String.valueOf(mLatitude));
            values.put("lang", String.valueOf(mLongitude));
            // Each of these assignments also stores the Build value in DeviceInfo's static field
            // before putting it into the map.
            values.put("brand", DeviceInfo.brand = Build.BRAND);

            values.put("modelName", DeviceInfo.model = Build.MODEL);
            values.put("oSversion", DeviceInfo.osVersion = Build.VERSION.RELEASE);
            values.put("sdkVersion", DeviceInfo.getSdkVersion());
            values.put("versionName", DeviceInfo.getVersionName());
            saveMetaData(values);
        } else {
            locationService.requestLocation();

        }
    }

    /**
     * Logs the tap, then, when online, opens CampaignPageActivity with the fixed campaign address
     * under the url extra.
     */
    public void bannerBtn(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("clickhomepagebanner", "clickhomepagebanner");
        mFirebaseAnalytics.logEvent("clickhomepagebanner", bundle);
        eventLogger.logEvent("clickhomepagebanner", null);
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Intent campaignIntent = new Intent(HomeScreenActivity.this, CampaignPageActivity.class);
            campaignIntent.putExtra("url", "https://campaign.example/farmer-selfi");
            startActivity(campaignIntent);

        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike most card handlers, this one logs its event only when online. It opens
     * CattleDetailsActivity with isDsCheck set to ds_app, a different mode from the breedpap extra
     * used by openBreedPage.
     */
    public void cattleDetails(View view) {
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {

            Bundle bundle = new Bundle();
            bundle.putString("HomeScreencheckcattleclick", "HomeScreen_to_CattleDetails");
            mFirebaseAnalytics.logEvent("HomeScreencheckcattleclick", bundle);
            eventLogger.logEvent("HomeScreencheckcattleclick", null);
            Intent intent = new Intent(HomeScreenActivity.this, CattleDetailsActivity.class);
            intent.putExtra("isDsCheck", "ds_app");
            startActivity(intent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Fills mypopup with the feed and breed sub-menu. There is no connectivity check here;
     * openFeedPage and openBreedPage each check before navigating and dismiss the popup first.
     */
    public void cattleManagement(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsfeedbreedpopup", "dsfeedbreedpopup");
        mFirebaseAnalytics.logEvent("dsfeedbreedpopup", bundle);
        eventLogger.logEvent("dsfeedbreedpopup", null);

        mypopup.setContentView(R.layout.activity_home_cattlepopup);
        Window window = mypopup.getWindow();
        mypopup.setCancelable(true);
        mypopup.setCanceledOnTouchOutside(true);
        UiHelpers.layoutWindow(Color.TRANSPARENT, mypopup.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout feedbuttom = (LinearLayout) mypopup.findViewById(R.id.btnFeeding);
        LinearLayout breedbuttom = (LinearLayout) mypopup.findViewById(R.id.btnBreeding);
        ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);
        TextView feedingmanagementText = (TextView) mypopup.findViewById(R.id.feedingmanagementText);
        TextView breedingManagementTxt = (TextView) mypopup.findViewById(R.id.breedingManagementTxt);

        // The feeding and breeding labels come from HomeScreen positions 44 and 45.
        feedingmanagementText.setText(languageController.getHomeScreen().get(44));
        breedingManagementTxt.setText(languageController.getHomeScreen().get(45));

        closeBtn.setOnClickListener(v -> mypopup.cancel());
        mypopup.show();
        feedbuttom.setOnClickListener(v -> {
            openFeedPage();
        });
        breedbuttom.setOnClickListener(v -> {
            openBreedPage();
        });
    }

    /**
     * Fills mypopup with call and WhatsApp options. Each option opens its own dialog,
     * showCustomerCareDialog or showWhatsappDialog, without closing mypopup, and each of those
     * checks connectivity itself.
     */
    public void contact(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dscontact", "dscontact");
        mFirebaseAnalytics.logEvent("dscontact", bundle);
        eventLogger.logEvent("dscontact", null);
        mypopup.setContentView(R.layout.activity_home_callpopup);
        Window window = mypopup.getWindow();
        mypopup.setCancelable(true);
        mypopup.setCanceledOnTouchOutside(true);
        UiHelpers.layoutWindow(Color.TRANSPARENT, mypopup.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout callbuttom = (LinearLayout) mypopup.findViewById(R.id.callBtn);
        LinearLayout whatupbuttom = (LinearLayout) mypopup.findViewById(R.id.whatupBtn);
        TextView chattoveterinarianText = (TextView) mypopup.findViewById(R.id.chattoveterinarianText);
        TextView talktoveterinarianTxt = (TextView) mypopup.findViewById(R.id.talktoveterinarianTxt);

        // The chat and talk labels come from HomeScreen positions 36 and 37.
        chattoveterinarianText.setText(languageController.getHomeScreen().get(36));
        talktoveterinarianTxt.setText(languageController.getHomeScreen().get(37));
        ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);

        closeBtn.setOnClickListener(v -> mypopup.cancel());
        mypopup.show();

        callbuttom.setOnClickListener(v -> {
            showCustomerCareDialog();
        });
        mypopup.show();

        whatupbuttom.setOnClickListener(v -> {
            showWhatsappDialog();
        });
    }

    /**
     * Opens DairyNewsActivity without a connectivity check.
     */
    public void dairyNews(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dairyNews", "dairyNews");
        mFirebaseAnalytics.logEvent("dairyNews", bundle);
        eventLogger.logEvent("dairyNews", null);
        Intent dairynews = new Intent(HomeScreenActivity.this, DairyNewsActivity.class);
        startActivity(dairynews);
    }

    /**
     * Opens MyInsuranceActivity directly, the same destination as openMyInsurance in the insurance
     * popup, and logs the same event name.
     */
    public void dsInsuranceView(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsmyinsuranceclick", "dsmyinsuranceclick");
        mFirebaseAnalytics.logEvent("dsmyinsuranceclick", bundle);
        eventLogger.logEvent("dsmyinsuranceclick", null);
        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            Intent insuranceintent = new Intent(HomeScreenActivity.this, MyInsuranceActivity.class);
            startActivity(insuranceintent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens DsLeadActivity in insurance mode without a connectivity check.
     */
    public void dsLeadInsurance(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsinsuranceclick", "insurance");
        mFirebaseAnalytics.logEvent("dsinsuranceclick", bundle);
        eventLogger.logEvent("dsinsuranceclick", null);
        Intent i = new Intent(HomeScreenActivity.this, DsLeadActivity.class);
        i.putExtra("dsLoad", "insurance");
        startActivity(i);
    }


    /**
     * Builds one target for each of the four cards and plays them in order: KYC, milk, loan,
     * insurance. Each target has the title Click Here! and a description from the language lists.
     * Target centres are read from the laid-out views, which is why onCreate posts this call with
     * a delay instead of running it immediately.
     */
    public void showSpotlight() {

        SimpleTarget[] simpleTargets = new SimpleTarget[4];
        View[] views = new View[4];
        String[] description = new String[4];
        views[0] = KYCLayout;
        views[1] = milkButton;
        views[2] = dsLoanLayout;
        views[3] = insuranceLayout;
        String[] titles = {"Click Here!", "Click Here!", "Click Here!", "Click Here!"};
        // The descriptions reuse the card label positions: HomeScreen 0, 25 and 70, and
        // DsLeadActivity 6.
        description[0] = languageController.getHomeScreen().get(0);
        description[1] = languageController.getHomeScreen().get(25);
        description[2] = languageController.getHomeScreen().get(70);
        description[3] = languageController.getDsLeadActivity().get(6);
        // Build one spotlight target centred on each highlighted card
        for (int i = 0; i < 4; i++) {

            SimpleTarget.Builder spotLightBuilder = new SimpleTarget.Builder(HomeScreenActivity.this);

            View simpleView = views[i];

            int[] location = new int[2];
            // Example: a card at window position (40, 300) that is 200 wide and 100 high gives the
            // point (140, 350), its centre.
            simpleView.getLocationInWindow(location);
            spotLightBuilder.setPoint(location[0] + simpleView.getWidth() / 2, location[1] + simpleView.getHeight() / 2);

            // Every card gets the same radius of 130, whatever its size.
            spotLightBuilder.setRadius(130f);
            spotLightBuilder.setTitle(titles[i]);
            spotLightBuilder.setDescription(description[i]);
            simpleTargets[i] = spotLightBuilder.build();
        }


        // The start and end listeners are empty, so the tour has no follow-up action.
        Spotlight.with(HomeScreenActivity.this)
                .setDuration(500L)
                .setTargets(simpleTargets[0], simpleTargets[1], simpleTargets[2], simpleTargets[3])
                .setOnSpotlightStartedListener(() -> {

                })
                .setOnSpotlightEndedListener(() -> {

                })
                .start();

    }


    /**
     * Called from the click listener of the custom action view. Clicks on a custom action view do
     * not reach onOptionsItemSelected on their own, so it is called here first; the notification
     * item matches none of its branches. Then, when online, the tap is logged and
     * NotificationpageActivity opens.
     */
    public void onNotificationClicked(MenuItem item, View view) {
        onOptionsItemSelected(item);

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("Notificationiconclick", "Notificationiconclick");
            mFirebaseAnalytics.logEvent("Notificationiconclick", bundle);
            eventLogger.logEvent("Notificationiconclick");
            startActivity(new Intent(HomeScreenActivity.this, NotificationpageActivity.class));
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Logs the tap either way; opens TorbeNexActivity only when online.
     */
    public void increaseMilk(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("homepageincreaseMilkclick", "increaseMilk");
        mFirebaseAnalytics.logEvent("homepageincreaseMilkclick", bundle);
        eventLogger.logEvent("homepageincreaseMilkclick", null);

        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            Intent i = new Intent(HomeScreenActivity.this, TorbeNexActivity.class);
            startActivity(i);

        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Back is ignored while homeProgressDialog is showing. Otherwise it is forwarded to the
     * dispatcher, which finishes the activity unless another callback handles it. The analytics
     * event is logged in both cases.
     */
    @Override
    public void onBackPressed() {

        if (!homeProgressDialog.isShowing()) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        Bundle bundle = new Bundle();
        bundle.putString("HomeScreenonBackPressed", "BackPressed");
        mFirebaseAnalytics.logEvent("HomeScreenonBackPressed", bundle);
        eventLogger.logEvent("HomeScreenonBackPressed", null);

    }

    /**
     * appVersion is set before setupLanguage runs, because the version menu label is built from
     * it. mypopup and homeProgressDialog are also created before setupLanguage. The rate prompt
     * and the Firestore profile check are queued last and complete asynchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        eventLogger = AppEventsLogger.newLogger(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cattle Health");
        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        PackageManager packageManager = getPackageManager();
        firebaseAuth = FirebaseAuth.getInstance();

        bannerImage = (ImageView) findViewById(R.id.imageViewHomePage);
        LinearLayout dsLoanCard = (LinearLayout) findViewById(R.id.DsLoan);
        help = (TextView) findViewById(R.id.helpText);
        dairyNewsTextView = (TextView) findViewById(R.id.dairyNewsText);
        marketPlaceText = (TextView) findViewById(R.id.marketPlaceText);
        cattleManagementText = (TextView) findViewById(R.id.cattleManagementText);
        contactVet = (TextView) findViewById(R.id.contactText);
        cattleInsuranceTextView = (TextView) findViewById(R.id.cattleInsuranceText);
        milkLoanTextView = (TextView) findViewById(R.id.cattleLoanText);
        LinearLayout milkLayout = (LinearLayout) findViewById(R.id.howToIncreaseMilkLayout);
        KYCLayout = (LinearLayout) findViewById(R.id.kyccow);
        insuranceLayout = (LinearLayout) findViewById(R.id.insurancelayout);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        LinearLayout aggregatorslayout = (LinearLayout) findViewById(R.id.aggregatorslayout);
        milkButton = (LinearLayout) findViewById(R.id.howToIncreaseMilkLayout);

        // referBy from the launching intent is later saved as the referral code when no user is
        // signed in on a first run.
        referBy = getIntent().getStringExtra("referBy");
        isShowSpotlight = getIntent().getStringExtra("isShowSpotlight");
        dsLoanLayout = (LinearLayout) findViewById(R.id.dsLoanLayout);
        locationService = new LocationService(this, this::sendLocation);

        AppOpenModel appOpenModel = new AppOpenModel();
        Date date = Calendar.getInstance().getTime();
        appOpenModel.setHomePageTimestamp(new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH).format(date));

        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance();
        FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(androidDeviceId);

        // The timestamp is copied into a second AppOpenModel stored in a map keyed by
        // DateUtil.getDate(). That map is written to Files/appOpen/<date>/<ANDROID_ID> with set(),
        // which replaces the whole document, so only the latest open per device per date remains.
        HashMap<String, Object> appOpenEntry = new HashMap<>();
        AppOpenModel openModel = new AppOpenModel();
        openModel.setHomePageTimestamp(appOpenModel.getHomePageTimestamp());
        appOpenEntry.put(DateUtil.getDate(), openModel);

        firestore = FirebaseFirestore.getInstance();
        firestore.collection("Files").document("appOpen").collection(DateUtil.getDate()).document(androidDeviceId)
                .set(appOpenEntry).addOnSuccessListener(new HomePageSuccessListener(this, appOpenModel))
                .addOnFailureListener(new HomePageFailureListener(this, appOpenModel));

        new ResourceCipher().getBaseUrl(context);
        // Posting with a 100 ms delay lets the first layout pass finish, so the positions and
        // sizes showSpotlight reads are no longer zero.
        if (isShowSpotlight.equals("yes")) {
            dsLoanLayout.postDelayed(() -> {
                showSpotlight();

            }, 100L);

        }

        getSharedPreferences("test", MODE_PRIVATE);

        ProgressDialog loadingDialog = new ProgressDialog(HomeScreenActivity.this);
        String loadingText = "";
        try {
            loadingText = LanguageHolder.getInstance(this).controller.getHomeScreen().get(2);
        } catch (Exception ignore) {}
        // The title falls back to Please wait.. when the language lookup throws or yields an empty
        // string.
        loadingDialog.setTitle(TextUtils.isEmpty(loadingText) ? "Please wait.." : loadingText);
        loadingDialog.setCancelable(false);

        if (bundle != null) {
            // isUpdate is false when the extra is missing, since Bundle.getBoolean returns false
            // for an absent key.
            isUpdate = getIntent().getExtras().getBoolean("isUpdate");

        }

        PackageInfo pinfo;
        try {
            // With a signed-in user, this branch does nothing else. Without one, the launching
            // referBy is saved to prefs and to the Realtime Database, but only while the
            // isfirsttimepopup flag is unset; setupLanguage sets that flag on its first run.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                firebaseAuth.getCurrentUser().getPhoneNumber().toString();
            }
            else {
                EncryptedPrefsHelper referPrefsHelper = new EncryptedPrefsHelper();

                SharedPreferences preferences = referPrefsHelper.getEncryptedPrefs(this);
                if (!preferences.getBoolean("isfirsttimepopup", false)) {

                    referPrefsHelper.writeValue("referBYCode", referBy, HomeScreenActivity.this);
                    UserDetails mUserDetails = new UserDetails();
                    mUserDetails.setReferBy(referBy);
                    saveReferBy(mUserDetails);
                }

            }

            // Package info supplies versionName for appVersion; on NameNotFoundException, pinfo is
            // set to null.
            pinfo = packageManager.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pinfo = null;
        }

        Bundle landingBundle = new Bundle();
        landingBundle.putString("HomeScreenActivity", "HomeScreenActivityLanding");
        mFirebaseAnalytics.logEvent("HomeScreenActivity", landingBundle);
        eventLogger.logEvent("HomeScreenActivityLanding", null);
        // mypopup is created with the activity context so it can show as a window over this
        // screen.
        mypopup = new Dialog(context);
        appVersion = pinfo.versionName;
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        FirebaseDatabase.getInstance().getReference("Files").child("notifications").child(deviceId);
        homeProgressDialog = new ProgressDialog(this);

        NetworkChecker.appContext = getApplicationContext();

        // When offline, setupLanguage is skipped, so card visibility, the banner and the stored
        // menu labels are not refreshed on this launch.
        if (NetworkChecker.instance.isOnline()) {
            String language = new EncryptedPrefsHelper().readValue("language", context);
            // An empty stored language defaults to Tamil.
            if (language.isEmpty()) {
                setupLanguage("Tamil");
            } else {
                setupLanguage((language));
            }
        } else {
            Toast.makeText(getApplicationContext(), "You are not online!!!!", Toast.LENGTH_SHORT).show();

        }

        String campaignPage = languageController.getCampaignPage().get(0);
        String viewpage = languageController.getViewPage().get(0);
        milkTextView = (TextView) findViewById(R.id.howToIncreaseMilkTxt);
        categoryDropdownItems = new ArrayList<String>();
        categoryDropdownItems.add(languageController.getDsLeadActivity().get(2));
        categoryDropdownItems.add(languageController.getDsLeadActivity().get(19));
        categoryDropdownItems.add(languageController.getDsLeadActivity().get(9));
        categoryDropdownItems.add(languageController.getDsLeadActivity().get(10));
        categoryDropdownItems.add(languageController.getDsLeadActivity().get(11));

        kycTextView = (TextView) findViewById(R.id.kyccowTextView);
        // Card labels use fixed positions: HomeScreen 0 for KYC, 25 milk, 50 dairy news, 51 help,
        // 72 marketplace, 71 cattle management, 69 contact and 70 loan, plus DsLeadActivity 6 for
        // insurance.
        kycTextView.setText(languageController.getHomeScreen().get(0));
        milkTextView.setText(languageController.getHomeScreen().get(25));
        dairyNewsTextView.setText(languageController.getHomeScreen().get(50));
        help.setText(languageController.getHomeScreen().get(51));
        marketPlaceText.setText(languageController.getHomeScreen().get(72));
        cattleManagementText.setText(languageController.getHomeScreen().get(71));
        contactVet.setText(languageController.getHomeScreen().get(69));
        cattleInsuranceTextView.setText(languageController.getDsLeadActivity().get(6));
        milkLoanTextView.setText(languageController.getHomeScreen().get(70));


        locationService = new LocationService(this, this::sendLocation);
        try {
            installDate = encryptedPrefsHelper.readValue("installDate", HomeScreenActivity.this);
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String todayDate = df.format(today);
            // Dates are compared as dd-MM-yyyy strings, so the rating prompt is never considered
            // on the install day itself.
            if (!installDate.equals(todayDate)) {
                // Posted 500 ms later on the main looper, so the dialog shows after onCreate has
                // returned.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeScreenActivity activity = HomeScreenActivity.this;
                        EncryptedPrefsHelper rateHelper = new EncryptedPrefsHelper();
                        SharedPreferences preferences = rateHelper.getEncryptedPrefs(activity);
                        // Ask for a rating only once
                        if (!preferences.getBoolean("smartrate", false)) {
                            // Passes seven ProfileScreen strings, positions 28 to 34, then a
                            // colour and the value 4.
                            RateAppDialog.show(activity, languageController.getProfileScreen().get(28),
                                    languageController.getProfileScreen().get(29),
                                    languageController.getProfileScreen().get(30),
                                    languageController.getProfileScreen().get(31),
                                    languageController.getProfileScreen().get(32),
                                    languageController.getProfileScreen().get(33),
                                    languageController.getProfileScreen().get(34), Color.parseColor("#a2c617"), 4);
                            // The smartrate flag is set right after the prompt is shown, whatever
                            // the user chooses. The prompt therefore appears at most once while
                            // the encrypted prefs keep that flag.
                            SharedPreferences ratePreferences = rateHelper.getEncryptedPrefs(activity);
                            SharedPreferences.Editor editor = ratePreferences.edit();
                            editor.putBoolean("smartrate", true);
                            editor.apply();
                        }
                    }
                }, 500L);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads the Firestore document Files/data/userDeviceId/<device id>, the same document
        // saveMetaData updates. Both listeners receive this activity so they can act on the
        // result.
        FirebaseFirestore.getInstance()
                .document("Files/data/userDeviceId/" + StringUtils.getDeviceId(getContentResolver()))
                .get().addOnSuccessListener(new HomeScreenProfileCheckListener(this))
                .addOnFailureListener(new HomeScreenFailureListener(this));
    }

    /**
     * Menu items are addressed by position, so menu_main must keep at least seven items, with
     * profile, language, logout and version at indices 3, 4, 5 and 6. All four are hidden, then
     * their titles are refreshed from the labels setupLanguage stored in prefs.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        menu.getItem(5).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(6).setVisible(false);
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

        menu.getItem(3).setTitle(encryptedPrefsHelper.readValue("userProfile", HomeScreenActivity.this));
        menu.getItem(4).setTitle(encryptedPrefsHelper.readValue("languageChoice", HomeScreenActivity.this));
        menu.getItem(5).setTitle(encryptedPrefsHelper.readValue("logout", HomeScreenActivity.this));
        menu.getItem(6).setTitle(encryptedPrefsHelper.readValue("versionCode", HomeScreenActivity.this));
        return super.onMenuOpened(featureId, menu);
    }


    /**
     * The notification item uses a custom action view whose noti_badge becomes notificationBadge;
     * until then, updateNotificationBadge returns early because the badge is null. A count is
     * requested 1500 ms later, after the menu has been built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.Notification_nav);
        View actionView = item.getActionView();
        notificationBadge = (TextView) actionView.findViewById(R.id.noti_badge);

        new Handler().postDelayed(() -> {
            notificationCount = countUnreadNotifications();
            updateNotificationBadge();
        }, 1500L);

        actionView.setOnClickListener(v -> {
            onNotificationClicked(item, v);
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each branch checks connectivity before it navigates, except Language, which only logs and
     * warns when offline. Profile also needs a signed-in Firebase user; otherwise HomeScreen
     * position 5 is shown as a toast. Every path returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.Language) {
            Bundle bundle = new Bundle();
            bundle.putString("HomeScreenUserlanguageclick", "languageclick");
            mFirebaseAnalytics.logEvent("HomeScreenUserlanguageclick", bundle);
            eventLogger.logEvent("HomeScreenUserlanguageclick", null);
            NetworkChecker.appContext = getApplicationContext();

            if (!NetworkChecker.instance.isOnline()) {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.User_Profile) {
            Bundle bundle = new Bundle();
            bundle.putString("HomeScreenUserProfileclick", "User_Profile");
            mFirebaseAnalytics.logEvent("HomeScreenUserProfileclick", bundle);
            eventLogger.logEvent("HomeScreenUserProfileclick", null);
            NetworkChecker.appContext = getApplicationContext();

            if (NetworkChecker.instance.isOnline()) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent profileIntent = new Intent(this, ProfileActivity.class);
                    profileIntent.putExtra("first", "No");
                    startActivity(profileIntent);
                } else {

                    Toast.makeText(HomeScreenActivity.this,
                            languageController.getHomeScreen().get(5),
                            Toast.LENGTH_SHORT).show();

                }
            }
            else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        } else if ((item.getItemId() == R.id.call_User)) {
            NetworkChecker.appContext = getApplicationContext();

            if (NetworkChecker.instance.isOnline()) {
                // The call and chat items both open Dscallandwhatsapp and differ only in their
                // isData and isDsCheck extras.
                Intent callIntent = new Intent(this, Dscallandwhatsapp.class);
                callIntent.putExtra("verifyUserCattle", "verify");
                callIntent.putExtra("isData", "call");
                callIntent.putExtra("isDsCheck", "ds_vetcall");
                startActivity(callIntent);
                Bundle bundle = new Bundle();
                bundle.putString("HomeScreentopbarcall", "call_User");
                mFirebaseAnalytics.logEvent("HomeScreentopbarcall", bundle);
                eventLogger.logEvent("HomeScreentopbarcall", null);
            } else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == R.id.whatsapppchat) {
            NetworkChecker.appContext = getApplicationContext();
            if (NetworkChecker.instance.isOnline()) {
                Intent chatIntent = new Intent(this, Dscallandwhatsapp.class);
                chatIntent.putExtra("verifyUserCattle", "verify");
                chatIntent.putExtra("isData", "whatapp");
                chatIntent.putExtra("isDsCheck", "ds_vetchat");
                startActivity(chatIntent);
                Bundle bundle = new Bundle();
                bundle.putString("HomeScreenActivitywhatapptopbar", "whatsapppchat");
                mFirebaseAnalytics.logEvent("HomeScreenActivitywhatapptopbar", bundle);
                eventLogger.logEvent("HomeScreenActivitywhatapptopbar", null);
            } else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }

        }
        else if (item.getItemId() == R.id.settingBtn) {
            NetworkChecker.appContext = getApplicationContext();
            if (NetworkChecker.instance.isOnline()) {
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                settingsIntent.putExtra("verifyUserCattle", "verify");
                settingsIntent.putExtra("isData", "whatapp");
                settingsIntent.putExtra("isDsCheck", "ds_vetchat");

                startActivity(settingsIntent);
                Bundle bundle = new Bundle();
                bundle.putString("HomeScreenActivitywhatapptopbar", "whatsapppchat");
                mFirebaseAnalytics.logEvent("HomeScreenActivitywhatapptopbar", bundle);
                eventLogger.logEvent("HomeScreenActivitywhatapptopbar", null);
            } else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Each return to the foreground requests a fresh location fix, which flows through
     * sendLocation to saveMetaData, and re-runs the unread notification query.
     */
    @Override
    public void onResume() {
        super.onResume();
        locationService.requestLocation();
        notificationCount = countUnreadNotifications();
    }


    /**
     * When online, sets isfirsttime to true in the encrypted prefs on every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

            SharedPreferences preferences = encryptedPrefsHelper.getEncryptedPrefs(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isfirsttime", true);
            editor.apply();
        }

    }

    /**
     * Posts the number to the SMS OTP endpoint. A successful response must hold a msg object and a
     * status, and only status success stores msg.Details in sessionId for the later verification.
     * A missing msg or status throws JSONException and shows Error !. Non-2xx responses and
     * transport failures only dismiss homeProgressDialog and leave sessionId as it was.
     */
    public final void requestSmsOtp(String mobileNumber) {
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> apiData = new ArrayMap<>();
            apiData.put("mobileNumber", mobileNumber);
            ApiService mApiService = StringUtils.getSmsClient(context).create(ApiService.class);
            try {
                mApiService.sendSmsOtp(apiData).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                String responseBody = response.body().toString();
                                JSONObject jsonResult = new JSONObject(responseBody);
                                JSONObject msgObj = jsonResult.getJSONObject("msg");
                                String status = jsonResult.getString("status");
                                // isSuccessful already covers 200 to 299; this check also requires
                                // exactly 200, so a 201 with status success is treated as an
                                // error.
                                if (response.code() == 200 && status.equalsIgnoreCase("success")) {
                                    sessionId = msgObj.getString("Details");
                                } else {
                                    Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            homeProgressDialog.dismiss();
                        }
                    }


                    @Override
                    public void onFailure(Call call, Throwable t) {
                        homeProgressDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                homeProgressDialog.dismiss();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the SMS service to check otp against sessionId and reports the result through callback.
     * The result is true only for HTTP 200 with a non-empty status equal to success, ignoring
     * case, and false for any other response, parse error or transport failure. When offline, or
     * when queueing throws, the callback is never called; only a toast appears.
     */
    public final void verifyOtp(String sessionId, String otp, BooleanCallback callback) {
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> apiData = new ArrayMap<>();
            apiData.put("sessionId", sessionId);
            apiData.put("otp", otp);
            ApiService mApiService = StringUtils.getSmsClient(context).create(ApiService.class);
            try {
                mApiService.verifyOtp(apiData).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                String responseBody = response.body().toString();
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                String status = jsonResponse.getString("status");
                                if (response.code() == 200 && !TextUtils.isEmpty(status) &&
                                        status.equalsIgnoreCase("success")) {
                                    callback.onBooleanResult(true);
                                } else {
                                    callback.onBooleanResult(false);
                                    Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                callback.onBooleanResult(false);
                                Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            homeProgressDialog.dismiss();
                            callback.onBooleanResult(false);
                        }
                    }


                    @Override
                    public void onFailure(Call call, Throwable t) {
                        homeProgressDialog.dismiss();
                        callback.onBooleanResult(false);
                    }
                });
            } catch (Exception e) {
                homeProgressDialog.dismiss();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the number together with a code generated on the device; verification later happens
     * locally against whatsappOtp. otpVerified records only whether the send succeeded: TRUE on
     * 200 with status success, FALSE on other statuses. It stays unchanged on parse errors and
     * HTTP failures.
     */
    public final void requestWhatsappOtp(String mNumber, String otp) {
        if (NetworkChecker.getInstance(context).isOnline()) {
            ArrayMap<String, String> apiData = new ArrayMap<>();
            apiData.put("whatsappNumber", mNumber);
            apiData.put("OTP", otp);
            ApiService mApiService = StringUtils.getWhatsappClient(context).create(ApiService.class);
            try {
                mApiService.sendWhatsappOtpSecondNumber(apiData).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                String responseBody = response.body() != null ? response.body().toString() : null;
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                String status = jsonResponse.getString("status");
                                if (response.code() == 200 && !TextUtils.isEmpty(status) &&
                                        status.equalsIgnoreCase("success")) {
                                    otpVerified = Boolean.TRUE;
                                } else {
                                    otpVerified = Boolean.FALSE;
                                    Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            homeProgressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        homeProgressDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                homeProgressDialog.dismiss();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses a new Dialog rather than mypopup, so it stacks over the contact popup. The field with
     * the id language_list is the message input, which HomeWhatsAppClickListener receives with the
     * dialog. DialogCancelClickListener receives only the dialog.
     */
    public void showWhatsappDialog() {
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("whatAppCall_btnclick", "whatAppCall_btnclick");
            mFirebaseAnalytics.logEvent("whatAppCall_btnclick", bundle);
            eventLogger.logEvent("whatAppCall_btnclick", null);
            Dialog dialog = new Dialog(context);
            Window window = UiHelpers.setUpDialog(dialog, R.layout.activity_whatup_dailog, false, false);
            UiHelpers.layoutWindow(Color.TRANSPARENT, dialog.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView typeMessage = (TextView) dialog.findViewById(R.id.texttypemessage);
            EditText messageInput = (EditText) dialog.findViewById(R.id.language_list);
            Button submitButton = (Button) dialog.findViewById(R.id.language_submit);
            Button cancelButton = (Button) dialog.findViewById(R.id.language_cancel);
            // The prompt, submit and cancel labels come from HomeScreen positions 20, 22 and 21.
            typeMessage.setText(languageController.getHomeScreen().get(20));
            submitButton.setText(languageController.getHomeScreen().get(22));
            cancelButton.setText(languageController.getHomeScreen().get(21));
            submitButton.setOnClickListener(new HomeWhatsAppClickListener(this, messageInput, dialog));
            cancelButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
            dialog.show();
        } else {
            Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Static entry point that forwards the mobile number, pincode, milk value and name to the
     * instance saveUserProfile.
     */
    public static void saveUserProfile(HomeScreenActivity activity, String mobileNumber, String pincode, String herdSize, String milkPoured, String name) {
        activity.saveUserProfile(mobileNumber, pincode, milkPoured, name);

    }


    /**
     * Merges referBy into Files/userDeviceId/<ANDROID_ID> with updateChildren, leaving that node's
     * other children untouched; an empty referral adds nothing. The write is not awaited, and the
     * progress dialog is dismissed right after the write is issued.
     */
    public final void saveReferBy(UserDetails mUserDetails) {
        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance();
        DatabaseReference userDeviceRef = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
        HashMap<String, Object> values = new HashMap<>();
        if (!TextUtils.isEmpty(mUserDetails.getReferBy()))
            values.put("referBy", mUserDetails.getReferBy());

        userDeviceRef.child(androidDeviceId).updateChildren(values);
        if (homeProgressDialog != null && homeProgressDialog.isShowing()) {
            homeProgressDialog.dismiss();
        }
    }

    /**
     * Validates the registration form in a fixed order and stops at the first failure: name (empty
     * or special characters), mobile (empty, under 10 characters or special characters), pincode
     * (under 6), herd size from cattleCount, then milk. Only the failing field's error is shown;
     * for example, a valid name with the mobile 98765 stops at the mobile check. On success it
     * starts a ResendOtpTimer, swaps the send buttons (otpLayout) for the verify section and
     * requests an SMS code.
     */
    public void sendOtpViaSms(EditText mobileInput, EditText pincodeInput, EditText milkPouredInput, EditText nameInput, TextView nameError,
                              TextView mobileError, TextView pincodeError, TextView herdSizeError, TextView milkPouredError,
                              TextView remainingSecondsText, LinearLayout otpLayout, LinearLayout verifyLayout,
                              TextView otpHeader, EditText otpInput, View view) {

        Bundle bundle = new Bundle();
        bundle.putString("viaSms", "viaSms");
        mFirebaseAnalytics.logEvent("viaSms", bundle);
        eventLogger.logEvent("viaSms");

        String mobileNumber = mobileInput.getText().toString().trim();
        String pincode = pincodeInput.getText().toString().trim();
        String herdSize = cattleCount;
        String milkPoured = milkPouredInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        // A number of exactly 10 characters locks the mobile field before validation. An
        // 11-character number also passes the under-10 check but leaves the field editable.
        if (mobileNumber.length() == 10) {

            mobileInput.setEnabled(false);
        }

        if (name.isEmpty() || StringUtils.containsSpecialCharacters(name)) {
            nameError.setVisibility(View.VISIBLE);
            nameError.setText(languageController.getDsLeadActivity().get(12));
        } else if (mobileNumber.isEmpty() || (mobileNumber.length() < 10) || StringUtils.containsSpecialCharacters(mobileNumber)) {
            mobileError.setVisibility(View.VISIBLE);
            mobileError.setText(languageController.getHomeScreen().get(61));
        } else if (pincode.isEmpty() || pincode.length() < 6 || StringUtils.containsSpecialCharacters(pincode)) {
            pincodeError.setVisibility(View.VISIBLE);
            pincodeError.setText(languageController.getHomeScreen().get(62));
        } else if (herdSize.isEmpty()) {
            herdSizeError.setVisibility(View.VISIBLE);
            herdSizeError.setText(languageController.getDsLeadActivity().get(12));
        } else if ((milkPoured.compareTo("No of cattle options") == 0) || milkPoured.isEmpty()) {
            // The milk field also fails when it still holds the placeholder text No of cattle
            // options.
            milkPouredError.setVisibility(View.VISIBLE);
            milkPouredError.setText(languageController.getDsLeadActivity().get(12));
        } else {


            remainingSecondsText.setVisibility(View.VISIBLE);
            try {
                // Cancelling the previous timer first keeps a repeated send from leaving two
                // countdowns writing to the same text.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            } catch (Exception timerError) {
            }
            ResendOtpTimer resendOtpTimerTask = new ResendOtpTimer(HomeScreenActivity.this, 50000L, 1000L, remainingSecondsText, mobileInput, otpLayout, verifyLayout);
            mCountDownTimer = resendOtpTimerTask;
            resendOtpTimerTask.start();
            otpHeader.setVisibility(View.VISIBLE);
            otpInput.setVisibility(View.VISIBLE);
            pincodeError.setVisibility(View.GONE);
            mobileError.setVisibility(View.GONE);
            // Hiding otpLayout is what keeps the mobile field locked after a successful send,
            // because the check at the end re-enables it only while otpLayout is visible.
            otpLayout.setVisibility(View.GONE);
            milkPouredError.setVisibility(View.GONE);
            herdSizeError.setVisibility(View.GONE);
            nameError.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);

            // The channel is recorded before the request, so verifyOtp later uses the server
            // session rather than a local comparison.
            otpChannel = "sms";
            requestSmsOtp(mobileNumber);

        }
        // A form that is refused starts no code, so the number stays open to correction.
        if (otpLayout.getVisibility() == View.VISIBLE) {
            mobileInput.setEnabled(true);
        }
    }

    /**
     * Same validation as sendOtpViaSms, except that every error text is hidden first, so a
     * corrected form does not keep earlier messages. On success it starts a
     * RegistrationResendTimer and records the whatsapp channel. It then generates a code on the
     * device with StringUtils.generateOtp, keeps it in whatsappOtp, and sends it over WhatsApp.
     */
    public void sendOtpViaWhatsapp(TextView pincodeError, TextView mobileError, TextView milkPouredError, TextView herdSizeError, TextView nameError,
                                   EditText mobileInput, EditText pincodeInput, EditText milkPouredInput, EditText nameInput, TextView remainingSecondsText,
                                   LinearLayout otpLayout, LinearLayout verifyLayout, TextView otpHeader, EditText otpInput, View view) {
        pincodeError.setVisibility(View.GONE);
        mobileError.setVisibility(View.GONE);
        milkPouredError.setVisibility(View.GONE);
        herdSizeError.setVisibility(View.GONE);
        nameError.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("viawhatsapp", "viawhatsapp");
        mFirebaseAnalytics.logEvent("viawhatsapp", bundle);
        eventLogger.logEvent("viawhatsapp");

        String mobileNumber = mobileInput.getText().toString().trim();
        String pincode = pincodeInput.getText().toString().trim();
        String herdSize = cattleCount;
        String milkPoured = milkPouredInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        if (mobileNumber.length() == 10) {

            mobileInput.setEnabled(false);
        }

        if (name.isEmpty() || StringUtils.containsSpecialCharacters(name)) {
            nameError.setVisibility(View.VISIBLE);
            nameError.setText(languageController.getDsLeadActivity().get(12));
        } else if (mobileNumber.isEmpty() || (mobileNumber.length() < 10) || StringUtils.containsSpecialCharacters(mobileNumber)) {
            mobileError.setVisibility(View.VISIBLE);
            mobileError.setText(languageController.getHomeScreen().get(61));
        } else if (pincode.isEmpty() || pincode.length() < 6 || StringUtils.containsSpecialCharacters(pincode)) {
            pincodeError.setVisibility(View.VISIBLE);
            pincodeError.setText(languageController.getHomeScreen().get(62));
        } else if (herdSize.isEmpty()) {
            herdSizeError.setVisibility(View.VISIBLE);
            herdSizeError.setText(languageController.getDsLeadActivity().get(12));
        } else if ((milkPoured.compareTo("No of cattle options") == 0) || milkPoured.isEmpty()) {
            milkPouredError.setVisibility(View.VISIBLE);
            milkPouredError.setText(languageController.getDsLeadActivity().get(12));
        } else {


            remainingSecondsText.setVisibility(View.VISIBLE);
            try {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            } catch (Exception timerError) {
            }
            // The timer field holds this RegistrationResendTimer, so the next send from either
            // channel can cancel it.
            mCountDownTimer = new RegistrationResendTimer(HomeScreenActivity.this, 50000L, 1000L, remainingSecondsText, mobileInput, otpLayout, verifyLayout);
            mCountDownTimer.start();
            otpHeader.setVisibility(View.VISIBLE);
            otpInput.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);

            otpChannel = "whatsapp";
            whatsappOtp = StringUtils.generateOtp();
            requestWhatsappOtp(mobileNumber, whatsappOtp);
        }
        // A form that is refused starts no code, so the number stays open to correction.
        if (otpLayout.getVisibility() == View.VISIBLE) {
            mobileInput.setEnabled(true);
        }
    }

    /**
     * Rejects codes shorter than 6 characters, such as 1234, before any channel logic. For
     * WhatsApp, the typed code is compared with whatsappOtp on the device: a match saves the
     * profile and closes the registration dialog, while a mismatch unlocks the mobile field and
     * brings the send buttons back. For SMS, the check goes to the server with the stored
     * sessionId, and OtpResultCallback receives every form view and value to finish the flow.
     */
    public void verifyOtp(EditText otpInput, EditText mobileInput, EditText pincodeInput,
                          EditText milkPouredInput, EditText nameInput, TextView otpError,
                          TextView mobileError, TextView pincodeError, LinearLayout otpLayout,
                          TextView milkPouredError, TextView nameError, TextView remainingSecondsText,
                          Dialog dialog, LinearLayout verifyLayout, View view) {

        String otp = otpInput.getText().toString().trim();
        String mobileNumber = mobileInput.getText().toString().trim();
        String pincode = pincodeInput.getText().toString().trim();
        String herdSize = cattleCount;
        String milkPoured = milkPouredInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();

        if (otp.isEmpty() || otp.length() < 6) {
            otpError.setVisibility(View.VISIBLE);
            otpError.setText(languageController.getHomeScreen().get(63));
        } else {

            // The WhatsApp branch hides the errors and the countdown before comparing, so on a
            // mismatch only the OTP error comes back.
            if (otpChannel.equals("whatsapp")) {
                mobileError.setVisibility(View.GONE);
                pincodeError.setVisibility(View.GONE);
                otpLayout.setVisibility(View.GONE);
                milkPouredError.setVisibility(View.GONE);
                nameError.setVisibility(View.GONE);
                remainingSecondsText.setVisibility(View.GONE);
                if (whatsappOtp.equals(otp)) {
                    HomeScreenActivity.this.saveUserProfile(mobileNumber, pincode, milkPoured, name);
                    dialog.cancel();

                } else {
                    mobileInput.setEnabled(true);
                    otpLayout.setVisibility(View.VISIBLE);
                    verifyLayout.setVisibility(View.GONE);
                    otpError.setVisibility(View.VISIBLE);
                    otpError.setText(languageController.getHomeScreen().get(63));
                }
            } else {
                verifyOtp(sessionId, otp, new OtpResultCallback(HomeScreenActivity.this, mobileError, milkPouredError,
                        nameError, remainingSecondsText, pincodeError,
                        otpLayout, mobileNumber, pincode, herdSize, milkPoured, name,
                        dialog, mobileInput, verifyLayout, otpError));
            }
        }
    }

    /**
     * Opens AggregatorsActivity without a connectivity check.
     */
    public void aggregatorView(View view) {
        Intent i = new Intent(HomeScreenActivity.this, AggregatorsActivity.class);
        startActivity(i);
    }

    /**
     * Closes whichever sub-menu mypopup currently holds.
     */
    public void dismissPopup(View view) {
        mypopup.cancel();
    }

    /**
     * Insurance popup option. It checks connectivity through getInstance rather than the static
     * instance, and leaves mypopup open behind the new screen.
     */
    public void openMyInsurance(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsmyinsuranceclick", "dsmyinsuranceclick");
        mFirebaseAnalytics.logEvent("dsmyinsuranceclick", bundle);
        eventLogger.logEvent("dsmyinsuranceclick");

        if (NetworkChecker.getInstance(HomeScreenActivity.this).isOnline()) {
            Intent intent = new Intent(HomeScreenActivity.this, MyInsuranceActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Insurance popup card. Unlike applyInsuranceIfOnline, it opens ApplyInsuranceActivity without
     * checking connectivity.
     */
    public void openApplyInsurance(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsapplyinsurance", "dsapplyinsurance");
        mFirebaseAnalytics.logEvent("dsapplyinsurance", bundle);
        eventLogger.logEvent("dsapplyinsurance");

        Intent applyInsuranceIntent = new Intent(HomeScreenActivity.this, ApplyInsuranceActivity.class);
        applyInsuranceIntent.putExtra("dsLoad", "insurance");

        startActivity(applyInsuranceIntent);
    }

    /**
     * Logs the event only when online, then opens ApplyInsuranceActivity in insurance mode.
     */
    public void applyInsuranceIfOnline(View view) {
        if (NetworkChecker.getInstance(HomeScreenActivity.this).isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("dsapplyinsurance", "dsapplyinsurance");
            mFirebaseAnalytics.logEvent("dsapplyinsurance", bundle);
            eventLogger.logEvent("dsapplyinsurance");

            Intent applyInsuranceIntent = new Intent(HomeScreenActivity.this, ApplyInsuranceActivity.class);
            applyInsuranceIntent.putExtra("dsLoad", "insurance");

            startActivity(applyInsuranceIntent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void milkData(View view) {
    }

    /**
     * Button handler of the update-profile prompt. It opens ProfileActivity with first set to No,
     * the same extra the toolbar profile item uses.
     */
    public void onUpdateProfileClicked(DialogInterface dialogInterface, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("HomeupdateProfile", "HomeupdateProfile");
        mFirebaseAnalytics.logEvent("HomeupdateProfile", bundle);
        eventLogger.logEvent("HomeupdateProfile");
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("first", "No");
        startActivity(intent);
    }

    /**
     * Writes mobileNo under Files/userDeviceId/<ANDROID_ID> in the Realtime Database. The
     * remaining fields go to HomeUserSaveTask, which runs only after that write succeeds. An empty
     * mobile number writes nothing. The progress dialog is dismissed as soon as the write is
     * issued, not when it completes.
     */
    public final void saveUserProfile(String mobileNumber, String pincode, String milkPoured, String name) {
        showProgressDialog();
        HashMap<String, Object> userValues = new HashMap<>();
        HashMap<String, Object> mobileValues = new HashMap<>();
        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // userDevice is reassigned on every call, so the field refers to the node of the most
        // recent save.
        userDevice = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
        if (!TextUtils.isEmpty(mobileNumber)) {
            mobileValues.put("mobileNo", mobileNumber);
            userDevice.child(androidDeviceId).updateChildren(mobileValues)
                    .addOnSuccessListener(new HomeUserSaveTask(this, mobileNumber, name, userValues, milkPoured, pincode, androidDeviceId));
            if (homeProgressDialog != null && homeProgressDialog.isShowing()) {
                homeProgressDialog.dismiss();
            }
        }
    }

    /**
     * Replaces the metaData field of the Firestore document Files/data/userDeviceId/<device id>
     * with the given map. A Firestore update fails when the document does not exist, and both
     * listeners ignore the outcome. It uses the firestore field, so it must run after onCreate or
     * countUnreadNotifications has assigned it.
     */
    public final void saveMetaData(HashMap<String, Object> values) {
        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(androidDeviceId);
        firestore.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(getContentResolver())).update("metaData", values)
                .addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
        if (homeProgressDialog != null && homeProgressDialog.isShowing()) {
            homeProgressDialog.dismiss();
        }
    }


    /**
     * Does nothing until onCreateOptionsMenu has found the badge view. Visibility changes only
     * when it differs from the count: a count of 3 with the badge gone makes it visible, and a
     * count of 0 with the badge visible hides it; matching states return early.
     */
    public final void updateNotificationBadge() {
        if (notificationBadge == null)
            return;
        final int badgeVisible = View.VISIBLE;
        final int badgeGone = View.GONE;
        final boolean isVisible = notificationCount != 0;
        int visibility = notificationBadge.getVisibility();
        if (!isVisible && visibility == badgeGone)
            return;
        if (isVisible && visibility == badgeVisible)
            return;
        notificationBadge.setVisibility(isVisible ? badgeVisible : badgeGone);
    }

    /**
     * Opens UserRequestActivity without a connectivity check or an analytics event.
     */
    public void serviceRequest(View view) {
        startActivity(new Intent(HomeScreenActivity.this, UserRequestActivity.class));
    }

}
