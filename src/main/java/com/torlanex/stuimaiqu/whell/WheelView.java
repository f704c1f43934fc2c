/*
 * Vertical picker wheel that adds one child view per adapter item and scrolls by re-laying-out
 * those children against a pixel position. The position is kept split as mCurrentItem plus
 * mOffset. setPosition clamps a position to the item range and splits it again, and layoutItems
 * places each row relative to it. While the user drags, touch moves the position directly. On
 * release, a Scroller fling or a short startScroll is stepped by mAnimation every FRAME_DELAY ms,
 * and a fling is followed by a snap. mScrolling keeps onScrollingStarted and onScrollingFinished
 * in pairs, so each start is matched by one finish.
 */
package com.torlanex.stuimaiqu.whell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.torlanex.stuimaiqu.whell.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows VISIBLE_ITEMS rows with the current item in the middle between two
 * lines. Drag or fling to scroll; it always comes to rest on an item, and a tap on another row
 * scrolls to that row. Scrolling listeners hear when a scroll starts and when it has come to rest.
 */
public class WheelView extends ViewGroup {

    private static final int VISIBLE_ITEMS = 5;
    /**
     * Snaps and tap scrolls last 200 ms, and the animation steps about every 16 ms, roughly one
     * frame at 60 fps.
     */
    private static final int SNAP_DURATION = 200;
    private static final int FRAME_DELAY = 16;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    /** How far (px) the wheel stands past the current item, towards later items when positive. */
    private int mOffset;
    /**
     * Height of the tallest child, set in onMeasure. While it is 0, setPosition and onTouchEvent
     * do nothing.
     */
    private int mItemHeight;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Distance in px a press must move before it becomes a drag. The fling limits are in px per
     * second.
     */
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private boolean mDragging;
    /**
     * Set while the scroller runs a fling, so mAnimation snaps afterwards instead of ending the
     * scroll.
     */
    private boolean mFlinging;
    /** Between onScrollingStarted and onScrollingFinished. */
    private boolean mScrolling;
    private float mDownY;
    /**
     * mDownY is kept for the slop test. mLastY is the finger position already applied to the
     * wheel.
     */
    private float mLastY;

    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint mLinePaint = new Paint();

    /** Moves the wheel along the scroller, then snaps or ends the scroll. */
    private final Runnable mAnimation = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                setPosition(mScroller.getCurrY());
            }
            if (!mScroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else if (mFlinging) {
                mFlinging = false;
                snap();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new Scroller(context);
        mLinePaint.setColor(Color.parseColor("#cccccc"));
        // Line width of 1 dp, converted to px by the screen density.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** Shows the adapter's items; the current item stays if the new adapter has it, else the last. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Stopped first so a pending animation step does not move rows that belong to the old
        // adapter.
        stopAnimation();
        mAdapter = adapter;
        removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Each item gets its own view and none are recycled, so the child index equals the
            // item index.
            addView(adapter.getItem(i, null, this));
        }
        // With no items, count - 1 is -1; max then lifts the result to 0.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Jumps to the item (clamped to the items there are), ending any scroll under way. */
    public void setCurrentItem(int index) {
        stopAnimation();
        mCurrentItem = Math.max(0, Math.min(index, getItemsCount() - 1));
        mOffset = 0;
        layoutItems();
        invalidate();
        // Lets listeners hear that a drag or animation in progress has ended. Does nothing if no
        // scroll was running.
        finishScrolling();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.AT_MOST);
        int maxChildWidth = 0;
        mItemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // First pass at natural size, width capped by the available width, to find the widest
            // row and the tallest row height.
            child.measure(childWidthSpec, childHeightSpec(child));
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
            mItemHeight = Math.max(mItemHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxChildWidth + horizontalPadding, widthMeasureSpec);
        // For example, 40 px rows and no padding ask for 200 px.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every row spans the whole width, so centred text lines up.
        int rowWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding), MeasureSpec.EXACTLY);
        // Second pass gives all rows the same height, which the row-based position arithmetic
        // relies on.
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(rowWidthSpec, rowHeightSpec);
        }
    }

    private int childHeightSpec(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A fixed pixel height in the layout params is honoured; any other value lets the child
        // choose its own height.
        if (lp != null && lp.height > 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /** Top of the middle row, where the current item rests. */
    private int getCenterTop() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, 200 px of content and 40 px rows put the middle row 80 px below the top
        // padding, leaving two rows above and two below.
        return getPaddingTop() + (contentHeight - mItemHeight) / 2;
    }

    /** Places row i at its distance from the wheel's position. */
    private void layoutItems() {
        int centerTop = getCenterTop();
        int position = getPosition();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, rows of 40 px with item 3 current and offset 10 give position 130. Row
            // 3 then sits at centreTop - 10 and row 4 at centreTop + 30.
            int top = centerTop + i * mItemHeight - position;
            child.layout(left, top, left + child.getMeasuredWidth(), top + mItemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The two lines frame the middle row.
        if (mItemHeight > 0) {
            int centerTop = getCenterTop();
            canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
            canvas.drawLine(0, centerTop + mItemHeight, getWidth(), centerTop + mItemHeight, mLinePaint);
        }
    }

    /** The wheel's position in px: 0 shows item 0 in the middle, i * itemHeight item i. */
    private int getPosition() {
        return mCurrentItem * mItemHeight + mOffset;
    }

    /** Moves to a position (kept within the items); the current item is the one nearest the middle. */
    private void setPosition(int position) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, (count - 1) * mItemHeight));
        // Rounds to the nearest item. With 40 px rows, position 130 gives item (130+20)/40 = 3 and
        // offset 10, while 150 gives item 4 and offset -10. The offset therefore stays within
        // about half a row.
        mCurrentItem = Math.min((position + mItemHeight / 2) / mItemHeight, count - 1);
        mOffset = position - mCurrentItem * mItemHeight;
        layoutItems();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consumed when there are no items or before measuring.
        if (!isEnabled() || getItemsCount() == 0 || mItemHeight == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A press catches a running fling or snap where it stands. mScrolling stays set,
                // so no second start event is sent.
                stopAnimation();
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // mLastY is reset when the drag begins, so the slop distance is not applied as a
                // jump.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = y;
                    startScrolling();
                }
                if (mDragging) {
                    int delta = (int) (y - mLastY);
                    if (delta != 0) {
                        // A finger moving down lowers the position, bringing earlier items to the
                        // middle.
                        setPosition(getPosition() - delta);
                        // Adds the truncated delta instead of setting y, so fractions of a pixel
                        // carry over to the next move.
                        mLastY += delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in px per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mFlinging = true;
                        // Negated because an upward finger raises the position. The fling is
                        // bounded from 0 to the last item's position.
                        mScroller.fling(0, getPosition(), 0, -velocity, 0, 0, 0, (getItemsCount() - 1) * mItemHeight);
                        postDelayed(mAnimation, FRAME_DELAY);
                    } else {
                        snap();
                    }
                } else {
                    // A tap on another row scrolls that row into the middle.
                    int rows = Math.round((event.getY() - getCenterTop() - mItemHeight / 2f) / mItemHeight);
                    int target = Math.max(0, Math.min(mCurrentItem + rows, getItemsCount() - 1));
                    if (target != mCurrentItem) {
                        startScrolling();
                        // Scrolls from the exact current position, including any offset, to the
                        // target row.
                        scrollWheelBy(target * mItemHeight - getPosition());
                    } else {
                        // A tap on the middle row still settles any offset left by a caught
                        // animation.
                        snap();
                    }
                }
                releaseVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A cancelled drag snaps; a cancelled press without a drag changes nothing.
                    snap();
                }
                releaseVelocityTracker();
                mDragging = false;
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Settles on the current item. */
    private void snap() {
        // An offset of 10 scrolls back 10 px, and an offset of -10 scrolls forward 10 px.
        scrollWheelBy(-mOffset);
    }

    private void scrollWheelBy(int distance) {
        if (distance == 0) {
            // Already resting on an item, so the scroll ends at once and listeners are notified if
            // one was running.
            finishScrolling();
            return;
        }
        // Cleared so mAnimation ends the scroll after this move instead of snapping again.
        mFlinging = false;
        mScroller.startScroll(0, getPosition(), 0, distance, SNAP_DURATION);
        postDelayed(mAnimation, FRAME_DELAY);
    }

    private void stopAnimation() {
        removeCallbacks(mAnimation);
        // Halts the scroller at its current value; the wheel stays where the last step put it.
        mScroller.forceFinished(true);
        mFlinging = false;
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            // mScrolling is cleared first, and iteration runs over a copy, so a listener may call
            // setCurrentItem or add listeners without repeated events or a
            // ConcurrentModificationException.
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closed mid-scroll: settle on the current item at once.
        stopAnimation();
        mOffset = 0;
        finishScrolling();
        super.onDetachedFromWindow();
    }
}
