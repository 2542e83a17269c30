/*
 * Click handler for the notification details page that cancels the dialog it was given; the
 * activity argument is not kept, and cancel also runs any cancel listener set on that dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;

public class NotificationDialogCancelListener implements View.OnClickListener {
  public final Dialog dialog;

  public NotificationDialogCancelListener(NotificationDetailsPageActivity notificationDetailsPageActivity, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.cancel();
  }
}
