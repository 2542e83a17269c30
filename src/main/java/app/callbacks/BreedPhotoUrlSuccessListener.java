package app.callbacks;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapBreed;

/**
 * Records an uploaded breed photo's URL and writes the photo list collected so far to
 * Files/data/breedData/<cattleId>, as MicroPapPhotoUrlSuccessListener does for feed photos.
 */
public class BreedPhotoUrlSuccessListener implements OnSuccessListener<Uri> {
    public final PhotoUploadListener parent;

    public BreedPhotoUrlSuccessListener(PhotoUploadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Uri downloadUrl) {
        MicroPapActivity activity = parent.activity;
        MicroPapBreed.Photo photo = new MicroPapBreed.Photo();
        photo.setLabel(parent.name);
        // The text before the first "&", as for feed photos.
        photo.setUrl(downloadUrl.toString().split("&")[0]);
        activity.breedPhotoBuffer.add(photo);
        activity.firestore = FirebaseFirestore.getInstance();
        activity.firestore.collection("Files").document("data").collection("breedData").document(MicroPapActivity.cattleId)
                .update("photos", activity.breedPhotoBuffer)
                .addOnSuccessListener(new BreedPhotosSavedListener(activity))
                .addOnFailureListener(new MicroPapFailureHandler(activity));
    }
}
