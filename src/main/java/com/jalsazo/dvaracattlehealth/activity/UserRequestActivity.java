/*
 * Sends a user request, Feed, Loan or Insurance, to Firestore under Files/data. onCreate builds
 * the category spinner and one message id from a Realtime Database push key.
 * uploadCampaignToFirestore reads the userAdmin collection and passes the result to
 * UserRequestSuccessListener or UserRequestFailureListener. submitUserMessage writes the message
 * map to userMessage/{messageId} and, only once that write succeeds, raises the named admin's
 * "count" field by one.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.UserRequestFailureListener;
import app.callbacks.AdminCountFailureListener;
import app.callbacks.UserRequestSuccessListener;
import app.callbacks.AdminCountUpdatedListener;
import app.prefs.PreferenceWriter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.usersAdmin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserRequestActivity extends AppCompatActivity {

    public Spinner categorySpinner;
    public TextInputEditText messageInput;
    public List<usersAdmin> admins;
    public int requestCount;
    public String messageId;
    public String selectedCategory;
    public String selectedUser;
    public FirebaseFirestore firestore;
    public PreferenceWriter preferenceWriter;
    public final Context context=this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_request);
        categorySpinner = findViewById(R.id.userRequest);
        messageInput = findViewById(R.id.usermessage);
        preferenceWriter=new PreferenceWriter(context);
        // push() makes a unique key on the device without writing anything; it is made once per
        // onCreate, so every submitUserMessage call from this instance targets the same document.
        messageId = FirebaseDatabase.getInstance().getReference("Files").child("userDeviceId").push().getKey();
        admins = new ArrayList<>();
        List<String> categoryList = new ArrayList<>();
        categoryList.add("Feed");
        categoryList.add("Loan");
        categoryList.add("Insurance");


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);

        // selectedCategory follows the spinner's position in categoryList; it is null until the
        // spinner reports a selection.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCategory = categoryList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    public void uploadCampaignToFirestore(View view) {
        firestore = FirebaseFirestore.getInstance();


        // Only exceptions thrown while building the query are caught here and ignored; failures of
        // the read itself arrive at UserRequestFailureListener.
        try {
            firestore.collection("Files")
                .document("data")
                .collection("userAdmin")
                .get()
                .addOnSuccessListener(new UserRequestSuccessListener(this))
                .addOnFailureListener(new UserRequestFailureListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * count is the admin's current count as a decimal string, and userId names the admin document
     * to update.
     */
    public final void submitUserMessage(HashMap<String, Object> userMessage, final String userId, String count) {
        firestore = FirebaseFirestore.getInstance();

        firestore.collection("Files")
            .document("data")
            .collection("userMessage")
            .document(messageId)
            .set(userMessage)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    HashMap<String, Object> countUpdate = new HashMap<>();

                    // The count is stored as text, so it is parsed, incremented and written back
                    // as text: "4" becomes "5". A non-numeric value throws inside this success
                    // callback and the update is skipped.
                    int newCount = Integer.parseInt(count) + 1;
                    countUpdate.put("count", String.valueOf(newCount));

                    // A Firestore update fails when the document does not exist, so userId must
                    // name an existing admin document.
                    firestore.collection("Files")
                        .document("data")
                        .collection("userAdmin")
                        .document(userId)
                        .update(countUpdate)
                        .addOnSuccessListener(new AdminCountUpdatedListener(UserRequestActivity.this))
                        .addOnFailureListener(new AdminCountFailureListener(UserRequestActivity.this));
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Only the message write's failure shows this toast; a failed count update is
                    // handled by AdminCountFailureListener.
                    Toast.makeText(UserRequestActivity.this, "Failure", Toast.LENGTH_SHORT).show();
                }
            });
    }
}
