package app.cattle.ui;

import com.google.android.gms.tasks.OnFailureListener;

import com.jalsazo.dvaracattlehealth.GetWhatupNumber;

/**
 * Failure listener for a Play services Task; it turns the exception into a string and keeps
 * nothing.
 */
public class ExceptionLogger implements OnFailureListener {
    public ExceptionLogger(GetWhatupNumber activity) {
    }

    @Override
    public void onFailure(Exception e) {
        e.toString();
    }
}
