package app.cattle.ui;

import com.jalsazo.dvaracattlehealth.languageSelection;

/**
 * Success listener with an empty body. The activity argument is not kept.
 */
public class NoOpSuccessListener implements c.g.a.d.o.g_2 {
    public NoOpSuccessListener(languageSelection activity){
        // dummy constructor
    }

    @Override
    public void d(Object ignored) {

    }
}
