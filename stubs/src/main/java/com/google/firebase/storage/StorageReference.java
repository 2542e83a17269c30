/* Stand-in for Firebase Storage (an AAR not served here): files kept under the app's files dir, with file:// download URLs. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** A stored file by path; empty segments ("a//b") are dropped as the real SDK does. */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(segment);
        }
        return new StorageReference(joined.toString());
    }

    /** Copies the content (file:// or content://, through the app's ContentResolver) to this path. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        File target = file();
        try (InputStream in = FirebaseStorage.application().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new FileNotFoundException(String.valueOf(uri));
            if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root reference");
            target.getParentFile().mkdirs();
            long bytes = 0;
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; bytes += n) out.write(buffer, 0, n);
            }
            task.finish(bytes, null);
        } catch (Exception e) {
            task.finish(0, new StorageException(StorageException.ERROR_UNKNOWN, "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
        }
        return task;
    }

    /** A file:// Uri of the stored copy; fails with ERROR_OBJECT_NOT_FOUND if nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", null));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(FirebaseStorage.root(), path);
    }
}
