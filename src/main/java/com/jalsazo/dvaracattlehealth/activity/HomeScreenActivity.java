package com.jalsazo.dvaracattlehealth.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.graphics.Point;
import android.graphics.PointF;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.cattle.ui.EncryptedPrefsHelper;
import app.cattle.ui.CattleCountCallback;
import app.cattle.ui.RetrofitHolder;
import app.cattle.ui.MessageResponseCallback;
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

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

public class HomeScreenActivity extends DsiBaseActivity {
    public DatabaseReference userDevice;
    public ProgressDialog progressDialog6;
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
    public TextView cattleManagement;
    public TextView contactVet;
    public TextView cattleInsuranceTextView;
    public TextView milkLoanTextView;
    public List<String> categoryDropdownItems;
    public String appVersion;
    public String AppLink;
    public FirebaseAnalytics mFirebaseAnalytics;
    public AppEventsLogger eventLogger;
    public String installDate;
    public Boolean otpVerified;
    public LinearLayout dsLeadLinear;
    public LocationService mNetworkRetry;
    public ImageView imageView6;
    public LinearLayout Insurance;
    public TextView notificationBadge;
    public LinearLayout KYCLayout;
    public LinearLayout milkButton;
    public FirebaseFirestore firestore8;
    public Dialog mypopup;
    public final Context context = this;
    public String deviceId = "";
    public String SpotlightChecking = "";
    public String referBy = "";
    public String UserPhoneNumber = "";
    public Boolean isUpdate = Boolean.FALSE;
    public String whatsappOtp = "";
    public String sessionId = "";
    public String mOtpNode = "";
    public DeviceInfo mDeviceInfo = new DeviceInfo();
    public String cattleCount = "";
    public int notificationCount = 0;
    public CountDownTimer mCountDownTimer = null;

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

    public void DsLoan(View view) {
        showProgressDialog();
        RetrofitHolder leadRepository = new RetrofitHolder();
        String mobileNumber = UserPhoneNumber;
        Context context = this.context;
        DualCallback callback = new DualCallback() {
            @Override
            public void onPrimary(String response) {
                hideProgressDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putString("popupDsLeadActivity", "popupDsLeadActivity");
                mFirebaseAnalytics.logEvent("popupDsLeadActivity", bundle2);
                eventLogger.logEvent("popupDsLeadActivity", null);
                mypopup.setContentView(R.layout.activity_home_loanpopup);
                Window window = mypopup.getWindow();
                mypopup.setCancelable(true);
                mypopup.setCanceledOnTouchOutside(true);
                UiHelpers.layoutWindow(0, mypopup.getWindow(), window, -1, -2);

                LinearLayout DsLoan = (LinearLayout) mypopup.findViewById(R.id.DsLoan);
                LinearLayout myLoanLayout = (LinearLayout) mypopup.findViewById(R.id.myLoanLayout);
                LinearLayout applyLoanLayout = (LinearLayout) mypopup.findViewById(R.id.applyLoanLayout);
                ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);

                TextView loanEligibilityText = (TextView) mypopup.findViewById(R.id.loanEligibilityText);
                TextView applyloanLayoutTxt = (TextView) mypopup.findViewById(R.id.applyLoanLayoutTxt);
                TextView myLoanLayoutTxt = (TextView) mypopup.findViewById(R.id.myLoanLayoutTxt);

                loanEligibilityText.setText(languageController.getDsLeadActivity().get(5));
                applyloanLayoutTxt.setText(languageController.getHomeScreen().get(67));
                myLoanLayoutTxt.setText(languageController.getHomeScreen().get(65));

                closeBtn.setOnClickListener(v -> mypopup.cancel());
                mypopup.show();

                DsLoan.setOnClickListener(objectview -> {
                    Intent trialintent = new Intent(HomeScreenActivity.this, DSWebView.class);
                    trialintent.putExtra("dsLoad", "loan");
                    startActivity(trialintent);
                });

                myLoanLayout.setOnClickListener(dsLoanobjectview -> {
                    Bundle bundles = new Bundle();
                    bundles.putString("dsmyloanclick", "dsmyloanclick");
                    mFirebaseAnalytics.logEvent("dsmyloanclick", bundles);
                    eventLogger.logEvent("dsmyloanclick", null);
                    if (NetworkChecker.getInstance(HomeScreenActivity.this).isOnline()) {

                        Intent myLoanIntent = new Intent(HomeScreenActivity.this, MyLoanActivity.class);
                        startActivity(myLoanIntent);

                    } else {
                        Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }

                });
                applyLoanLayout.setOnClickListener(dsLoanobjectview -> {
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
        NetworkChecker.appContext = context.getApplicationContext();
        String message;
        if (NetworkChecker.instance.isOnline()) {
            ArrayMap<String, String> apiData = new ArrayMap<>();
            apiData.put("mobileNumber", mobileNumber);
            ApiService mApiService = StringUtils.getLoanClient(context).create(ApiService.class);
            try {
                mApiService.checkLoanStatus(apiData).enqueue(new MessageResponseCallback(leadRepository, callback));
                return;
            } catch (Exception e) {
                callback.onSecondary("");
                message = "" + e;
            }
        } else {
            callback.onSecondary("");
            message = "You are not online!!!!";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    public void Helpbuttom(View view) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("clickhomepagehelp", "clickhomepagehelp");
        mFirebaseAnalytics.logEvent("clickhomepagehelp", bundle2);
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

    public void Insurance(View view) {
        showProgressDialog();
        NetworkChecker.appContext = getApplicationContext();
        boolean online = NetworkChecker.instance.isOnline();
        String message = "You are not online!!!!";

        if (online) {
            RetrofitHolder leadRepository = new RetrofitHolder();
            String mobileNumber = UserPhoneNumber;
            Context context = this.context;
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
                    UiHelpers.layoutWindow(0, mypopup.getWindow(), window, -1, -2);

                    LinearLayout dsInsurance = (LinearLayout) mypopup.findViewById(R.id.cattlInsuranceBtn);
                    LinearLayout applyInsuranceLayout = (LinearLayout) mypopup.findViewById(R.id.applyInsuranceLayout);

                    LinearLayout myInsuranceLayout = (LinearLayout) mypopup.findViewById(R.id.myInsuranceLayout);
                    ImageView closeBtn2 = (ImageView) mypopup.findViewById(R.id.closebtn);
                    TextView cattleInsuranceTextView = (TextView) mypopup.findViewById(R.id.cattleInsuranceTxt);
                    TextView applyInsurance = (TextView) mypopup.findViewById(R.id.applyInsuranceLayoutTxt);
                    TextView myInsurance = (TextView) mypopup.findViewById(R.id.myInsuranceTxt);

                    cattleInsuranceTextView.setText(languageController.getDsLeadActivity().get(6));
                    applyInsurance.setText(languageController.getHomeScreen().get(68));
                    myInsurance.setText(languageController.getHomeScreen().get(66));

                    closeBtn2.setOnClickListener(v -> mypopup.cancel());
                    mypopup.show();

                    myInsuranceLayout.setOnClickListener(HomeScreenActivity.this::openMyInsurance);
                    dsInsurance.setOnClickListener(HomeScreenActivity.this::openApplyInsurance);
                    applyInsuranceLayout.setOnClickListener(HomeScreenActivity.this::applyInsuranceIfOnline);
                }

                @Override
                public void onSecondary(String response) {
                    hideProgressDialog();
                    Bundle bundlephoto = new Bundle();
                    bundlephoto.putString("dsapplyinsurance", "dsapplyinsurance");
                    mFirebaseAnalytics.logEvent("dsapplyinsurance", bundlephoto);
                    eventLogger.logEvent("dsapplyinsurance", null);

                    Intent trialintent = new Intent(HomeScreenActivity.this, ApplyInsuranceActivity.class);
                    trialintent.putExtra("dsLoad", "insurance");

                    startActivity(trialintent);
                }
            };
            NetworkChecker.appContext = context.getApplicationContext();
            if (NetworkChecker.instance.isOnline()) {
                ArrayMap<String, String> apiData = new ArrayMap<>();
                apiData.put("mobileNumber", mobileNumber);
                ApiService mApiService = StringUtils.getInsuranceClient(context).create(ApiService.class);
                try {
                    mApiService.checkInsuranceStatus(apiData).enqueue(new CattleCountCallback(leadRepository, callback));
                    return;
                } catch (Exception e) {
                    callback.onSecondary("");
                    message = "" + e;
                }
            } else {
                callback.onSecondary("");
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            hideProgressDialog();
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void openBreedPage() {
        mypopup.dismiss();
        Bundle bundlephoto = new Bundle();
        bundlephoto.putString("homepageBreedclick", "breedclick");
        mFirebaseAnalytics.logEvent("homepageBreedclick", bundlephoto);
        eventLogger.logEvent("homepageBreedclick", null);

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

            String getwhat = encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);
            Intent breedusers = new Intent(this, CattleDetailsActivity.class);
            breedusers.putExtra("isData", "breedpap");
            breedusers.putExtra("getwhatno", getwhat);
            startActivity(breedusers);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void openFeedPage() {
        mypopup.dismiss();

        Bundle bundlephoto = new Bundle();
        bundlephoto.putString("homepageFeedclick", "feedclick");
        mFirebaseAnalytics.logEvent("homepageFeedclick", bundlephoto);
        eventLogger.logEvent("homepageFeedclick", null);

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

            String getwhat = encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);
            Intent feedusers = new Intent(this, MicroPapActivity.class);
            feedusers.putExtra("getwhatno", getwhat);
            feedusers.putExtra("isCheck", "feed");
            startActivity(feedusers);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void MineralMixture(View view) {
        Bundle bundlePhoto = new Bundle();
        bundlePhoto.putString("dsmarketplace", "dsmarketplace");
        mFirebaseAnalytics.logEvent("dsmarketplace", bundlePhoto);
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

    public void showCustomerCareDialog() {
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("callCustomerCare_btnclick", "callCustomerCare_btnclick");
            mFirebaseAnalytics.logEvent("callCustomerCare_btnclick", bundle2);
            eventLogger.logEvent("callCustomerCare_btnclick", null);

            View convertView = LayoutInflater.from(HomeScreenActivity.this).inflate(R.layout.popuplayout, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(HomeScreenActivity.this);

            ImageView dimageView = (ImageView) convertView.findViewById(R.id.closeicon);
            TextView dtextViewtitle = (TextView) convertView.findViewById(R.id.popuptitle);
            TextView dtextViewcall = (TextView) convertView.findViewById(R.id.calltext);
            TextView dtextcallnumber = (TextView) convertView.findViewById(R.id.tvCall);
            RelativeLayout dcallbutton = (RelativeLayout) convertView.findViewById(R.id.callbutton);

            dtextViewtitle.setText(languageController.getMain_activity().get(7));
            dtextViewcall.setText(languageController.getMain_activity().get(8));
            dtextcallnumber.setText(languageController.getMain_activity().get(9));

            alert.setView(convertView);
            alert.setCancelable(false);
            final AlertDialog dialog = alert.create();
            dialog.show();

            dimageView.setOnClickListener(new AlertDismissClickListener(this, dialog));
            dcallbutton.setOnClickListener(new CallButtonListener(this, dialog));
        } else {
            Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    public final void setupLanguage(String selectedLang) {
        EncryptedPrefsHelper encryptedPrefsHelper9 = new EncryptedPrefsHelper();

        encryptedPrefsHelper9.writeValue("language", selectedLang, HomeScreenActivity.this);
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

        installDate = encryptedPrefsHelper.readValue("installDate", HomeScreenActivity.this);
        referBy = encryptedPrefsHelper.readValue("referBYCode", HomeScreenActivity.this);
        encryptedPrefsHelper.readValue("selectAge", HomeScreenActivity.this);
        deviceId = encryptedPrefsHelper.readValue("deviceId", HomeScreenActivity.this);
        encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);
        encryptedPrefsHelper.writeValue("userlanguage", selectedLang, HomeScreenActivity.this);
        UserDetails mUserDetails = new UserDetails();
        mUserDetails.setUserLanguage(selectedLang);
        isUpdate.toString();
        mUserDetails.toString();
        isUpdate = Boolean.FALSE;
        isUpdate.toString();
        if (progressDialog6 != null && progressDialog6.isShowing()) {
            progressDialog6.dismiss();
        }

        EncryptedPrefsHelper encryptedPrefsHelper1 = new EncryptedPrefsHelper();

        SharedPreferences preferences = encryptedPrefsHelper1.getEncryptedPrefs(this);
        if (!preferences.getBoolean("isfirsttimepopup", false)) {
            PreferenceWriter preferenceWriter = new PreferenceWriter(this);
            preferenceWriter.putFlag("isfirsttimepopup", Boolean.TRUE);
            startCountdown();

        }
        else {
            startCountdown();
        }


        AppLink = languageController.getDemoScreen().get(1);
        String imageLink = languageController.getHomeScreen().get(52);
        encryptedPrefsHelper1.writeValue("linkUrl", languageController.getHomeScreen().get(35), this);
        Glide.with(getApplicationContext()).load(imageLink).into(imageView6);

        // Setup menu labels
        Context context = this.context;
        String lang = new EncryptedPrefsHelper().readValue("language", context);
        profileLabel = languageController.getMenuScreen().get(0);
        languageLabel = languageController.getMenuScreen().get(1);
        versionLabel = languageController.getMenuScreen().get(9) + ": " + appVersion;
        logoutLabel = languageController.getMenuScreen().get(2);
        encryptedPrefsHelper1.writeValue("userProfile", profileLabel, this);
        encryptedPrefsHelper1.writeValue("languageChoice", languageLabel, this);
        encryptedPrefsHelper1.writeValue("versionCode", versionLabel, this);
        encryptedPrefsHelper1.writeValue("logout", logoutLabel, this);
        encryptedPrefsHelper1.writeValue("Whatsapp", "Whatsapp Chat", this);

        // Loan and insurance cards are only offered for these languages
        if (lang.equalsIgnoreCase("tamil") || lang.equalsIgnoreCase("kannada") || lang.equalsIgnoreCase("english")) {
            dsLeadLinear.setVisibility(View.VISIBLE);
            Insurance.setVisibility(View.VISIBLE);
        } else {
            dsLeadLinear.setVisibility(View.GONE);
            Insurance.setVisibility(View.GONE);
        }
    }


    public final int countUnreadNotifications() {
        firestore8 = FirebaseFirestore.getInstance();
        List<String> storeCatergory = new ArrayList<>();
        EncryptedPrefsHelper encryptedPrefsHelper7 = new EncryptedPrefsHelper();
        deviceId = encryptedPrefsHelper7.readValue("deviceId", HomeScreenActivity.this);
        List<String> storenotificationid = new ArrayList<>();

        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Task<QuerySnapshot> docRefNOTIFICATION = firestore8.collection("Files/userDeviceId/" + androidDeviceId).get();
        docRefNOTIFICATION.addOnSuccessListener((OnSuccessListener<QuerySnapshot>) snapshots -> {
            for (DocumentSnapshot document : snapshots.getDocuments()) {
                if (document.getId().contains("0")) {
                    storenotificationid.add(document.getString("notificationId"));
                }
                String car_make = storenotificationid + " \n printed";
            }
            notificationCount = storenotificationid.size();
            updateNotificationBadge();
        }).addOnFailureListener(e -> {
            hideProgressDialog();
        });
        int notificationCount = storenotificationid.size();
        return notificationCount;
    }


    public void startCountdown() {

        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();

        UserPhoneNumber = encryptedPrefsHelper.readValue("userNumber", HomeScreenActivity.this);

        if (UserPhoneNumber.equals("")) {
            RegistrationTimer registrationTimer = new RegistrationTimer(HomeScreenActivity.this, 5000L, 1000L);
            registrationTimer.start();
        }
    }

    public void sendLocation(Location location) {
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            double mLatitude = location.getLatitude();
            double mLongitude = location.getLongitude();
            HashMap<String, Object> values = new HashMap<>();
            values.put("lat", String.valueOf(mLatitude));
            values.put("lang", String.valueOf(mLongitude));
            values.put("brand", DeviceInfo.brand = Build.BRAND);

            values.put("modelName", DeviceInfo.model = Build.MODEL);
            values.put("oSversion", DeviceInfo.osVersion = Build.VERSION.RELEASE);
            values.put("sdkVersion", DeviceInfo.getSdkVersion());
            values.put("versionName", DeviceInfo.getVersionName());
            saveMetaData(values);
        } else {
            mNetworkRetry.requestLocation();

        }
    }

    public void bannerBtn(View view) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("clickhomepagebanner", "clickhomepagebanner");
        mFirebaseAnalytics.logEvent("clickhomepagebanner", bundle2);
        eventLogger.logEvent("clickhomepagebanner", null);
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Intent bannerbutton = new Intent(HomeScreenActivity.this, CampaignPageActivity.class);
            bannerbutton.putExtra("url", "https://campaign.example/farmer-selfi");
            startActivity(bannerbutton);

        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void cattleDetails(View view) {
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {

            Bundle bundle2 = new Bundle();
            bundle2.putString("HomeScreencheckcattleclick", "HomeScreen_to_CattleDetails");
            mFirebaseAnalytics.logEvent("HomeScreencheckcattleclick", bundle2);
            eventLogger.logEvent("HomeScreencheckcattleclick", null);
            Intent intent = new Intent(HomeScreenActivity.this, CattleDetailsActivity.class);
            intent.putExtra("isDsCheck", "ds_app");
            startActivity(intent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();

        }

    }

    public void cattleManagement(View view) {
        Bundle bundle2f = new Bundle();
        bundle2f.putString("dsfeedbreedpopup", "dsfeedbreedpopup");
        mFirebaseAnalytics.logEvent("dsfeedbreedpopup", bundle2f);
        eventLogger.logEvent("dsfeedbreedpopup", null);

        mypopup.setContentView(R.layout.activity_home_cattlepopup);
        Window window = mypopup.getWindow();
        mypopup.setCancelable(true);
        mypopup.setCanceledOnTouchOutside(true);
        UiHelpers.layoutWindow(0, mypopup.getWindow(), window, -1, -2);

        LinearLayout feedbuttom = (LinearLayout) mypopup.findViewById(R.id.btnFeeding);
        LinearLayout breedbuttom = (LinearLayout) mypopup.findViewById(R.id.btnBreeding);
        ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);
        TextView feedingmanagementText = (TextView) mypopup.findViewById(R.id.feedingmanagementText);
        TextView breedingManagementTxt = (TextView) mypopup.findViewById(R.id.breedingManagementTxt);

        feedingmanagementText.setText(languageController.getHomeScreen().get(44));
        breedingManagementTxt.setText(languageController.getHomeScreen().get(45));

        closeBtn.setOnClickListener(v -> mypopup.cancel());
        mypopup.show();
        feedbuttom.setOnClickListener(view1 -> {
            openFeedPage();
        });
        breedbuttom.setOnClickListener(view1 -> {
            openBreedPage();
        });
    }

    public void contact(View view) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("dscontact", "dscontact");
        mFirebaseAnalytics.logEvent("dscontact", bundle2);
        eventLogger.logEvent("dscontact", null);
        mypopup.setContentView(R.layout.activity_home_callpopup);
        Window window = mypopup.getWindow();
        mypopup.setCancelable(true);
        mypopup.setCanceledOnTouchOutside(true);
        UiHelpers.layoutWindow(0, mypopup.getWindow(), window, -1, -2);

        LinearLayout callbuttom = (LinearLayout) mypopup.findViewById(R.id.callBtn);
        LinearLayout whatupbuttom = (LinearLayout) mypopup.findViewById(R.id.whatupBtn);
        TextView chattoveterinarianText = (TextView) mypopup.findViewById(R.id.chattoveterinarianText);
        TextView talktoveterinarianTxt = (TextView) mypopup.findViewById(R.id.talktoveterinarianTxt);

        chattoveterinarianText.setText(languageController.getHomeScreen().get(36));
        talktoveterinarianTxt.setText(languageController.getHomeScreen().get(37));
        ImageView closeBtn = (ImageView) mypopup.findViewById(R.id.closebtn);

        closeBtn.setOnClickListener(v -> mypopup.cancel());
        mypopup.show();

        callbuttom.setOnClickListener(view1 -> {
            showCustomerCareDialog();
        });
        mypopup.show();

        whatupbuttom.setOnClickListener(view1 -> {
            showWhatsappDialog();
        });
    }

    public void dairyNews(View view) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("dairyNews", "dairyNews");
        mFirebaseAnalytics.logEvent("dairyNews", bundle2);
        eventLogger.logEvent("dairyNews", null);
        Intent dairynews = new Intent(HomeScreenActivity.this, DairyNewsActivity.class);
        startActivity(dairynews);
    }

    public void dsInsuranceView(View view) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("dsmyinsuranceclick", "dsmyinsuranceclick");
        mFirebaseAnalytics.logEvent("dsmyinsuranceclick", bundle2);
        eventLogger.logEvent("dsmyinsuranceclick", null);
        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            Intent insuranceintent = new Intent(HomeScreenActivity.this, MyInsuranceActivity.class);
            startActivity(insuranceintent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    public void dsLeadInsurance(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dsinsuranceclick", "insurance");
        mFirebaseAnalytics.logEvent("dsinsuranceclick", bundle);
        eventLogger.logEvent("dsinsuranceclick", null);
        Intent i = new Intent(HomeScreenActivity.this, DsLeadActivity.class);
        i.putExtra("dsLoad", "insurance");
        startActivity(i);
    }


    public void showSpotlight() {

        SimpleTarget[] simpleTargets = new SimpleTarget[4];
        View[] views = new View[4];
        String[] description = new String[4];
        views[0] = KYCLayout;
        views[1] = milkButton;
        views[2] = dsLeadLinear;
        views[3] = Insurance;
        String[] titles = {"Click Here!", "Click Here!", "Click Here!", "Click Here!"};
        description[0] = languageController.getHomeScreen().get(0);
        description[1] = languageController.getHomeScreen().get(25);
        description[2] = languageController.getHomeScreen().get(70);
        description[3] = languageController.getDsLeadActivity().get(6);
        // Build one spotlight target centred on each highlighted card
        for (int i = 0; i < 4; i++) {

            SimpleTarget.Builder spotLightBuilder = new SimpleTarget.Builder(HomeScreenActivity.this);

            View simpleView = views[i];

            int[] location = new int[2];
            simpleView.getLocationInWindow(location);
            spotLightBuilder.setPoint(location[0] + simpleView.getWidth() / 2, location[1] + simpleView.getHeight() / 2);

            spotLightBuilder.setRadius(130f);
            spotLightBuilder.setTitle(titles[i]);
            spotLightBuilder.setDescription(description[i]);
            simpleTargets[i] = spotLightBuilder.build();
        }


        Spotlight.with(HomeScreenActivity.this)
                .setDuration(500L)
                .setTargets(simpleTargets[0], simpleTargets[1], simpleTargets[2], simpleTargets[3])
                .setOnSpotlightStartedListener(() -> {

                })
                .setOnSpotlightEndedListener(() -> {

                })
                .start();

    }


    public void onNotificationClicked(MenuItem item, View view) {
        onOptionsItemSelected(item);

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundlePhoto = new Bundle();
            bundlePhoto.putString("Notificationiconclick", "Notificationiconclick");
            mFirebaseAnalytics.logEvent("Notificationiconclick", bundlePhoto);
            eventLogger.logEvent("Notificationiconclick");
            startActivity(new Intent(HomeScreenActivity.this, NotificationpageActivity.class));
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }


    public void increaseMilk(View view) {
        Bundle bundlephoto = new Bundle();
        bundlephoto.putString("homepageincreaseMilkclick", "increaseMilk");
        mFirebaseAnalytics.logEvent("homepageincreaseMilkclick", bundlephoto);
        eventLogger.logEvent("homepageincreaseMilkclick", null);

        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            Intent i = new Intent(HomeScreenActivity.this, TorbeNexActivity.class);
            startActivity(i);

        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        if (!progressDialog6.isShowing()) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        Bundle bundlephoto = new Bundle();
        bundlephoto.putString("HomeScreenonBackPressed", "BackPressed");
        mFirebaseAnalytics.logEvent("HomeScreenonBackPressed", bundlephoto);
        eventLogger.logEvent("HomeScreenonBackPressed", null);

    }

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

        imageView6 = (ImageView) findViewById(R.id.imageViewHomePage);
        LinearLayout dsLoanCard = (LinearLayout) findViewById(R.id.DsLoan);
        help = (TextView) findViewById(R.id.helpText);
        dairyNewsTextView = (TextView) findViewById(R.id.dairyNewsText);
        marketPlaceText = (TextView) findViewById(R.id.marketPlaceText);
        cattleManagement = (TextView) findViewById(R.id.cattleManagementText);
        contactVet = (TextView) findViewById(R.id.contactText);
        cattleInsuranceTextView = (TextView) findViewById(R.id.cattleInsuranceText);
        milkLoanTextView = (TextView) findViewById(R.id.cattleLoanText);
        LinearLayout milkLayout = (LinearLayout) findViewById(R.id.howToIncreaseMilkLayout);
        KYCLayout = (LinearLayout) findViewById(R.id.kyccow);
        Insurance = (LinearLayout) findViewById(R.id.insurancelayout);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        LinearLayout aggregatorslayout = (LinearLayout) findViewById(R.id.aggregatorslayout);
        milkButton = (LinearLayout) findViewById(R.id.howToIncreaseMilkLayout);

        referBy = getIntent().getStringExtra("referBy");
        SpotlightChecking = getIntent().getStringExtra("isShowSpotlight");
        dsLeadLinear = (LinearLayout) findViewById(R.id.dsLoanLayout);
        mNetworkRetry = new LocationService(this, this::sendLocation);

        AppOpenModel appOpenModel = new AppOpenModel();
        Date date = Calendar.getInstance().getTime();
        appOpenModel.setHomePageTimestamp(new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH).format(date));
        appOpenModel.getHomePageTimestamp();

        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance();
        FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(androidDeviceId);

        HashMap<String, Object> test = new HashMap<>();
        AppOpenModel openModel = new AppOpenModel();
        openModel.setHomePageTimestamp(appOpenModel.getHomePageTimestamp());
        test.put(DateUtil.getDate(), openModel);

        firestore8 = FirebaseFirestore.getInstance();
        firestore8.collection("Files").document("appOpen").collection(DateUtil.getDate()).document(androidDeviceId)
                .set(test).addOnSuccessListener(new HomePageSuccessListener(this, appOpenModel))
                .addOnFailureListener(new HomePageFailureListener(this, appOpenModel));

        new ResourceCipher().getBaseUrl(context);
        if (SpotlightChecking.equals("yes")) {
            dsLeadLinear.postDelayed(() -> {
                showSpotlight();

            }, 100L);

        }

        getSharedPreferences("test", MODE_PRIVATE);

        ProgressDialog loadingDialog = new ProgressDialog(HomeScreenActivity.this);
        String loadingText = "";
        try {
            loadingText = LanguageHolder.getInstance(this).controller.getHomeScreen().get(2);
        } catch (Exception ignore) {}
        loadingDialog.setTitle(TextUtils.isEmpty(loadingText) ? "Please wait.." : loadingText);
        loadingDialog.setCancelable(false);

        if (bundle != null) {
            isUpdate = getIntent().getExtras().getBoolean("isUpdate");

        }

        PackageInfo pinfo;
        try {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                firebaseAuth.getCurrentUser().getPhoneNumber().toString();
            }
            else {
                EncryptedPrefsHelper encryptedPrefsHelper2 = new EncryptedPrefsHelper();

                SharedPreferences preferences = encryptedPrefsHelper2.getEncryptedPrefs(this);
                if (!preferences.getBoolean("isfirsttimepopup", false)) {

                    encryptedPrefsHelper2.writeValue("referBYCode", referBy, HomeScreenActivity.this);
                    UserDetails mUserDetails = new UserDetails();
                    mUserDetails.setReferBy(referBy);
                    saveReferBy(mUserDetails);
                }

            }

            pinfo = packageManager.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pinfo = null;
        }

        Bundle bundlephoto = new Bundle();
        bundlephoto.putString("HomeScreenActivity", "HomeScreenActivityLanding");
        mFirebaseAnalytics.logEvent("HomeScreenActivity", bundlephoto);
        eventLogger.logEvent("HomeScreenActivityLanding", null);
        mypopup = new Dialog(context);
        appVersion = pinfo.versionName;
        EncryptedPrefsHelper encryptedPrefsHelper = new EncryptedPrefsHelper();
        FirebaseDatabase.getInstance().getReference("Files").child("notifications").child(deviceId);
        progressDialog6 = new ProgressDialog(this);

        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            Context context = this.context;
            String language = new EncryptedPrefsHelper().readValue("language", context);
            if (language.isEmpty()) {
                setupLanguage("Tamil");
            } else {
                setupLanguage((language));
            }
        } else {
            Toast.makeText(getApplicationContext(), "You are not online!!!!", 0).show();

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
        kycTextView.setText(languageController.getHomeScreen().get(0));
        milkTextView.setText(languageController.getHomeScreen().get(25));
        dairyNewsTextView.setText(languageController.getHomeScreen().get(50));
        help.setText(languageController.getHomeScreen().get(51));
        marketPlaceText.setText(languageController.getHomeScreen().get(72));
        cattleManagement.setText(languageController.getHomeScreen().get(71));
        contactVet.setText(languageController.getHomeScreen().get(69));
        cattleInsuranceTextView.setText(languageController.getDsLeadActivity().get(6));
        milkLoanTextView.setText(languageController.getHomeScreen().get(70));


        mNetworkRetry = new LocationService(this, this::sendLocation);
        try {
            installDate = encryptedPrefsHelper.readValue("installDate", HomeScreenActivity.this);
            Date todayDate1 = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String todayDate = df.format(todayDate1);
            if (!installDate.equals(todayDate)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeScreenActivity activity = HomeScreenActivity.this;
                        EncryptedPrefsHelper rateHelper = new EncryptedPrefsHelper();
                        SharedPreferences preferences = rateHelper.getEncryptedPrefs(activity);
                        // Ask for a rating only once
                        if (!preferences.getBoolean("smartrate", false)) {
                            RateAppDialog.show(activity, languageController.getProfileScreen().get(28),
                                    languageController.getProfileScreen().get(29),
                                    languageController.getProfileScreen().get(30),
                                    languageController.getProfileScreen().get(31),
                                    languageController.getProfileScreen().get(32),
                                    languageController.getProfileScreen().get(33),
                                    languageController.getProfileScreen().get(34), Color.parseColor("#a2c617"), 4);
                            SharedPreferences ratePreferences = rateHelper.getEncryptedPrefs(activity);
                            SharedPreferences.Editor editor = ratePreferences.edit();
                            editor.putBoolean("smartrate", true);
                            editor.apply();
                        }
                    }
                }, 500L);

            }
        } catch (Exception activityManagerError) {
            activityManagerError.printStackTrace();
        }

        FirebaseFirestore.getInstance()
                .document("Files/data/userDeviceId/" + StringUtils.getDeviceId(getContentResolver()))
                .get().addOnSuccessListener(new HomeScreenProfileCheckListener(this))
                .addOnFailureListener(new HomeScreenFailureListener(this));
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        menu.getItem(5).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(6).setVisible(false);
        EncryptedPrefsHelper encryptedPrefsHelper7 = new EncryptedPrefsHelper();

        menu.getItem(3).setTitle(encryptedPrefsHelper7.readValue("userProfile", HomeScreenActivity.this));
        menu.getItem(4).setTitle(encryptedPrefsHelper7.readValue("languageChoice", HomeScreenActivity.this));
        menu.getItem(5).setTitle(encryptedPrefsHelper7.readValue("logout", HomeScreenActivity.this));
        menu.getItem(6).setTitle(encryptedPrefsHelper7.readValue("versionCode", HomeScreenActivity.this));
        return super.onMenuOpened(featureId, menu);
    }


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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.Language) {
            Bundle bundlePhoto = new Bundle();
            bundlePhoto.putString("HomeScreenUserlanguageclick", "languageclick");
            mFirebaseAnalytics.logEvent("HomeScreenUserlanguageclick", bundlePhoto);
            eventLogger.logEvent("HomeScreenUserlanguageclick", null);
            NetworkChecker.appContext = getApplicationContext();

            if (!NetworkChecker.instance.isOnline()) {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.User_Profile) {
            Bundle bundlePhoto = new Bundle();
            bundlePhoto.putString("HomeScreenUserProfileclick", "User_Profile");
            mFirebaseAnalytics.logEvent("HomeScreenUserProfileclick", bundlePhoto);
            eventLogger.logEvent("HomeScreenUserProfileclick", null);
            NetworkChecker.appContext = getApplicationContext();

            if (NetworkChecker.instance.isOnline()) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent pro = new Intent(this, ProfileActivity.class);
                    pro.putExtra("first", "No");
                    startActivity(pro);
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
                Intent callInFromCall = new Intent(this, Dscallandwhatsapp.class);
                callInFromCall.putExtra("verifyUserCattle", "verify");
                callInFromCall.putExtra("isData", "call");
                callInFromCall.putExtra("isDsCheck", "ds_vetcall");
                startActivity(callInFromCall);
                Bundle bundle2 = new Bundle();
                bundle2.putString("HomeScreentopbarcall", "call_User");
                mFirebaseAnalytics.logEvent("HomeScreentopbarcall", bundle2);
                eventLogger.logEvent("HomeScreentopbarcall", null);
            } else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", 0).show();
            }
        }
        else if (item.getItemId() == R.id.whatsapppchat) {
            NetworkChecker.appContext = getApplicationContext();
            if (NetworkChecker.instance.isOnline()) {
                Intent CallFromCall = new Intent(this, Dscallandwhatsapp.class);
                CallFromCall.putExtra("verifyUserCattle", "verify");
                CallFromCall.putExtra("isData", "whatapp");
                CallFromCall.putExtra("isDsCheck", "ds_vetchat");
                startActivity(CallFromCall);
                Bundle bundle2 = new Bundle();
                bundle2.putString("HomeScreenActivitywhatapptopbar", "whatsapppchat");
                mFirebaseAnalytics.logEvent("HomeScreenActivitywhatapptopbar", bundle2);
                eventLogger.logEvent("HomeScreenActivitywhatapptopbar", null);
            } else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", 0).show();
            }

        }
        else if (item.getItemId() == R.id.settingBtn) {
            NetworkChecker.appContext = getApplicationContext();
            if (NetworkChecker.instance.isOnline()) {
                Intent setting = new Intent(this, SettingsActivity.class);
                setting.putExtra("verifyUserCattle", "verify");
                setting.putExtra("isData", "whatapp");
                setting.putExtra("isDsCheck", "ds_vetchat");

                startActivity(setting);
                Bundle bundle2 = new Bundle();
                bundle2.putString("HomeScreenActivitywhatapptopbar", "whatsapppchat");
                mFirebaseAnalytics.logEvent("HomeScreenActivitywhatapptopbar", bundle2);
                eventLogger.logEvent("HomeScreenActivitywhatapptopbar", null);
            } else {
                Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", 0).show();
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

    @Override
    public void onResume() {
        super.onResume();
        mNetworkRetry.requestLocation();
        notificationCount = countUnreadNotifications();
    }


    @Override
    public void onStart() {
        super.onStart();

        NetworkChecker.appContext = getApplicationContext();

        if (NetworkChecker.instance.isOnline()) {
            EncryptedPrefsHelper encryptedPrefsHelper10 = new EncryptedPrefsHelper();

            SharedPreferences preferences = encryptedPrefsHelper10.getEncryptedPrefs(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isfirsttime", true);
            editor.apply();
        }

    }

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
                                if (response.code() == 200 && status.equalsIgnoreCase("success")) {
                                    sessionId = msgObj.getString("Details");
                                    String sessionFlag = sessionId;
                                } else {
                                    Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            progressDialog6.dismiss();
                        }
                    }


                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressDialog6.dismiss();
                        t.getCause();
                    }
                });
            } catch (Exception e) {
                progressDialog6.dismiss();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }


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
                            progressDialog6.dismiss();
                            callback.onBooleanResult(false);
                        }
                    }


                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressDialog6.dismiss();
                        callback.onBooleanResult(false);
                        t.getCause();
                    }
                });
            } catch (Exception e) {
                progressDialog6.dismiss();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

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
                            progressDialog6.dismiss();
                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressDialog6.dismiss();
                    }
                });
            } catch (Exception e) {
                progressDialog6.dismiss();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void showWhatsappDialog() {
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("whatAppCall_btnclick", "whatAppCall_btnclick");
            mFirebaseAnalytics.logEvent("whatAppCall_btnclick", bundle2);
            eventLogger.logEvent("whatAppCall_btnclick", null);
            Dialog dialog = new Dialog(context);
            Window window = UiHelpers.setUpDialog(dialog, R.layout.activity_whatup_dailog, false, false);
            UiHelpers.layoutWindow(0, dialog.getWindow(), window, -1, -2);
            TextView dvaraLanguage = (TextView) dialog.findViewById(R.id.texttypemessage);
            EditText dvarafield = (EditText) dialog.findViewById(R.id.language_list);
            Button submitdvara = (Button) dialog.findViewById(R.id.language_submit);
            Button canceldvara = (Button) dialog.findViewById(R.id.language_cancel);
            dvaraLanguage.setText(languageController.getHomeScreen().get(20));
            submitdvara.setText(languageController.getHomeScreen().get(22));
            canceldvara.setText(languageController.getHomeScreen().get(21));
            submitdvara.setOnClickListener(new HomeWhatsAppClickListener(this, dvarafield, dialog));
            canceldvara.setOnClickListener(new DialogCancelClickListener(this, dialog));
            dialog.show();
        } else {
            Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    public static void saveUserProfile(HomeScreenActivity activity, String getwhatno, String getPincode, String number, String getmilk, String getname) {
        activity.saveUserProfile(getwhatno, getPincode, getmilk, getname);

    }


    public final void saveReferBy(UserDetails mUserDetails) {
        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance();
        DatabaseReference userDeviceRef = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
        HashMap<String, Object> values = new HashMap<>();
        if (!TextUtils.isEmpty(mUserDetails.getReferBy()))
            values.put("referBy", mUserDetails.getReferBy());

        userDeviceRef.child(androidDeviceId).updateChildren(values);
        if (progressDialog6 != null && progressDialog6.isShowing()) {
            progressDialog6.dismiss();
        }
    }

    public void sendOtpViaSms(EditText etContactNumber, EditText etPincode, EditText etCustomNo, EditText etUserName, TextView tvUserNameError,
                              TextView tvMobileNumberError, TextView tvPincodeError, TextView tvCattleCountError, TextView erSelectCattleCount,
                              TextView resendOtpTimer, LinearLayout phoneNumberLayout, LinearLayout llVerify,
                              TextView tvOtp, EditText etLiters, View VERIFY) {

        Bundle bundle = new Bundle();
        bundle.putString("viaSms", "viaSms");
        mFirebaseAnalytics.logEvent("viaSms", bundle);
        eventLogger.logEvent("viaSms");

        String getwhatno = etContactNumber.getText().toString().trim();
        String getPincode = etPincode.getText().toString().trim();
        String airCattleCount = cattleCount;
        String phonenumber = etCustomNo.getText().toString().trim();
        String mName = etUserName.getText().toString().trim();
        String.valueOf(getwhatno.length());
        if (getwhatno.length() == 10) {

            etContactNumber.setEnabled(false);
        }

        if (mName.isEmpty() || StringUtils.containsSpecialCharacters(mName)) {
            tvUserNameError.setVisibility(View.VISIBLE);
            tvUserNameError.setText(languageController.getDsLeadActivity().get(12));
        } else if (getwhatno.isEmpty() || (getwhatno.length() < 10) || StringUtils.containsSpecialCharacters(getwhatno)) {
            tvMobileNumberError.setVisibility(View.VISIBLE);
            tvMobileNumberError.setText(languageController.getHomeScreen().get(61));
        } else if (getPincode.isEmpty() || getPincode.length() < 6 || StringUtils.containsSpecialCharacters(getPincode)) {
            tvPincodeError.setVisibility(View.VISIBLE);
            tvPincodeError.setText(languageController.getHomeScreen().get(62));
        } else if (airCattleCount.isEmpty()) {
            tvCattleCountError.setVisibility(View.VISIBLE);
            tvCattleCountError.setText(languageController.getDsLeadActivity().get(12));
        } else if ((phonenumber.compareTo("No of cattle options") == 0) || phonenumber.isEmpty()) {
            erSelectCattleCount.setVisibility(View.VISIBLE);
            erSelectCattleCount.setText(languageController.getDsLeadActivity().get(12));
        } else {


            resendOtpTimer.setVisibility(View.VISIBLE);
            try {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            } catch (Exception timerError) {
            }
            ResendOtpTimer resendOtpTimerTask = new ResendOtpTimer(HomeScreenActivity.this, 50000L, 1000L, resendOtpTimer, etContactNumber, phoneNumberLayout, llVerify);
            mCountDownTimer = resendOtpTimerTask;
            resendOtpTimerTask.start();
            tvOtp.setVisibility(View.VISIBLE);
            etLiters.setVisibility(View.VISIBLE);
            tvPincodeError.setVisibility(View.GONE);
            tvMobileNumberError.setVisibility(View.GONE);
            phoneNumberLayout.setVisibility(View.GONE);
            erSelectCattleCount.setVisibility(View.GONE);
            tvCattleCountError.setVisibility(View.GONE);
            tvUserNameError.setVisibility(View.GONE);
            llVerify.setVisibility(View.VISIBLE);

            mOtpNode = "sms";
            requestSmsOtp(getwhatno);

        }
        // A form that is refused starts no code, so the number stays open to correction.
        if (phoneNumberLayout.getVisibility() == View.VISIBLE) {
            etContactNumber.setEnabled(true);
        }
    }

    public void sendOtpViaWhatsapp(TextView tvPincodeError, TextView tvMobileNumberError, TextView erSelectCattleCount, TextView tvCattleCountError, TextView tvUserNameError,
                                   EditText etContactNumber, EditText etPincode, EditText etCustomNo, EditText etUserName, TextView resendOtpTimer,
                                   LinearLayout phoneNumberLayout, LinearLayout llVerify, TextView tvOtp, EditText etLiters, View VERIFY) {
        tvPincodeError.setVisibility(View.GONE);
        tvMobileNumberError.setVisibility(View.GONE);
        erSelectCattleCount.setVisibility(View.GONE);
        tvCattleCountError.setVisibility(View.GONE);
        tvUserNameError.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("viawhatsapp", "viawhatsapp");
        mFirebaseAnalytics.logEvent("viawhatsapp", bundle);
        eventLogger.logEvent("viawhatsapp");

        String getwhatno = etContactNumber.getText().toString().trim();
        String getPincode = etPincode.getText().toString().trim();
        String airCattleCount = cattleCount;
        String phonenumber = etCustomNo.getText().toString().trim();
        String mName = etUserName.getText().toString().trim();
        if (getwhatno.length() == 10) {

            etContactNumber.setEnabled(false);
        }

        if (mName.isEmpty() || StringUtils.containsSpecialCharacters(mName)) {
            tvUserNameError.setVisibility(View.VISIBLE);
            tvUserNameError.setText(languageController.getDsLeadActivity().get(12));
        } else if (getwhatno.isEmpty() || (getwhatno.length() < 10) || StringUtils.containsSpecialCharacters(getwhatno)) {
            tvMobileNumberError.setVisibility(View.VISIBLE);
            tvMobileNumberError.setText(languageController.getHomeScreen().get(61));
        } else if (getPincode.isEmpty() || getPincode.length() < 6 || StringUtils.containsSpecialCharacters(getPincode)) {
            tvPincodeError.setVisibility(View.VISIBLE);
            tvPincodeError.setText(languageController.getHomeScreen().get(62));
        } else if (airCattleCount.isEmpty()) {
            tvCattleCountError.setVisibility(View.VISIBLE);
            tvCattleCountError.setText(languageController.getDsLeadActivity().get(12));
        } else if ((phonenumber.compareTo("No of cattle options") == 0) || phonenumber.isEmpty()) {
            erSelectCattleCount.setVisibility(View.VISIBLE);
            erSelectCattleCount.setText(languageController.getDsLeadActivity().get(12));
        } else {


            resendOtpTimer.setVisibility(View.VISIBLE);
            try {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            } catch (Exception timerError) {
            }
            mCountDownTimer = new RegistrationResendTimer(HomeScreenActivity.this, 50000L, 1000L, resendOtpTimer, etContactNumber, phoneNumberLayout, llVerify);
            mCountDownTimer.start();
            tvOtp.setVisibility(View.VISIBLE);
            etLiters.setVisibility(View.VISIBLE);
            phoneNumberLayout.setVisibility(View.GONE);
            llVerify.setVisibility(View.VISIBLE);

            mOtpNode = "whatsapp";
            whatsappOtp = StringUtils.generateOtp();
            requestWhatsappOtp(getwhatno, whatsappOtp);
        }
        // A form that is refused starts no code, so the number stays open to correction.
        if (phoneNumberLayout.getVisibility() == View.VISIBLE) {
            etContactNumber.setEnabled(true);
        }
    }

    public void verifyOtp(EditText etOtp, EditText etContactNumber, EditText etPincode,
                          EditText etLiters, EditText etUserName, TextView tvOtpError,
                          TextView tvMobileNumberError, TextView tvPincodeError, LinearLayout phoneNumberLayout,
                          TextView tvLitersError, TextView tvUserNameError, TextView resendOtpTimer,
                          Dialog dialog, LinearLayout llVerify, View VERIFY) {

        String getOtp = etOtp.getText().toString().trim();
        String getwhatno = etContactNumber.getText().toString().trim();
        String getPincode = etPincode.getText().toString().trim();
        String airCattleCount = cattleCount;
        String phonenumber = etLiters.getText().toString().trim();
        String mName = etUserName.getText().toString().trim();

        if (getOtp.isEmpty() || getOtp.length() < 6) {
            tvOtpError.setVisibility(View.VISIBLE);
            tvOtpError.setText(languageController.getHomeScreen().get(63));
        } else {

            if (mOtpNode.equals("whatsapp")) {
                tvMobileNumberError.setVisibility(View.GONE);
                tvPincodeError.setVisibility(View.GONE);
                phoneNumberLayout.setVisibility(View.GONE);
                tvLitersError.setVisibility(View.GONE);
                tvUserNameError.setVisibility(View.GONE);
                resendOtpTimer.setVisibility(View.GONE);
                if (whatsappOtp.equals(getOtp)) {
                    HomeScreenActivity.this.saveUserProfile(getwhatno, getPincode, phonenumber, mName);
                    dialog.cancel();

                } else {
                    etContactNumber.setEnabled(true);
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    llVerify.setVisibility(View.GONE);
                    tvOtpError.setVisibility(View.VISIBLE);
                    tvOtpError.setText(languageController.getHomeScreen().get(63));
                }
            } else {
                verifyOtp(sessionId, getOtp, new OtpResultCallback(HomeScreenActivity.this, tvMobileNumberError, tvLitersError,
                        tvUserNameError, resendOtpTimer, tvPincodeError,
                        phoneNumberLayout, getwhatno, getPincode, airCattleCount, phonenumber, mName,
                        dialog, etContactNumber, llVerify, tvOtpError));
            }
        }
    }

    public void aggregatorView(View view) {
        Intent i = new Intent(HomeScreenActivity.this, AggregatorsActivity.class);
        startActivity(i);
    }

    public void dismissPopup(View view) {
        mypopup.cancel();
    }

    public void openMyInsurance(View view) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("dsmyinsuranceclick", "dsmyinsuranceclick");
        mFirebaseAnalytics.logEvent("dsmyinsuranceclick", bundle2);
        eventLogger.logEvent("dsmyinsuranceclick");

        if (NetworkChecker.getInstance(HomeScreenActivity.this).isOnline()) {
            Intent intent = new Intent(HomeScreenActivity.this, MyInsuranceActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    public void openApplyInsurance(View view) {
        Bundle bundlephoto = new Bundle();
        bundlephoto.putString("dsapplyinsurance", "dsapplyinsurance");
        mFirebaseAnalytics.logEvent("dsapplyinsurance", bundlephoto);
        eventLogger.logEvent("dsapplyinsurance");

        Intent trialintent = new Intent(HomeScreenActivity.this, ApplyInsuranceActivity.class);
        trialintent.putExtra("dsLoad", "insurance");

        startActivity(trialintent);
    }

    public void applyInsuranceIfOnline(View view) {
        if (NetworkChecker.getInstance(HomeScreenActivity.this).isOnline()) {
            Bundle bundlephoto = new Bundle();
            bundlephoto.putString("dsapplyinsurance", "dsapplyinsurance");
            mFirebaseAnalytics.logEvent("dsapplyinsurance", bundlephoto);
            eventLogger.logEvent("dsapplyinsurance");

            Intent trialintent = new Intent(HomeScreenActivity.this, ApplyInsuranceActivity.class);
            trialintent.putExtra("dsLoad", "insurance");

            startActivity(trialintent);
        } else {
            Toast.makeText(HomeScreenActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void milkData(View view) {
    }

    public void onUpdateProfileClicked(DialogInterface dialogInterface, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("HomeupdateProfile", "HomeupdateProfile");
        mFirebaseAnalytics.logEvent("HomeupdateProfile", bundle);
        eventLogger.logEvent("HomeupdateProfile");
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("first", "No");
        startActivity(intent);
    }

    public final void saveUserProfile(String getwhatno, String getPincode, String getmilk, String getname) {
        showProgressDialog();
        HashMap<String, Object> userValues = new HashMap<>();
        HashMap<String, Object> mobileValues = new HashMap<>();
        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        userDevice = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId");
        if (!TextUtils.isEmpty(getwhatno)) {
            mobileValues.put("mobileNo", getwhatno);
            userDevice.child(androidDeviceId).updateChildren(mobileValues)
                    .addOnSuccessListener(new HomeUserSaveTask(this, getwhatno, getname, userValues, getmilk, getPincode, androidDeviceId));
            if (progressDialog6 != null && progressDialog6.isShowing()) {
                progressDialog6.dismiss();
            }
        }
    }

    public final void saveMetaData(HashMap<String, Object> values) {
        String androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").child(androidDeviceId);
        firestore8.collection("Files").document("data").collection("userDeviceId").document(StringUtils.getDeviceId(getContentResolver())).update("metaData", values)
                .addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        Void result = (Void) o;
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.toString();
                    }
                });
        if (progressDialog6 != null && progressDialog6.isShowing()) {
            progressDialog6.dismiss();
        }
    }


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

    public void serviceRequest(View view) {
        startActivity(new Intent(HomeScreenActivity.this, UserRequestActivity.class));
    }

}
