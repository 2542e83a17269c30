package app.cattle.ui;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.languageSelection;

/**
 * Only cancels the dialog. The activity argument is accepted but not kept.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(languageSelection dummyActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
