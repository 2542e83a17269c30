package app.callbacks;

import android.view.View;

import c.g.a.d.o.g_2;
import c.g.a.d.o.k0;
import c.g.a.d.o.l_2;
import c.g.e.z.j_2;
import c.g.e.z.x;

import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

/**
 * Collects notification ids and starts one fetch per id.
 */
public class NotificationsLoadSuccessListener implements g_2<x> {
    public final NotificationpageActivity activity;

    public NotificationsLoadSuccessListener(NotificationpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(x task) {
        boolean empty;
        empty = task.p.b.o.isEmpty();
        // If the result has no documents, the empty text replaces the list.
        if (!empty) {
            for (int i2 = 0; i2 < task.e().size(); i2++) {
                String s;
                s = task.e().get(i2).f();
                activity.notificationIds.add(s);
            }
            // notificationIds is not cleared here, so ids from earlier loads are fetched again.
            for (int i2 = 0; i2 < activity.notificationIds.size(); i2++) {
                String step = activity.notificationIds.get(i2);
                k0<j_2> notificationTask = (k0<j_2>) activity.firestore11.a("Files/notifications/notificationData").f(step).c();
                notificationTask.h(l_2.a, new NotificationItemSuccessListener(activity));
                notificationTask.f(l_2.a, new NotificationItemFailureListener(activity));
            }
        } else {
            activity.hideProgressDialog();
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyNotificationText.setVisibility(View.VISIBLE);
        }
    }
}
