/*
 * Keeps one list, messages, as the only source for the RecyclerView: sendMessage and removeMessage
 * change it and call notifyDataSetChanged, and MessageAdapter binds each position through
 * MessageHolder.bind. Two pieces of view state sit beside the list, the current message and the
 * hidden-options flag; bind reads the flag, so a change to it shows only after a rebind. Taps on
 * answer buttons come back through onOptionClick or onImageActionClick, which update the current
 * message before calling the ChatMessageListener. The bar's buttons are wired once in the
 * constructor.
 */
package com.dvaraedairy.chatview.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.listeners.EmojiClickListener;
import chat.listeners.ExpandToggleListener;
import chat.listeners.MediaClickListener;
import chat.listeners.RecordTouchListener;
import chat.listeners.SendButtonListener;
import chat.listeners.StickerClickListener;
import chat.listeners.VoiceClickListener;
import chatview.data.models.message.ChatMessage;

import com.dvaraedairy.expandablelayout.ExpandIconView;
import com.jalsazo.dvaracattlehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat: the messages in a list, newest first (position 0 is the latest message, at the top), and
 * below it a bar with the text input, the camera and send buttons, and an arrow that opens a row
 * of extra buttons (emoji, media, sticker, voice, hold-to-record).
 *
 * Bot messages (left) show their avatar, their text, and the answers the user can tap or the
 * photos asked for; a tap goes to the ChatMessageListener. A bot message that expects typed input
 * sets the input field to its kind and length. The user's messages (right) show text or one
 * image. The current message is the latest bot message sent, or the one whose answer was tapped.
 */
public class ChatView extends LinearLayout {

    /**
     * Values of the type argument of onChatItemClick: with TYPE_OPTION the option is set and the
     * image action is null; TYPE_IMAGE_ACTION is the reverse.
     */
    public static final int TYPE_OPTION = 1;
    public static final int TYPE_IMAGE_ACTION = 2;

    public interface ChatMessageListener {
        void onChatItemClick(int type, ChatMessage message, ChatMessage.MessageOption leftOption,
                             ChatMessage.ChatAction imageAction);
    }

    public interface OnClickSendButtonListener {
        void onSend(String body);
    }

    public interface OnClickCameraButtonListener {
        void onClick();
    }

    /** The emoji, media, sticker and voice buttons. */
    public interface OnClickButtonListener {
        void onClick();
    }

    public interface OnRecordListener {
        void onPress();

        void onRelease();
    }

    /**
     * Listener fields start null; the camera tap checks for null at click time, so a listener set
     * after construction is still used.
     */
    public OnClickSendButtonListener sendListener;
    public OnClickCameraButtonListener cameraListener;
    public OnClickButtonListener emojiListener, mediaListener, stickerListener, voiceListener;
    public OnRecordListener recordListener;
    public ChatMessageListener chatMessageListener;

    public EditText messageInput;
    public ExpandIconView expandIconView;
    public View optionsLayout;
    public boolean optionsVisible;

    /**
     * Public and changed in place; code that edits it directly must call
     * adapter.notifyDataSetChanged() itself, as sendMessage and removeMessage do.
     */
    public final List<ChatMessage> messages = new ArrayList<>();
    public final MessageAdapter adapter = new MessageAdapter();
    private final RecyclerView recyclerView;
    /**
     * Null until the first bot message is sent or an answer is tapped.
     */
    private ChatMessage currentMessage;
    /**
     * Read by MessageHolder.bind for every left message, not only the current one.
     */
    private boolean optionListHidden;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the chat_view layout's views inside this LinearLayout, so the
        // findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.chat_view, this, true);
        recyclerView = findViewById(R.id.chatMessages);
        // reverseLayout false keeps adapter position 0 at the top of the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        messageInput = findViewById(R.id.chatMessageInput);
        expandIconView = findViewById(R.id.chatExpandIcon);
        optionsLayout = findViewById(R.id.chatOptionsLayout);
        // The extra-button row starts hidden, and the arrow is put in its LESS state without
        // animation (false).
        optionsLayout.setVisibility(GONE);
        expandIconView.setState(ExpandIconView.LESS, false);
        expandIconView.setOnClickListener(new ExpandToggleListener(this));
        findViewById(R.id.chatSend).setOnClickListener(new SendButtonListener(this));
        findViewById(R.id.chatCamera).setOnClickListener(v -> {
            if (cameraListener != null) {
                cameraListener.onClick();
            }
        });
        findViewById(R.id.chatEmoji).setOnClickListener(new EmojiClickListener(this));
        findViewById(R.id.chatMedia).setOnClickListener(new MediaClickListener(this));
        findViewById(R.id.chatSticker).setOnClickListener(new StickerClickListener(this));
        findViewById(R.id.chatVoice).setOnClickListener(new VoiceClickListener(this));
        findViewById(R.id.chatRecord).setOnTouchListener(new RecordTouchListener(this));
    }

    public void setChatMessageListener(ChatMessageListener listener) {
        chatMessageListener = listener;
    }

    public void setOnClickSendButtonListener(OnClickSendButtonListener listener) {
        sendListener = listener;
    }

    public void setOnClickCameraButtonListener(OnClickCameraButtonListener listener) {
        cameraListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ChatMessage getCurrentMessage() {
        return currentMessage;
    }

    /** Shows the message at the top of the list; a bot message becomes the current one. */
    public void sendMessage(ChatMessage message) {
        // Inserting at 0 keeps newest-first order; the full notifyDataSetChanged below rebinds
        // every row, including the buttons under older bot messages.
        messages.add(0, message);
        // Only left messages change the input field, so a user reply keeps the previous bot
        // message's input type and length limit.
        if (!message.isRight()) {
            currentMessage = message;
            applyInput(message);
        }
        adapter.notifyDataSetChanged();
    }

    public void removeMessage(ChatMessage message) {
        // Removes the first element equal to the argument (ChatMessage does not override equals,
        // so this means the same object); currentMessage is left as it was.
        messages.remove(message);
        adapter.notifyDataSetChanged();
    }

    /** Hides (true) or shows again (false) the tap answers under the bot messages, as while typed input is awaited. */
    public void hideOptionList(boolean hide) {
        optionListHidden = hide;
        // Focus moves to the input only when hiding; showing again leaves focus where it is.
        if (hide) {
            messageInput.requestFocus();
        }
        // Needed because the flag is read only during bind.
        adapter.notifyDataSetChanged();
    }

    /** Sets the input field to what a bot message asks for: digits and a length limit for "integer", free text otherwise. */
    private void applyInput(ChatMessage message) {
        // The constant comes first, so a null inputType falls to the text branch instead of
        // throwing.
        if ("integer".equals(message.inputType)) {
            messageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            int max = parseLength(message.maxInputLength);
            // maxInputLength "10" gives a limit of 10 characters; null, unparsable or non-positive
            // values give an empty filter array, which also removes any earlier limit.
            messageInput.setFilters(max > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max)} : new InputFilter[0]);
        } else {
            messageInput.setInputType(InputType.TYPE_CLASS_TEXT);
            messageInput.setFilters(new InputFilter[0]);
        }
    }

    private static int parseLength(String length) {
        try {
            // trim lets " 12 " parse as 12; null and NumberFormatException both map to 0, which
            // applyInput treats as no limit.
            return length == null ? 0 : Integer.parseInt(length.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onOptionClick(ChatMessage message, ChatMessage.MessageOption option) {
        // Set before the callback so that a listener calling getCurrentMessage sees the tapped
        // message; with no listener, the tap only changes the current message.
        currentMessage = message;
        if (chatMessageListener != null) {
            chatMessageListener.onChatItemClick(TYPE_OPTION, message, option, null);
        }
    }

    private void onImageActionClick(ChatMessage message, ChatMessage.ChatAction action) {
        currentMessage = message;
        if (chatMessageListener != null) {
            chatMessageListener.onChatItemClick(TYPE_IMAGE_ACTION, message, null, action);
        }
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            // Position maps straight to the list index, so position 0 is the newest message.
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout root;
        final LinearLayout bubble;
        final ImageView avatar;
        final TextView text;
        final ImageView image;
        final LinearLayout answers;
        final TextView retry;
        final TextView time;

        MessageHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView;
            bubble = itemView.findViewById(R.id.chatItemBubble);
            avatar = itemView.findViewById(R.id.chatItemAvatar);
            text = itemView.findViewById(R.id.chatItemMessage);
            image = itemView.findViewById(R.id.chatItemImage);
            answers = itemView.findViewById(R.id.chatItemAnswers);
            retry = itemView.findViewById(R.id.chatItemRetry);
            time = itemView.findViewById(R.id.chatItemTime);
        }

        /**
         * Rows are recycled, so every view is reset on each bind: visibility, image, retry mark
         * and the answer buttons.
         */
        void bind(ChatMessage message) {
            boolean right = message.isRight();
            root.setGravity(right ? Gravity.END : Gravity.START);
            bubble.setBackgroundResource(right ? R.color.chat_bubble_right : R.color.chat_bubble_left);
            avatar.setVisibility(!right && message.avatarUrl != null ? VISIBLE : GONE);
            if (!right && message.avatarUrl != null) {
                avatar.setImageURI(message.avatarUrl);
            }
            text.setText(message.message);
            text.setVisibility(message.message == null ? GONE : VISIBLE);
            boolean showImage = message.messageType == ChatMessage.MessageType.RightSingleImage && message.imageUri != null;
            image.setVisibility(showImage ? VISIBLE : GONE);
            // Passing null clears a picture left over from a recycled image row.
            image.setImageURI(showImage ? message.imageUri : null);
            retry.setVisibility(message.isRepeated ? VISIBLE : GONE);
            time.setText(message.messageTime);
            // Without this, answer buttons from this row's earlier binds would pile up.
            answers.removeAllViews();
            // User messages get no answer buttons even if their option or action lists are filled.
            if (right) {
                return;
            }
            // Options are drawn under every left message in the list, not only the current one,
            // unless optionListHidden is set; a null list is skipped.
            if (!optionListHidden && message.lstLeftOptions != null) {
                for (ChatMessage.MessageOption option : message.lstLeftOptions) {
                    // An option with null answerText is labelled with its value.
                    Button button = newAnswerButton(option.answerText != null ? option.answerText : option.value);
                    // The lambda captures this row's message and option, so a tap reports the data
                    // bound at that time.
                    button.setOnClickListener(v -> onOptionClick(message, option));
                }
            }
            // Photo buttons appear only for LeftImageAction messages and are not affected by
            // optionListHidden; each action gets the same chat_take_photo label.
            if (message.messageType == ChatMessage.MessageType.LeftImageAction && message.imageActions != null) {
                for (ChatMessage.ChatAction action : message.imageActions) {
                    Button button = newAnswerButton(getContext().getString(R.string.chat_take_photo));
                    button.setOnClickListener(v -> onImageActionClick(message, action));
                }
            }
        }

        private Button newAnswerButton(String label) {
            Button button = new Button(getContext());
            button.setText(label);
            button.setAllCaps(false);
            answers.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return button;
        }
    }
}
