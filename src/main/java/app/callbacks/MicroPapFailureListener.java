/*
 * Failure listener for a Play services task on the MicroPap screen: it closes the screen's upload
 * progress dialog and shows a short toast with the exception message.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

public class MicroPapFailureListener implements OnFailureListener {

    public final MicroPapActivity activity;

    public MicroPapFailureListener(MicroPapActivity microPapActivity) {
        this.activity = microPapActivity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.uploadProgressDialog.dismiss();
        // A missing message shows as "Failed null".
        Toast toast = Toast.makeText(activity, "Failed " + e.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
    }
}
