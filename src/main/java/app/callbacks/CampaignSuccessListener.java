package app.callbacks;

import c.g.a.d.o.g_2;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

/**
 * The activity is not kept, and success has no effect.
 */
public class CampaignSuccessListener implements g_2<Void> {
    public CampaignSuccessListener(CampaignPageActivity activity) {

    }

    @Override
    public void d(Void avoid) {

    }
}
