package app.callbacks;

import android.text.TextUtils;

import c.g.a.d.o.g_2;
import c.g.e.z.j_2;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.DeviceIdUserDetailsModel;
import com.jalsazo.dvaracattlehealth.models.PersonalDetails;

public class HomeScreenProfileCheckListener implements g_2 {
  public final HomeScreenActivity activity;

  public HomeScreenProfileCheckListener(HomeScreenActivity homeScreenActivity) {
    this.activity = homeScreenActivity;
  }

  @Override
  public void d(Object result) {
    j_2 snapshot = (j_2) result;
    if (snapshot.a()) {
      DeviceIdUserDetailsModel deviceIdUserDetailsModel = snapshot.c("userDetails", DeviceIdUserDetailsModel.class);
      PersonalDetails personalDetails = snapshot.c("userDetails.personal_details", PersonalDetails.class);
      // Incomplete profile: ask the user to fill in the missing details
      if (deviceIdUserDetailsModel == null || personalDetails == null || TextUtils.isEmpty(personalDetails.getAge()) || TextUtils.isEmpty(personalDetails.getGender()) || TextUtils.isEmpty(deviceIdUserDetailsModel.getWhereMilkPoured())) {
        HomeScreenActivity.showProfileUpdateDialog(this.activity);
        return;
      }
    }
    this.activity.hideProgressDialog();
  }
}
