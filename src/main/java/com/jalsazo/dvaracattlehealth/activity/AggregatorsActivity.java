package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
     * @param aggregatorsAcitivity activity that owns the dialog
     * @param phoneNumber value handed to the reply listener
     */
    public static void showReplyDialog(AggregatorsActivity aggregatorsAcitivity, String phoneNumber) {
        // Each call replaces the stored dialog. A dialog shown by an earlier call can no longer be
        // reached through this field.
        aggregatorsAcitivity.dialog = new Dialog(aggregatorsAcitivity.context);

        aggregatorsAcitivity.dialog.setContentView(R.layout.activity_userreply_popup);
        Window window = aggregatorsAcitivity.dialog.getWindow();
        // Neither the back key nor a touch outside closes the dialog, so it stays open until the
        // close icon or the send button acts.
        aggregatorsAcitivity.dialog.setCancelable(false);
        aggregatorsAcitivity.dialog.setCanceledOnTouchOutside(false);
        aggregatorsAcitivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -2);

        Button buttonsend = (Button) aggregatorsAcitivity.dialog.findViewById(R.id.buttonsendDailog);

        ImageView buttoncancel = (ImageView) aggregatorsAcitivity.dialog.findViewById(R.id.requestclosebtn);

        TextInputEditText textInputEditText = (TextInputEditText) aggregatorsAcitivity.dialog.findViewById(R.id.editTextRepy);

        CancelDialogClickListener listener = new CancelDialogClickListener(aggregatorsAcitivity);
        buttoncancel.setOnClickListener(listener);

        // The phone number goes only to the send listener. The cancel listener needs only the
        // activity.
        MessageReplyClickListener clickListener = new MessageReplyClickListener(aggregatorsAcitivity, textInputEditText, phoneNumber);
        buttonsend.setOnClickListener(clickListener);

        aggregatorsAcitivity.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregators);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewadmin);
        new ArrayList<>();

        firestore = FirebaseFirestore.getInstance();

        // Any exception while setting up the request is caught and dropped, so onCreate still
        // finishes. The list then fills only if a listener adds to it.
        try {
            // Path segments go in the order Files, data, userMessage. Results come back through
            // the listeners after onCreate has returned.
            Task<QuerySnapshot> allUser = firestore.collection("Files").document("data").collection("userMessage").get();
            AggregatorsMessageListener successListener = new AggregatorsMessageListener(this);
            Task<QuerySnapshot> allUserTask = allUser;
            allUserTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            allUserTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new AggregatorsFailureListener(this));
        } catch (Exception e) {
            e.toString();
        }

        messageListener = new ReplyListener() {
            @Override
            public void onReply(String message, String messageId) {
                showReplyDialog(AggregatorsActivity.this, messageId);
            }
        };
    }
}
