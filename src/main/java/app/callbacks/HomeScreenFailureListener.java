/*
 * Failure handler for a Play services task started from the home screen; it only hides the
 * progress dialog, so the exception is dropped with no message.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

public class HomeScreenFailureListener implements OnFailureListener {
  public final HomeScreenActivity activity;

  public HomeScreenFailureListener(HomeScreenActivity homeScreenActivity) {
    this.activity = homeScreenActivity;
  }

  @Override
  public void onFailure(Exception exc) {
    this.activity.hideProgressDialog();
  }
}
