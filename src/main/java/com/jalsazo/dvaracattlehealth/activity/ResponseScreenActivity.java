/*
 * Shows the outcome of a cattle or buffalo health check, collects the farmer's feedback on it, and
 * uploads the whole record with the photo to the server. onCreate reads the check's details from
 * the launching Intent into fields, some of them static. It then picks a red, green or amber
 * recommendation text by index from localized lists and wires listeners on the spinner and radio
 * group. Those listeners fill feedbackType and interested, which UploadDetails validates before it
 * sends everything as one multipart request. The other public (View) methods are click handlers
 * for sharing, messaging, buying, rating and going home, and the last of these deletes a cache
 * folder.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.platform.services.common.util.StringUtils;
import app.cattle.ui.EncryptedPrefsHelper;
import app.api.ApiService;
import app.cattle.ui.callbacks.RateAppPositiveListener;
import app.callbacks.ResHealthScoreCallback;
import app.callbacks.ResponseCallClickListener;
import app.callbacks.ResponseCancelClickListener;
import app.callbacks.ResponseDialogDismissListener;
import app.callbacks.ResponseLocationListener;
import app.cattle.ui.callbacks.WhatsAppCancelClickListener;
import app.callbacks.WhatsAppShareClickListener;
import app.location.LocationService;
import app.location.NetworkChecker;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.jalsazo.dvaracattlehealth.GetWhatupNumber;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every visible string comes from languageController, which is not declared in this class. Each
 * get(n) reads a fixed position in one of its localized lists, so the lists must be at least that
 * long.
 */
public class ResponseScreenActivity extends DsiBaseActivity {

    /**
     * These are static, so the values live on the class and are shared by every instance. onCreate
     * overwrites response and responseIndex and clears interested, which the radio group then
     * sets.
     */
    public static String response= "", responseIndex = "", cattleType = "", interested = "";
    /**
     * These are all sent as text parts by UploadDetails. onCreate starts longitude and latitude as
     * empty strings, and because they are public, code outside the class can overwrite them before
     * submit.
     */
    public String muzzleScore, longitude,latitude;
    public TextView headingText, financialText;
    public TextView responseText, vetNameText, jobDescText, vetTextView;
    public Button nextButton,  backToHomeButton;
    public ImageView greenCattleImage, redCattleImage, amberCattleImage, redBuffaloImage, greenBuffaloImage, amberBuffaloImage, playButton, pauseButton;
    public TextView suggestionText, buyMineralText, goodCattleText, averageCattleText, badCattleText;
    public MediaPlayer mp;
    public ObjectAnimator buyMineralAnim;
    public ProgressDialog uploadProgressDialog;
    public FirebaseAnalytics firebaseAnalytics;

    public AppEventsLogger appAnalytics;
    public Spinner rating;
    public RadioGroup interestedRadioGroup;
    public RadioButton yesInterestedRadio, noInterestedRadio;
    public EditText feedbackResponce;
    public TextView interestText, feedbackQuestion, recommendationText, titleText;
    public ArrayList<String> feedBackArray = new ArrayList<>();
    /**
     * feedbackType holds the getFeedbackType() entry at the spinner's current position.
     * feedbackResponceString and dateTime are only filled when UploadDetails runs.
     */
    public String feedbackType = "", feedbackResponceString = "", dateTime = "";
    public SimpleDateFormat sdf;
    public ScrollView layoutScroll;
    public Uri uri;
    /**
     * uploadCattleType is read from the same "cattleType" extra as the static cattleType. deviceID
     * comes from StringUtils.getDeviceId, and the rest come straight from Intent extras in
     * onCreate.
     */
    public String cattleId, uploadCattleType, months, deviceID = "";
    public LocationService locationService;
    public String userNumber;
    public String pregnancyStatus,calving;
    /**
     * Anonymous listeners and dialogs use this field because inside an anonymous class `this`
     * would be the listener, not the activity.
     */
    public final Context context = this;


    public FirebaseAuth firebaseAuth;

    /**
     * Logs the click to both analytics loggers, then opens the system chooser with a fixed subject
     * line and the link stored under "linkUrl" in encrypted preferences as the body.
     */
    public void ResponceScreenShare(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("ResponceScreenshareclick", "shareApp");
        firebaseAnalytics.logEvent("ResponceScreenshareclick", bundle);
        appAnalytics.logEvent("ResponceScreenshareclick", null);
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = "Surabhi Health Index";
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
        String linkUrl = new EncryptedPrefsHelper().readValue("linkUrl", ResponseScreenActivity.this);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, linkUrl);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Needs some phone number before it can offer the message dialog. The number can be the
     * signed-in Firebase user's or one saved under "userNumber"; with neither, the user is sent to
     * GetWhatupNumber to supply one.
     */
    public void ResponceScreenwhatapp(View view) {
        String phoneNumber = "";
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The null check goes through FirebaseAuth.getInstance() while the read goes through
            // the field set in onCreate. Both give the default FirebaseAuth instance.
            phoneNumber = firebaseAuth.getCurrentUser().getPhoneNumber().toString();
        } else {
            phoneNumber = "";
        }
        String userNumber = new EncryptedPrefsHelper().readValue("userNumber", ResponseScreenActivity.this);
        // The redirect happens only when both sources are empty. Either number alone is enough to
        // show the dialog.
        if (phoneNumber.equals("") && userNumber.equals("")) {
            Intent intent = new Intent(this, GetWhatupNumber.class);
            intent.putExtra("isData", "whatapp");
            startActivity(intent);
        } else {
            // The dialog cannot be dismissed by back or an outside tap, so the two buttons below
            // are its only way out.
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.activity_whatup_dailog);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView texttypemessage = (TextView) dialog.findViewById(R.id.texttypemessage);
            final EditText messageInput = (EditText) dialog.findViewById(R.id.language_list);
            Button sendButton = (Button) dialog.findViewById(R.id.language_submit);
            Button cancelButton = (Button) dialog.findViewById(R.id.language_cancel);
            texttypemessage.setText(languageController.getHomeScreen().get(20));
            sendButton.setText(languageController.getHomeScreen().get(22));
            cancelButton.setText(languageController.getHomeScreen().get(21));
            // The send listener gets the EditText and the dialog, so reading the typed message and
            // closing the dialog happen inside that listener.
            sendButton.setOnClickListener(new WhatsAppShareClickListener(this, messageInput, dialog));
            cancelButton.setOnClickListener(new WhatsAppCancelClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Submits the feedback form and runs three checks in order. First, no interest choice shows a
     * toast. Second, a feedbackType that is empty or equals getFeedbackType().get(0) shows a
     * different toast. Third, an interest equal to getIntrested().get(0) with blank text puts an
     * error on the text box. For example, choosing the second radio button, spinner position 2 and
     * no text passes all three, and the blank text is then sent as "null". Any failed check
     * scrolls the form to its end instead of uploading.
     */
    public void UploadDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("finalsubmit", "UploadDetails");
        firebaseAnalytics.logEvent("finalsubmit", bundle);
        appAnalytics.logEvent("finalsubmit", null);
        boolean conditionMet = false;
        // The text is captured before validation so the blank-text check and the upload see the
        // same value.
        feedbackResponceString = feedbackResponce.getText().toString();
        if (TextUtils.isEmpty(interested)) {
            Toast.makeText(this, languageController.getFinancialScreen().get(5), Toast.LENGTH_SHORT).show();
        } else {
            // Spinner position 0 maps to getFeedbackType().get(0), so this comparison rejects that
            // first entry just like an unset value.
            if (!feedbackType.isEmpty() && (feedbackType.compareTo(languageController.getFeedbackType().get(0))) != 0){
                // Free text is required only when the user picked the first interest option; with
                // the second option an empty box is accepted.
                if (feedbackResponceString.equals("") && (interested).compareTo(languageController.getIntrested().get(0)) == 0) {
                    feedbackResponce.setError(languageController.getFeedbackScreen().get(11));
                    feedbackResponce.requestFocus();
                } else {
                    conditionMet = true;
                }
            }
            else{
                Toast.makeText(this, languageController.getFeedbackScreen().get(13), Toast.LENGTH_SHORT).show();
            }
        }
        if (conditionMet == true) {
            // The literal string "null" replaces blank text so the text part always carries a
            // non-empty value.
            if (feedbackResponceString.isEmpty()) {
                feedbackResponceString = "null";
            }
            // The spinner dialog is made non-cancelable before show(), so the user cannot interact
            // with the form while the request is built and queued.
            uploadProgressDialog.setMessage(languageController.getHomeScreen().get(2));
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.show();
            Date date = new Date();
            // The timestamp follows sdf's pattern: month, day and four-digit year joined by
            // colons, then an underscore and 24-hour time. Locale.ENGLISH keeps the digits ASCII
            // on every device locale.
            dateTime = sdf.format(date);

            // The "photo" extra must hold a URI string whose path points to a local file. Only the
            // last path segment is sent as the part's filename, through file.getName().
            final String imageUri = getIntent().getStringExtra("photo");
            uri = Uri.parse(imageUri);
            if (uri != null) {
                final File file = new File(uri.getPath());
                String name = file.getName();
                MediaType mediaType = MediaType.parse("multipart/form-data");
                // The file is attached as the form field "photo". Every other value below is a
                // plain-text part, so each source string must be set by the time this runs.
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("photo", name, RequestBody.create(mediaType, file));
                RequestBody userNumberPart = RequestBody.create(MediaType.parse("text/plain"), userNumber);
                RequestBody cattleIDPart = RequestBody.create(MediaType.parse("text/plain"), cattleId);
                RequestBody cattleTypePart = RequestBody.create(MediaType.parse("text/plain"), uploadCattleType);
                RequestBody calvingPart= RequestBody.create(MediaType.parse("text/plain"), calving);
                RequestBody pregncyPart= RequestBody.create(MediaType.parse("text/plain"), pregnancyStatus);
                RequestBody monthsPart = RequestBody.create(MediaType.parse("text/plain"), months);
                RequestBody datePart = RequestBody.create(MediaType.parse("text/plain"), dateTime);
                RequestBody responsePart = RequestBody.create(MediaType.parse("text/plain"), response);
                RequestBody interestedPart = RequestBody.create(MediaType.parse("text/plain"), interested);
                RequestBody responcePart = RequestBody.create(MediaType.parse("text/plain"), feedbackResponceString);
                RequestBody typePart = RequestBody.create(MediaType.parse("text/plain"), feedbackType);
                RequestBody muzzlePart = RequestBody.create(MediaType.parse("text/plain"), muzzleScore);
                RequestBody responseIndexPart = RequestBody.create(MediaType.parse("text/plain"), responseIndex);
                RequestBody lngPart = RequestBody.create(MediaType.parse("text/plain"), longitude);
                RequestBody latPart = RequestBody.create(MediaType.parse("text/plain"), latitude);
                RequestBody deviceIDPart = RequestBody.create(MediaType.parse("text/plain"), deviceID);

                // The Retrofit-style client comes from StringUtils.getClient(this), and ApiService
                // supplies the endpoint method.
                ApiService apiService = StringUtils.getClient(this).create(ApiService.class);
                try {
                    // Parts are matched by position, so this order must stay in step with the
                    // parameter order of ApiService.getAllHealthDetails. Note that responseIndexPart
                    // comes last.
                    apiService.getAllHealthDetails(filePart, userNumberPart, cattleIDPart, cattleTypePart,calvingPart,pregncyPart,  monthsPart, datePart, responsePart, interestedPart, responcePart, typePart, muzzlePart, lngPart,latPart,deviceIDPart,responseIndexPart)
                            .enqueue(new ResHealthScoreCallback(ResponseScreenActivity.this));
                    // After the request is queued the method returns with the progress dialog
                    // still showing. This method does not dismiss it on that path; the result goes
                    // to ResHealthScoreCallback, which holds this activity.
                    return;
                } catch (Exception e) {
                    // A failure while building or queueing shows the exception text as a toast and
                    // falls through to the dismiss below.
                    Toast.makeText(ResponseScreenActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
            // Reached only when queueing did not return normally.
            uploadProgressDialog.dismiss();
        } else {
            layoutScroll.fullScroll(View.FOCUS_DOWN);
        }
    }


    /**
     * super.onBackPressed() finishes the screen, but the two log calls after it still run in this
     * same call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putString("ResponceScreenonBackPressed", "onBackPressed");
        firebaseAnalytics.logEvent("ResponceScreenonBackPressed", bundle);
        appAnalytics.logEvent("ResponceScreenonBackPressed", null);
    }

    /**
     * Order matters here. Views are bound and the static fields are refreshed from the Intent
     * before the result branch at the end reads cattleType, response and responseIndex. The
     * listeners are attached before the user can touch the controls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respone_screen);

        layoutScroll = (ScrollView) findViewById(R.id.layoutScroll);
        nextButton = (Button) findViewById(R.id.next);
        backToHomeButton = (Button) findViewById(R.id.backtohome);
        uploadProgressDialog = new ProgressDialog(this);
        // Requires a theme with a support action bar, or getSupportActionBar() returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        responseText = (TextView) findViewById(R.id.red);
        playButton = findViewById(R.id.play_button);
        pauseButton = findViewById(R.id.pause_button);
        // Play starts shown and pause hidden. The two click listeners swap them, so exactly one of
        // them is visible at a time.
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        vetNameText = findViewById(R.id.vetName);
        jobDescText = findViewById(R.id.jobDesc);
        vetTextView = findViewById(R.id.vetText);
        redCattleImage = findViewById(R.id.redCattleImage);
        greenCattleImage = findViewById(R.id.greenCattleImage);
        amberCattleImage = findViewById(R.id.amberCattleImage);

        redBuffaloImage = findViewById(R.id.redBuffaloImage);
        greenBuffaloImage = findViewById(R.id.greenBuffaloImage);
        amberBuffaloImage = findViewById(R.id.amberBuffaloImage);
        interestedRadioGroup = (RadioGroup) findViewById(R.id.interestedRadio);
        RelativeLayout backColor = (RelativeLayout) findViewById(R.id.backColor);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(this);
        Bundle bundle = new Bundle();
        bundle.putString("ResponseScreenActivity", "ResponseScreenActivityLanding");
        firebaseAnalytics.logEvent("ResponseScreenActivity", bundle);
        appAnalytics.logEvent("ResponseScreenActivityLanding", null);

        Intent intent = getIntent();

        cattleType = intent.getStringExtra("cattleType");
        response = intent.getStringExtra("response");
        responseIndex =  intent.getStringExtra("responseIndex");
        // The static field outlives any single screen, so it is cleared here. Otherwise a choice
        // made on an earlier visit would pass the interest check in UploadDetails without a new
        // tap.
        interested = "";
        headingText = (TextView) findViewById(R.id.heading);
        headingText.setText(languageController.getFinancialScreen().get(1));
        financialText = (TextView) findViewById(R.id.financialtext);
        financialText.setText(languageController.getFinancialScreen().get(0));
        suggestionText = (TextView) findViewById(R.id.suggestionText);
        goodCattleText = findViewById(R.id.goodCattle);
        averageCattleText = findViewById(R.id.averageCattle);
        badCattleText = findViewById(R.id.badCattle);

        buyMineralText = findViewById(R.id.buyMineralMixture);
        // Cycles the label's background through blue, red and green in 500 ms. ArgbEvaluator makes
        // the int colours blend per channel instead of as raw integers.
        ObjectAnimator anim = ObjectAnimator.ofInt(buyMineralText, "backgroundColor", Color.BLUE, Color.RED, Color.GREEN);
        anim.setDuration(500);


        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(2);
        // This call replaces the count of 2 set just above, so the animation never ends on its
        // own. onDestroy cancels it through buyMineralAnim.
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        buyMineralAnim = anim;
        suggestionText.setText(languageController.getFinancialScreen().get(6));
        vetNameText.setText(languageController.getResponseScreen().get(5));
        jobDescText.setText(languageController.getResponseScreen().get(6));
        vetTextView.setText(languageController.getResponseScreen().get(4));
        buyMineralText.setText(languageController.getHomeScreen().get(47));

        yesInterestedRadio = (RadioButton) findViewById(R.id.yesInterested);
        yesInterestedRadio.setText(languageController.getFinancialScreen().get(2));

        noInterestedRadio = (RadioButton) findViewById(R.id.noInterested);
        noInterestedRadio.setText(languageController.getFinancialScreen().get(3));


        feedbackQuestion = (TextView) findViewById(R.id.feedbackquestion);
        recommendationText = (TextView) findViewById(R.id.recommendationtextView);
        interestText = (TextView) findViewById(R.id.interesttextview);
        // titleText is bound to the same R.id.heading view as headingText, so the text set on it
        // below replaces the heading text set earlier.
        titleText = (TextView) findViewById(R.id.heading);
        feedbackResponce = (EditText) findViewById(R.id.feedbackresponce);

        firebaseAuth = FirebaseAuth.getInstance();

        titleText.setText(languageController.getFeedbackScreen().get(6));
        goodCattleText.setText(languageController.getResponseScreen().get(9));
        averageCattleText.setText(languageController.getResponseScreen().get(8));
        badCattleText.setText(languageController.getResponseScreen().get(7));
        backToHomeButton.setText(languageController.getResponseScreen().get(10));
        feedbackQuestion.setText(languageController.getFeedbackScreen().get(0));
        recommendationText.setText(languageController.getFeedbackScreen().get(1));
        interestText.setText(languageController.getFeedbackScreen().get(2));
        // Built once here because UploadDetails formats every submit timestamp with it.
        sdf = new SimpleDateFormat("MM:dd:yyyy_HH:mm:ss", Locale.ENGLISH);
        // The four spinner labels line up by position with getFeedbackType(), which the spinner
        // listener indexes with the same position.
        feedBackArray.add(languageController.getCattleScreen().get(13));
        feedBackArray.add(languageController.getFeedbackScreen().get(8));
        feedBackArray.add(languageController.getFeedbackScreen().get(9));
        feedBackArray.add(languageController.getFeedbackScreen().get(10));
        rating = (Spinner) findViewById(R.id.rating);

        // Until a fix with positive coordinates arrives, the answers are sent with an empty location.
        longitude = latitude = "";
        // The listener receives this activity, and requestLocation starts the lookup while the
        // user reads the result.
        locationService =  new LocationService(ResponseScreenActivity.this, new ResponseLocationListener(this));
        locationService.requestLocation();

        cattleId = getIntent().getStringExtra("cattleId");
        uploadCattleType = getIntent().getStringExtra("cattleType");
        response = getIntent().getStringExtra("response");
        // The value is read but not stored. longitude keeps whatever it already held.
        getIntent().getStringExtra("milkStatus");
        pregnancyStatus = getIntent().getStringExtra("pregnancyStatus");
        calving = getIntent().getStringExtra("calving");
        months = getIntent().getStringExtra("months");
        deviceID = StringUtils.getDeviceId(getContentResolver());
        // The signed-in Firebase user's phone number, or an empty string when nobody is signed in.
        // It is sent as the user number part.
        userNumber = FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber() : "";
        muzzleScore = getIntent().getStringExtra("muzzleScore");
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after play has assigned mp, because pause is hidden until then.
                // The player is released here, so the next play press creates a fresh one.
                mp.stop();
                mp.reset();
                mp.release();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("mediaplayerclickpause", "vetvoice");
                firebaseAnalytics.logEvent("mediaplayerclk", bundle);
                appAnalytics.logEvent("mediaplayerclickpause", null);

            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("mediaplayerclickplay", "vetvoice");
                firebaseAnalytics.logEvent("mediaplayerclickplay", bundle);
                appAnalytics.logEvent("mediaplayerclickplay", null);
                Context context = ResponseScreenActivity.this.context;
                EncryptedPrefsHelper encryptedPrefsHelper =new EncryptedPrefsHelper();
                String langType = encryptedPrefsHelper.readValue("language", context);
                // The "language" preference picks the clip, matched case-insensitively. Any value
                // other than "tamil" plays the other raw clip, and the stored value must not be
                // null.
                if(langType.equalsIgnoreCase("tamil")){
                    mp = MediaPlayer.create(ResponseScreenActivity.this, R.raw.vettamil);
                    mp.start();
                } else {
                    mp = MediaPlayer.create(ResponseScreenActivity.this, R.raw.vetenghlish);
                    mp.start();
                }
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);

            }
        });
        // The same custom row layout is used for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ResponseScreenActivity.this, R.layout.spinner_custom_view, feedBackArray);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_custom_view);
        rating.setAdapter(arrayAdapter);
        rating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                // The label list and getFeedbackType() are indexed by the same position. Selecting
                // position 1, for example, stores getFeedbackType().get(1) for the upload.
                feedbackType = languageController.getFeedbackType().get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // With no response-screen strings the screen closes, but only after the earlier lines have
        // already read from that list.
        if (languageController.getResponseScreen() == null) {
            finish();
        } else {
            responseText.setText(languageController.getResponseScreen().get(2));
            nextButton.setText(languageController.getPhotoScreen().get(3));
            // "buffalo" and "buffaloheifer" read getRecommendationIndexBuffalo(), and every other
            // type reads getNewResponseScreen(). The cattleType extra must be present, because
            // equals is called on it.
            if (cattleType.equals("buffalo") || cattleType.equals("buffaloheifer")) {
                if (response.compareTo("red") == 0) {
                    responseText.setBackgroundResource(R.drawable.layout_broder_red);
                    // responseIndex must be a decimal string within the list's range, since
                    // Integer.parseInt and get depend on it. For example, response "amber" with
                    // index "3" shows entry 3's amber text, amber border, amber image and the
                    // average label. A response other than red, green or amber keeps the generic
                    // text set above and shows no image.
                    responseText.setText(languageController.getRecommendationIndexBuffalo().get(Integer.parseInt(responseIndex)).getRed());
                    responseText.setVisibility(View.VISIBLE);
                    redBuffaloImage.setVisibility(View.VISIBLE);
                    badCattleText.setVisibility(View.VISIBLE);
                } else if (response.compareTo("green") == 0) {
                    responseText.setText(languageController.getRecommendationIndexBuffalo().get(Integer.parseInt(responseIndex)).getGreen());
                    responseText.setVisibility(View.VISIBLE);
                    responseText.setBackgroundResource(R.drawable.layout_broder_green);
                    greenBuffaloImage.setVisibility(View.VISIBLE);
                    goodCattleText.setVisibility(View.VISIBLE);
                } else if (response.compareTo("amber") == 0) {
                    responseText.setText(languageController.getRecommendationIndexBuffalo().get(Integer.parseInt(responseIndex)).getAmber());
                    responseText.setVisibility(View.VISIBLE);
                    responseText.setBackgroundResource(R.drawable.layout_broder_amber);
                    amberBuffaloImage.setVisibility(View.VISIBLE);
                    averageCattleText.setVisibility(View.VISIBLE);
                }
            } else {
                if (response.compareTo("red") == 0) {
                    responseText.setBackgroundResource(R.drawable.layout_broder_red);
                    responseText.setText(languageController.getNewResponseScreen().get(Integer.parseInt(responseIndex)).getRed());
                    responseText.setVisibility(View.VISIBLE);
                    redCattleImage.setVisibility(View.VISIBLE);
                    badCattleText.setVisibility(View.VISIBLE);
                } else if (response.compareTo("green") == 0) {
                    responseText.setText(languageController.getNewResponseScreen().get(Integer.parseInt(responseIndex)).getGreen());
                    responseText.setVisibility(View.VISIBLE);
                    responseText.setBackgroundResource(R.drawable.layout_broder_green);
                    greenCattleImage.setVisibility(View.VISIBLE);
                    goodCattleText.setVisibility(View.VISIBLE);
                } else if (response.compareTo("amber") == 0) {
                    responseText.setText(languageController.getNewResponseScreen().get(Integer.parseInt(responseIndex)).getAmber());
                    responseText.setVisibility(View.VISIBLE);
                    responseText.setBackgroundResource(R.drawable.layout_broder_amber);
                    averageCattleText.setVisibility(View.VISIBLE);
                    amberCattleImage.setVisibility(View.VISIBLE);
                }
            }
        }


        interestedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This Bundle belongs to the listener and is reused on every "yes" tap. The "no"
            // branch builds a new local one that hides it.
            Bundle bundle = new Bundle();

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The stored value is the localized string itself. UploadDetails compares it with
                // getIntrested().get(0) to decide whether feedback text is required.
                if (i == R.id.yesInterested) {
                    interested = languageController.getIntrested().get(0);
                    bundle.putString("yesinterested", "yesinterested");
                    firebaseAnalytics.logEvent("yesinterested", bundle);
                    appAnalytics.logEvent("yesinterested", null);
                } else if (i == R.id.noInterested) {
                    interested = languageController.getIntrested().get(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("notinterested", "notinterested");
                    firebaseAnalytics.logEvent("notinterested", bundle);
                    appAnalytics.logEvent("notinterested", null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clip and the endless animation end with the screen (release is safe after pause's).
        if (mp != null) {
            mp.release();
        }
        buyMineralAnim.cancel();
    }

    /**
     * Takes the activity as an argument so code that only holds a reference to this screen can
     * show a short toast.
     */
    public static void showToast(ResponseScreenActivity responseScreenActivity, String message) {
        Toast.makeText(responseScreenActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The call item opens a non-cancelable custom dialog. Its close icon and call row are handed
     * to listeners that receive the dialog, so they can dismiss it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.call_User) {
            LayoutInflater factory = LayoutInflater.from(this);
            final View callDialogView = factory.inflate(R.layout.popuplayout, null);
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            ImageView cancelButton = (ImageView) callDialogView.findViewById(R.id.closeicon);
            TextView popuptitle = (TextView) callDialogView.findViewById(R.id.popuptitle);
            TextView calltext  = (TextView) callDialogView.findViewById(R.id.calltext);
            TextView callButton = (TextView) callDialogView.findViewById(R.id.tvCall);
            RelativeLayout callButtonLayout = (RelativeLayout) callDialogView.findViewById(R.id.callbutton);
            popuptitle.setText(languageController.getMain_activity().get(7));
            calltext.setText(languageController.getMain_activity().get(8));
            callButton.setText(languageController.getMain_activity().get(9));
            alertDialogBuilder.setView(callDialogView);
            alertDialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();


            cancelButton.setOnClickListener(new ResponseCancelClickListener(this, alertDialog));
            callButtonLayout.setOnClickListener(new ResponseCallClickListener(this, alertDialog));
        }
        // Every item, including the call item handled above, still goes through the superclass and
        // returns its result.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a non-cancelable popup. Continue opens the localized entry 22 of getDsLeadActivity()
     * as a URI with ACTION_VIEW, and close just cancels. startActivity throws
     * ActivityNotFoundException if no app can handle that URI.
     */
    public void buyMineralMixture(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("apptoshopifyresultpage", "apptoshopifyresultpage");
        firebaseAnalytics.logEvent("apptoshopifyresultpage", bundle);
        appAnalytics.logEvent("apptoshopifyresultpage", null);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.activity_popup_dslead);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView heading = (TextView) dialog.findViewById(R.id.dsTextDailog);
        heading.setText(languageController.getDsLeadActivity().get(20));
        Button btnOk = dialog.findViewById(R.id.dsbuttonOk);
        ImageView btnClose = dialog.findViewById(R.id.closebtnDslead);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("shopifyresultpageclose", "shopifyresultpageclose");
                firebaseAnalytics.logEvent("shopifyresultpageclose", bundle);
                appAnalytics.logEvent("shopifyresultpageclose", null);
                dialog.cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("shopifyresultpagecontinue", "shopifyresultpagecontinue");
                firebaseAnalytics.logEvent("shopifyresultpagecontinue", bundle);
                appAnalytics.logEvent("shopifyresultpagecontinue", null);
                final Intent shopIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(languageController.getDsLeadActivity().get(22)));
                startActivity(shopIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void rateApp(View view) {
        // The application context is assigned to the static field, so NetworkChecker holds a
        // context that does not keep this screen alive. It is set before the online check on each
        // call.
        NetworkChecker.appContext = getApplicationContext();
        if (NetworkChecker.instance.isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("ResponceScreenrateappclick", "rateApp");
            firebaseAnalytics.logEvent("ResponceScreenrateappclick", bundle);
            appAnalytics.logEvent("ResponceScreenrateappclick", null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(languageController.getHomeScreen().get(9));
            alertDialogBuilder.setMessage(languageController.getHomeScreen().get(10));
            // The positive and negative buttons delegate to listeners that receive this activity;
            // the dialog only collects the choice.
            alertDialogBuilder.setPositiveButton(languageController.getHomeScreen().get(11), new RateAppPositiveListener(this));
            alertDialogBuilder.setNegativeButton(languageController.getHomeScreen().get(12), new ResponseDialogDismissListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            // This message is fixed English text, unlike the other messages, which come from
            // languageController.
            String notOnline = "You are not online!!!!";
            Toast.makeText(ResponseScreenActivity.this, notOnline, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the toolbar up arrow through onBackPressed, so it finishes the screen and logs the
     * same back event. Returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Deletes the cached cattle images, then closes the screen.
    public final void clearCacheAndFinish() {

        // Only this named subfolder of the app's cache directory is removed; the rest of the cache
        // is left alone.
        File cacheDir = new File(getCacheDir(), "Dvara-Surabhi-Index");
        if (cacheDir.exists()) {
            deleteRecursively(cacheDir);
        }

        finish();
    }
    /**
     * Deletes depth-first, children before their parent, because File.delete cannot remove a
     * directory that still has entries. A plain file skips the loop and is deleted directly.
     */
    public final void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        dir.delete();
    }
    /**
     * Not called within this class; its public (View) signature is the form an android:onClick
     * handler takes.
     */
    public void backtohome(View view) {
        clearCacheAndFinish();
    }
}
