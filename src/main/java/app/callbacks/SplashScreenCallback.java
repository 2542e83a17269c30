/*
 * Success listener for the splash screen's Firestore document read that picks the next screen: a
 * current user with a stored userNumber goes straight to the profile screen, anyone else continues
 * startup, and a missing document goes to the activity's missing-config handler.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import app.prefs.PreferenceWriter;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashScreenCallback implements OnSuccessListener {
    public final SplashScreenActivity activity;

    public SplashScreenCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public void onSuccess(Object o) {
        DocumentSnapshot result = (DocumentSnapshot) o;
        if (result.exists()) {
            if (activity.currentUser != null) {
                PreferenceWriter prefs = activity.preferenceWriter;
                Context context = prefs.context;
                // An empty userNumber falls through to continueStartup, the same as having no
                // current user.
                if (!prefs.prefsProvider.readValue("userNumber", context).equals("")) {
                    activity.nextIntent = new Intent(activity, ProfileActivity.class);
                    activity.nextIntent.putExtra("first", "No");
                    activity.startActivity(activity.nextIntent);
                    // finish removes the splash screen from the back stack, and return skips
                    // continueStartup.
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
