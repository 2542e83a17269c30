package expand.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Hands batches of items to a receiver on the main thread in three stages, deferred first, then
 * pending, then queued (the way an item animator runs its moves, changes and additions). Each
 * batch is posted as its DispatchRunnable; when it runs, every item goes to the receiver and the
 * batch is emptied.
 */
public class ListDispatcher {
    /** Gets each item of a dispatched batch, with the stage it was dispatched in. */
    public interface Receiver {
        void onItem(int stage, Object item);
    }

    public static final int DEFERRED = 0, PENDING = 1, QUEUED = 2;

    public final Receiver receiver;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ListDispatcher(Receiver receiver) {
        this.receiver = receiver;
    }

    /** Posts the three batches (each may be empty), to be dispatched in stage order. */
    public void post(ArrayList deferred, ArrayList pending, ArrayList queued) {
        handler.post(new DeferredDispatchRunnable(this, deferred));
        handler.post(new PendingDispatchRunnable(this, pending));
        handler.post(new QueuedDispatchRunnable(this, queued));
    }

    public static void dispatchDeferred(ListDispatcher owner, ArrayList items) {
        dispatch(owner, DEFERRED, items);
    }

    public static void dispatchPending(ListDispatcher owner, ArrayList items) {
        dispatch(owner, PENDING, items);
    }

    public static void dispatchQueued(ListDispatcher owner, ArrayList items) {
        dispatch(owner, QUEUED, items);
    }

    private static void dispatch(ListDispatcher owner, int stage, ArrayList items) {
        for (Object item : items) {
            owner.receiver.onItem(stage, item);
        }
        items.clear();
    }
}
