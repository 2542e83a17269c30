/*
 * Runnable that keeps a ListDispatcher and an item list from construction and, when run, hands
 * both to ListDispatcher.dispatchDeferred.
 */
package expand.tasks;

import java.util.ArrayList;

public final class DeferredDispatchRunnable implements Runnable {
        public final ListDispatcher owner;
        public final ArrayList items;

        public DeferredDispatchRunnable(final ListDispatcher owner, final ArrayList items) {
            this.owner = owner;
            // Only the list reference is stored, so changes made to it before run are seen.
            this.items = items;
        }

        @Override
        public final void run() {
            ListDispatcher.dispatchDeferred(this.owner, this.items);
        }
    }
