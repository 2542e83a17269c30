package app.callbacks;

import c.g.a.d.o.f_2;

import com.jalsazo.dvaracattlehealth.activity.ProfileActivity;

/**
 * Failure listener that hides the progress dialog.
 */
public class ProfileFailureListener2 implements f_2 {
    public final ProfileActivity activity;

    public ProfileFailureListener2(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception exception) {
        exception.toString();
        // Hides the progress dialog on any failure; the exception itself is otherwise dropped.
        activity.hideProgressDialog();
    }
}
