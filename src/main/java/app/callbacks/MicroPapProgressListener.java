/*
 * Receives upload progress snapshots and reads the byte counts; the activity passed in is not
 * kept, and nothing on screen changes here.
 */
package app.callbacks;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import com.jalsazo.dvaracattlehealth.activity.MicroPapActivity;

public class MicroPapProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public MicroPapProgressListener(MicroPapActivity activity) {
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot snapshot) {
        long bytesTransferred = snapshot.getBytesTransferred();
        long totalBytes = snapshot.getTotalByteCount();
    }
}
