package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

/**
 * First step after a breed photo upload, as MicroPapUploadUrlSuccessListener for feed photos:
 * asks for the download URL and passes name and position on.
 */
public class PhotoUploadListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final MicroPapActivity activity;
    public final StorageReference source;
    public final String name;
    public final int position;

    public PhotoUploadListener(MicroPapActivity activity, StorageReference source, String name, int position) {
        this.activity = activity;
        this.source = source;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        source.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new BreedPhotoUrlSuccessListener(this));
    }
}
