package com.jalsazo.dvaracattlehealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callbacks.DeviceIdCompleteListener;
import app.callbacks.NotificationIntentRunnable;
import app.callbacks.SplashLoadFailureListener;
import app.callbacks.SplashScreenCallback;
import app.cattle.ui.EncryptedPrefsHelper;
import app.cattle.ui.WelcomePrefs;
import app.location.LanguageFetcher;
import app.platform.services.common.util.StringUtils;
import app.prefs.PreferenceWriter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.languageSelection;

import org.json.JSONObject;

/**
 * The launcher. Keeps the messaging token, refreshes the language metadata (the list that
 * languageSelection shows), then reads this device's document and routes: no document to language
 * selection; a signed-in user with a number to the profile; anyone else, after a short pause, to
 * the screen a tapped notification names or to the next step of the onboarding.
 */
public class SplashScreenActivity extends DsiBaseActivity implements LanguageFetcher.ResultCallback {
    /** How long the splash shows before NotificationIntentRunnable opens the next screen. */
    public static final long SPLASH_DELAY = 1500L;

    public FirebaseUser currentUser;
    public PreferenceWriter preferenceWriter;
    public LanguageFetcher languageFetcher;
    public Intent nextIntent;
    public Intent notificationIntent;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        preferenceWriter = new PreferenceWriter(this);
        // The messaging token is stored as "deviceId" by the listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new DeviceIdCompleteListener(this));
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String language = preferenceWriter.prefsProvider.readValue("language", this);
        languageFetcher = new LanguageFetcher(this, this);
        // Offline, the fetcher toasts and reports a failure: a list stored earlier is used.
        languageFetcher.fetchLanguage(TextUtils.isEmpty(language) ? "tamil" : language.toLowerCase(),
                "fetchLanguageVersion");
    }

    /** The answer of geturlprod: the metadata is stored as languageSelection and the settings read it. */
    @Override
    public void onResult(String result, boolean success, Exception error, String message, String requestType) {
        if (success) {
            try {
                JSONObject metadata = new JSONObject(result).getJSONObject("result");
                languageFetcher.setAppVersion(Integer.parseInt(metadata.getString("versionCode")));
                languageFetcher.setLanguageUrl(metadata.getString("url"));
                languageFetcher.setLanguageList(metadata.getString("languagelist"));
                languageFetcher.setWhatupCounter(metadata.getString("whatupCounter"));
                languageFetcher.setBiValue(metadata.getString("dvaraBI"));
                languageFetcher.setDialogCancelable(metadata.getBoolean("dialogCancelable"));
            } catch (Exception e) {
            }
        }
        // Without any stored language list, language selection could not be shown: stay here.
        if (TextUtils.isEmpty(languageFetcher.getLanguageList())) {
            return;
        }
        checkDevice();
    }

    /** Reads Files/data/userDeviceId/{device id}; SplashScreenCallback routes on the answer. */
    public final void checkDevice() {
        showProgressDialog();
        db.collection("Files").document("data").collection("userDeviceId")
                .document(StringUtils.getDeviceId(getContentResolver())).get()
                .addOnSuccessListener(new SplashScreenCallback(this))
                .addOnFailureListener(new SplashLoadFailureListener(this));
    }

    /** The device has a document: after the pause, a tapped notification's screen or the next step. */
    public static void continueStartup(SplashScreenActivity activity) {
        activity.hideProgressDialog();
        activity.handler.postDelayed(new NotificationIntentRunnable(activity), SPLASH_DELAY);
    }

    /**
     * No document for this device (a fresh install, or a deleted account): choosing a language
     * writes it again.
     */
    public static void onConfigMissing(SplashScreenActivity activity) {
        activity.hideProgressDialog();
        activity.nextIntent = new Intent(activity, languageSelection.class);
        activity.startActivity(activity.nextIntent);
        activity.finish();
    }

    /**
     * The screen after the splash when no notification was tapped: language selection until a
     * language is chosen, home once registered (or once home was opened), the consent screen
     * until the onboarding is seen, and registration after it.
     */
    public static void openNextScreen(SplashScreenActivity activity) {
        EncryptedPrefsHelper prefs = activity.preferenceWriter.prefsProvider;
        Context context = activity.preferenceWriter.context;
        if (TextUtils.isEmpty(prefs.readValue("language", context))) {
            activity.nextIntent = new Intent(activity, languageSelection.class);
        } else if (!prefs.readValue("userNumber", context).isEmpty()
                || prefs.getEncryptedPrefs(context).getBoolean("isfirsttime", false)) {
            activity.nextIntent = new Intent(activity, HomeScreenActivity.class);
            activity.nextIntent.putExtra("isShowSpotlight", "no");
        } else if (new WelcomePrefs(activity).isFirstTimeLaunch()) {
            activity.nextIntent = new Intent(activity, LoginScreenActivity.class);
        } else {
            activity.nextIntent = new Intent(activity, RegistrationActivity.class);
            activity.nextIntent.putExtra("referBy", prefs.readValue("referBYCode", context));
        }
        activity.startActivity(activity.nextIntent);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // No screen opens after the splash is gone, and its dialog goes with it.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
