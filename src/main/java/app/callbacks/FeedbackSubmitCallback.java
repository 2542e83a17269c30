/*
 * Runs after the feedback form is submitted: it removes the type-4 form entry, refreshes and hides
 * the survey list, thanks the user, and goes to the home screen with the spotlight flag off before
 * finishing this page.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.HashMapCallback;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;

import java.util.HashMap;

public class FeedbackSubmitCallback implements HashMapCallback {
  public final NotificationDetailsPageActivity activity;

  public FeedbackSubmitCallback(NotificationDetailsPageActivity notificationDetailsPageActivity) {
    this.activity = notificationDetailsPageActivity;
  }

  @Override
  public void onMapResult(HashMap hashMap) {
    // Linear scan that removes only the first model whose type is 4 and then stops; an empty list
    // or no match leaves the list as it was. The map result is never read.
    int i = 0;
    while (true) {
      if (i >= this.activity.formModels.size()) {
        break;
      } else if (this.activity.formModels.get(i).type == 4) {
        this.activity.formModels.remove(i);
        break;
      } else {
        i++;
      }
    }
    this.activity.surveyAdapter.notifyDataSetChanged();
    this.activity.recyclerView.setVisibility(View.GONE);
    Toast.makeText(this.activity, "Thanks for your time", Toast.LENGTH_SHORT).show();
    Intent intent = new Intent(this.activity, HomeScreenActivity.class);
    // Sent as the isShowSpotlight extra; the registration flow sends "yes" instead.
    intent.putExtra("isShowSpotlight", "no");
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
