/*
 * Asks a new user how they heard of the app, then opens HomeScreenActivity with that answer in the
 * "referBy" extra and "isShowSpotlight" set to "no", and closes itself. onRadioButtonClicked
 * stores the choice in referBy and isMitraReferral. The select button reads both fields to
 * validate before leaving, while skip leaves with whatever referBy holds. Choosing the mitra
 * option reveals a text box whose contents, if at least ten characters long, become referBy in
 * place of a source name.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsazo.dvaracattlehealth.R;

import androidx.appcompat.app.AppCompatActivity;

public class ReferralCodeActivity extends AppCompatActivity {
    public Button skipButton, selectButton;
    public RadioButton facebookRadio, googleRadio, friendsRadio, othersRadio, mitraReferRadio;
    public LinearLayout referBox;
    public EditText referCodeInput;
    /**
     * Empty means no source has been chosen yet; the select button rejects that state, while skip
     * forwards it as is.
     */
    public String referBy = "";
    public FirebaseAnalytics analytics;
    public AppEventsLogger analyticsManager;


    /**
     * Boxed Boolean but initialised to false, so the unboxing in the select handler cannot hit
     * null; only the mitra option sets it true, and every other option clears it.
     */
    public Boolean isMitraReferral = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsManager= AppEventsLogger.newLogger(this);
        setContentView(R.layout.activity_referral_code);
        facebookRadio = findViewById(R.id.facebook_select);
        googleRadio = findViewById(R.id.google_select);
        friendsRadio = findViewById(R.id.friends_select);
        othersRadio = findViewById(R.id.others_select);
        mitraReferRadio = findViewById(R.id.mitrarefer_select);
        selectButton = findViewById(R.id.button_select);
        referBox = findViewById(R.id.refer_Box);
        referCodeInput = findViewById(R.id.refer_Box_code);
        TextView headingText = findViewById(R.id.heading);

        skipButton = findViewById(R.id.button_skip);
        Bundle bundle = new Bundle();
        bundle.putString("ReferralCodeActivity","ReferralCodeActivityLanding");
        analytics.logEvent("ReferralCodeActivity",bundle);
        analyticsManager.logEvent("ReferralCodeActivity",null);


        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("ReferralCodeSkipClick","button_skip");
            analytics.logEvent("ReferralCodeSkipClick",bundle);
            analyticsManager.logEvent("ReferralCodeSkipClick",null);
                // referBy may still hold an earlier radio choice, or "" if none was made, since
                // skipping does not reset it.
                Intent intent = new Intent(ReferralCodeActivity.this, HomeScreenActivity.class);
                intent.putExtra("isShowSpotlight", "no");
                intent.putExtra("referBy", referBy);
                finish();
                startActivity(intent);
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                Bundle bundle = new Bundle();
                bundle.putString("ReferralCodeReferralSubmit","button_with_referralcode");
                analytics.logEvent("ReferralCodeReferralSubmit",bundle);
                analyticsManager.logEvent("ReferralCodeReferralSubmit",null);


                // The mitra branch ignores any earlier radio choice and takes the typed text
                // instead.
                if (isMitraReferral) {
                    // Only length is checked: "98765" is rejected, while any ten or more
                    // characters, digits or not, pass with no upper limit.
                    if (TextUtils.isEmpty(referCodeInput.getText().toString()) ||
                            referCodeInput.getText().toString().length() < 10) {
                        Toast.makeText(ReferralCodeActivity.this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        referBy = referCodeInput.getText().toString();
                        intent = new Intent(ReferralCodeActivity.this, HomeScreenActivity.class);
                        intent.putExtra("isShowSpotlight", "no");
                        intent.putExtra("referBy", referBy);
                    }

                } else {
                    // Selecting the mitra option does not touch referBy, but that path never
                    // reaches here because isMitraReferral is then true.
                    if (referBy.isEmpty()) {
                        Toast.makeText(ReferralCodeActivity.this,
                                "Please select only one option or skip to continue",Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        intent = new Intent(ReferralCodeActivity.this, HomeScreenActivity.class);
                        intent.putExtra("referBy", referBy);
                        intent.putExtra("isShowSpotlight", "no");
                    }
                }
                // Each branch above either returns early or assigns intent, so it is always set
                // when execution gets here.
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Receives the clicked radio button; each case sets all five buttons by hand so only the
     * chosen one stays checked, and updates referBy, the refer box and isMitraReferral together.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.facebook_select:
                // Facebook is the only option whose referBy assignment depends on the checked
                // state; the button is forced checked regardless.
                if (checked) {
                    referBy = "facebook";
                }
                facebookRadio.setChecked(true);
                googleRadio.setChecked(false);
                friendsRadio.setChecked(false);
                othersRadio.setChecked(false);
                mitraReferRadio.setChecked(false);
                // INVISIBLE rather than GONE keeps the box's space in the layout, so the screen
                // does not shift when switching options.
                referBox.setVisibility(View.INVISIBLE);
                isMitraReferral = false;
                break;
            case R.id.google_select:
                if (checked) {
                    facebookRadio.setChecked(false);
                }
                googleRadio.setChecked(true);
                friendsRadio.setChecked(false);
                othersRadio.setChecked(false);
                mitraReferRadio.setChecked(false);
                referBy = "google";
                referBox.setVisibility(View.INVISIBLE);
                isMitraReferral = false;
                break;
            case R.id.friends_select:
                if (checked) {
                    facebookRadio.setChecked(false);
                }
                googleRadio.setChecked(false);
                friendsRadio.setChecked(true);
                othersRadio.setChecked(false);
                mitraReferRadio.setChecked(false);
                referBy = "friends";
                referBox.setVisibility(View.INVISIBLE);
                isMitraReferral = false;
                break;
            case R.id.others_select:
                if (checked) {
                    facebookRadio.setChecked(false);
                }
                googleRadio.setChecked(false);
                friendsRadio.setChecked(false);
                othersRadio.setChecked(true);
                mitraReferRadio.setChecked(false);
                referBy = "others";
                referBox.setVisibility(View.INVISIBLE);
                isMitraReferral = false;
                break;
            // Leaves referBy unchanged, so a source picked earlier survives here and is what skip
            // would send.
            case R.id.mitrarefer_select:
                if (checked) {
                    facebookRadio.setChecked(false);
                }
                googleRadio.setChecked(false);
                friendsRadio.setChecked(false);
                othersRadio.setChecked(false);
                mitraReferRadio.setChecked(true);
                referBox.setVisibility(View.VISIBLE);
                isMitraReferral = true;
                break;
            // Any other view id changes no state.
            default:
                return;
        }
    }
}
