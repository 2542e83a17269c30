package app.cattle.ui;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

/**
 * Click handler that cancels its dialog, which, unlike dismiss, also fires any cancel listener set
 * on it.
 */
public class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(GetWhatupNumber activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
