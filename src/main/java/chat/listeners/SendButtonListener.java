/*
 * Click handler that passes the message input's current text to the chat view's send listener,
 * then clears the input.
 */
package chat.listeners;

import android.view.View;

import com.dvaraedairy.chatview.widget.ChatView;

public class SendButtonListener implements View.OnClickListener {

    public final ChatView chatView;

    public SendButtonListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {

        // With no send listener the text stays in the input; an empty input is still sent as an
        // empty string.
        if (chatView.sendListener != null) {
            chatView.sendListener.onSend(chatView.messageInput.getText().toString());
            chatView.messageInput.setText("");
        }
    }
}
