package app.callbacks;

import c.g.a.d.o.g_2;
import c.g.a.d.o.k0;
import c.g.a.d.o.l_2;
import c.g.e.z.j_2;
import c.g.e.z.x;

import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

import java.util.List;

/**
 * Starts one admin lookup for each document in the result.
 */
public class UserRequestSuccessListener implements g_2<x> {
    public final UserRequestActivity activity;

    public UserRequestSuccessListener(UserRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(x queryDocumentSnapshots) {
        List<j_2> list = queryDocumentSnapshots.e();
        for (int i = 0; i < list.size(); i++){
            j_2 snapshot = list.get(i);
            // Example: requestCount 0 and three documents give indexes 0, 1 and 2; the lookup with
            // index 2 submits.
            int index = activity.requestCount+i;
            k0<j_2> adminTask = (k0<j_2>) activity.firestore.a("Files")
                    .f("data")
                    .a("userAdmin")
                    .f(snapshot.f())
                    .c();
            adminTask.h(l_2.a, new UserAdminLoadSuccessListener(UserRequestSuccessListener.this, index, list));
            // A failed lookup adds no admin, so the submit sees fewer admins.
            adminTask.f(l_2.a, new UserAdminFailureListener(UserRequestSuccessListener.this));
            String.valueOf(index);
        }
    }
}
