package app.cattle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

/**
 * Click handler that dismisses its dialog without firing a cancel listener; the activity argument
 * is not kept.
 */
public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(GetWhatupNumber activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
