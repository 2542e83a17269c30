package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

public class HomeScreenFailureListener implements f_2 {
  public final HomeScreenActivity activity;

  public HomeScreenFailureListener(HomeScreenActivity homeScreenActivity) {
    this.activity = homeScreenActivity;
  }

  @Override
  public void a(Exception exc) {
    exc.toString();
    this.activity.hideProgressDialog();
  }
}
