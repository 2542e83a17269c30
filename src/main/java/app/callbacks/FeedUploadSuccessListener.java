/*
 * Runs after an earlier task succeeds, then uploads the photos in the activity's feedPhotos list
 * to Firebase Storage under the static cattleId and each photo's label, with no file extension
 * added. The upload dialog is shown before each upload starts. Each task gets its own
 * MicroPapUploadUrlSuccessListener, which carries the reference, the label and the index, plus its
 * own failure and progress listeners. The feed passed to the constructor is stored but not read in
 * this file.
 */
package app.callbacks;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapFeed;

/**
 * Success listener that uploads each feed photo under "FeedImages//{id}/{label}".
 */
public class FeedUploadSuccessListener implements OnSuccessListener {

    public final MicroPapActivity activity;
    /**
     * Kept on the listener, but onSuccess reads the photos from the activity's list instead.
     */
    public final MicroPapFeed feed;

    public FeedUploadSuccessListener(MicroPapActivity activity, MicroPapFeed feed) {
        this.activity = activity;
        this.feed = feed;
    }

    @Override
    public void onSuccess(Object o) {
        // The Void result carries nothing; only the fact of success matters.
        Void unused = (Void) o;
        for (int i = 0; i < this.activity.feedPhotos.size(); i++) {
            MicroPapFeed.Photo photo = this.activity.feedPhotos.get(i);
            String photoUrl = photo.url.toString();
            MicroPapActivity current = this.activity;
            String label = photo.label;
            // uploadProgressDialog is shown again for each photo, before its upload starts.
            current.uploadProgressDialog.show();
            // The reference is also stored in current.storageReference and replaced on each iteration.
            StorageReference storageRoot = current.storageReference = FirebaseStorage.getInstance().getReference();
            if (photoUrl != null) {
                StorageReference photoRef = storageRoot
                        .child("FeedImages//" + MicroPapActivity.cattleId + "/" + label);
                UploadTask uploadTask = photoRef.putFile(Uri.parse(photoUrl));
                // The index i ties the result to the photo's position in feedPhotos; for example,
                // the first photo gets 0.
                MicroPapUploadUrlSuccessListener urlListener =
                        new MicroPapUploadUrlSuccessListener(current, photoRef, label, i);
                uploadTask.addOnSuccessListener(urlListener);
                MicroPapFailureListener failureListener = new MicroPapFailureListener(current);
                uploadTask.addOnFailureListener(failureListener);
                MicroPapProgressListener progressListener = new MicroPapProgressListener(current);
                uploadTask.addOnProgressListener(progressListener);
            } else {
                photoUrl.toString();
            }
        }
    }
}
