package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * Failure listener that closes the upload progress, so a failed write leaves the screen usable.
 */
public class MicroPapFailureLogger implements OnFailureListener {

    public final MicroPapActivity activity;

    public MicroPapFailureLogger(MicroPapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is logged; the screen stays usable.
        Log.w("MicroPapFailureLogger", "MicroPAP write failed", exception);
        activity.uploadProgressDialog.dismiss();
    }
}
