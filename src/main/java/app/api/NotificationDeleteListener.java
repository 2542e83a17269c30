package app.api;

/**
 * A notification row asked to be deleted; the argument identifies the row's notification.
 */
public interface NotificationDeleteListener {
    void onItemDeletionReq(String sNo);
}
