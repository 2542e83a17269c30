package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

public class CampaignLocationFailureListener implements f_2 {

    public CampaignLocationFailureListener(CampaignPageActivity campaignPageActivity) {
    }

    @Override
    public void a(Exception e) {
        e.toString();

    }
}
