/*
 * Click handler that cancels the dialog it was built with; the home screen activity passed in is
 * never stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

public class DialogCancelClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogCancelClickListener(HomeScreenActivity homeScreenActivity, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.cancel();
  }
}
