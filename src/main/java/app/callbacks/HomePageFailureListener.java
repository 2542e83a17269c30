package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.AppOpenModel;

public class HomePageFailureListener implements f_2 {

    public final AppOpenModel model;

    public HomePageFailureListener(HomeScreenActivity homeScreenActivity, AppOpenModel customAppOpenModel) {
        this.model = customAppOpenModel;
    }

    @Override
    public void a(Exception e) {
        model.getHomePageTimestamp();
    }
}
