/*
 * Success handler for the splash screen's document check that picks the next step: a missing
 * document goes to the activity's config-missing handler, and an existing one either opens the
 * profile screen or continues the normal startup.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashProfileCheckListener implements OnSuccessListener {
  public final SplashScreenActivity activity;

  public SplashProfileCheckListener(SplashScreenActivity splashScreenActivity) {
    this.activity = splashScreenActivity;
  }

  @Override
  public void onSuccess(Object result) {
    DocumentSnapshot snapshot = (DocumentSnapshot) result;
    if (snapshot.exists()) {
      // A signed-in user with a stored number goes straight to the profile
      if (this.activity.currentUser != null && !this.activity.preferenceWriter.prefsProvider.readValue("userNumber", this.activity.preferenceWriter.context).equals("")) {
        this.activity.nextIntent = new Intent(this.activity, ProfileActivity.class);
        // "No" is passed as the "first" extra, and the splash screen is finished so back does not
        // return to it.
        this.activity.nextIntent.putExtra("first", "No");
        this.activity.startActivity(this.activity.nextIntent);
        this.activity.finish();
      } else {
        SplashScreenActivity.continueStartup(this.activity);
      }
    } else {
      SplashScreenActivity.onConfigMissing(this.activity);
    }
  }
}
