/*
 * Failure handler for a splash screen task that only dismisses the progress dialog; the exception
 * is ignored and nothing else happens.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

public class SplashDismissFailureListener implements OnFailureListener {
  public final SplashScreenActivity activity;

  public SplashDismissFailureListener(SplashScreenActivity splashScreenActivity) {
    this.activity = splashScreenActivity;
  }

  @Override
  public void onFailure(Exception exc) {
    this.activity.progressDialog.dismiss();
  }
}
