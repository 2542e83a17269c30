/*
 * Stand-in for AndroidX RecyclerView (an AAR that can't be had here): a scrolling ViewGroup that
 * creates and binds a holder for every adapter item at once and stacks the item views in a line,
 * top to bottom (left to right for a horizontal LinearLayoutManager). Every adapter change rebinds
 * all items, reusing a position's holder when its view type is unchanged. Item decorations and the
 * item animator are kept but draw and animate nothing.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The range is ignored and every item is rebound inside the notify call itself, while
            // the library defers the work to its next layout pass and rebinds only the items in
            // the range.
            bindAll();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserted items appear at once with no animation, while the library animates them
            // through its default item animator.
            bindAll();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            bindAll();
        }
    };
    private final int mTouchSlop;
    private int mContentLength;
    private int mPendingScrollPosition = NO_POSITION;
    private float mLastTouch;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViews();
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
        }
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
    }

    /** Scrolls the least amount that brings the item at this position fully into view. */
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    public void smoothScrollToPosition(int position) {
        // This jumps at once, like scrollToPosition, while the library animates the scroll.
        scrollToPosition(position);
    }

    /** Creates (or reuses) and binds one holder per adapter item; item views are the children. */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = mAdapter.getItemViewType(position);
            ViewHolder holder = position < mHolders.size() ? mHolders.get(position) : null;
            if (holder == null || holder.mItemViewType != viewType) {
                if (holder != null) {
                    removeView(holder.itemView);
                    holder.mPosition = NO_POSITION;
                }
                // A holder whose view type changed is discarded, not kept in a pool for reuse as
                // the library does.
                holder = mAdapter.createViewHolder(this, viewType);
                addView(holder.itemView, position);
                if (position < mHolders.size()) {
                    mHolders.set(position, holder);
                } else {
                    mHolders.add(holder);
                }
            }
            mAdapter.bindViewHolder(holder, position);
        }
        while (mHolders.size() > count) {
            ViewHolder holder = mHolders.remove(mHolders.size() - 1);
            removeView(holder.itemView);
            holder.mPosition = NO_POSITION;
        }
        requestLayout();
        invalidate();
    }

    private boolean isHorizontal() {
        // With no layout manager, or one that is not a LinearLayoutManager, items are still
        // stacked vertically, while the library lays out nothing when no layout manager is set.
        return mLayout instanceof LinearLayoutManager
                && ((LinearLayoutManager) mLayout).getOrientation() == HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = isHorizontal();
        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginW = lp.leftMargin + lp.rightMargin;
            int marginH = lp.topMargin + lp.bottomMargin;
            child.measure(
                    getChildMeasureSpec(horizontal ? unbounded : widthMeasureSpec, paddingW + marginW, lp.width),
                    getChildMeasureSpec(horizontal ? heightMeasureSpec : unbounded, paddingH + marginH, lp.height));
            int w = child.getMeasuredWidth() + marginW;
            int h = child.getMeasuredHeight() + marginH;
            length += horizontal ? w : h;
            breadth = Math.max(breadth, horizontal ? h : w);
        }
        setMeasuredDimension(
                resolveSize((horizontal ? length : breadth) + paddingW, widthMeasureSpec),
                resolveSize((horizontal ? breadth : length) + paddingH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = isHorizontal();
        int offset = horizontal ? getPaddingLeft() : getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (horizontal) {
                int left = offset + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                offset = left + w + lp.rightMargin;
            } else {
                int top = offset + lp.topMargin;
                int left = getPaddingLeft() + lp.leftMargin;
                child.layout(left, top, left + w, top + h);
                offset = top + h + lp.bottomMargin;
            }
        }
        mContentLength = offset + (horizontal ? getPaddingRight() : getPaddingBottom());
        scrollToOffset(horizontal ? getScrollX() : getScrollY());
        applyPendingScroll();
    }

    private int viewportLength() {
        return isHorizontal() ? getWidth() : getHeight();
    }

    private void scrollToOffset(int offset) {
        int max = Math.max(0, mContentLength - viewportLength());
        offset = Math.max(0, Math.min(offset, max));
        if (isHorizontal()) {
            scrollTo(offset, 0);
        } else {
            scrollTo(0, offset);
        }
    }

    private void applyPendingScroll() {
        int position = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View child = getChildAt(position);
        boolean horizontal = isHorizontal();
        int current = horizontal ? getScrollX() : getScrollY();
        int start = horizontal ? child.getLeft() - getPaddingLeft() : child.getTop() - getPaddingTop();
        int end = horizontal ? child.getRight() + getPaddingRight() - getWidth()
                : child.getBottom() + getPaddingBottom() - getHeight();
        scrollToOffset(current > start ? start : Math.max(current, end));
    }

    private float touchCoordinate(MotionEvent e) {
        return isHorizontal() ? e.getX() : e.getY();
    }

    private boolean canScroll() {
        return mContentLength > viewportLength();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouch = touchCoordinate(e);
            mDragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && canScroll()
                && Math.abs(touchCoordinate(e) - mLastTouch) > mTouchSlop) {
            mDragging = true;
            mLastTouch = touchCoordinate(e);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = touchCoordinate(e);
                break;
            case MotionEvent.ACTION_MOVE:
                float now = touchCoordinate(e);
                int current = isHorizontal() ? getScrollX() : getScrollY();
                scrollToOffset(current + (int) (mLastTouch - now));
                mLastTouch = now;
                break;
            // Lifting the finger stops the scroll where it is, with none of the library's fling
            // from the gesture's speed.
            default:
                mDragging = false;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Vertical items default to the full width here, while the library's LinearLayoutManager
        // defaults both sides to WRAP_CONTENT.
        return isHorizontal()
                ? new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Children need only MarginLayoutParams here, unlike the library, which requires its own
        // RecyclerView.LayoutParams.
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when"
                        + " created. Ensure that you are not passing 'true' to the attachToRoot"
                        + " parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemInserted(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onItemRangeInserted(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onItemRangeRemoved(position, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item's position in the adapter, or NO_POSITION once the holder is dropped. */
        @Deprecated
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
    }

    public abstract static class ItemAnimator {
    }
}
