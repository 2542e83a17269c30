package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;

import java.util.List;

public class AggregatorsMessageListener implements OnSuccessListener {
 public final AggregatorsActivity activity;

 public AggregatorsMessageListener(AggregatorsActivity activity) {
  this.activity = activity;

 }

 @Override
 public void onSuccess(Object o) {
  // The argument is cast to QuerySnapshot without a check, so any other object type throws ClassCastException
  // before a request starts.
  List<DocumentSnapshot> list =((QuerySnapshot) o).getDocuments();
  // load each message document listed in the query result
  for (int i = 0; i<list.size() ; i++) {
   // Sends one request per listed entry, each with its own success and failure listener. An empty
   // list sends nothing.
   activity.firestore.collection("Files").document("data").collection("userMessage").document(list.get(i).getId()).get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AggregatorsRequestSuccessListener(this)).addOnFailureListener(TaskExecutors.MAIN_THREAD, new LeadFailureIgnoreListener(this));
  }
 }

}
