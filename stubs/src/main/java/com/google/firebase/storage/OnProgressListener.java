/* Stand-in for Firebase Storage (an AAR not served here): files kept under the app's files dir, with file:// download URLs. */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
