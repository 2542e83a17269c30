package app.callbacks;

import c.g.a.d.o.e;
import c.g.a.d.o.j_2;
import c.g.e.z.x;

import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class TaskLogger implements e<x> {

    public TaskLogger(NotificationpageActivity notificationpageActivity) {
    }

    @Override
    public void a(j_2<x> task) {
        task.toString();
    }
}
