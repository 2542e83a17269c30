package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * Failure listener that only turns the exception into a string.
 */
public class MicroPapFailureLogger implements f_2 {

    public MicroPapFailureLogger(MicroPapActivity activity) {
    }

    @Override
    public void a(Exception exception) {
        // The exception is turned into a string and discarded; nothing is shown or logged.
        exception.toString();
    }
}
