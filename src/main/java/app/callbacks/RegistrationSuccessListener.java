/*
 * Success handler that ends registration: it logs the registration-to-home event to both analytics
 * sinks, opens the home screen with the referrer and the spotlight flag set to "yes", hides the
 * progress dialog and closes the registration screens.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

public class RegistrationSuccessListener implements OnSuccessListener {
  public final RegistrationActivity activity;

  public RegistrationSuccessListener(RegistrationActivity registrationActivity) {
    this.activity = registrationActivity;
  }

  @Override
  public void onSuccess(Object result) {
    Bundle bundle = new Bundle();
    bundle.putString("registrationPagetohome", "registrationPagetohome");
    this.activity.analytics.logEvent("registrationPagetohome", bundle);

    this.activity.appAnalytics.logEvent("registrationPagetohome", null);
    Intent intent = new Intent(this.activity, HomeScreenActivity.class);
    intent.putExtra("referBy", this.activity.referBy);
    intent.putExtra("isShowSpotlight", "yes");
    this.activity.startActivity(intent);
    this.activity.hideProgressDialog();
    // finishAffinity closes this activity and the ones below it with the same affinity, so
    // pressing back from home cannot return to registration.
    this.activity.finishAffinity();
  }
}
