/*
 * Click handler that cancels the thank-you dialog it was given; cancel, unlike dismiss, also fires
 * the dialog's cancel listener if one is set.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.TestimonialActivity;

public class TestimonialDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public TestimonialDismissListener(TestimonialActivity testimonialActivity, Dialog thankYouDialog) {
        this.dialog = thankYouDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
