package app.callbacks;

import android.net.Uri;

import c.g.a.d.o.g_2;
import c.g.e.i0.r;
import c.g.e.i0.y;
import c.g.e.i0.z;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapFeed;

import g.a0.t;

/**
 * Success listener that uploads each feed photo under "FeedImages//{id}/{label}".
 */
public class PhotoUploadSuccessListener2 implements g_2 {

    public final MicroPapActivity activity;
    public final MicroPapFeed feed;

    public PhotoUploadSuccessListener2(MicroPapActivity activity, MicroPapFeed feed) {
        this.activity = activity;
        this.feed = feed;
    }

    @Override
    public void d(Object o) {
        Void unused = (Void) o;
        // Starts one upload per entry in feedPhotos; an empty list uploads nothing and never shows
        // the dialog.
        for (int i = 0; i < this.activity.feedPhotos.size(); i++) {
            MicroPapFeed.Photo photo = this.activity.feedPhotos.get(i);
            String photoUrl = photo.url.toString();
            MicroPapActivity current = this.activity;
            String label = photo.label;
            // progressDialog7 is shown again for each photo, before its upload starts.
            current.progressDialog7.show();
            // The reference is also stored in current.strings and replaced on each iteration.
            y storageRoot = current.strings = r.a().c();
            if (photoUrl != null) {
                y firebaseStorage = storageRoot
                        .b("FeedImages//" + MicroPapActivity.cattleId + "/" + label);
                z uploadTask = firebaseStorage.i(Uri.parse(photoUrl));
                MicroPapUploadUrlSuccessListener urlListener =
                        new MicroPapUploadUrlSuccessListener(current, firebaseStorage, label, i);
                uploadTask.t(urlListener);
                MicroPapFailureListener failureListener = new MicroPapFailureListener(current);
                uploadTask.s(failureListener);
                MicroPapDataListener flagListener = new MicroPapDataListener(current);
                t.r(flagListener);
                uploadTask.f.a(null, null, flagListener);
            } else {
                photoUrl.toString();
            }
            String sizeStr = String.valueOf(this.activity.feedPhotos.size());
        }
        String s = "_success_" + this.feed;
    }
}
