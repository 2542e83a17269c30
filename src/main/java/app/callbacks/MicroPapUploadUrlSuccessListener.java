/*
 * Starts the feed photo chain: once the upload to source finishes, it asks source for its download
 * link. The result goes to MicroPapPhotoUrlSuccessListener, which reads activity and name from
 * this object.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

public class MicroPapUploadUrlSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final MicroPapActivity activity;
    public final StorageReference source;
    public final int position;
    public final String name;

    public MicroPapUploadUrlSuccessListener(MicroPapActivity activity, StorageReference source, String name, int position) {
        this.activity = activity;
        this.source = source;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        // Delivery on the main thread lets the next step change the activity's buffer and, later,
        // its popup directly.
        source.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MicroPapPhotoUrlSuccessListener(this));
    }
}
