/*
 * Success listener for a Play services task that completes with no value; it casts that value to
 * Void and calls the model's home page timestamp getter, discarding its result.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.AppOpenModel;

public class HomePageSuccessListener implements OnSuccessListener {

    public final AppOpenModel model;

    public HomePageSuccessListener(HomeScreenActivity homeScreenActivity, AppOpenModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(Object o) {
        Void aVoid = (Void) o;
        model.getHomePageTimestamp();
    }
}
