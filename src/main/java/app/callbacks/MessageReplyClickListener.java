package app.callbacks;

import android.view.View;

import c.b.b.a.a;
import c.g.a.d.o.f_2;
import c.g.a.d.o.g_2;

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
        // The reply text is stored even when it is empty.
        String inputText = a.c(input);
        activity.firestore = FirebaseFirestore.d();
        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("status", "completed");
        updateMap.put("messagereply", inputText);

        // The reply time is stored as a string of epoch milliseconds, for example "1700000000000",
        // not as a number.
        updateMap.put("replytimestampinmillisec", String.valueOf(System.currentTimeMillis()));
        activity.firestore.a("Files")
                .f("data")
                .a("userMessage")
                .f(messageId)
                .i(updateMap)
                .g(new g_2() {
                    @Override
                    public void d(Object o) {
                        // The dialog closes and the activity finishes only after the update
                        // succeeds. On failure both stay open and nothing is shown.
                        activity.replyDialog.cancel();
                        activity.finish();
                    }
                }).e(new f_2() {
            @Override
            public void a(Exception e) {
            }
        });

    }
}
