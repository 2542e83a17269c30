package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;

public class NotificationDetailsFailureListener implements f_2 {

    public NotificationDetailsFailureListener(NotificationDetailsPageActivity notificationDetailsPageActivity) {
    }

    @Override
    public void a(Exception e) {
        e.printStackTrace();
        e.toString();
    }
}
