package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.activity.UserRequestActivity;

import java.util.List;

/**
 * Starts one admin lookup for each document in the result.
 */
public class UserRequestSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final UserRequestActivity activity;

    public UserRequestSuccessListener(UserRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
        List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
        activity.admins.clear();
        for (int i = 0; i < list.size(); i++){
            DocumentSnapshot snapshot = list.get(i);
            // Example: requestCount 0 and three documents give indexes 0, 1 and 2; the lookup with
            // the last admin to arrive submits, whichever index it has.
            int index = activity.requestCount+i;
            Task<DocumentSnapshot> adminTask = activity.firestore.collection("Files")
                    .document("data")
                    .collection("userAdmin")
                    .document(snapshot.getId())
                    .get();
            adminTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UserAdminLoadSuccessListener(UserRequestSuccessListener.this, index, list));
            // A failed lookup adds no admin, so nothing is submitted and the user is told.
            adminTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new UserAdminFailureListener(UserRequestSuccessListener.this));
        }
    }
}
