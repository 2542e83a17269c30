/*
 * Takes a success with no result and does nothing; the activity passed in is not kept.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

public class CampaignSuccessListener implements OnSuccessListener<Void> {
    public CampaignSuccessListener(CampaignPageActivity activity) {

    }

    @Override
    public void onSuccess(Void avoid) {

    }
}
