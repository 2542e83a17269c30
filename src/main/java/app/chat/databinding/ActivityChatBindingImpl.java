/*
 * Concrete binding for the chat layout that finds its views by walking the inflated root into an
 * array, with the root ConstraintLayout in slot 0 and the chat view in slot 1. It then tags the
 * root with itself and marks itself dirty so a rebind is scheduled.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsazo.dvaracattlehealth.R;

import androidx.databinding.DataBindingComponent;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    /**
     * Maps the chat view's id to binding slot 1; mapBindings uses it to place views it finds.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chatView, 1);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor first collects the views so the private one can cast and store
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }
    private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dvaraedairy.chatview.widget.ChatView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        
        // Stores this binding on the root view under R.id.dataBinding so it can be found again
        // from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // collects the root view (index 0) and the chat view (index 1)
    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of slots, and null means the layout has no included layouts.
        return mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
    }

    public void invalidateAll() {
        synchronized(this) {
                // The flag is set while holding the lock on this, and requestRebind runs after the
                // lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
