package app.callbacks;

import c.g.a.d.o.g_2;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.AppOpenModel;

public class HomePageSuccessListener implements g_2 {

    public final AppOpenModel model;

    public HomePageSuccessListener(HomeScreenActivity homeScreenActivity, AppOpenModel customAppOpenModel) {
        this.model = customAppOpenModel;
    }

    @Override
    public void d(Object o) {
        Void aVoid = (Void) o;
        model.getHomePageTimestamp();
    }
}
