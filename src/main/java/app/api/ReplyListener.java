package app.api;

/**
 * Receives a tap on a user request row: the row's shown message and the request's id.
 */
public interface ReplyListener {
    void onReply(String message, String messageId);
}
