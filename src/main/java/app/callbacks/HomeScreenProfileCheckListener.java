/*
 * Success handler for the home screen's document read: if the document exists but the user
 * details, personal details, age, gender or milk-pour location are missing or empty, it shows the
 * update-profile dialog; otherwise it hides the progress dialog.
 */
package app.callbacks;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.models.DeviceIdUserDetailsModel;
import com.jalsazo.dvaracattlehealth.models.PersonalDetails;

public class HomeScreenProfileCheckListener implements OnSuccessListener {
  public final HomeScreenActivity activity;

  public HomeScreenProfileCheckListener(HomeScreenActivity homeScreenActivity) {
    this.activity = homeScreenActivity;
  }

  @Override
  public void onSuccess(Object result) {
    // The result is cast to DocumentSnapshot, so this listener must only be attached to a document
    // fetch.
    DocumentSnapshot snapshot = (DocumentSnapshot) result;
    if (snapshot.exists()) {
      DeviceIdUserDetailsModel deviceIdUserDetailsModel = snapshot.get("userDetails", DeviceIdUserDetailsModel.class);
      PersonalDetails personalDetails = snapshot.get("userDetails.personal_details", PersonalDetails.class);
      // Incomplete profile: ask the user to fill in the missing details
      if (deviceIdUserDetailsModel == null || personalDetails == null || TextUtils.isEmpty(personalDetails.getAge()) || TextUtils.isEmpty(personalDetails.getGender()) || TextUtils.isEmpty(deviceIdUserDetailsModel.getWhereMilkPoured())) {
        HomeScreenActivity.showUpdateProfileDialog(this.activity);
        // Returning here skips the hide below, so on this path the progress dialog is not hidden
        // by this listener.
        return;
      }
    }
    // A document that does not exist is not treated as an incomplete profile; the dialog is simply
    // hidden.
    this.activity.hideProgressDialog();
  }
}
