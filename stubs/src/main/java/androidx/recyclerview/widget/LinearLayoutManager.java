/*
 * Stand-in for AndroidX RecyclerView's LinearLayoutManager (an AAR that can't be had here): it
 * carries the orientation that the stand-in RecyclerView lays its items out in. Reverse layout is
 * not supported (nothing here asks for it).
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverseLayout is not supported here");
        }
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
