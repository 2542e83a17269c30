/*
 * Runs once an uploaded feed photo's download link is known. It appends a photo entry, labelled
 * with the parent's name and holding the link cut at its first ampersand, to the activity's
 * buffer. It then writes the whole buffer as the photos field of the current cattle id's feed
 * document.
 */
package app.callbacks;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.MicroPapFeed;

public class MicroPapPhotoUrlSuccessListener implements OnSuccessListener<Uri> {
    public final MicroPapUploadUrlSuccessListener parent;

    public MicroPapPhotoUrlSuccessListener(MicroPapUploadUrlSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Uri downloadUrl) {
        String uri = downloadUrl.toString();
        String[] urls = uri.split("&");
        MicroPapFeed.Photo photo = new MicroPapFeed.Photo();
        photo.setLabel(parent.name);
        photo.setUrl(urls[0]);
        parent.activity.feedPhotoBuffer.add(photo);
        parent.activity.firestore = FirebaseFirestore.getInstance();
        // update replaces the field with the full buffer on each call, so every earlier photo must
        // still be in the buffer; the outcome goes to MicroPapUploadSuccessListener or
        // FeedPhotosFailureListener.
        parent.activity.firestore.collection("Files").document("data").collection("feedData").document(MicroPapActivity.cattleId).update("photos", parent.activity.feedPhotoBuffer).addOnSuccessListener(new MicroPapUploadSuccessListener(MicroPapPhotoUrlSuccessListener.this)).addOnFailureListener(new FeedPhotosFailureListener(MicroPapPhotoUrlSuccessListener.this));
    }
}
