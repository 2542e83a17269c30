/*
 * Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo:android-image-cropper,
 * an AAR not served here): shows no cropping screen; it answers at once with RESULT_OK and the
 * picture it was given, unchanged, or with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE when it got none.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, source);
        if (source != null) {
            setResult(RESULT_OK, result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, source));
        } else {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    result.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, new IllegalArgumentException("no picture to crop")));
        }
        finish();
    }
}
