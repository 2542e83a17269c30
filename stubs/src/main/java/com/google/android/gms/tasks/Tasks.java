/* Stand-in for Play services tasks (com.google.android.gms:play-services-tasks, an AAR not served here). */
package com.google.android.gms.tasks;

/** Already-completed tasks, for stand-ins that answer at once. */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
