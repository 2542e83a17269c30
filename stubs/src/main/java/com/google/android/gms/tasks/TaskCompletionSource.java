/* Stand-in for Play services tasks (com.google.android.gms:play-services-tasks, an AAR not served here). */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Makes a Task and completes it once, with a result, an exception or a cancellation. */
public class TaskCompletionSource<TResult> {
    private final Impl<TResult> task = new Impl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public void setException(Exception e) {
        if (!trySetException(e)) throw new IllegalStateException("Task is already complete");
    }

    /**
     * A null exception is not checked in this stub, so the task completes as successful with a
     * null result, whereas the real library rejects a null exception with a NullPointerException.
     */
    public boolean trySetException(Exception e) {
        return task.complete(null, e, false);
    }

    public boolean trySetCanceled() {
        return task.complete(null, null, true);
    }

    private static final class Impl<TResult> extends Task<TResult> {
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private boolean canceled;
        private TResult result;
        private Exception exception;

        synchronized boolean complete(TResult value, Exception e, boolean cancel) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            for (Runnable r : pending) r.run();
            pending.clear();
            return true;
        }

        private synchronized Task<TResult> whenDone(Runnable dispatch) {
            if (complete) dispatch.run();
            else pending.add(dispatch);
            return this;
        }

        @Override public synchronized boolean isComplete() { return complete; }
        @Override public synchronized boolean isSuccessful() { return complete && !canceled && exception == null; }
        @Override public synchronized boolean isCanceled() { return canceled; }
        @Override public synchronized Exception getException() { return exception; }

        @Override
        public synchronized TResult getResult() {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (canceled) throw new CancellationException("Task is already canceled.");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override
        public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
            return whenDone(() -> executor.execute(() -> { if (isSuccessful()) listener.onSuccess(result); }));
        }

        @Override
        public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
            return whenDone(() -> executor.execute(() -> { if (exception != null) listener.onFailure(exception); }));
        }

        @Override
        public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
            return whenDone(() -> executor.execute(() -> listener.onComplete(this)));
        }

        @Override
        public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
            return whenDone(() -> executor.execute(() -> { if (canceled) listener.onCanceled(); }));
        }
    }
}
