package app.api;

/**
 * A notification row asked to be deleted; the argument identifies the row's notification.
 */
public interface RequestMarker {
    void onItemDeletionReq(String sNo);
}
