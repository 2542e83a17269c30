package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashDismissFailureListener implements f_2 {
  public final SplashScreenActivity activity;

  public SplashDismissFailureListener(SplashScreenActivity splashScreenActivity) {
    this.activity = splashScreenActivity;
  }

  @Override
  public void a(Exception exc) {
    this.activity.progressDialog.dismiss();
  }
}
