/*
 * Turns each fetched message document into a UsersRequest and appends it to the activity's
 * requests list, reaching the activity through the parent listener. The first document builds the
 * adapter and a vertical layout manager; every later one only refreshes that adapter.
 */
package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.UserRequestAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;
import com.jalsazo.dvaracattlehealth.models.UsersRequest;

/**
 * Adds one message document to the aggregator's list, building the list's adapter on the first one.
 */
public class AggregatorsRequestSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final AggregatorsMessageListener parent;

    public AggregatorsRequestSuccessListener(AggregatorsMessageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        AggregatorsActivity activity = parent.activity;
        // A field missing from the document comes back from getString as null and is stored as
        // null.
        activity.requests.add(new UsersRequest(snapshot.getString("status"), snapshot.getString("message"),
                snapshot.getString("lead"), snapshot.getString("messageid"), snapshot.getString("assignTo")));
        // A null adapter marks the first document; once set here, later documents skip setup and
        // only notify.
        if (activity.messageAdapter == null) {
            activity.messageAdapter = new UserRequestAdapter(activity.requests, activity.messageListener, activity.context);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity.context, LinearLayoutManager.VERTICAL, false));
            activity.recyclerView.setAdapter(activity.messageAdapter);
        } else {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
