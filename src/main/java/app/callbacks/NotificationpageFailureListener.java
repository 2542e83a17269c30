package app.callbacks;

import android.widget.Toast;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class NotificationpageFailureListener implements f_2 {
    public final NotificationpageActivity activity;

    public NotificationpageFailureListener(NotificationpageActivity notificationpageActivity) {
        activity = notificationpageActivity;
    }

    @Override
    public void a(Exception e) {
        Toast.makeText(activity, "Error:" + e.toString(), Toast.LENGTH_SHORT).show();
        e.toString();
        activity.hideProgressDialog();
    }
}
