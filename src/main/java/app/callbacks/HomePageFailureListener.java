/*
 * Failure listener for a Play services task that calls the model's home page timestamp getter and
 * discards its result; the screen and the exception are not used.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.AppOpenModel;

public class HomePageFailureListener implements OnFailureListener {

    public final AppOpenModel model;

    public HomePageFailureListener(HomeScreenActivity homeScreenActivity, AppOpenModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Exception e) {
        model.getHomePageTimestamp();
    }
}
