package app.cattle.ui;

import com.jalsazo.dvaracattlehealth.languageSelection;

/**
 * Builds the error text and drops it. Nothing is logged or shown.
 */
public class LogFailureListener implements c.g.a.d.o.f_2 {
    public LogFailureListener(languageSelection activity){
        // dummy constructor
    }

    @Override
    public void a(Exception error) {
        String errorMessage = error.toString();
    }
}
