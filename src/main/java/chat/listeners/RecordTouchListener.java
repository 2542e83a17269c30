/*
 * Touch handler that reports press and release of its view to the chat view's record listener, if
 * one is set.
 */
package chat.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dvaraedairy.chatview.widget.ChatView;

public class RecordTouchListener implements View.OnTouchListener {

    public final ChatView chatView;

    public RecordTouchListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down and up actions produce calls; other actions such as move or cancel are passed
        // over.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (chatView.recordListener!=null) {
                chatView.recordListener.onPress();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (chatView.recordListener!=null) {
                chatView.recordListener.onRelease();
            }
        }
        // Returning true consumes every event, which keeps the view receiving the rest of the
        // gesture, including the up action.
        return true;
    }
}
