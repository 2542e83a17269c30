package app.callbacks;

import c.g.a.d.o.g_2;
import c.g.a.d.o.l_2;
import c.g.e.z.j_2;
import c.g.e.z.x;

import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;

import java.util.List;

public class AggregatorsMessageListener implements g_2 {
 public final AggregatorsActivity activity;

 public AggregatorsMessageListener(AggregatorsActivity activity) {
  this.activity = activity;

 }

 @Override
 public void d(Object o) {
  // The argument is cast to x without a check, so any other object type throws ClassCastException
  // before a request starts.
  List<j_2> list =((x) o).e();
  // load each message document listed in the query result
  for (int i = 0; i<list.size() ; i++) {
   // Sends one request per listed entry, each with its own success and failure listener. An empty
   // list sends nothing.
   activity.firestore.a("Files").f("data").a("userMessage").f(list.get(i).f()).c().h(l_2.a, new AggregatorsRequestSuccessListener(this)).f(l_2.a, new LeadFailureIgnoreListener(this));
  }
 }

}
