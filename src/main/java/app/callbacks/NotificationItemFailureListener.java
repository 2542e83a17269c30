package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

/**
 * The activity is not kept; a failed fetch is ignored and that notification never appears.
 */
public class NotificationItemFailureListener implements f_2 {
    public NotificationItemFailureListener(NotificationpageActivity activity) {
    }

    @Override
    public void a(Exception e) {

    }
}
