package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * Failure listener that only turns the exception into a string.
 */
public class MicroPapFailureHandler implements OnFailureListener {

    public MicroPapFailureHandler(MicroPapActivity activity) {
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is turned into a string and discarded; nothing is shown or logged.
        exception.toString();
    }
}
