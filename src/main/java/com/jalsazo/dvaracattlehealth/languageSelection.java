/*
 * Lets the user choose an app language from a list stored in preferences and confirm it in a
 * dialog. onCreate parses the stored languageList JSON object into LanguageModel entries and shows
 * them in a vertical RecyclerView with dividers. The adapter reports taps through languageListener
 * into selectedLanguage. The submit button rejects an empty choice with a toast; otherwise it
 * opens a confirmation dialog whose continue and cancel buttons are handled by
 * LanguageSaveClickListener and DialogCancelClickListener, each given this activity and the
 * dialog.
 */
package com.jalsazo.dvaracattlehealth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.DialogCancelClickListener;
import app.cattle.ui.LanguageSaveClickListener;
import app.adapter.LanguageAdapter;
import app.api.StringCallback;
import app.location.LanguageFetcher;

import common.base.builder.ui.UiHelpers;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.LanguageModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

//Activity for selecting language
public class languageSelection extends DsiBaseActivity {


    public final Context context = this;
    public RecyclerView languageList;
    public StringCallback languageListener;
    public List<LanguageModel> languages = new ArrayList<>();
    /**
     * Starts empty, so pressing submit before any language is tapped shows the toast.
     */
    public String selectedLanguage = "";

    public FirebaseFirestore language_firestore;
    public TextView txt_language;

    public String pendingLanguage = "";
    public LanguageController selectedLanguageController;
    public LanguageFetcher languageFetcher;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_selection);
        languageFetcher = new LanguageFetcher(null, this);
        languageList = findViewById(R.id.language_list);
        txt_language = findViewById(R.id.textLanguage);
        // Only the fetcher's prefs and context fields are used here, to read the stored language
        // list.
        String languageMapString = languageFetcher.prefs.readValue("languageList", languageFetcher.context);
        Gson gson = new Gson();
        // The stored value must be a JSON object that maps each language key to its display name.
        // Gson returns null for a null string, and keySet below then has nothing to iterate.
        JsonObject languageJson = gson.fromJson(languageMapString, JsonObject.class);
        languages.clear();

        // Initialize the analytics instances
        FirebaseAnalytics.getInstance(this);
        AppEventsLogger.newLogger(this);

        language_firestore = FirebaseFirestore.getInstance();
        txt_language.setText("Select language");

        for (String language : languageJson.keySet()) {

            // toString on a JSON string keeps its surrounding quotes, so "English" comes back
            // quoted. replace removes every double quote, giving English, including any quotes
            // inside the name itself.
            String lang = languageJson.get(language).toString();
            String nativeLanguage = lang.replace("\"", "");

            // The JSON key becomes the first LanguageModel argument and the cleaned display name
            // the second.
            LanguageModel languageModel = new LanguageModel(language, nativeLanguage);


            languages.add(languageModel);
        }
        languageListener = new StringCallback() {
            @Override
            public void onStringResult(String language) {
                // Each tap overwrites the choice, so only the last language tapped is confirmed.
                selectedLanguage = language;
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        languageList.setLayoutManager(manager);
        // The divider uses the manager's vertical orientation, so it draws a line between rows.
        DividerItemDecoration divider = new DividerItemDecoration(languageList.getContext(), manager.getOrientation());
        languageList.addItemDecoration(divider);

        languageList.setAdapter(new LanguageAdapter(languages, languageListener, this));
        Button submitBtn = findViewById(R.id.language_submit);
        //To display popup to confirm language selection by user
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Guards both null and empty, because the callback may pass through whatever the
                // adapter sends.
                if (selectedLanguage == null || selectedLanguage.isEmpty()) {

                    Toast.makeText(languageSelection.this, "select language ", Toast.LENGTH_SHORT).show();

                    return;

                } else {

                    final Dialog dialog_language = new Dialog(context);
                    final Window window = UiHelpers.setUpDialog(dialog_language, R.layout.activity_language_confirm, false,
                            false);
                    UiHelpers.layoutWindow(Color.TRANSPARENT, dialog_language.getWindow(), window, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textview_selectedlanguage = dialog_language.findViewById(R.id.texttypemessage);
                    // Capitalizes only the first letter, so hindi and HINDI both become Hindi. A
                    // one-letter name still works, because substring(1) is then empty.
                    String selectedlang = selectedLanguage.substring(0, 1).toUpperCase() + selectedLanguage.substring(1).toLowerCase();
                    EditText editTextDailog = dialog_language.findViewById(R.id.homepageTextPhone);

                    Button buttonsend = dialog_language.findViewById(R.id.homepage_submit);

                    Button buttonCancel = dialog_language.findViewById(R.id.homepage_cancel);

                    textview_selectedlanguage.setText("You have selected :" + selectedlang);
                    buttonsend.setText("CONTINUE");
                    // Both listeners get this activity and the dialog. The dialog stays local to
                    // this click handler and is not stored on the activity.
                    buttonsend.setOnClickListener(new LanguageSaveClickListener(languageSelection.this, dialog_language));
                    buttonCancel.setOnClickListener(new DialogCancelClickListener(languageSelection.this, dialog_language));
                    dialog_language.show();
                }
            }
        });
    }
}
