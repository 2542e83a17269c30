/*
 * Abstract data-binding class for the chat screen layout that holds its single chat view widget
 * and passes the remaining constructor arguments to ViewDataBinding.
 */
package app.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dvaraedairy.chatview.widget.ChatView;

public abstract class ActivityChatBinding extends ViewDataBinding {

    @NonNull
    public final ChatView chatView;

    public ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ChatView chatView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatView = chatView;
    }

}
