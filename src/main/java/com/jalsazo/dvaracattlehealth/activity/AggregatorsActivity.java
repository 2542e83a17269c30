/*
 * Lists user messages from Firestore for aggregators and lets them reply. onCreate starts a
 * one-time read of the userMessage collection under Files/data, and the success and failure
 * listeners receive this activity. It also sets messageListener, which opens showReplyDialog with
 * a message id. The dialog is kept in the dialog field, and its cancel and send buttons get
 * listeners that hold this activity.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserRequestAdapter;
import app.api.ReplyListener;
import app.callbacks.AggregatorsFailureListener;
import app.callbacks.AggregatorsMessageListener;
import app.callbacks.CancelDialogClickListener;
import app.callbacks.MessageReplyClickListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.UsersRequest;

import java.util.ArrayList;
import java.util.List;

//Activity for aggregators
public class AggregatorsActivity extends AppCompatActivity {

    public final Context context = this;
    public FirebaseFirestore firestore;
    public List<UsersRequest> requests = new ArrayList();
    public RecyclerView recyclerView;
    public ReplyListener messageListener;
    public Dialog dialog;
    public UserRequestAdapter messageAdapter;

    /**
     * Shows the dialog for an aggregator's reply to a user request
     *
     * @param activity activity that owns the dialog
     * @param phoneNumber value handed to the reply listener
     */
    public static void showReplyDialog(AggregatorsActivity activity, String phoneNumber) {
        // Each call builds a new Dialog and overwrites the dialog field, so the activity holds
        // only the most recent reply dialog.
        activity.dialog = new Dialog(activity.context);

        activity.dialog.setContentView(R.layout.activity_userreply_popup);
        Window window = activity.dialog.getWindow();
        // Back presses and taps outside the window are ignored. The dialog closes only when code
        // dismisses it, such as the button listeners.
        activity.dialog.setCancelable(false);
        activity.dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show. The window then
        // spans the full width and wraps its content height.
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button buttonsend = (Button) activity.dialog.findViewById(R.id.buttonsendDailog);

        ImageView buttoncancel = (ImageView) activity.dialog.findViewById(R.id.requestclosebtn);

        TextInputEditText textInputEditText = (TextInputEditText) activity.dialog.findViewById(R.id.editTextRepy);

        CancelDialogClickListener listener = new CancelDialogClickListener(activity);
        buttoncancel.setOnClickListener(listener);

        // The send listener gets the input field and the phoneNumber value. When called from
        // onReply in this class, that value is the message id.
        MessageReplyClickListener clickListener = new MessageReplyClickListener(activity, textInputEditText, phoneNumber);
        buttonsend.setOnClickListener(clickListener);

        activity.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregators);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewadmin);

        firestore = FirebaseFirestore.getInstance();

        try {
            // get() reads the collection once and does not listen for later changes. An exception
            // while setting up the query is caught and dropped below.
            Task<QuerySnapshot> userMessagesTask = firestore.collection("Files").document("data").collection("userMessage").get();
            AggregatorsMessageListener successListener = new AggregatorsMessageListener(this);
            // TaskExecutors.MAIN_THREAD makes both listeners run on the UI thread.
            userMessagesTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            userMessagesTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new AggregatorsFailureListener(this));
        } catch (Exception e) {
        }

        // messageListener is assigned after the query starts. The task listeners run on the main
        // thread, so they cannot fire before onCreate returns, and messageListener is already set
        // when a result is handled.
        messageListener = new ReplyListener() {
            @Override
            public void onReply(String message, String messageId) {
                showReplyDialog(AggregatorsActivity.this, messageId);
            }
        };
    }
}
