package com.jalsazo.dvaracattlehealth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cattle.ui.DialogCancelClickListener;
import app.cattle.ui.LanguageSaveClickListener;
import app.adapter.LanguageAdapter;
import app.api.StringCallback;
import app.location.LanguageFetcher;

import c.b.b.a.a;
import c.e.g0.m_2;
import c.g.g.j_2;
import c.g.g.r;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;
import com.jalsazo.dvaracattlehealth.models.LanguageModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import g.u.d.i_2;

import java.util.ArrayList;
import java.util.List;

//Activity for selecting language
public class languageSelection extends DsiBaseActivity {


    public final Context context = this;
    public RecyclerView languageList;
    public StringCallback languageListener;
    public List<LanguageModel> languages = new ArrayList<>();
    /**
     * An empty string means nothing is chosen yet. Submit rejects both empty and null.
     */
    public String selectedLanguage = "";

    public FirebaseFirestore language_firestore;
    public TextView txt_language;

    public String pendinglang = "";
    public LanguageController languageController4;
    public LanguageFetcher dataProcessor;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_selection);
        dataProcessor = new LanguageFetcher(null, this);
        languageList = findViewById(R.id.language_list);
        txt_language = findViewById(R.id.textLanguage);
        // The stored value is a JSON object. Each key becomes one language entry, paired with its
        // value, in the order the keys are iterated.
        String languageMapString = dataProcessor.prefs.readValue("languageList", dataProcessor.context);
        j_2 gson = new j_2();
        r languageJson = gson.b(languageMapString, r.class);
        languages.clear();

        // Initialize the analytics instances
        FirebaseAnalytics.getInstance(this);
        m_2.g(this);

        language_firestore = FirebaseFirestore.d();
        txt_language.setText((CharSequence) "Select language");

        for (String s : languageJson.f()) {

            String lang = languageJson.e(s).toString();
            // Strips every double-quote character, not only the outer ones. For example, "\"abc\""
            // becomes "abc".
            String repla = lang.replace("\"", "");
            a.v(s, "---").append(languageJson.e(s)).toString();

            LanguageModel pojo = new LanguageModel(s, repla);


            languages.add(pojo);
        }
        languageListener = new StringCallback() {
            @Override
            public void onStringResult(String language) {
                // The adapter reports each tap here, and only the latest tap is kept, overwriting
                // any earlier choice.
                selectedLanguage = language;
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(1, false);
        languageList.setLayoutManager(manager);
        i_2 adapter = new i_2(languageList.getContext(), manager.s);
        languageList.f(adapter);

        languageList.setAdapter(new LanguageAdapter(languages, languageListener, this));
        Button submitBtn = findViewById(R.id.language_submit);
        //To display popup to confirm language selection by user
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // This guard must stay ahead of the capitalizing below, because substring(0, 1)
                // throws on an empty string.
                if (selectedLanguage == null || selectedLanguage.isEmpty()) {

                    Toast.makeText(languageSelection.this, "select language ", Toast.LENGTH_SHORT).show();

                    return;

                } else {

                    languageSelection languageselection = languageSelection.this;
                    if (languageselection == null) throw null;
                    final Dialog dialog_language = new Dialog(context);
                    final Window window = a.B(dialog_language, R.layout.activity_language_confirm, false,
                            false);
                    a.z(0, dialog_language.getWindow(), window, -1, -2);
                    TextView textview_selectedlanguage = (TextView) dialog_language.findViewById(R.id.texttypemessage);
                    // Uppercases the first character and lowercases the rest. For example, "hINDI"
                    // becomes "Hindi". Only the confirmation text uses this, while
                    // selectedLanguage keeps its original case.
                    String selectedlang = languageselection.selectedLanguage.substring(0, 1).toUpperCase() + languageselection.selectedLanguage.substring(1).toLowerCase();
                    EditText editTextDailog = (EditText) dialog_language.findViewById(R.id.homepageTextPhone);

                    Button buttonsend = (Button) dialog_language.findViewById(R.id.homepage_submit);

                    Button buttonCancel = (Button) dialog_language.findViewById(R.id.homepage_cancel);

                    textview_selectedlanguage.setText((CharSequence) ("You have selected :" + selectedlang));
                    buttonsend.setText((CharSequence) "CONTINUE");
                    // Both buttons get this dialog instance, because the activity keeps no field
                    // that points to it.
                    buttonsend.setOnClickListener(new LanguageSaveClickListener(languageselection, dialog_language));
                    buttonCancel.setOnClickListener(new DialogCancelClickListener(languageselection, dialog_language));
                    dialog_language.show();
                }
            }
        });
    }
}
