/*
 * Shows the settings screen: app version, chosen language and profile labels read from encrypted
 * prefs, plus handlers for changing language, opening the profile, rating and sharing the app.
 * onCreate turns the JSON from LanguageFetcher into the languages list, and a StringCallback saves
 * the pick reported by LanguageAdapter into selectedLanguage. languageChange shows that list in a
 * dialog whose close and submit buttons are handled by SettingsDismissClickListener and
 * LanguageSelectClickListener. Each handler logs one event name to both Firebase Analytics and the
 * Facebook AppEventsLogger before acting, and every handler except shareapp first checks
 * NetworkChecker.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.EncryptedPrefsHelper;
import app.adapter.LanguageAdapter;
import app.api.StringCallback;
import app.callbacks.LanguageSelectClickListener;
import app.callbacks.RateAppDialog;
import app.callbacks.SettingsDismissClickListener;
import app.location.LanguageFetcher;
import app.location.NetworkChecker;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends DsiBaseActivity {
    public FirebaseAnalytics analytics;
    public AppEventsLogger analyticsHelper;

    /**
     * Called from outside with this activity once a language change is done. It needs analytics,
     * analyticsHelper and languageProgressDialog, so it must only run after onCreate.
     */
    public static void finishLanguageUpdate(final SettingsActivity activity) {
        // The event is logged before navigation, so it is recorded even though this activity is
        // cleared from the stack right after.
        Bundle bundle = new Bundle();
        bundle.putString("SettingsScreenlanguageupdate", "SettingsScreenlanguageupdate");
        activity.analytics.logEvent("SettingsScreenlanguageupdate", bundle);
        activity.analyticsHelper.logEvent("SettingsScreenlanguageupdate");

        Intent homeIntent = new Intent(activity, HomeScreenActivity.class);
        homeIntent.putExtra("isShowSpotlight", "no");
        // With CLEAR_TOP, if HomeScreenActivity is already in the back stack, every activity above
        // it, this one included, is finished and the existing home instance is brought forward
        // instead of stacking a new one.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(homeIntent);
        // The dialog is dismissed only after the home intent is sent; dismissing a dialog that is
        // not showing does nothing.
        activity.languageProgressDialog.dismiss();
    }

    public TextView versionText,profileText,shareText,rateUsText,languageText;
    /**
     * Stays empty until LanguageAdapter reports a choice through languageListener; each later
     * choice overwrites the previous one.
     */
    public String selectedLanguage="";
    public ProgressDialog languageProgressDialog;
    /**
     * Holds the activity itself; languageChange uses it to build the dialog and the list's layout
     * manager.
     */
    public final Context context=this;
    public FirebaseFirestore firestore;
    public String defaultLanguage="";
    public LanguageFetcher languageFetcher;
    public StringCallback languageListener;

    /**
     * Filled once in onCreate and handed to LanguageAdapter each time the language dialog opens.
     */
    public List<LanguageModel> languages = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_screen);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title and the rate and share labels come from the home-screen string list by fixed
        // index (46, 6 and 4), so those indexes must match the list's layout.
        getSupportActionBar().setTitle(languageController.getHomeScreen().get(46));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsHelper = AppEventsLogger.newLogger(this);
        languageProgressDialog=new ProgressDialog(this);
        firestore = FirebaseFirestore.getInstance();
        versionText=findViewById(R.id.settingVersion);
        languageText=findViewById(R.id.settingLanguage);
        rateUsText=findViewById(R.id.settingRatesUs);
        profileText=findViewById(R.id.settingProfile);
        shareText=findViewById(R.id.shareAppSetting);
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        // The stored "versionCode" preference is shown as the version text as-is.
        String versionName=prefs.readValue("versionCode",SettingsActivity.this);
        versionText.setText(versionName);
        languageText.setText(prefs.readValue("languageChoice", this));
        profileText.setText(prefs.readValue("userProfile", this));
        rateUsText.setText(languageController.getHomeScreen().get(6));
        shareText.setText(languageController.getHomeScreen().get(4));

        languageFetcher = new LanguageFetcher(null, SettingsActivity.this);
        String lang = languageFetcher.getLanguageList();
        Gson gson = new Gson();
        // The fetched string must be a JSON object; each key/value pair becomes one LanguageModel,
        // keeping the JSON key order.
        JsonObject languageobject = gson.fromJson(lang, JsonObject.class);
        languages.clear();
        for (String key : languageobject.keySet()) {
            // toString on a string element returns its JSON form with quotes, so they are
            // stripped: for {"hi":"Hindi"} the value "\"Hindi\"" becomes Hindi and the model is
            // ("hi","Hindi"). Every double quote is removed, including any inside the name.
            String val = languageobject.get(key).toString().replace("\"", "");
            languages.add(new LanguageModel(key, val));
        }
        // Passed to LanguageAdapter in languageChange; this is how the dialog's selection reaches
        // the activity.
        languageListener = new StringCallback() {
            @Override
            public void onStringResult(String result) {
                selectedLanguage=result;
            }
        };
    }

    /**
     * Takes a View so it can serve as a click handler; logs the click, then opens the language
     * dialog only when online.
     */
    public void languageChange(View view) {
        Bundle LanguageSelect = new Bundle();
        LanguageSelect.putString("SettingsScreeenlanguageclick", "languageclick");
        analytics.logEvent("SettingsScreeenlanguageclick", LanguageSelect);
        analyticsHelper.logEvent("SettingsScreeenlanguageclick");

        // The static context is assigned on every call before isOnline is queried, so the checker
        // always has an application context.
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.activity_language_dailog);
            Window window = dialog.getWindow();
            // Neither the back key nor a touch outside closes the dialog; only the close or submit
            // button listeners can end it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is applied after setContentView so the dialog spans the screen width and
            // wraps its content height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            RecyclerView recyclerView = dialog.findViewById(R.id.language_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
            recyclerView.addItemDecoration(itemDecoration);

            // The adapter gets the prepared list and the callback that writes selectedLanguage.
            LanguageAdapter languageAdapter = new LanguageAdapter(languages,languageListener,this);
            recyclerView.setAdapter(languageAdapter);

            Button submitBtn = (Button) dialog.findViewById(R.id.language_submit);
            Button closeBtn = (Button) dialog.findViewById(R.id.language_cancel);

            closeBtn.setOnClickListener(new SettingsDismissClickListener(this, dialog));
            submitBtn.setOnClickListener(new LanguageSelectClickListener(this, dialog));
            dialog.show();

        } else {
            Toast.makeText(SettingsActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the back event, then lets the base class finish the screen.
        Bundle SendScreenback = new Bundle();
        SendScreenback.putString("SettingsScreenBackPressed", "SettingsScreenBackPressed");
        analytics.logEvent("SettingsScreenBackPressed", SendScreenback);
        analyticsHelper.logEvent("SettingsScreenBackPressed");
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so it logs the same back event; returning true
        // marks the navigation as handled.
        onBackPressed();
        return true;
    }

    public void profileClick(View view) {


        Bundle SendScreeenProfileclick= new Bundle();
        SendScreeenProfileclick.putString("SettingsScreenrProfileclick", "SettingsScreenrProfileclick");
        analytics.logEvent("SettingsScreenrProfileclick", SendScreeenProfileclick);
        analyticsHelper.logEvent("SettingsScreenrProfileclick");

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Intent intent;
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                intent = new Intent(this, ProfileActivity.class);
            } else {
                intent = new Intent(this, ProfileActivity.class);
            }
            // ProfileActivity is told via "first" = "No" that it was opened from settings rather
            // than first launch.
            intent.putExtra("first", "No");
            startActivity(intent);
        } else {
            Toast.makeText(SettingsActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void settingRateApp(View view) {

        Bundle SendScreeenrateAppclick= new Bundle();
        SendScreeenrateAppclick.putString("SettingrateApplclick", "SettingrateApp");
        analytics.logEvent("SettingrateApplclick", SendScreeenrateAppclick);
        analyticsHelper.logEvent("SettingrateApplclick");

        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            // Strings 28 to 34 of the profile-screen list fill the rate dialog's texts, followed
            // by the accent color and the value 4, passed unchanged to RateAppDialog.
            RateAppDialog.show(
                SettingsActivity.this,
                languageController.getProfileScreen().get(28),
                languageController.getProfileScreen().get(29),
                languageController.getProfileScreen().get(30),
                languageController.getProfileScreen().get(31),
                languageController.getProfileScreen().get(32),
                languageController.getProfileScreen().get(33),
                languageController.getProfileScreen().get(34),
                Color.parseColor("#a2c617"),
                4
            );
        } else {
            Toast.makeText(SettingsActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sharing is not gated on connectivity; it logs a click under the home-screen share event
     * name, then offers the stored "linkUrl" as plain text through the system chooser.
     */
    public void shareapp(View view) {

        Bundle SendScreeenshareclick= new Bundle();
        SendScreeenshareclick.putString("HomeScreenshareclick", "shareApp");
        analytics.logEvent("HomeScreenshareclick", SendScreeenshareclick);
        analyticsHelper.logEvent("HomeScreenshareclick");

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Surabhi Health ");
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        String linkUrl=prefs.readValue("linkUrl",SettingsActivity.this);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, linkUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
