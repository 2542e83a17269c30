package com.jalsazo.dvaracattlehealth.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserRequestAdapter;
import app.api.HeaderMarker;
import app.callbacks.AggregatorsFailureListener;
import app.callbacks.AggregatorsMessageListener;
import app.callbacks.CancelDialogClickListener;
import app.callbacks.MessageReplyClickListener;

import c.b.b.a.a;
import c.g.a.d.o.j_2;
import c.g.a.d.o.k0;
import c.g.a.d.o.l_2;
import c.g.e.z.x;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.UsersRequest;

import g.b.k.e;

import java.util.ArrayList;
import java.util.List;

//Activity for aggregators
public class AggregatorsActivity extends e {

    public final Context context = this;
    public FirebaseFirestore firestore;
    public List<UsersRequest> requests = new ArrayList();
    public RecyclerView recyclerView;
    public HeaderMarker messageListener;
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
        a.z(0, aggregatorsAcitivity.dialog.getWindow(), window, -1, -2);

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

        firestore = FirebaseFirestore.d();

        // Any exception while setting up the request is caught and dropped, so onCreate still
        // finishes. The list then fills only if a listener adds to it.
        try {
            // Path segments go in the order Files, data, userMessage. Results come back through
            // the listeners after onCreate has returned.
            j_2<x> allUser = firestore.a("Files").f("data").a("userMessage").a();
            AggregatorsMessageListener successListener = new AggregatorsMessageListener(this);
            k0<x> allUserTask = (k0) allUser;
            allUserTask.h(l_2.a, successListener);
            allUserTask.f(l_2.a, new AggregatorsFailureListener(this));
        } catch (Exception e) {
            e.toString();
        }

        messageListener = new HeaderMarker() {

        };
    }
}
