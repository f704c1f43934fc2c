package com.torlanex.stuimaiqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh around one scrolling child (list, grid or scroll view). Pulling down while the
 * child is at its top and releasing past a threshold calls onRefresh; pulling up while it is at
 * its bottom calls onLoad (which pulls count depends on setDirection, both by default). A spinner
 * shows from the release until setRefreshing(false); no new pull starts meanwhile.
 */
public class SwipyRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        /** Pulled from the top: reload from the first page; index is the first page index. */
        void onRefresh(int index);

        /** Pulled from the bottom: load more; index is the next page index after the last one. */
        void onLoad(int index);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int THRESHOLD_DP = 64;
    private static final int MAX_DRAG_DP = 120;
    private static final int PROGRESS_SIZE_DP = 36;
    private static final int PROGRESS_MARGIN_DP = 8;

    private final ProgressBar mProgress;
    private View mTarget;
    private OnRefreshListener mListener;
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.BOTH;
    private final int mTouchSlop;
    private final int mThreshold;
    private final int mMaxDrag;
    private final int mProgressSize;
    private final int mProgressMargin;

    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    /** The pull under way (or the last one) comes from the bottom; its spinner sits there. */
    private boolean mFromBottom;
    private float mInitialX;
    private float mInitialY;
    private float mOffset;
    private int mFirstIndex;
    private int mIndex;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (THRESHOLD_DP * density);
        mMaxDrag = (int) (MAX_DRAG_DP * density);
        mProgressSize = (int) (PROGRESS_SIZE_DP * density);
        mProgressMargin = (int) (PROGRESS_MARGIN_DP * density);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Which pulls are taken: TOP (refresh only), BOTTOM (load only) or BOTH. */
    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
    }

    /** The first page index: passed to onRefresh, and onLoad counts up from it. */
    public void setFirstIndex(int index) {
        mFirstIndex = index;
        mIndex = index;
    }

    /** Shows or hides the spinner; true does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        updateProgress();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner was added first; it has to be drawn over the content.
        bringChildToFront(mProgress);
    }

    private View getTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mProgress) {
                    mTarget = getChildAt(i);
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int progressSpec = MeasureSpec.makeMeasureSpec(mProgressSize, MeasureSpec.EXACTLY);
        mProgress.measure(progressSpec, progressSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        int left = (width - mProgressSize) / 2;
        int top = mFromBottom
                ? height - getPaddingBottom() - mProgressMargin - mProgressSize
                : getPaddingTop() + mProgressMargin;
        mProgress.layout(left, top, left + mProgressSize, top + mProgressSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getX(), ev.getY());
                if (mIsBeingDragged) {
                    float offset = (ev.getY() - mInitialY) * DRAG_RATE;
                    if (mFromBottom) {
                        offset = Math.max(-mMaxDrag, Math.min(0, offset));
                    } else {
                        offset = Math.max(0, Math.min(mMaxDrag, offset));
                    }
                    setOffset(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(mOffset) >= mThreshold;
                    setOffset(0);
                    if (release) {
                        startRefresh();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved vertically past the touch slop towards an edge the
     * child cannot scroll any further to.
     */
    private void startDragIfNeeded(float x, float y) {
        if (mIsBeingDragged) {
            return;
        }
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(x - mInitialX)) {
            return;
        }
        if (dy > 0 && mDirection != SwipyRefreshLayoutDirection.BOTTOM && !mTarget.canScrollVertically(-1)) {
            mFromBottom = false;
        } else if (dy < 0 && mDirection != SwipyRefreshLayoutDirection.TOP && !mTarget.canScrollVertically(1)) {
            mFromBottom = true;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mInitialY = y;
        requestLayout();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mTarget.setTranslationY(offset);
        updateProgress();
    }

    private void startRefresh() {
        mRefreshing = true;
        updateProgress();
        if (mListener == null) {
            return;
        }
        if (mFromBottom) {
            mIndex++;
            mListener.onLoad(mIndex);
        } else {
            mIndex = mFirstIndex;
            mListener.onRefresh(mIndex);
        }
    }

    /** The spinner shows while refreshing, and fades in with the pull while dragging. */
    private void updateProgress() {
        if (mRefreshing) {
            mProgress.setAlpha(1f);
            mProgress.setVisibility(View.VISIBLE);
        } else if (mOffset != 0) {
            mProgress.setAlpha(Math.min(1f, Math.abs(mOffset) / mThreshold));
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }
}
