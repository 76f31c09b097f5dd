/*
 * Lets each row of a list slide sideways to reveal a menu held as the row's second child, and
 * snaps the row fully open or closed on release. onInterceptTouchEvent records the touched row on
 * down and claims the gesture once it is mainly horizontal. onTouchEvent then drags that row by
 * scrolling it and, on up, starts a Scroller that computeScroll advances frame by frame. The
 * touched position, row view, menu width and slide flag are shared across these calls and reset
 * when a slide ends. The layout manager must be a LinearLayoutManager, since adapter positions are
 * mapped to child indexes through its first visible item.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    private final int INVALID_POSITION = -1;

    private final int INVALID_CHILD_WIDTH = -1;

    /**
     * Fling speed in pixels per second, compared with VelocityTracker results computed over a 1000
     * ms unit.
     */
    private final int SNAP_VELOCITY = 600;

    private boolean canScroll = true;

    private float mFirstX;

    private float mFirstY;

    private float mLastX;

    private VelocityTracker mVelocityTracker;

    private Scroller mScroller;

    private int mTouchSlop;

    private int mPosition;

    /**
     * The row last touched; it stays set after the gesture so computeScroll and closeMenu can
     * still act on it.
     */
    private ViewGroup mFlingView;

    /**
     * Width of the row's second child, or INVALID_CHILD_WIDTH when the row does not have exactly
     * two children, which disables dragging for that gesture.
     */
    private int mMenuViewWidth;

    private Rect mTouchFrame;

    private boolean mIsSlide;

    /**
     * Positions whose rows never slide; ignoreSlideIndex keeps at most one entry.
     */
    private int[] ignoredIndexes;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    private boolean isRTL() {
        return getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Creates the tracker lazily, so each gesture gets a fresh one after releaseVelocity has
     * recycled the last.
     */
    private void obtainVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Jumps the row straight back to offset zero without animation.
     */
    public void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the scroller's next offset and invalidates, so this runs
        // again until the animation ends.
        if (mScroller.computeScrollOffset()) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * A new index replaces the previous one rather than adding to it.
     */
    public void ignoreSlideIndex(int index) {
        if (ignoredIndexes != null && ignoredIndexes.length == 1) {
            ignoredIndexes[0] = index;
        } else {
            ignoredIndexes = new int[]{index};
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return super.onInterceptTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        obtainVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down during a snap animation stops it, so computeScroll no longer moves the
                // previous row.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                mPosition = pointToPosition(x, y);
                if (mPosition != INVALID_POSITION) {
                    ViewGroup tempView = mFlingView;
                    int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                    // Child indexes count from the first visible item, so adapter position 12 with
                    // item 10 at the top selects child 2.
                    mFlingView = (ViewGroup) getChildAt(mPosition - startPosition);
                    // Touching a different row closes any menu left open on the previous one.
                    if (tempView != null && mFlingView != tempView && tempView.getScrollX() != 0) {
                        tempView.scrollTo(0, 0);
                    }
                    if (mFlingView.getChildCount() == 2) {
                        mMenuViewWidth = mFlingView.getChildAt(1).getWidth();
                    } else {
                        mMenuViewWidth = INVALID_CHILD_WIDTH;
                    }
                }
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                // A gesture counts as a slide, and is taken from the children, in either of two
                // cases. One is a horizontal fling faster than 600 px/s that outpaces vertical
                // speed. The other is a horizontal drift of at least the touch slop that exceeds
                // vertical drift.
                if (Math.abs(xVelocity) > SNAP_VELOCITY && (Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    mIsSlide = true;
                    return true;
                }
                if ((Math.abs(x - mFirstX) >= mTouchSlop) && (Math.abs(x - mFirstX) > Math.abs(y - mFirstY))) {
                    mIsSlide = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocity();
                setPressed(false);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return super.onTouchEvent(event);
        }
        // Ignored rows, and gestures not marked as slides, fall through to normal list handling
        // and close any open menu.
        if (ignoredIndexes != null) {
            for (int i = ignoredIndexes.length - 1; i > -1; i--) {
                if (mPosition == ignoredIndexes[i]) {
                    mIsSlide = false;
                    closeMenu();
                    releaseVelocity();
                    return super.onTouchEvent(event);
                }
            }
        }
        if (!mIsSlide || mPosition == INVALID_POSITION) {
            closeMenu();
            releaseVelocity();
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        obtainVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMenuViewWidth == INVALID_CHILD_WIDTH) {
                    break;
                }
                if (isRTL()) {
                    // In RTL the offset runs negative, so rightward finger movement is negated. A
                    // move that would leave the range between zero and the menu width is dropped
                    // whole, not clamped.
                    float tempX = x - mLastX;
                    if (-mFlingView.getScrollX() + tempX < mMenuViewWidth && -mFlingView.getScrollX() + tempX > 0) {
                        mFlingView.scrollBy(-(int)tempX, 0);
                    }
                } else {
                    // Moving the finger left gives a positive delta that opens the menu, kept
                    // above zero and at most the menu width.
                    float tempX = mLastX - x;
                    if (mFlingView.getScrollX() + tempX <= mMenuViewWidth && mFlingView.getScrollX() + tempX > 0) {
                        mFlingView.scrollBy((int)tempX, 0);
                    }
                }
                // mLastX advances even when a move was dropped, so the next delta is measured from
                // here.
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (mMenuViewWidth != INVALID_CHILD_WIDTH) {
                    int scrollX = mFlingView.getScrollX();
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // A fling faster than SNAP_VELOCITY picks the direction; otherwise the
                    // half-way point of the menu decides.
                    if (isRTL()) {
                        if (mVelocityTracker.getXVelocity() >= SNAP_VELOCITY) {
                            mScroller.startScroll(scrollX, 0, -scrollX - mMenuViewWidth, 0, Math.abs(mMenuViewWidth - scrollX));
                        } else if (mVelocityTracker.getXVelocity() < -SNAP_VELOCITY) {
                            mScroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else {
                            if(-scrollX >= mMenuViewWidth / 2){
                                mScroller.startScroll(scrollX, 0, -scrollX - mMenuViewWidth, 0, Math.abs(mMenuViewWidth - scrollX));
                            }else {
                                mScroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                            }
                        }
                    } else {
                        if (mVelocityTracker.getXVelocity() < -SNAP_VELOCITY) {
                            mScroller.startScroll(scrollX, 0, mMenuViewWidth - scrollX, 0, Math.abs(mMenuViewWidth - scrollX));
                        } else if (mVelocityTracker.getXVelocity() >= SNAP_VELOCITY) {
                            mScroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else {
                            // For example, with a 200 px menu released at offset 120 and little
                            // velocity, 120 is not below 100, so the row scrolls 80 px further to
                            // 200 over 80 ms.
                            if (scrollX < mMenuViewWidth / 2) {
                                mScroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                            } else {
                                mScroller.startScroll(scrollX, 0, mMenuViewWidth - scrollX, 0, Math.abs(mMenuViewWidth - scrollX));
                            }
                        }
                    }
                    invalidate();
                }
                // Clearing these ends the gesture, so the next down must find the row again.
                mMenuViewWidth = INVALID_CHILD_WIDTH;
                mIsSlide = false;
                mPosition = INVALID_POSITION;
                releaseVelocity();
                setPressed(false);
                break;
        }
        return true;
    }

    /**
     * Scans children from last to first by hit rectangle, skipping invisible ones. Returns first
     * visible position plus child index, or -1 when no row is under the point.
     */
    public int pointToPosition(int x, int y) {
        int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = mTouchFrame;
        if (frame == null) {
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return startPosition + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    /**
     * Turning sliding on or off closes any open menu; a repeated call with the same value does
     * nothing.
     */
    public void setCanScroll(boolean canScroll) {
        if (this.canScroll == canScroll) {
            return;
        }
        this.canScroll = canScroll;
        closeMenu();
    }

    /**
     * Returns -1 when the last touched row is closed, otherwise the stored position, which
     * onTouchEvent resets to -1 when a slide ends.
     */
    public int slidedItemIndex() {
        if (mFlingView.getScrollX() == 0) {
            return -1;
        }
        return mPosition;
    }
}
