/*
 * Stand-in for AndroidX ViewPager (an AAR that can't be had here): a ViewGroup that asks its
 * adapter for the current page only (instantiateItem), destroys the page it replaces
 * (destroyItem), shows just the current page's view at full size, and tells listeners of page
 * changes. A horizontal swipe moves one page; setCurrentItem jumps without animation.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one adapter page at a time at full size and switches pages, on a swipe or on
 * setCurrentItem, without any scrolling. As a result, onPageScrolled only reports whole pages and
 * SCROLL_STATE_SETTLING is never dispatched, unlike the library.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurObject;
    private int mCurObjectPosition;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            destroyCurrent();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page changes at once, whereas the library animates when it
     * is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && mCurObject != null) {
            return;
        }
        mCurItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    private void destroyCurrent() {
        if (mCurObject != null) {
            mAdapter.destroyItem(this, mCurObjectPosition, mCurObject);
            mCurObject = null;
        }
    }

    /** Makes the adapter's object for mCurItem the one shown, replacing any other. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        if (mCurObject != null && mCurObjectPosition != mCurItem) {
            destroyCurrent();
        }
        // Only the current page is instantiated, unlike the library, which also keeps neighbouring
        // pages within the offscreen limit (one by default).
        if (mCurObject == null && mCurItem < mAdapter.getCount()) {
            mCurObject = mAdapter.instantiateItem(this, mCurItem);
            mCurObjectPosition = mCurItem;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = mCurObject != null && mAdapter.isViewFromObject(child, mCurObject);
            child.setVisibility(current ? VISIBLE : GONE);
        }
        requestLayout();
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        if (mCurObject != null) {
            int newPosition = mAdapter.getItemPosition(mCurObject);
            if (newPosition == PagerAdapter.POSITION_NONE || mCurObjectPosition >= count) {
                destroyCurrent();
            } else if (newPosition >= 0) {
                mCurObjectPosition = newPosition;
                mCurItem = newPosition;
            }
        }
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return trackSwipe(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackSwipe(e);
        return mAdapter != null;
    }

    /** A drag past the touch slop is a swipe; lifting the finger moves one page that way. */
    private boolean trackSwipe(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(e.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    dispatchScrollState(SCROLL_STATE_IDLE);
                    if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Any drag past the touch slop moves one page on release, with none of the
                        // library's velocity or distance thresholds.
                        setCurrentItem(mCurItem + (e.getX() < mDownX ? 1 : -1));
                    }
                }
                break;
            default:
        }
        return mDragging;
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }
}
