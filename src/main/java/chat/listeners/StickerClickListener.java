/*
 * Click handler that forwards each click to the chat view's sticker listener, if one is set.
 */
package chat.listeners;

import android.view.View;

import com.dvaraedairy.chatview.widget.ChatView;

public class StickerClickListener implements View.OnClickListener {

    public final ChatView chatView;

    public StickerClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        // Checked on every click, so a listener set after construction is still used.
        if (chatView.stickerListener!=null) {
            chatView.stickerListener.onClick();
        }
    }
}
