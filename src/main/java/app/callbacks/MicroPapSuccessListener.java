package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * Success of saveLeadId's merge, as CampaignSuccessListener for the campaign screen: nothing
 * follows it.
 */
public class MicroPapSuccessListener implements OnSuccessListener<Void> {
    public MicroPapSuccessListener(MicroPapActivity activity) {

    }

    @Override
    public void onSuccess(Void avoid) {

    }
}
