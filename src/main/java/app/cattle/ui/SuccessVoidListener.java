package app.cattle.ui;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

/**
 * Success listener for a Void Task; it accepts completion and performs no work.
 */
public class SuccessVoidListener implements OnSuccessListener<Void> {
    public SuccessVoidListener(GetWhatupNumber activity) {
    }

    @Override
    public void onSuccess(Void v) {
    }
}
