/* Stand-in for Firebase Storage (an AAR not served here): files kept under the app's files dir, with file:// download URLs. */
package com.google.firebase.storage;

/** An upload from putFile; it has finished by the time putFile returns. */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private long totalByteCount;

    UploadTask() {
    }

    void finish(long bytes, Exception error) {
        totalByteCount = bytes;
        complete(error == null ? new TaskSnapshot(bytes) : null, error);
    }

    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
