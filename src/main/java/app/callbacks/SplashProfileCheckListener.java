package app.callbacks;

import android.content.Intent;

import c.g.a.d.o.g_2;
import c.g.e.z.j_2;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;
import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashProfileCheckListener implements g_2 {
  public final SplashScreenActivity activity;

  public SplashProfileCheckListener(SplashScreenActivity splashScreenActivity) {
    this.activity = splashScreenActivity;
  }

  @Override
  public void d(Object result) {
    j_2 snapshot = (j_2) result;
    if (snapshot.a()) {
      // A signed-in user with a stored number goes straight to the profile
      if (this.activity.currentUser != null && !this.activity.preferences.store.getString("userNumber", this.activity.preferences.context).equals("")) {
        this.activity.profileIntent = new Intent(this.activity, ProfileActivity.class);
        this.activity.profileIntent.putExtra("first", "No");
        this.activity.startActivity(this.activity.profileIntent);
        this.activity.finish();
      } else {
        SplashScreenActivity.openRegistration(this.activity);
      }
    } else {
      SplashScreenActivity.showLoginScreen(this.activity);
    }
  }
}
