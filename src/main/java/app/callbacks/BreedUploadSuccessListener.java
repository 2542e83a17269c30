package app.callbacks;

import android.net.Uri;

import c.g.a.d.o.g_2;
import c.g.e.i0.r;
import c.g.e.i0.y;
import c.g.e.i0.z;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapBreed;

import g.a0.t;

/**
 * Success listener that uploads each breed photo under "BreedImages//{id}/{label}.jpg".
 */
public class BreedUploadSuccessListener implements g_2 {
    public final MicroPapActivity activity;

    public BreedUploadSuccessListener(MicroPapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object o) {
        Void unused = (Void) o;
        // Starts one upload per breed photo; unlike the feed listener, no progress dialog is shown
        // here.
        for (int i = 0; i < this.activity.breedPhotos.size(); i++) {
            MicroPapBreed.Photo photo = this.activity.breedPhotos.get(i);
            String photoUrl = photo.url.toString();
            MicroPapActivity current = this.activity;
            String label = photo.label;
            // current.strings is overwritten with a new reference on each iteration.
            y storageRoot = current.strings = r.a().c();
            if (photoUrl != null) {
                y firebaseStorage = storageRoot
                        .b("BreedImages//" + MicroPapActivity.cattleId + "/" + label + ".jpg");
                z uploadTask = firebaseStorage.i(Uri.parse(photoUrl));
                PhotoUploadListener urlListener =
                        new PhotoUploadListener(current, firebaseStorage, label, i);
                // The success, failure and flag listeners are attached separately to each task.
                uploadTask.t(urlListener);
                MicroPapFailureListener2 failureListener = new MicroPapFailureListener2(current);
                uploadTask.s(failureListener);
                MicroPapTimestampListener flagListener = new MicroPapTimestampListener(current);
                t.r(flagListener);
                uploadTask.f.a(null, null, flagListener);
            } else {
                photoUrl.toString();
            }
        }
    }
}
