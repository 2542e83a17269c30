/*
 * Toggles the chat view's options panel on each click, using the chat view's shared optionsVisible
 * flag to choose the direction and keeping that flag, the panel's visibility and the expand icon's
 * state in step.
 */
package chat.listeners;

import android.view.View;

import com.dvaraedairy.chatview.widget.ChatView;
import com.dvaraedairy.expandablelayout.ExpandIconView;

public class ExpandToggleListener implements View.OnClickListener {

    public final ChatView chatView;

    public ExpandToggleListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        // The flag is read once before branching and each branch flips it, so consecutive clicks
        // alternate between showing and hiding the panel.
        boolean optionsVisible = chatView.optionsVisible;
        ExpandIconView expandIconView = chatView.expandIconView;
        if (optionsVisible) { //layout shown: change image, hide layout
            expandIconView.setState(ExpandIconView.LESS, true);
            chatView.optionsLayout.setVisibility(View.GONE);
            chatView.optionsVisible = false;
        } else { //layout hidden: change image, show layout
            expandIconView.setState(ExpandIconView.MORE, true);
            chatView.optionsLayout.setVisibility(View.VISIBLE);
            chatView.optionsVisible = true;
        }
    }
}
