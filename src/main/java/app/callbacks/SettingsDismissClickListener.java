/*
 * Cancel handler for the language picker dialog; cancel() fires any cancel listener set on the
 * dialog and then dismisses it, and the activity argument is not stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;

/**
 * Closes the language picker without changing the language.
 */
public class SettingsDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public SettingsDismissClickListener(SettingsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
