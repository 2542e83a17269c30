/*
 * Collects one animal's details on a single screen: cow or buffalo, a name, the type, days since
 * calving and pregnancy with months, then checks them and hands them on as intent extras to either
 * MicroPapActivity (when the "isData" extra is "breedpap") or HealthIndexScreenActivity. onCreate
 * reads the incoming extras, may show a verification popup, binds views, labels them from
 * languageController string lists by index, and wires listeners that write into shared string
 * fields. CowClick and BuffaloClick choose a branch and reset those fields through clearFields.
 * The submit handlers run validateCow or validateBuffalo over the same fields, and validation
 * saves the name to a Firestore document keyed by the device's ANDROID_ID, which onCreate reads
 * back as autocomplete suggestions. Most taps also log an event to both FirebaseAnalytics and
 * AppEventsLogger.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity serves both animals. Cow and buffalo each have their own views, but they share one
 * set of value fields (cattleType, calvingValue, pregnantValue, monthValue, cattleName), so only
 * one branch's answers are held at a time.
 */
@SuppressWarnings({"NullableProblems", "unused", "deprecation", "FieldCanBeLocal"})
public class CattleDetailsActivity extends DsiBaseActivity {
    // Kept as a field so the anonymous listeners and ContextCompat colour lookups can reach the
    // activity without qualifying this.
    public final Context activityContext = this;
    public CircleImageView cowImage, buffaloImage;
    public Spinner cowMonthsSpinner, buffaloMonthsSpinner;
    // cowLayout and buffaloLayout are toggled so that only one is visible. cattleNameLayout holds
    // the shared name field, and the two menu layouts hold the calving input that is hidden for
    // the heifer types.
    public LinearLayout cowMonthsLayout, cowLayout, cattleNameLayout, buffaloLayout, cattleMenuLayout, buffaloMenuLayout, buffaloMonthsLayout;
    public RadioButton cowYesButton, cowNoButton, heiferButton, cowButton, buffaloYesButton, heiferBuffaloButton,
            cowBuffaloButton, buffaloNoButton;
    public RadioGroup pregnancyChoiceGroup, bovineTypeGroup, buffaloPregnancyGroup, buffaloTypeGroup;
    public FirebaseFirestore firestore;
    public EditText calvingEdit, buffaloCalvingEdit;
    public TextInputLayout cowCalvingInputLayout, buffaloCalvingInputLayout, cattleNameInputLayout;
    public TextView cattleNameLabel, monthsText, pregnancyStatusText, buffaloPregnancyStatusText,
            buffaloMonthsTypeText, cattleTypeText, bovineTypeLabel, cowText, buffaloText, headingText, buffaloCalvingLabel,
            buffaloTypeText;
    public AutoCompleteTextView cattleNameInput;
    @SuppressWarnings("FieldCanBeLocal")
    public String milkValue = "", isBuffalo = "", buffaloSelected = "0", cowSelected = "0";
    // Text of whichever calving field last changed. The upload handlers set it to "0" for the
    // heifer types so that the Integer.parseInt calls in validation have a number to read.
    public String calvingValue = "";
    // Starts as "0" and goes back to "" in clearFields. The month spinners replace it with "" for
    // the placeholder row or with the picked month as text.
    public String monthValue = "0";
    @SuppressWarnings("FieldCanBeLocal")
    public String userId, verifyUser;
    // dataMode is the "isData" extra and picks the call or chat popup text and the next screen.
    // dsCheckMode is the "isDsCheck" extra, used for the entry analytics event and passed on.
    public String dataMode, dsCheckMode;
    // Filled from the name field at validation time, or when a suggestion is tapped.
    public String cattleName = "";
    // Only filled in onCreate with a placeholder and the two type labels. No adapter in this class
    // reads it.
    public List<String> cowTypeOptions = new ArrayList<>();
    // Backing list for the cow months spinner: a placeholder row, then months 2 to 9. The buffalo
    // list runs to 10.
    public List<String> cowMonthOptions = new ArrayList<>();

    // Suggestions for the name field, appended when the Firestore read in onCreate completes.
    public ArrayList<String> cattleNames = new ArrayList<>();
    public List<String> buffaloMonthOptions = new ArrayList<>();

    public Button nextButton;
    public RadioGroup cowPregnancyGroup, cattleTypeGroup;
    // Holds an entry from languageController.getCattleType(). Index 2 means cow, 1 heifer, 3
    // buffalo cow and 4 buffalo heifer. Index 0 and "" are both treated as "no type chosen" by
    // validation.
    public String cattleType = "";
    // Holds getPregnantType() index 0 or 1, or "" when no answer is given. Validation compares it
    // to the literal "Yes" to decide whether the month checks apply.
    public String pregnantValue = "";
    public FirebaseAnalytics analytics;
    public AppEventsLogger trackingHelper;
    public ScrollView updatedCattleScroll;

    // Read from the "getwhatno" extra and forwarded only on the routes to MicroPapActivity.
    public String whatsappNumber;

    // Logs the tap, then switches to the buffalo branch only if buffalo is not already selected.
    // Switching moves the green border to the buffalo image, shows the buffalo form and wipes
    // every cow answer through clearFields.
    public void BuffaloClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("CattleDetailsselectbuffalo", "selectbuffalo");
        analytics.logEvent("CattleDetailsselectbuffalo", bundle);
        trackingHelper.logEvent("CattleDetailsselectbuffalo", null);
        // The "0" guard makes a repeated tap a no-op, so answers already typed are kept when the
        // user taps the same animal again.
        if (buffaloSelected.equals("0")) {
            cowSelected = "0";
            buffaloSelected = "1";
            cattleNameLayout.setVisibility(View.VISIBLE);
            cowLayout.setVisibility(View.GONE);
            buffaloImage.setBorderWidth(9);
            buffaloImage.setBorderColor(ContextCompat.getColor(activityContext, R.color.apple_green));
            cowImage.setBorderWidth(0);
            cowImage.setBorderColor(ContextCompat.getColor(activityContext, R.color.white));
            buffaloLayout.setVisibility(View.VISIBLE);
            isBuffalo = "yes";
            // Must run after isBuffalo is set. clearFields does not touch isBuffalo, but it does
            // empty cattleType and the other values typed on the cow side.
            clearFields();

        }

    }

    // Mirror of BuffaloClick for the cow branch. It sets the flags the other way, shows cowLayout
    // and hides buffaloLayout.
    public void CowClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("CattleDetailsselectcow", "selectcow");
        analytics.logEvent("CattleDetailsselectcow", bundle);
        trackingHelper.logEvent("CattleDetailsselectcow", null);
        if (cowSelected.equals("0")) {
            cowSelected = "1";
            buffaloSelected = "0";
            cattleNameLayout.setVisibility(View.VISIBLE);
            cowLayout.setVisibility(View.VISIBLE);
            buffaloLayout.setVisibility(View.GONE);
            cowImage.setBorderWidth(9);
            cowImage.setBorderColor(ContextCompat.getColor(activityContext, R.color.apple_green));
            buffaloImage.setBorderWidth(0);
            buffaloImage.setBorderColor(ContextCompat.getColor(activityContext, R.color.white));
            isBuffalo = "no";
            clearFields();
        }
    }

    // Closes the screen directly, with no back analytics event.
    public void GoBack(View view) {
        finish();
    }

    // Click handler for the popup's OK button. It logs a call or chat "continue" event, sets the
    // same title text that onCreate chose (index 35 for call, 34 otherwise), then cancels the
    // dialog. The bundle passed in is the one created in onCreate, so it also still carries the
    // earlier popup keys.
    public void onContinueClick(Bundle bundle, TextView popupTitle, Dialog dialog, View v) {
        if (dataMode.equals("call")) {
            bundle.putString("verifyUsercontinuecall", "continuecall");
            analytics.logEvent("verifyUsercontinuecall", bundle);
            trackingHelper.logEvent("verifyUsercontinuecall", null);
            String popupText = languageController.getCattleScreen().get(35);
            popupTitle.setText(popupText);

        } else {
            bundle.putString("verifyUsercontinuechat", "continuechat");
            analytics.logEvent("verifyUsercontinuechat", bundle);
            trackingHelper.logEvent("verifyUsercontinuechat", null);
            String popupText = languageController.getCattleScreen().get(34);
            popupTitle.setText(popupText);
        }
        // Cancelling is the only way out of this dialog, because onCreate made it non-cancelable
        // both by back press and by outside touch.
        dialog.cancel();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cattle_details);
        analytics = FirebaseAnalytics.getInstance(this);
        trackingHelper = AppEventsLogger.newLogger(this);
        verifyUser = getIntent().getStringExtra("verifyUserCattle");
        dataMode = getIntent().getStringExtra("isData");
        dsCheckMode = getIntent().getStringExtra("isDsCheck");
        whatsappNumber = getIntent().getStringExtra("getwhatno");
        // The popup appears only when "verifyUserCattle" equals "verify". dataMode "call" selects
        // text index 35, and any other value selects index 34.
        if (verifyUser != null && verifyUser.equals("verify")) {
            Bundle bundle = new Bundle();
            bundle.putString("verifyUsershowpopup", "verifyUserCattle");
            analytics.logEvent("verifyUsershowpopup", bundle);
            trackingHelper.logEvent("verifyUsershowpopup", null);
            final Dialog dialog = new Dialog(activityContext);
            dialog.setContentView(R.layout.activity_popup_homepage);
            // Both flags are turned off so the user must press the OK button, which routes through
            // onContinueClick and its analytics event.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView popupTitle = dialog.findViewById(R.id.verificationDailog);
            if (dataMode.equals("call")) {
                bundle.putString("verifyUsershowpopupcall", "verifyUserCattlecall");
                analytics.logEvent("verifyUsershowpopupcall", bundle);
                trackingHelper.logEvent("verifyUsershowpopupcall", null);
                String popupText = languageController.getCattleScreen().get(35);
                popupTitle.setText(popupText);

            } else {
                bundle.putString("verifyUsershowpopupchat", "verifyUserCattlechat");
                analytics.logEvent("verifyUsershowpopupchat", bundle);
                trackingHelper.logEvent("verifyUsershowpopupchat", null);
                String popupText = languageController.getCattleScreen().get(34);
                popupTitle.setText(popupText);
            }
            Button continueButton = dialog.findViewById(R.id.buttonOk);
            continueButton.setOnClickListener(v -> onContinueClick(bundle, popupTitle, dialog, v));
            dialog.show();
        }
        trackingHelper = AppEventsLogger.newLogger(this);
        // Breed recommendation mode only changes the action bar title here. The real difference
        // comes at submit time, when the upload handlers send the user to MicroPapActivity
        // instead.
        if (dataMode != null && dataMode.equals("breedpap")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Breed Recommendation");
            Bundle breedBundle = new Bundle();
            breedBundle.putString("viabreedpap", "viabreedpap");
            analytics.logEvent("viabreedpap", breedBundle);
            trackingHelper.logEvent("viabreedpap", null);
        }
        List<String> cattleScreen = languageController.getCattleScreen();
        // A null list means no labels are available. Without this guard, every later get(index)
        // call would throw.
        if (cattleScreen == null) {
            finish();
        } else {
            cowYesButton = findViewById(R.id.yes);
            cowYesButton.setText(languageController.getCattleScreen().get(10));
            cowNoButton = findViewById(R.id.no);
            cowNoButton.setText(languageController.getCattleScreen().get(11));
            buffaloYesButton = findViewById(R.id.buffalo_yes);
            buffaloNoButton = findViewById(R.id.buffalo_no);
            buffaloYesButton.setText(languageController.getCattleScreen().get(10));
            buffaloNoButton.setText(languageController.getCattleScreen().get(11));
            bovineTypeGroup = findViewById(R.id.bovineTypeRadio);
            cattleTypeGroup = findViewById(R.id.cattleTypeRadio);
            cowLayout = findViewById(R.id.cow_Layout);
            cattleNameLayout = findViewById(R.id.cattleNameLayout);
            buffaloLayout = findViewById(R.id.buffalo_Layout);
            nextButton = findViewById(R.id.next);
            cattleNameLabel = findViewById(R.id.editextlabel);
            cattleNameInput = findViewById(R.id.enterCattleName);
            TextView userNameTextView = findViewById(R.id.userNameTextView);
            buffaloTypeGroup = findViewById(R.id.cattleTypeBuffalo);
            buffaloTypeText = findViewById(R.id.buffalo_type);
            buffaloCalvingLabel = findViewById(R.id.buffaloeditextlabel);
            buffaloMenuLayout = findViewById(R.id.buffaloMenu);
            buffaloMonthsSpinner = findViewById(R.id.buffaloMonthsData);
            buffaloMonthsLayout = findViewById(R.id.buffalo_months);
            cowImage = findViewById(R.id.cowImage);
            buffaloImage = findViewById(R.id.buffaloImage);
            bovineTypeLabel = findViewById(R.id.select_bovine_type);
            cowText = findViewById(R.id.cowText);
            buffaloText = findViewById(R.id.buffaloText);
            nextButton.setText(languageController.getCattleScreen().get(12));
            // Index 13 serves as the placeholder entry that heads both this list and the month
            // lists.
            cowTypeOptions.add(languageController.getCattleScreen().get(13));
            cowTypeOptions.add(languageController.getCattleScreen().get(6));
            cowTypeOptions.add(languageController.getCattleScreen().get(7));
            heiferButton = findViewById(R.id.heifer);
            heiferButton.setText(languageController.getCattleScreen().get(6));
            cowButton = findViewById(R.id.cow);
            cowButton.setText(languageController.getCattleScreen().get(7));
            bovineTypeLabel.setText(languageController.getCattleScreen().get(32));
            cowText.setText(languageController.getCattleScreen().get(7));
            buffaloText.setText(languageController.getCattleScreen().get(30));
            cowMonthsLayout = findViewById(R.id.months);
            cowMonthsSpinner = findViewById(R.id.monthsData);
            buffaloYesButton = findViewById(R.id.buffalo_yes);
            heiferBuffaloButton = findViewById(R.id.heifer_Buffalo);
            cowBuffaloButton = findViewById(R.id.cow_Buffalo);
            buffaloCalvingLabel = findViewById(R.id.buffaloeditextlabel);
            // Row 0 is the placeholder, so spinner position n (n ≥ 1) holds month n + 1. For
            // example, position 3 is "4". The month listeners treat position 0 as "no month".
            cowMonthOptions.add(languageController.getCattleScreen().get(13));
            firestore = FirebaseFirestore.getInstance();
            cowMonthOptions.add("2");
            cowMonthOptions.add("3");
            cowMonthOptions.add("4");
            cowMonthOptions.add("5");
            cowMonthOptions.add("6");
            cowMonthOptions.add("7");
            cowMonthOptions.add("8");
            cowMonthOptions.add("9");

            buffaloMonthOptions.add(languageController.getCattleScreen().get(13));
            buffaloMonthOptions.add("2");
            buffaloMonthOptions.add("3");
            buffaloMonthOptions.add("4");
            buffaloMonthOptions.add("5");
            buffaloMonthOptions.add("6");
            buffaloMonthOptions.add("7");
            buffaloMonthOptions.add("8");
            buffaloMonthOptions.add("9");
            buffaloMonthOptions.add("10");
            updatedCattleScroll = findViewById(R.id.updatedCattle);
            cattleMenuLayout = findViewById(R.id.cattleMenu);
            Spinner cattleMonthsSpinner = findViewById(R.id.cattle);
            cowPregnancyGroup = findViewById(R.id.pregnance);
            calvingEdit = findViewById(R.id.calving);
            buffaloCalvingEdit = findViewById(R.id.buffalocalving);
            headingText = findViewById(R.id.heading);
            cattleTypeText = findViewById(R.id.cattleTypeText);
            monthsText = findViewById(R.id.monthsText);
            pregnancyStatusText = findViewById(R.id.pregnanceStatus);
            buffaloPregnancyStatusText = findViewById(R.id.buffalo_Pregancy_status);
            buffaloPregnancyGroup = findViewById(R.id.buffalo_pregnance);
            // Looks up the same view id as cowPregnancyGroup, so both fields refer to one
            // RadioGroup. clearFields clears it through this name.
            pregnancyChoiceGroup = findViewById(R.id.pregnance);
            buffaloMonthsTypeText = findViewById(R.id.buffalo_Months_type);

            headingText.setText(languageController.getCattleScreen().get(0));
            cattleTypeText.setText(languageController.getCattleScreen().get(1));
            cowCalvingInputLayout = findViewById(R.id.textinput_counter1);
            cowCalvingInputLayout.setHintAnimationEnabled(false);
            cowCalvingInputLayout.setHint(languageController.getCattleScreen().get(2));
            cattleNameInputLayout = findViewById(R.id.enterCattleNameHeading);
            cattleNameInputLayout.setHintAnimationEnabled(false);
            // The name field takes its hint from the home screen list (index 18), while the other
            // fields use cattle screen strings.
            cattleNameInputLayout.setHint(languageController.getHomeScreen().get(18));
            cattleNameLabel.setText(languageController.getCattleScreen().get(2));
            monthsText.setText(languageController.getCattleScreen().get(5));
            pregnancyStatusText.setText(languageController.getCattleScreen().get(4));
            buffaloPregnancyStatusText.setText(languageController.getCattleScreen().get(4));
            buffaloTypeText.setText(languageController.getCattleScreen().get(1));
            heiferBuffaloButton.setText(languageController.getCattleScreen().get(31));
            cowBuffaloButton.setText(languageController.getCattleScreen().get(30));
            buffaloCalvingLabel.setText(languageController.getCattleScreen().get(2));
            buffaloCalvingInputLayout = findViewById(R.id.textinput_buffalo);
            buffaloCalvingInputLayout.setHintAnimationEnabled(false);
            buffaloCalvingInputLayout.setHint(languageController.getCattleScreen().get(2));
            buffaloMonthsTypeText.setText(languageController.getCattleScreen().get(5));
            trackingHelper = AppEventsLogger.newLogger(this);
            // Only the key of a new child under Files/userDetails is used. push() generates it
            // locally, and nothing is written at this point. The key travels on as the "Id" extra.
            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("Files").child("userDetails").push();
            userId = userRef.getKey();
            // This one bundle is reused by most listeners below. Each putString adds a key, so
            // later events carry the keys of earlier ones as well.
            Bundle eventBundle = new Bundle();
            eventBundle.putString("CattleDetailsActivity", "CattleDetailsActivityLanding");
            analytics.logEvent("CattleDetailsActivity", eventBundle);
            trackingHelper.logEvent("CattleDetailsActivity", null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Logs exactly one entry event. "ds_vetcall" and "ds_vetchat" have their own events,
            // and any other value, null included, logs the dscheck event.
            if (dsCheckMode != null && dsCheckMode.equals("ds_vetcall")) {
                eventBundle.putString("viavetcall", "vetcall");
                analytics.logEvent("viavetcall", eventBundle);
                trackingHelper.logEvent("viavetcall", null);
            } else if (dsCheckMode != null && dsCheckMode.equals("ds_vetchat")) {
                eventBundle.putString("viavetchat", "vetchat");
                analytics.logEvent("viavetchat", eventBundle);
                trackingHelper.logEvent("viavetchat", null);
            } else {
                eventBundle.putString("viadscheck", "dscheck");
                analytics.logEvent("viadscheck", eventBundle);
                trackingHelper.logEvent("viadscheck", null);
            }

            // Both spinners use the custom row layout for the closed view and the drop-down.
            ArrayAdapter<String> cowAdapter = new ArrayAdapter<>(this, R.layout.spinner_custom_view, cowMonthOptions);
            cowAdapter.setDropDownViewResource(R.layout.spinner_custom_view);
            cowMonthsSpinner.setAdapter(cowAdapter);
            ArrayAdapter<String> buffaloAdapter = new ArrayAdapter<>(this, R.layout.spinner_custom_view, buffaloMonthOptions);
            cowAdapter.setDropDownViewResource(R.layout.spinner_custom_view);
            buffaloMonthsSpinner.setAdapter(buffaloAdapter);

            // Picking cow or heifer sets cattleType, shows or hides the calving input, and then
            // clears the calving text. That clear fires the calving watcher, which resets the
            // pregnancy answers.
            cattleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Bundle typeBundle = new Bundle();
                    switch (checkedId) {
                        case R.id.cow:
                            typeBundle.putString("Cattleclclickcow", "clickcow");
                            analytics.logEvent("Cattleclclickcow", typeBundle);
                            trackingHelper.logEvent("Cattleclclickcow", null);
                            cattleType = languageController.getCattleType().get(2);
                            calvingEdit.requestFocus();
                            cattleMenuLayout.setVisibility(View.VISIBLE);
                            break;
                        case R.id.heifer:
                            typeBundle.putString("Cattleclcickheifer", "clickheifer");
                            analytics.logEvent("Cattleclcickheifer", typeBundle);
                            trackingHelper.logEvent("Cattleclcickheifer", null);
                            cattleType = languageController.getCattleType().get(1);
                            cattleMenuLayout.setVisibility(View.GONE);
                            break;
                        // Reached with checkedId -1 when clearFields calls clearCheck. Returning
                        // here skips the re-enable and the text clear below.
                        default:
                            return;
                    }
                    // Yes may have been disabled by the calving watcher for an earlier entry, so
                    // it is re-enabled whenever the type changes.
                    cowYesButton.setEnabled(true);
                    calvingEdit.getText().clear();
                }
            });

            // Buffalo counterpart of the cattle type listener. It uses cattle type index 3 for a
            // buffalo cow and index 4 for a buffalo heifer, and hides the calving input for the
            // heifer.
            buffaloTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.cow_Buffalo:
                            eventBundle.putString("Cattleclcickcow_Buffalo", "cow_Buffalo");
                            analytics.logEvent("Cattleclcickcow_Buffalo", eventBundle);
                            trackingHelper.logEvent("Cattleclcickcow_Buffalo", null);
                            cattleType = languageController.getCattleType().get(3);
                            buffaloCalvingEdit.requestFocus();
                            buffaloMenuLayout.setVisibility(View.VISIBLE);
                            break;
                        case R.id.heifer_Buffalo:
                            eventBundle.putString("Cattleclcickheifer_Buffalo", "heifer_Buffalo");
                            analytics.logEvent("Cattleclcickheifer_Buffalo", eventBundle);
                            trackingHelper.logEvent("Cattleclcickheifer_Buffalo", null);
                            cattleType = languageController.getCattleType().get(4);

                            buffaloMenuLayout.setVisibility(View.GONE);
                            break;
                        default:
                            return;
                    }
                    buffaloYesButton.setEnabled(true);
                    buffaloCalvingEdit.getText().clear();
                }

            });

            // Sets visibility and isBuffalo only. Unlike CowClick and BuffaloClick, it does not
            // clear the fields or change the image borders.
            bovineTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.bovine_Cow:
                            cattleNameLayout.setVisibility(View.VISIBLE);
                            cowLayout.setVisibility(View.VISIBLE);
                            buffaloLayout.setVisibility(View.GONE);
                            isBuffalo = "no";
                            break;
                        case R.id.bovine_Buffalo:
                            cattleNameLayout.setVisibility(View.VISIBLE);
                            cowLayout.setVisibility(View.GONE);
                            buffaloLayout.setVisibility(View.VISIBLE);
                            isBuffalo = "yes";
                            break;
                    }
                }
            });
            // Reads buffalo days-since-calving on every edit and derives the pregnancy answer from
            // it. Empty text resets the pregnancy choice. 0 or more than 1500 wipes the field and
            // shows an error. 1 to 150 forces "No" and locks out Yes. 151 to 1500 unlocks both
            // answers.
            buffaloCalvingEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both watchers write the same calvingValue, so it always holds the text of
                    // whichever calving field changed last.
                    calvingValue = s.toString();
                    eventBundle.putString("buffalocalving", "Calving");
                    analytics.logEvent("buffalocalving", eventBundle);
                    trackingHelper.logEvent("buffalocalving", null);
                    // The empty case returns early, so Integer.parseInt below never sees "".
                    if (!(s.toString().length() > 0)) {
                        buffaloPregnancyGroup.clearCheck();
                        pregnantValue = "";
                        buffaloNoButton.setChecked(false);
                        buffaloYesButton.setChecked(false);
                        buffaloYesButton.setEnabled(true);
                        return;
                    }
                    try {
                        int val = Integer.parseInt(s.toString());
                        // s.clear() fires this watcher again with empty text, which runs the reset
                        // branch above. For example, typing 1600 leaves the field empty, with the
                        // error set and pregnantValue "".
                        if (val > 1500 || val == 0) {
                            s.clear();
                            buffaloCalvingEdit.setError(languageController.getCattleScreen().get(33));
                            buffaloCalvingEdit.requestFocus();
                            pregnantValue = "";
                        } else {

                            // Example: 100 days gives buffalo "No", Yes is disabled, and
                            // pregnantValue becomes getPregnantType() index 1. 200 days clears the
                            // group so the user must choose.
                            if (val >= 1 && val <= 150) {
                                buffaloNoButton.setChecked(true);
                                buffaloYesButton.setEnabled(false);
                                pregnantValue = languageController.getPregnantType().get(1);
                            } else {
                                buffaloPregnancyGroup.clearCheck();
                                pregnantValue = "";
                                buffaloNoButton.setChecked(false);
                                buffaloYesButton.setChecked(false);
                                buffaloYesButton.setEnabled(true);
                            }
                        }
                    } catch (NumberFormatException ex) {

                    }
                }
            });
            // Cow version of the calving watcher, with tighter limits. The range is 1 to 1065
            // instead of 1 to 1500, "No" is forced up to 120 days instead of 150, and the error
            // text is index 19 instead of 33.
            calvingEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Setting calvingValue before the range check means an out-of-range entry
                    // briefly holds the typed text. The s.clear() re-entry then overwrites it with
                    // "".
                    calvingValue = s.toString();
                    eventBundle.putString("cowcalving", "Calving");
                    analytics.logEvent("cowcalving", eventBundle);
                    trackingHelper.logEvent("cowcalving", null);
                    if (!(s.toString().length() > 0)) {
                        cowPregnancyGroup.clearCheck();
                        pregnantValue = "";
                        cowNoButton.setChecked(false);
                        cowYesButton.setChecked(false);
                        cowYesButton.setEnabled(true);
                        return;
                    }

                    try {
                        int val = Integer.parseInt(s.toString());
                        // Example: "0" and "2000" are both rejected and cleared. Text too long for
                        // an int makes parseInt throw, and the empty catch then leaves the field
                        // and calvingValue as typed.
                        if (val > 1065 || val == 0) {
                            s.clear();
                            calvingEdit.setError(languageController.getCattleScreen().get(19));
                            calvingEdit.requestFocus();
                            pregnantValue = "";
                        } else if (val >= 1 && val <= 120) {
                            cowNoButton.setChecked(true);
                            cowYesButton.setEnabled(false);
                            pregnantValue = languageController.getPregnantType().get(1);

                        } else {
                            cowPregnancyGroup.clearCheck();
                            pregnantValue = "";
                            cowNoButton.setChecked(false);
                            cowYesButton.setChecked(false);
                            cowYesButton.setEnabled(true);
                        }


                    } catch (NumberFormatException ex) {

                    }

                }
            });
            // Writes the picked month into the shared monthValue. For example, position 4 gives
            // "5", and position 0, the placeholder, gives "".
            cowMonthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    eventBundle.putString("monthsSpinnercow", "monthsSpinnercow");
                    analytics.logEvent("monthsSpinnercow", eventBundle);
                    trackingHelper.logEvent("monthsSpinnercow", null);
                    if (position != 0) {
                        monthValue = String.valueOf(item);
                    } else {
                        monthValue = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            buffaloMonthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    eventBundle.putString("monthsSpinnerbuffalo", "monthsSpinnerbuffalo");
                    analytics.logEvent("monthsSpinnerbuffalo", eventBundle);
                    trackingHelper.logEvent("monthsSpinnerbuffalo", null);
                    if (position != 0) {
                        monthValue = String.valueOf(item);
                    } else {
                        monthValue = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // "Yes" stores getPregnantType() index 0 and reveals the month picker reset to the
            // placeholder. "No" stores index 1, empties monthValue and hides the picker. A
            // clearCheck call passes -1, which matches neither case, so nothing changes.
            cowPregnancyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.yes:
                            eventBundle.putString("pregnantyescow", "pregnantyescow");
                            analytics.logEvent("pregnantyescow", eventBundle);
                            trackingHelper.logEvent("pregnantyescow", null);
                            // Validation later runs the month checks only when this value equals
                            // the literal "Yes".
                            pregnantValue = languageController.getPregnantType().get(0);
                            cowMonthsLayout.setVisibility(View.VISIBLE);
                            // Forces the user to pick a month again each time Yes is chosen.
                            cowMonthsSpinner.setSelection(0);
                            break;
                        case R.id.no:
                            eventBundle.putString("pregnantnocow", "pregnantnocow");
                            analytics.logEvent("pregnantnocow", eventBundle);
                            trackingHelper.logEvent("pregnantnocow", null);
                            pregnantValue = languageController.getPregnantType().get(1);
                            // Emptied so that a month chosen before switching to No does not
                            // travel on with a "No" answer.
                            monthValue = "";
                            cowMonthsLayout.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            // Buffalo counterpart of the cow pregnancy listener, driving buffaloMonthsLayout and
            // buffaloMonthsSpinner.
            buffaloPregnancyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.buffalo_yes:
                            eventBundle.putString("pregnantyesbuffalo", "monthsSpinnerbuffalo");
                            analytics.logEvent("monthsSpinnerbuffalo", eventBundle);
                            trackingHelper.logEvent("monthsSpinnerbuffalo", null);
                            pregnantValue = languageController.getPregnantType().get(0);
                            buffaloMonthsLayout.setVisibility(View.VISIBLE);
                            buffaloMonthsSpinner.setSelection(0);
                            break;
                        case R.id.buffalo_no:
                            eventBundle.putString("pregnantnobuffalo", "pregnantnobuffalo");
                            analytics.logEvent("pregnantnobuffalo", eventBundle);
                            trackingHelper.logEvent("pregnantnobuffalo", null);
                            pregnantValue = languageController.getPregnantType().get(1);
                            monthValue = "";
                            buffaloMonthsLayout.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            // Names saved from this device (saveCattleName) are offered as suggestions.
            firestore.collection("Files").document("data").collection("userDeviceId").document(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, snapshot -> {
                // The document stores a map from timestamp keys to names. Copying the values
                // through a LinkedHashSet drops repeated names while keeping their map order, so a
                // name saved on several submits appears once in this read.
                Map<?, ?> savedNames = snapshot.get("userCattleNames", Map.class);
                if (savedNames != null) for (Object name : new java.util.LinkedHashSet<>(savedNames.values())) cattleNames.add(String.valueOf(name));
            });
        }
        // Set up after the if/else, so it runs even when onCreate finishes early. cattleNames may
        // still be empty here and is filled when the Firestore read succeeds.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cattleNames);
        AutoCompleteTextView autoCompleteTextView = findViewById(R.id.enterCattleName);
        autoCompleteTextView.setThreshold(1); // Show suggestions after typing one character
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion sets cattleName at once. Validation still re-reads the text
                // field, so edits made after the pick win.
                cattleName = autoCompleteTextView.getText().toString();
            }
        });
    }

    // Resets every shared answer to "" and then resets the views. Clearing the calving text
    // re-fires the calving watchers and the spinner reset can re-fire the month listeners, but
    // both only write "" and placeholder state back. The clearCheck calls reach the type
    // listeners' default branch, which returns early.
    public void clearFields() {
        cattleType = "";
        milkValue = "";
        pregnantValue = "";
        calvingValue = "";
        monthValue = "";
        buffaloCalvingEdit.getText().clear();
        calvingEdit.setText("");
        cowMonthsSpinner.setSelection(0);
        buffaloMonthsSpinner.setSelection(0);
        buffaloTypeGroup.clearCheck();
        cattleTypeGroup.clearCheck();
        pregnancyChoiceGroup.clearCheck();
        buffaloPregnancyGroup.clearCheck();
    }

    // Returns 1 when the buffalo answers pass and 0 after showing the first error. Checks run in
    // order: name (saved right away when non-blank), calving present unless heifer (index 4), a
    // type chosen, a pregnancy answer, no "Yes" within 1 to 30 days, and then a month consistent
    // with days since calving.
    public final int validateBuffalo() {
        // The name comes from the text field at check time, not from an earlier suggestion pick.
        // Unlike validateCow, no character check is done here.
        cattleName = cattleNameInput.getText().toString();
        if (cattleName.trim().isEmpty()) {
            cattleNameInput.setError(languageController.getHomeScreen().get(19));
            cattleNameInput.requestFocus();
            return 0;
        } else {
            // Saves before the remaining checks, so an attempt that fails later still stores the
            // name.
            saveCattleName(cattleName);
        }
        // Buffalo heifer skips the calving requirement. The upload handler has already set
        // calvingValue to "0" for that type.
        if (cattleType.compareTo(languageController.getCattleType().get(4)) != 0) {
            if (calvingValue.isEmpty()) {
                buffaloCalvingEdit.setError(languageController.getCattleScreen().get(18));
                buffaloCalvingEdit.requestFocus();
                return 0;
            }
        }
        // Index 0 of getCattleType() counts the same as no selection.
        if (cattleType.compareTo(languageController.getCattleType().get(0)) == 0 || cattleType.isEmpty()) {
            showToast(languageController.getCattleScreen().get(17));
            return 0;
        }
        if (pregnantValue.isEmpty()) {
            showToast(languageController.getCattleScreen().get(20));
            return 0;
        }
        // Parsing is expected to succeed because a non-heifer type required calving text above and
        // the heifer types get "0". Example: 20 days with "Yes" is rejected with text 23.
        if (Integer.parseInt(calvingValue) >= 1 && Integer.parseInt(calvingValue) <= 30) {
            if (pregnantValue.compareTo("Yes") == 0) {
                showToast(languageController.getCattleScreen().get(23));
                return 0;
            }
        }
        // Month rules apply only to a "Yes" answer. A "No" answer passes straight to the return 1.
        if (!pregnantValue.isEmpty()) {
            if (pregnantValue.compareTo("Yes") == 0) {
                if ((monthValue.compareTo(languageController.getCattleType().get(0)) == 0) || (monthValue.isEmpty())) {
                    showToast(languageController.getCattleScreen().get(21));
                    return 0;
                } else {
                    // Heifer buffalo has no calving baseline, so once a month is chosen it passes
                    // with any month.
                    if (cattleType.compareTo(languageController.getCattleType().get(4)) != 0) {
                        // The buffalo offset is 90, so each band limits months against calving
                        // minus 90. Example: 250 days gives 160, in the 150–179 band, so month 6
                        // fails with text 16 and month 5 passes. 50 days gives -40, which falls
                        // under the "≤ 89" band and allows at most 2 months.
                        int days = Integer.parseInt(calvingValue) - 90;
                        if (days <= 89 && Integer.parseInt(monthValue) > 2) {
                            showToast(languageController.getCattleScreen().get(14));
                            return 0;
                        } else if ((days >= 90 && days <= 119) && Integer.parseInt(monthValue) > 3) {
                            showToast(languageController.getCattleScreen().get(15));
                            return 0;
                        } else if ((days >= 120 && days <= 149) && Integer.parseInt(monthValue) > 4) {
                            showToast(languageController.getCattleScreen().get(25));
                            return 0;
                        } else if ((days >= 150 && days <= 179) && Integer.parseInt(monthValue) > 5) {
                            showToast(languageController.getCattleScreen().get(16));
                            return 0;

                        } else if ((days >= 180 && days <= 209) && Integer.parseInt(monthValue) > 6) {
                            showToast(languageController.getCattleScreen().get(26));
                            return 0;

                        } else if ((days >= 210 && days <= 239) && Integer.parseInt(monthValue) > 7) {
                            showToast(languageController.getCattleScreen().get(27));
                            return 0;

                        } else if ((days >= 240 && days <= 279) && Integer.parseInt(monthValue) > 8) {
                            showToast(languageController.getCattleScreen().get(28));
                            return 0;

                        } else if ((days >= 280 && days <= 309) && Integer.parseInt(monthValue) > 9) {
                            showToast(languageController.getCattleScreen().get(16));
                            return 0;
                        }
                    }
                }
            }
        }

        return 1;
    }

    // Same check order as validateBuffalo, with a character rule on the name and cow-specific
    // limits. Both type index 0 and index 1 (heifer) skip the calving requirement and the
    // month-versus-calving bands.
    public final int validateCow() {
        cattleName = cattleNameInput.getText().toString();
        if (cattleName.trim().isEmpty()) {
            cattleNameInput.setError(languageController.getHomeScreen().get(19));
            cattleNameInput.requestFocus();
            return 0;
        } else if (containsSpecialCharacters(cattleName.trim())) {
            cattleNameInput.setError("Special characters not allowed");
            cattleNameInput.requestFocus();
            return 0;
        }
        else {
            saveCattleName(cattleName);
        }
        if (cattleType.compareTo(languageController.getCattleType().get(0)) != 0 && cattleType.compareTo(languageController.getCattleType().get(1)) != 0) {
            if (calvingValue.isEmpty()) {
                calvingEdit.setError(languageController.getCattleScreen().get(18));
                calvingEdit.requestFocus();
                return 0;
            }
        }
        if (cattleType.compareTo(languageController.getCattleType().get(0)) == 0 || cattleType.isEmpty()) {
            showToast(languageController.getCattleScreen().get(17));
            return 0;
        }
        if (pregnantValue.isEmpty()) {
            showToast(languageController.getCattleScreen().get(20));
            return 0;
        }
        // Heifer arrives here with calvingValue "0" from UploadDetails, which falls outside 1 to
        // 30. Example: a cow with 25 days and "Yes" is rejected with text 23.
        if (Integer.parseInt(calvingValue) >= 1 && Integer.parseInt(calvingValue) <= 30) {
            if (pregnantValue.compareTo("Yes") == 0) {
                showToast(languageController.getCattleScreen().get(23));
                return 0;
            }
        }
        if (!pregnantValue.isEmpty()) {
            if (pregnantValue.compareTo("Yes") == 0) {
                if ((monthValue.compareTo(languageController.getCattleType().get(0)) == 0) || (monthValue.isEmpty())) {
                    showToast(languageController.getCattleScreen().get(21));
                    return 0;
                } else {
                    if (cattleType.compareTo(languageController.getCattleType().get(0)) != 0 && cattleType.compareTo(languageController.getCattleType().get(1)) != 0) {
                        // The cow offset is 60, not the buffalo's 90. Example: 250 days gives 190,
                        // in the 180–209 band, so month 7 fails with text 26 and month 6 passes.
                        // 120 days gives 60, so more than 2 months fails with text 14.
                        int days = Integer.parseInt(calvingValue) - 60;
                        if (days <= 89 && Integer.parseInt(monthValue) > 2) {
                            showToast(languageController.getCattleScreen().get(14));
                            return 0;
                        } else if ((days >= 90 && days <= 119) && Integer.parseInt(monthValue) > 3) {
                            showToast(languageController.getCattleScreen().get(15));
                            return 0;
                        } else if ((days >= 120 && days <= 149) && Integer.parseInt(monthValue) > 4) {
                            showToast(languageController.getCattleScreen().get(25));
                            return 0;
                        } else if ((days >= 150 && days <= 179) && Integer.parseInt(monthValue) > 5) {
                            showToast(languageController.getCattleScreen().get(16));
                            return 0;

                        } else if ((days >= 180 && days <= 209) && Integer.parseInt(monthValue) > 6) {
                            showToast(languageController.getCattleScreen().get(26));
                            return 0;

                        } else if ((days >= 210 && days <= 239) && Integer.parseInt(monthValue) > 7) {
                            showToast(languageController.getCattleScreen().get(27));
                            return 0;

                        } else if ((days >= 240 && days <= 279) && Integer.parseInt(monthValue) > 8) {
                            showToast(languageController.getCattleScreen().get(28));
                            return 0;

                        } else if ((days >= 280 && days <= 1000) && Integer.parseInt(monthValue) > 9) {
                            showToast(languageController.getCattleScreen().get(16));
                            return 0;
                        }
                    }
                }
            }
        }

        // Reached only when every check above passed.
        return 1;
    }

    // True when the name holds a character outside the allowed set
    public static boolean containsSpecialCharacters(String s) {
        // The whole string must consist of letters, digits, spaces and * ( ) # , . — nothing else.
        // Example: "Red Cow 2" returns false, while "Cow-1" returns true because of the hyphen. An
        // empty string matches and returns false.
        return !s.matches("[A-Za-z0-9 *()#,.]*");
    }

    // Submit for the cow form. Heifer gets calvingValue "0" before validation, and on success the
    // answers go out as extras and this screen finishes. Breed mode targets MicroPapActivity with
    // "isCheck" and "getwhatno", while any other mode targets HealthIndexScreenActivity with
    // "isDsCheck".
    public void UploadDetails(View view) {
        Bundle submitBundle = new Bundle();
        submitBundle.putString("CattleDetailscowsumbit", "cowsumbit");
        analytics.logEvent("CattleDetailscowsumbit", submitBundle);
        trackingHelper.logEvent("CattleDetailscowsumbit", null);
        if (dataMode != null && dataMode.equals("breedpap")) {
            // Must come before validateCow. That method parses calvingValue, and a heifer has no
            // calving entry.
            if (cattleType.compareTo(languageController.getCattleType().get(1)) == 0) {
                calvingValue = "0";
            }
            if (validateCow() == 1) {
                Intent nextIntent = new Intent(this, MicroPapActivity.class);
                nextIntent.putExtra("Id", userId);
                nextIntent.putExtra("type", cattleType);
                nextIntent.putExtra("calving", calvingValue);
                nextIntent.putExtra("preg", pregnantValue);
                nextIntent.putExtra("milk", milkValue);
                nextIntent.putExtra("month", monthValue);
                nextIntent.putExtra("cattleName", cattleName);
                nextIntent.putExtra("isBuffalo", isBuffalo);
                nextIntent.putExtra("VerifyUser", verifyUser);
                nextIntent.putExtra("isData", dataMode);
                nextIntent.putExtra("isCheck", "breedpap");
                nextIntent.putExtra("getwhatno", whatsappNumber);
                // "from" is passed along only when the incoming intent carried a non-empty value.
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                    nextIntent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivity(nextIntent);
                // Finishing removes this screen, so Back from the next screen skips it.
                finish();
            }
        } else {
            if (cattleType.compareTo(languageController.getCattleType().get(1)) == 0) {
                calvingValue = "0";
            }
            if (validateCow() == 1) {
                Intent nextIntent = new Intent(this, HealthIndexScreenActivity.class);
                nextIntent.putExtra("Id", userId);
                nextIntent.putExtra("type", cattleType);
                nextIntent.putExtra("calving", calvingValue);
                nextIntent.putExtra("preg", pregnantValue);
                nextIntent.putExtra("milk", milkValue);
                nextIntent.putExtra("month", monthValue);
                nextIntent.putExtra("cattleName", cattleName);
                nextIntent.putExtra("isBuffalo", isBuffalo);
                nextIntent.putExtra("VerifyUser", verifyUser);
                nextIntent.putExtra("isData", dataMode);
                nextIntent.putExtra("isDsCheck", dsCheckMode);
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                    nextIntent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivity(nextIntent);
                finish();
            }
        }
    }

    // Submit for the buffalo form. It follows UploadDetails with the buffalo heifer type (index 4)
    // and validateBuffalo. In breed mode it also forwards "isDsCheck", which the cow route omits.
    public void UploadBuffaloDetails(View view) {
        Bundle submitBundle = new Bundle();
        submitBundle.putString("CattleDetailsbuffalosumbit", "buffalosumbit");
        analytics.logEvent("CattleDetailsbuffalosumbit", submitBundle);
        trackingHelper.logEvent("CattleDetailsbuffalosumbit", null);
        if (dataMode != null && dataMode.equals("breedpap")) {
            if (cattleType.compareTo(languageController.getCattleType().get(4)) == 0) {
                calvingValue = "0";
            }
            if (validateBuffalo() == 1) {
                Intent nextIntent = new Intent(this, MicroPapActivity.class);
                nextIntent.putExtra("Id", userId);
                nextIntent.putExtra("type", cattleType);
                nextIntent.putExtra("calving", calvingValue);
                nextIntent.putExtra("preg", pregnantValue);
                nextIntent.putExtra("milk", milkValue);
                nextIntent.putExtra("month", monthValue);
                nextIntent.putExtra("cattleName", cattleName);
                nextIntent.putExtra("isBuffalo", isBuffalo);
                nextIntent.putExtra("VerifyUser", verifyUser);
                nextIntent.putExtra("isData", dataMode);
                nextIntent.putExtra("isDsCheck", dsCheckMode);
                nextIntent.putExtra("isCheck", "breedpap");
                nextIntent.putExtra("getwhatno", whatsappNumber);
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                    nextIntent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivity(nextIntent);
                finish();
            }
        } else {
            if (cattleType.compareTo(languageController.getCattleType().get(4)) == 0) {
                calvingValue = "0";
            }
            if (validateBuffalo() == 1) {
                Intent nextIntent = new Intent(this, HealthIndexScreenActivity.class);
                nextIntent.putExtra("Id", userId);
                nextIntent.putExtra("type", cattleType);
                nextIntent.putExtra("calving", calvingValue);
                nextIntent.putExtra("preg", pregnantValue);
                nextIntent.putExtra("milk", milkValue);
                nextIntent.putExtra("month", monthValue);
                nextIntent.putExtra("cattleName", cattleName);
                nextIntent.putExtra("isBuffalo", isBuffalo);
                nextIntent.putExtra("VerifyUser", verifyUser);
                nextIntent.putExtra("isData", dataMode);
                nextIntent.putExtra("isDsCheck", dsCheckMode);
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                    nextIntent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivity(nextIntent);
                finish();
            }
        }

    }

    // Adds one name to this device's Firestore document Files/data/userDeviceId/<ANDROID_ID> under
    // userCattleNames. The listeners do nothing, so the outcome is not reported.
    public final void saveCattleName(String name) {
        Map<String, Object> data = new HashMap<>();
        // Using the current milliseconds as the key means each save adds a new entry rather than
        // replacing one. The same name saved twice appears twice in the stored map, and onCreate
        // removes the repeat on read.
        String uniqueKey = String.valueOf(System.currentTimeMillis());
        Map<String, String> userCattleNames = new HashMap<>();
        userCattleNames.put(uniqueKey, name);
        data.put("userCattleNames", userCattleNames);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        DocumentReference documentRef = firestore.collection("Files").document("data").collection("userDeviceId").document(deviceId);
        // merge keeps the document's other fields and the earlier userCattleNames entries, adding
        // only the new key. A plain set would replace the whole map.
        Task<Void> task = documentRef.set(data, SetOptions.merge());
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        Bundle backBundle = new Bundle();
        backBundle.putString("CattleDetailsonBackPressed", "CattleDetailsonBackPressed");
        analytics.logEvent("CattleDetailsonBackPressed", backBundle);
        trackingHelper.logEvent("CattleDetailsonBackPressed", null);
        // Back handling is delegated to the default back handling, after the analytics event is
        // logged.
        getOnBackPressedDispatcher().onBackPressed();
    }

    // Short-duration toast for every validation message.
    public final void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Shows the info popup with text index 29. It cannot be cancelled by back or outside touch, so
    // only the close icon dismisses it.
    public void ShowPopupGetCuePoint(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.popuplayoutlast, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ImageView closeIcon = subView.findViewById(R.id.closeicon);
        TextView popupTextView = subView.findViewById(R.id.popUpText);
        popupTextView.setText(languageController.getCattleScreen().get(29));
        builder.setView(subView);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        closeIcon.setOnClickListener(v -> alertDialog.dismiss());
    }

    @SuppressWarnings({"NullableProblems", "unused"})
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings({"NullableProblems", "unused"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.call_User) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View subView = inflater.inflate(R.layout.popuplayout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ImageView closeIcon = subView.findViewById(R.id.closeicon);
            TextView popupTextView = subView.findViewById(R.id.popuptitle);
            TextView callTextView = subView.findViewById(R.id.calltext);
            TextView callNumberText = subView.findViewById(R.id.tvCall);
            RelativeLayout callButton = subView.findViewById(R.id.callbutton);
            popupTextView.setText(languageController.getMain_activity().get(7));
            callTextView.setText(languageController.getMain_activity().get(8));
            callNumberText.setText(languageController.getMain_activity().get(9));
            builder.setView(subView);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            closeIcon.setOnClickListener(v -> alertDialog.dismiss());
            callButton.setOnClickListener(v -> {
                alertDialog.dismiss();
                // ACTION_DIAL opens the dialer without placing a call, and no number is set on the
                // intent.
                startActivity(new Intent(Intent.ACTION_DIAL));
            });

        }

        // The superclass result is returned even for call_User, after the popup is shown.
        return super.onOptionsItemSelected(item);
    }

    // The toolbar up arrow just closes the screen. It skips the back analytics event and
    // the back dispatcher.
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


}
