/*
 * One instance is attached to each admin document read that UserRequestSuccessListener starts; all
 * of them share the activity's admins list, which that listener clears first. Each instance adds
 * its admin. The one that brings the list to the query's size sorts it with
 * usersAdmin.usersAdminCount and builds the request from the activity's fields.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.jalsazo.dvaracattlehealth.models.usersAdmin;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Collects one admin record and, once all are in, assigns and submits the user's request.
 */
public class UserAdminLoadSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final UserRequestSuccessListener parent;
    public final int index;
    public final List list;

    public UserAdminLoadSuccessListener(UserRequestSuccessListener parent, int index, List list) {
        this.parent = parent;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        String id;
        String count;
        String username;
        id = documentSnapshot.getString("id");
        count = documentSnapshot.getString("count");
        username = documentSnapshot.getString("username");
        parent.activity.admins.add(new usersAdmin(id, count, username));
        // The callback that brings in the last admin of the list submits, whatever order
        // the callbacks finish in.
        if (parent.activity.admins.size() == list.size()) {
            Collections.sort(parent.activity.admins, usersAdmin.usersAdminCount);
            // A stored userNumber overrides selectedUser; an empty stored value leaves the
            // activity's own selection in place.
            if (!parent.activity.preferenceWriter.prefsProvider.readValue("userNumber", parent.activity.preferenceWriter.context).equals("")) {
                parent.activity.selectedUser = parent.activity.preferenceWriter.prefsProvider.readValue("userNumber", parent.activity.preferenceWriter.context);
            }
            // Any exception from building or submitting the message is caught and ignored, and
            // nothing is shown to the user.
            try {
                HashMap<String, Object> userMessage = new HashMap<>();
                userMessage.put("usernumber", parent.activity.selectedUser);
                userMessage.put("status", "incomplete");
                userMessage.put("message", parent.activity.messageInput.getText().toString());
                userMessage.put("lead", parent.activity.selectedCategory);
                // After the sort, index 0 is the admin the comparator puts first: its username
                // becomes the assignee, and its id and count go to submitUserMessage.
                userMessage.put("assignTo", parent.activity.admins.get(0).getUsername());
                userMessage.put("timestampinmillisec", String.valueOf(System.currentTimeMillis()));
                userMessage.put("messageid", parent.activity.messageId);
                parent.activity.submitUserMessage(userMessage, parent.activity.admins.get(0).getId(), parent.activity.admins.get(0).getCount());
            } catch (Exception e) {
            }
        }
    }
}
