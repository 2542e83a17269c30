package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

/**
 * The activity is not kept; failures are dropped without notice.
 */
public class UserRequestFailureListener implements f_2 {
    public UserRequestFailureListener(UserRequestActivity activity) {
    }

    @Override
    public void a(Exception e) {

    }
}
