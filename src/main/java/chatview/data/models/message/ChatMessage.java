package chatview.data.models.message;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One message of the chat widget: a bot message on the left (plain text, text with answer
 * options, a question that expects typed input, or a request for photos), or the user's reply on
 * the right (text or a single image). Options and image actions are inner classes, so they are
 * built from a message: {@code new ChatMessage().new MessageOption(...)}.
 */
public class ChatMessage {

    public enum MessageType { LeftSimpleMessage, RightSimpleMessage, LeftImageAction, RightSingleImage }

    public String message;
    public MessageType messageType = MessageType.LeftSimpleMessage;
    public String messageTime;
    public Uri avatarUrl;
    /** The picture of a RightSingleImage message. */
    public Uri imageUri;
    public ArrayList<MessageOption> lstLeftOptions = new ArrayList<>();
    public boolean isCurrentUser;
    /** What a typed answer must be ("integer"), its kind ("mobileNumber"), its length bounds as text, and where it is stored. */
    public String inputType, subInputType, minInputLength, maxInputLength, inputDbStoreNode;
    public ArrayList<ChatAction> imageActions = new ArrayList<>();
    /** Set when the message is shown again because its answer failed or was cancelled. */
    public boolean isRepeated;

    /** Whether this message is drawn on the user's (right) side. */
    public boolean isRight() {
        return messageType == MessageType.RightSimpleMessage || messageType == MessageType.RightSingleImage;
    }

    /** An answer the user can tap: it shows answerText, stores value under dbStoreNode and leads to next. */
    public class MessageOption {
        public String next;
        public String value;
        public String answerText;
        public String dbStoreNode;

        public MessageOption(String next, String value, String answerText, String dbStoreNode) {
            this.next = next;
            this.value = value;
            this.answerText = answerText;
            this.dbStoreNode = dbStoreNode;
        }
    }

    /** A photo the user is asked for: the action code, the picture's node name, and the key shown next. */
    public class ChatAction {
        public String next;
        public String action;
        public String sourceImageNode;

        public ChatAction(String next, String action, String sourceImageNode) {
            this.next = next;
            this.action = action;
            this.sourceImageNode = sourceImageNode;
        }
    }
}
