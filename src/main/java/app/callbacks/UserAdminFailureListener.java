package app.callbacks;

import c.g.a.d.o.f_2;

/**
 * The given listener is not kept; failures are dropped.
 */
public class UserAdminFailureListener implements f_2 {
    public UserAdminFailureListener(UserRequestSuccessListener userRequestSuccessListener) {
    }

    @Override
    public void a(Exception e) {
    }
}
