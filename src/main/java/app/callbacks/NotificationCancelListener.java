package app.callbacks;

import c.g.a.d.o.d;

import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

/**
 * The activity is not kept, and the callback does nothing.
 */
public class NotificationCancelListener implements d {
    public NotificationCancelListener(NotificationpageActivity activity) {
    }

    @Override
    public void b() {
    }
}
