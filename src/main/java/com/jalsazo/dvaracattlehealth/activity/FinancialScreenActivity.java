/*
 * Shows a yes/no interest question whose texts all come from the base activity's
 * languageController, and passes the cattle record sent by the previous screen on to
 * FeedbackScreenActivity once an answer is chosen. onCreate fills the views, logs a landing event
 * to both analytics loggers and wires the radio group. That listener writes the chosen localized
 * answer into the static interestAnswer. next reads that field to choose between moving on and
 * showing a reminder toast. The toolbar menu opens a call popup that leads to the dialer, and
 * whatup opens a message dialog or a sign-up prompt, depending on whether a Firebase user is
 * signed in.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.FinancialCancelClickListener;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

/**
 * The view and analytics fields are assigned in onCreate, so next and the dialogs work only after
 * onCreate has run past its early return.
 */
public class FinancialScreenActivity extends DsiBaseActivity {
    public TextView heading, text, suggestionText;
    public RadioGroup interested;
    public RadioButton yes, no;
    public Button next;
    // Answer chosen in the "interested" radio group; empty until one is picked
    public static String interestAnswer = "";
    /**
     * Holds the activity itself, not its application context; whatup builds its dialogs from it.
     */
    public final Context context = this;
    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger appAnalytics;

    /**
     * Static helper that shows a short toast with the given activity as its context.
     */
    public static void showToast(FinancialScreenActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_screen);
        // Without the financial-screen text list none of the labels can be filled, so the screen
        // closes at once; the return stops the later get calls from running on null.
        if (languageController.getFinancialScreen() == null) {
            finish();
            return;
        }
        // Entries 0 to 4 and 6 of the list label the views; entry 5 is left for the reminder toast
        // in next.
        heading = (TextView) findViewById(R.id.heading);
        heading.setText(languageController.getFinancialScreen().get(1));
        text = (TextView) findViewById(R.id.text);
        text.setText(languageController.getFinancialScreen().get(0));
        suggestionText = (TextView) findViewById(R.id.suggestionText);
        suggestionText.setText(languageController.getFinancialScreen().get(6));
        interested = (RadioGroup) findViewById(R.id.interested);
        yes = (RadioButton) findViewById(R.id.yes);
        yes.setText(languageController.getFinancialScreen().get(2));
        no = (RadioButton) findViewById(R.id.no);
        no.setText(languageController.getFinancialScreen().get(3));
        next = (Button) findViewById(R.id.next);
        next.setText(languageController.getFinancialScreen().get(4));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appAnalytics = AppEventsLogger.newLogger(this);
        // The tag is both the Firebase event name and the bundle key, so Firebase gets event
        // FinancialScreenActivity with value FinancialScreenActivity_Landing, and the other logger
        // gets FinancialScreenActivity_Landing with no parameters.
        String TAG = "FinancialScreenActivity";
        Bundle bundle = new Bundle();
        bundle.putString(TAG, TAG + "_Landing");
        firebaseAnalytics.logEvent(TAG, bundle);
        appAnalytics.logEvent(TAG + "_Landing", null);
        // The up arrow leads to onSupportNavigateUp, which only finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each visit starts without an answer; an earlier visit's choice does not carry over.
        interestAnswer = "";
        interested.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other id, including the cleared-group id, leaves interestAnswer as it was.
                switch (i) {
                    case R.id.yes:
                        // Stores the localized answer text from the getIntrested list (index 0 for
                        // yes, 1 for no), not the button id.
                        interestAnswer = languageController.getIntrested().get(0);
                        break;
                    case R.id.no:
                        interestAnswer = languageController.getIntrested().get(1);
                        break;
                }
            }
        });

    }

    /**
     * Logs a btn_next event to both loggers first, so a tap is counted even when no answer has
     * been chosen yet.
     */
    public void next(View view) {
        String TAG = "FinancialScreenActivity";
        Bundle bundle = new Bundle();
        bundle.putString(TAG, "btn_next");
        firebaseAnalytics.logEvent(TAG, bundle);
        appAnalytics.logEvent(TAG + "_" + "btn_next", null);
        // interestAnswer is reset in onCreate, so only a choice made on this visit to
        // this screen still passes this check.
        if (!TextUtils.isEmpty(interestAnswer)) {
            // Each extra is copied under the same key it arrived with; a key missing from the
            // incoming intent is forwarded as null. interestAnswer is not put into the intent and
            // stays only in the static field.
            Intent i = new Intent(this, FeedbackScreenActivity.class);
            String response = getIntent().getStringExtra("response");
            String cattleId = getIntent().getStringExtra("cattleId");
            String cattleType = getIntent().getStringExtra("cattleType");
            String milkStatus = getIntent().getStringExtra("milkStatus");
            String pregnancyStatus = getIntent().getStringExtra("pregnancyStatus");
            String photo = getIntent().getStringExtra("photo");
            String calving = getIntent().getStringExtra("calving");
            String months = getIntent().getStringExtra("months");
            String muzzle=getIntent().getStringExtra("muzzleScore");
            i.putExtra("response", response);
            i.putExtra("cattleId", cattleId);
            i.putExtra("cattleType", cattleType);
            i.putExtra("milkStatus", milkStatus);
            i.putExtra("pregnancyStatus", pregnancyStatus);
            i.putExtra("photo", photo);
            i.putExtra("calving", calving);
            i.putExtra("months", months);
            i.putExtra("muzzleScore",muzzle);
            i.putExtra("responseIndex", getIntent().getStringExtra("responseIndex"));
            startActivity(i);
            // Finishing removes this screen from the back stack, so going back from the feedback
            // screen skips the question.
            finish();
        } else {
            // Entry 5 of the financial-screen list is the reminder shown while no answer is
            // chosen.
            Toast.makeText(this, languageController.getFinancialScreen().get(5), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the call_User item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.toolbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only finishes this activity; no parent activity is started, so the user
        // returns to whatever screen lies below.
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only call_User opens the popup, and every item, this one included, still goes on to the
        // superclass handler.
        if (item.getItemId() == R.id.call_User) {
            LayoutInflater inflater = LayoutInflater.from(FinancialScreenActivity.this);
            View mView = inflater.inflate(R.layout.popuplayout, null);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(FinancialScreenActivity.this);
            ImageView closeIcon = (ImageView) mView.findViewById(R.id.closeicon);
            TextView popuptitle = (TextView) mView.findViewById(R.id.popuptitle);
            TextView calltext = (TextView) mView.findViewById(R.id.calltext);
            TextView tvCall = (TextView) mView.findViewById(R.id.tvCall);
            RelativeLayout callButton = (RelativeLayout) mView.findViewById(R.id.callbutton);
            // Entries 7 to 9 of the main-activity list give the popup's title, body and call
            // label.
            popuptitle.setText(languageController.getMain_activity().get(7));
            calltext.setText(languageController.getMain_activity().get(8));
            tvCall.setText(languageController.getMain_activity().get(9));
            mBuilder.setView(mView);
            // Not cancelable, so the back key and outside taps leave it open; only the close icon
            // or the call button dismisses it.
            mBuilder.setCancelable(false);
            // The listeners are attached after show and both capture mDialog, so the dialog must
            // be created before they are set.
            AlertDialog mDialog = mBuilder.create();
            mDialog.show();
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "5550100000"));
                    startActivity(intent);
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    public void whatup(View view) {
        // A signed-in Firebase user gets the message dialog; anyone else gets a prompt to sign up.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.activity_whatup_dailog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // The transparent window background lets the layout draw its own shape; the width
            // fills the screen and the height wraps the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView typeMessage = (TextView) dialog.findViewById(R.id.texttypemessage);
            EditText language = (EditText) dialog.findViewById(R.id.language_list);
            Button submit = (Button) dialog.findViewById(R.id.language_submit);
            Button cancel = (Button) dialog.findViewById(R.id.language_cancel);
            // Home-screen entries 20, 22 and 21 label the prompt, submit and cancel; the sign-up
            // branch reuses 21 for its cancel button.
            typeMessage.setText(languageController.getHomeScreen().get(20));
            submit.setText(languageController.getHomeScreen().get(22));
            cancel.setText(languageController.getHomeScreen().get(21));
            submit.setOnClickListener(v -> {
                String text = language.getText().toString();
                // Empty text keeps the dialog open and shows home-screen entry 28. Otherwise the
                // text passes through Uri.encode, so spaces and symbols survive as the query
                // value, and the dialog closes only after the view intent has been started.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(FinancialScreenActivity.this, languageController.getHomeScreen().get(28), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=15550100000&text=" + Uri.encode(text)));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            // Cancel goes to FinancialCancelClickListener, which is given both this activity and
            // the dialog.
            cancel.setOnClickListener(new FinancialCancelClickListener(this, dialog));
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.activity_signup_dailog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView typeMessage = (TextView) dialog.findViewById(R.id.texttypemessage);
            Button submit = (Button) dialog.findViewById(R.id.signup_submit);
            Button cancel = (Button) dialog.findViewById(R.id.signup_cancel);
            // Entry 26 explains the prompt and entry 5 labels the sign-up button.
            typeMessage.setText(languageController.getHomeScreen().get(26));
            submit.setText(languageController.getHomeScreen().get(5));
            cancel.setText(languageController.getHomeScreen().get(21));
            // Sign-up closes the dialog, opens ProfileActivity and finishes this screen, so
            // returning from the profile does not land on this question.
            submit.setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(FinancialScreenActivity.this,ProfileActivity.class));
                finish();
            });
            cancel.setOnClickListener(new FinancialCancelClickListener(this, dialog));
            dialog.show();
        }
    }
}
