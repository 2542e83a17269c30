package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

public class RegistrationFailureListener2 implements OnFailureListener {
  public final RegistrationActivity activity;

  public RegistrationFailureListener2(RegistrationActivity registrationActivity) {
    this.activity = registrationActivity;
  }

  @Override
  public void onFailure(Exception exc) {
    exc.toString();
    this.activity.hideProgressDialog();
  }
}
