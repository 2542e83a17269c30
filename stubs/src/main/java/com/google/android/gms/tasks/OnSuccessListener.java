/* Stand-in for Play services tasks (com.google.android.gms:play-services-tasks, an AAR not served here). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
