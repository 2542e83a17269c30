/*
 * Runs after an earlier task succeeds, then starts a Firebase Storage upload for the entries of
 * the activity's breedPhotos list, each stored under the static cattleId and the photo's label
 * with a ".jpg" suffix. Each upload gets its own PhotoUploadListener, which carries the reference,
 * the label and the list index, plus failure and progress listeners built on the same activity.
 * The loop only starts the uploads, and the storage tasks decide the order in which they finish.
 */
package app.callbacks;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapBreed;

/**
 * Success listener that uploads each breed photo under "BreedImages//{id}/{label}.jpg".
 */
public class BreedUploadSuccessListener implements OnSuccessListener {
    /**
     * Activity whose breedPhotos list, storageReference field and static cattleId drive the
     * uploads.
     */
    public final MicroPapActivity activity;

    public BreedUploadSuccessListener(MicroPapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The success value is cast to Void and not read, because only the fact of success matters
        // here.
        Void unused = (Void) o;
        for (int i = 0; i < this.activity.breedPhotos.size(); i++) {
            MicroPapBreed.Photo photo = this.activity.breedPhotos.get(i);
            String photoUrl = photo.url.toString();
            String label = photo.label;
            // activity.storageReference is overwritten with a new reference on each iteration.
            StorageReference storageRoot = activity.storageReference = FirebaseStorage.getInstance().getReference();
            if (photoUrl != null) {
                StorageReference photoRef = storageRoot
                        .child("BreedImages//" + MicroPapActivity.cattleId + "/" + label + ".jpg");
                // The stored url string is parsed back into a Uri, and putFile starts the upload
                // at once and returns its task.
                UploadTask uploadTask = photoRef.putFile(Uri.parse(photoUrl));
                // The index i lets the success listener match the result to its place in
                // breedPhotos; for example, the second photo gets i = 1.
                PhotoUploadListener urlListener =
                        new PhotoUploadListener(activity, photoRef, label, i);
                // The success, failure and progress listeners are attached separately to each task.
                uploadTask.addOnSuccessListener(urlListener);
                MicroPapFailureListener failureListener = new MicroPapFailureListener(activity);
                uploadTask.addOnFailureListener(failureListener);
                MicroPapProgressListener progressListener = new MicroPapProgressListener(activity);
                uploadTask.addOnProgressListener(progressListener);
            } else {
                photoUrl.toString();
            }
        }
    }
}
