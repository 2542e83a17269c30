/*
 * Splash screen failure handler that just closes the progress dialog and discards the exception
 * without telling the user.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashLoadFailureListener implements OnFailureListener {
  public final SplashScreenActivity activity;

  public SplashLoadFailureListener(SplashScreenActivity splashScreenActivity) {
    this.activity = splashScreenActivity;
  }

  @Override
  public void onFailure(Exception exc) {
    this.activity.progressDialog.dismiss();
  }
}
