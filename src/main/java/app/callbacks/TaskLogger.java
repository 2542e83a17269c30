package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.activity.NotificationpageActivity;

public class TaskLogger implements OnCompleteListener<QuerySnapshot> {

    public TaskLogger(NotificationpageActivity notificationpageActivity) {
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        task.toString();
    }
}
