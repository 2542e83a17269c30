/*
 * Saves a reply to one user message in Firestore. On a click it reads the typed reply and updates
 * that message's document under Files/data/userMessage with a completed status, the reply text and
 * the reply time in milliseconds. Success closes the dialog and finishes the aggregators screen;
 * failure shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.AggregatorsActivity;

import java.util.HashMap;

public class MessageReplyClickListener implements View.OnClickListener {
    public final TextInputEditText input;
    public final String messageId;
    public final AggregatorsActivity activity;

    public MessageReplyClickListener(AggregatorsActivity aggregatorsActivity, TextInputEditText editText, String messageid) {
        activity = aggregatorsActivity;
        input = editText;
        messageId = messageid;
    }

    @Override
    public void onClick(View v) {
        // The reply is sent exactly as typed, including an empty string, because nothing checks
        // the input first.
        String inputText = input.getText().toString();
        // The activity's Firestore field is set to the default instance here, so the write does
        // not rely on it having been set earlier.
        activity.firestore = FirebaseFirestore.getInstance();
        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("status", "completed");
        updateMap.put("messagereply", inputText);

        // The time is stored as decimal text of milliseconds, not as a number or a Firestore
        // timestamp, so readers must parse it.
        updateMap.put("replytimestampinmillisec", String.valueOf(System.currentTimeMillis()));
        // update changes only an existing document and keeps fields not in the map. If no document
        // has this id, the task fails and the failure toast appears.
        activity.firestore.collection("Files")
                .document("data")
                .collection("userMessage")
                .document(messageId)
                .update(updateMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                        // The dialog closes and the activity finishes only after the update
                        // succeeds. On failure both stay open and a failure toast is shown.
                        activity.dialog.cancel();
                        activity.finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
