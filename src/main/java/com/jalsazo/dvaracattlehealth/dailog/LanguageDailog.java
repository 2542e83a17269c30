/*
 * Shows the language dialog layout as its own activity; its submit button only closes the
 * activity, so nothing chosen here is stored by this code.
 */
package com.jalsazo.dvaracattlehealth.dailog;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsazo.dvaracattlehealth.R;

public class LanguageDailog extends AppCompatActivity {

    public Button languageSubmitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_dailog);

        languageSubmitButton = findViewById(R.id.language_submit);
        languageSubmitButton.setOnClickListener(view -> {
            finish();
        });
    }
}
