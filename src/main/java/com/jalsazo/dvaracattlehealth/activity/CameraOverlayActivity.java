package com.jalsazo.dvaracattlehealth.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CameraScanCompletedListener;

import com.jalsazo.dvaracattlehealth.R;

import java.io.File;

/**
 * Takes one photo with the device's camera app into the file named by the "fileUrl" extra (an
 * absolute path that the caller has created). When the camera app returns OK and the file holds
 * the picture, the file is handed to the media scanner and the screen returns RESULT_OK; a
 * cancelled capture, an empty file or back returns RESULT_CANCELED. Callers read no result data.
 * "isShow" shows the framing guide over the screen while the camera app is opened.
 */
public class CameraOverlayActivity extends AppCompatActivity {

    public static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final String STATE_LAUNCHED = "cameraLaunched";

    public String fileUrl;
    public boolean isShow;
    public boolean cameraLaunched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_camera_overlay);
        fileUrl = getIntent().getStringExtra("fileUrl");
        isShow = getIntent().getBooleanExtra("isShow", false);
        findViewById(R.id.cameraGuide).setVisibility(isShow ? View.VISIBLE : View.GONE);
        setResult(RESULT_CANCELED);
        cameraLaunched = savedInstanceState != null && savedInstanceState.getBoolean(STATE_LAUNCHED);
        if (fileUrl == null) {
            finish();
        } else if (!cameraLaunched) {
            openCamera();
        }
    }

    /** Asks the camera app to write its JPEG straight into the caller's file. */
    public void openCamera() {
        Uri output = Uri.fromFile(new File(fileUrl));
        // The output is a file:// Uri, as the milk-increase chat also allows before it opens this
        // screen.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_IMAGE_CAPTURE);
            cameraLaunched = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        File photo = new File(fileUrl);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            MediaScannerConnection.scanFile(this, new String[]{photo.getAbsolutePath()}, null,
                    new CameraScanCompletedListener(this));
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LAUNCHED, cameraLaunched);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
