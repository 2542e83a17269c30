package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

public class RegistrationFailureListener2 implements f_2 {
  public final RegistrationActivity activity;

  public RegistrationFailureListener2(RegistrationActivity registrationActivity) {
    this.activity = registrationActivity;
  }

  @Override
  public void a(Exception exc) {
    exc.toString();
    this.activity.hideProgressDialog();
  }
}
