/*
 * Runnable that keeps a ListDispatcher and an item list from construction and, when run, hands
 * both to ListDispatcher.dispatchPending.
 */
package expand.tasks;

import java.util.ArrayList;

public final class PendingDispatchRunnable implements Runnable {
        public final ListDispatcher owner;
        public final ArrayList items;

        public PendingDispatchRunnable(final ListDispatcher owner, final ArrayList items) {
            this.owner = owner;
            // Only the list reference is stored, so changes made to it before run are seen.
            this.items = items;
        }

        @Override
        public final void run() {
            ListDispatcher.dispatchPending(this.owner, this.items);
        }
    }
