package app.callbacks;

import c.g.e.i0.d0;
import c.g.e.i0.v;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * Reads progress values from each snapshot but changes no state.
 */
public class MicroPapTimestampListener implements v<d0.b> {
    public MicroPapTimestampListener(MicroPapActivity activity) {
    }

    @Override
    public void a(d0.b snapshot) {
        long timeL = snapshot.c;
        long timeM = snapshot.this$0$.n;
    }
}
