package app.callbacks;

import android.content.Context;
import android.content.Intent;

import c.g.a.d.o.g_2;
import c.g.e.z.j_2;
import app.prefs.PreferenceWriter;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashScreenCallback implements g_2 {
    public final SplashScreenActivity activity;

    public SplashScreenCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public void d(Object o) {
        j_2 result = (j_2) o;
        if (result.a()) {
            if (activity.currentUser != null) {
                PreferenceWriter prefs = activity.preferenceWriter;
                Context context = prefs.context;
                if (!prefs.prefsHelper.readValue("userNumber", context).equals("")) {
                    activity.nextIntent = new Intent(activity, ProfileActivity.class);
                    activity.nextIntent.putExtra("first", "No");
                    activity.startActivity(activity.nextIntent);
                    activity.finish();
                    return;
                }
            }
            SplashScreenActivity.continueStartup(activity);
            return;
        }
        SplashScreenActivity.onConfigMissing(activity);
    }
}
