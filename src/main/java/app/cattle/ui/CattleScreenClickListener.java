package app.cattle.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalsazo.dvaracattlehealth.Dscallandwhatsapp;

/**
 * dataExtra must be non-null, because equals is called on it.
 */
public class CattleScreenClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Dscallandwhatsapp activity;
    public final TextView textView;

    public CattleScreenClickListener(Dscallandwhatsapp activity, TextView textView, Dialog dialog) {
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    /**
     * Index 35 of the cattle-screen strings is used for "call" and 34 for anything else. The list
     * must hold both indexes.
     */
    @Override
    public void onClick(View view) {
        // Check if the current action is a "call" intent
        if (activity.dataExtra.equals("call")) {
            // Set the text for a call action
            this.textView.setText(activity.languageController.getCattleScreen().get(35));
        } else {
            // Set the text for other actions
            this.textView.setText(activity.languageController.getCattleScreen().get(34));
        }

        // Dismiss the dialog
        this.dialog.cancel();
    }
}
