/*
 * Click handler that forwards each click to the chat view's voice listener, if one is set.
 */
package chat.listeners;

import android.view.View;

import com.dvaraedairy.chatview.widget.ChatView;

public class VoiceClickListener implements View.OnClickListener {

    public final ChatView chatView;

    public VoiceClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        // Checked on every click, so a listener set later is still used.
        if (chatView.voiceListener!=null) {
            chatView.voiceListener.onClick();
        }
    }
}
