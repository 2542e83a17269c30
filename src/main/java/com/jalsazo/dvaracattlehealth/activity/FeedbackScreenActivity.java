/*
 * Gathers a feedback type and an optional comment, then posts them with the forwarded photo,
 * extras, answer and coordinates as one multipart call. onCreate builds the spinner and starts
 * requestLocation, which either asks for permission or reads the last known fix. LocationRequester
 * falls back to a single fresh fix, and onLocationReceived writes it into latitude and longitude.
 * submitFeedback reads those fields only at send time, so a fix that has not arrived yet goes out
 * as empty strings. It checks the type, then the comment, then the photo, before building the
 * parts.
 */
package com.jalsazo.dvaracattlehealth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiService;
import app.callbacks.FeedbackCallListener;
import app.callbacks.FeedbackDismissListener;
import app.callbacks.FeedbackResponseCallback;
import app.callbacks.LocationUpdateCallback;
import app.cattle.ui.EncryptedPrefsHelper;
import app.platform.services.common.util.StringUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The financial flow's feedback screen: a rating of the result and a comment, uploaded with the
 * health check's photo and details (the extras FinancialScreenActivity forwards), its answer
 * (FinancialScreenActivity.interestAnswer) and the device's location. FeedbackResponseCallback closes the
 * screen once the server has stored them.
 */
public class FeedbackScreenActivity extends DsiBaseActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to retry
     * the lookup.
     */
    private static final int LOCATION_REQUEST = 101;

    /**
     * Shown just before the upload is enqueued; it cannot be cancelled, so the screen stays
     * blocked while the request runs.
     */
    public ProgressDialog uploadProgressDialog;
    public Spinner rating;
    public EditText feedbackInput;
    /**
     * Empty until the spinner reports a selection, then the getFeedbackType entry at the same
     * position; submitFeedback rejects both empty and entry 0.
     */
    public String feedbackType = "";
    /**
     * Stay "" until a location arrives, and are sent as they are, so an upload without a fix
     * carries empty coordinates.
     */
    public String latitude = "", longitude = "";
    /**
     * Created only once a location permission is held; LocationRequester reads it to ask for a
     * fresh fix.
     */
    public FusedLocationProviderClient fusedClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(languageController.getFeedbackScreen().get(3));
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setMessage(languageController.getHomeScreen().get(2));
        // Not cancelable, so back or an outside tap cannot hide it during the upload.
        uploadProgressDialog.setCancelable(false);

        TextView question = findViewById(R.id.feedbackquestion);
        question.setText(languageController.getFeedbackScreen().get(0));
        feedbackInput = findViewById(R.id.feedbackresponce);
        feedbackInput.setHint(languageController.getFeedbackScreen().get(4));
        Button submit = findViewById(R.id.submitFeedback);
        submit.setText(languageController.getFeedbackScreen().get(5));

        // Position i of the spinner is feedback type i; position 0 is the placeholder.
        List<String> labels = new ArrayList<>();
        // The placeholder label comes from the cattle screen's texts; the three real choices come
        // from the feedback screen's texts.
        labels.add(languageController.getCattleScreen().get(13));
        labels.add(languageController.getFeedbackScreen().get(8));
        labels.add(languageController.getFeedbackScreen().get(9));
        labels.add(languageController.getFeedbackScreen().get(10));
        rating = findViewById(R.id.rating);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_custom_view, labels);
        adapter.setDropDownViewResource(R.layout.spinner_custom_view);
        rating.setAdapter(adapter);
        // A Spinner reports its initial position 0 once laid out, so feedbackType becomes
        // getFeedbackType().get(0), which submitFeedback treats as no choice.
        rating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The labels and getFeedbackType must be in the same order and have at least four
                // entries, or the type sent will not match the label shown.
                feedbackType = languageController.getFeedbackType().get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Started at open so that coordinates are likely ready by the time the user submits.
        requestLocation();
    }

    public void requestLocation() {
        // A permission is requested only when neither is granted; holding either fine or coarse is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
            // The outcome arrives in onRequestPermissionsResult, which calls this method again on
            // a grant.
            return;
        }
        fusedClient = LocationServices.getFusedLocationProviderClient(this);
        // getLastLocation can succeed with null when no cached fix exists, and LocationRequester
        // handles that case. The listener runs on the main thread, so the fields are written on
        // the UI thread.
        fusedClient.getLastLocation().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LocationRequester(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for fine location, is checked; if it is denied, no lookup is
        // retried and the coordinates stay empty.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    /**
     * A null location leaves the earlier values, "" at first, untouched.
     */
    public static void onLocationReceived(FeedbackScreenActivity activity, Location location) {
        if (location != null) {
            activity.latitude = String.valueOf(location.getLatitude());
            activity.longitude = String.valueOf(location.getLongitude());
        }
    }

    /** Takes the last known location, or asks for one fresh fix when there is none. */
    public static class LocationRequester implements OnSuccessListener<Location> {
        public final FeedbackScreenActivity activity;

        public LocationRequester(FeedbackScreenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Location location) {
            if (location != null) {
                onLocationReceived(activity, location);
            } else {
                // High accuracy, one update only (setNumUpdates(1)), with a 10 s interval and a 1
                // s fastest interval.
                LocationRequest request = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(10 * 1000).setFastestInterval(1000).setNumUpdates(1);
                // The update callback is given this requester, which holds the activity. Updates
                // are delivered on the main looper.
                activity.fusedClient.requestLocationUpdates(request, new LocationUpdateCallback(this), Looper.getMainLooper());
            }
        }
    }

    /** The submit button (layout onClick). A comment is required when the answer was the first "interested" value. */
    public void submitFeedback(View view) {
        // Not trimmed, so a comment of only spaces counts as present.
        String feedback = feedbackInput.getText().toString();
        if (feedbackType.isEmpty() || feedbackType.equals(languageController.getFeedbackType().get(0))) {
            Toast.makeText(this, languageController.getFeedbackScreen().get(13), Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing comment is marked on the field itself rather than in a toast, and focus moves
        // there.
        if (feedback.isEmpty() && FinancialScreenActivity.interestAnswer.equals(languageController.getIntrested().get(0))) {
            feedbackInput.setError(languageController.getFeedbackScreen().get(11));
            feedbackInput.requestFocus();
            return;
        }
        String photo = getIntent().getStringExtra("photo");
        if (TextUtils.isEmpty(photo)) {
            Toast.makeText(this, languageController.getHomeScreen().get(5), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(Uri.parse(photo).getPath());
        // Sent as form field "photo", with the file's own name as the part's filename.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo", file.getName(),
                RequestBody.create(file, MediaType.parse("multipart/form-data")));
        // Month:day:year_hour:minute:second on a 24-hour clock; Locale.ENGLISH keeps the digits
        // and format the same whatever the device locale.
        String timeStamp = new SimpleDateFormat("MM:dd:yyyy_HH:mm:ss", Locale.ENGLISH).format(new Date());
        uploadProgressDialog.show();
        // Parts go by position, in ApiService.getAllHealthDetails' order.
        StringUtils.getClient(this).create(ApiService.class).getAllHealthDetails(photoPart,
                text(new EncryptedPrefsHelper().readValue("userNumber", this)), extra("cattleId"), extra("cattleType"),
                extra("calving"), extra("pregnancyStatus"), extra("months"), text(timeStamp), extra("response"),
                text(FinancialScreenActivity.interestAnswer), text(feedback.isEmpty() ? "null" : feedback), text(feedbackType),
                extra("muzzleScore"), text(longitude), text(latitude), text(StringUtils.getDeviceId(getContentResolver())),
                extra("responseIndex"))
                .enqueue(new FeedbackResponseCallback(this));
    }

    /**
     * A missing intent extra becomes an empty text part by way of text().
     */
    private RequestBody extra(String name) {
        return text(getIntent().getStringExtra(name));
    }

    /**
     * Null becomes "", so every part of the multipart call is always present.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain"));
    }

    /** Children go first, since a directory must be empty to be deleted. */
    public void deleteRecursive(File file) {
        // listFiles returns null for a plain file or on a read error; the loop is skipped and only
        // the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // The boolean result of delete is not checked.
        file.delete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the call item opens the dialog; every item still reaches super.
        if (item.getItemId() == R.id.call_User) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
            ((TextView) popupView.findViewById(R.id.popuptitle)).setText(languageController.getMain_activity().get(7));
            ((TextView) popupView.findViewById(R.id.calltext)).setText(languageController.getMain_activity().get(8));
            ((TextView) popupView.findViewById(R.id.tvCall)).setText(languageController.getMain_activity().get(9));
            // Not cancelable, so back and outside taps do not close it; both buttons are given the
            // dialog.
            AlertDialog dialog = new AlertDialog.Builder(this).setView(popupView).setCancelable(false).create();
            dialog.show();
            popupView.findViewById(R.id.closeicon).setOnClickListener(new FeedbackDismissListener(this, dialog));
            popupView.findViewById(R.id.callbutton).setOnClickListener(new FeedbackCallListener(this, dialog));
        }
        // Returns super's result even when the call item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes this screen and returns to the one below it in the stack.
        finish();
        return true;
    }
}
