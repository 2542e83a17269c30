/*
 * Failure callback for the registration save: any failure hides the registration activity's
 * progress dialog, and nothing else on screen changes.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

public class RegistrationSaveFailureListener implements OnFailureListener {
  public final RegistrationActivity activity;

  public RegistrationSaveFailureListener(RegistrationActivity registrationActivity) {
    this.activity = registrationActivity;
  }

  @Override
  public void onFailure(Exception exc) {
    exc.toString();
    this.activity.hideProgressDialog();
  }
}
