/*
 * Hosts one content view and a left and/or right menu, and reveals a menu by changing this view's
 * own horizontal scroll. onFinishInflate finds the children by type. onLayout places the content
 * at the origin and lets each menu lay itself out beside it. Touch handling turns horizontal drags
 * into scrollBy calls, and every scroll passes through the overridden scrollTo, which asks the
 * current menu to clamp it and then moves that menu's children. On release, a fling or a distance
 * threshold picks open or close, which the OverScroller animates through computeScroll.
 * mCurrentSwipeMenuView is the shared state that each of these steps acts on.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.bravavia.bizlibrary.R;
import com.brivitor.libcommon.commonutil.Rlog;

public class SwipeMenuLayout extends FrameLayout implements SwipSwitch {

    private final String TAG = "SwipeMenuLayout";

    // default open scroll percent
    private float mOpenPercent = 0.5f;
    // default scroller duration
    public static final int DEFAULT_SCROLLER_DURATION = 200;
    // scroller duration(ms)
    private int mScrollerDuration = DEFAULT_SCROLLER_DURATION;

    /**
     * Gesture start point, set only on ACTION_DOWN in onInterceptTouchEvent. Release and cancel
     * measure total movement from it.
     */
    private int mLastX1;
    private int mLastY1;
    /**
     * Point of the last handled move, so each move scrolls by the change since the one before.
     */
    private int mLastX2;
    private int mLastY2;


    private SwipeContentView mSwipeContentView;
    private SwipeRightMenuView mSwipeRightMenuView;
    private SwipeLeftMenuView mSwipeLeftMenuView;
    /**
     * Read from the styled attribute, default 0, and passed unchanged to the menus' layoutMenu and
     * appearMenuChild.
     */
    private int mMode = 0;                                          // swipe menu mode
    private boolean swipeEnable = true;                             // default enable
    private SwipeMenuView mCurrentSwipeMenuView;                    // current need to open or  close swipeMenuView

    private VelocityTracker mVelocityTracker;
    /**
     * Slop and fling speeds come from ViewConfiguration in the constructor. Velocities are
     * compared in pixels per second, as computed on release.
     */
    private int mScaledTouchSlop;

    private int mMaximumFlingVelocity;
    private int mMinimumFlingVelocity;
    /**
     * Set once a move passes the slop horizontally and is larger than the vertical motion. Cleared
     * on an enabled release or on cancel.
     */
    private boolean mDragging;

    private OverScroller mOverScroller;
    private OnMenuScrollListener onMenuScrollListener;
    private OnMenuOpenChangeListener onMenuOpenChangeListener;

    public void setOnMenuScrollListener(OnMenuScrollListener onMenuScrollListener) {
        this.onMenuScrollListener = onMenuScrollListener;
    }

    public void setOnMenuOpenChangeListener(OnMenuOpenChangeListener onMenuOpenChangeListener) {
        this.onMenuOpenChangeListener = onMenuOpenChangeListener;
    }

    public SwipeMenuLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Mode stays 0 when the attribute is absent, and the array is recycled right after
        // reading.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.base_SwipeMenuLayout, defStyleAttr, 0);
        if (typedArray != null) {
            mMode = typedArray.getInt(R.styleable.base_SwipeMenuLayout_base_swipe_menu_mode, 0);
            typedArray.recycle();
        }

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mScaledTouchSlop = viewConfiguration.getScaledTouchSlop();
        mMaximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

        mOverScroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are matched by type whatever their order. When a type appears twice, the later
        // child wins.
        int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = this.getChildAt(index);
            if (child instanceof SwipeContentView) {
                this.mSwipeContentView = (SwipeContentView) child;
            } else if (child instanceof SwipeRightMenuView) {
                this.mSwipeRightMenuView = (SwipeRightMenuView) child;
            } else if (child instanceof SwipeLeftMenuView) {
                this.mSwipeLeftMenuView = (SwipeLeftMenuView) child;
            }
        }

        if (this.mSwipeContentView == null) {
            throw new IllegalArgumentException("必须包含子控件SwipeContentView");
        }
        if (this.mSwipeLeftMenuView == null && this.mSwipeRightMenuView == null) {
            throw new IllegalArgumentException("必须包含子控件SwipeLeftMenuView或者SwipeRightMenuView");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the measured size rather than the passed bounds. The content fills the whole box at
        // the origin, and each menu gets the mode and size to place itself.
        int mySelfWidth = getMeasuredWidth();
        int mySelfHeight = getMeasuredHeight();

        if (this.mSwipeContentView != null) {
            this.mSwipeContentView.layout(0, 0, mySelfWidth, mySelfHeight);
        }

        if (this.mSwipeRightMenuView != null) {
            this.mSwipeRightMenuView.layoutMenu(this.mMode, mySelfWidth, mySelfHeight);
        }

        if (this.mSwipeLeftMenuView != null) {
            this.mSwipeLeftMenuView.layoutMenu(this.mMode, mySelfWidth, mySelfHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean isInterceptTouchEvent = super.onInterceptTouchEvent(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // mLastX2 is also set here, so the first move that reaches onTouchEvent measures
                // from the down point.
                this.mLastX2 = (int) ev.getX();
                this.mLastX1 = (int) ev.getX();
                this.mLastY1 = (int) ev.getY();
                // Never intercepts the down, so children still receive it and can handle taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isSwipeEnable()) {
                    int diffX2 = (int) (ev.getX() - this.mLastX1);
                    int diffY2 = (int) (ev.getY() - this.mLastY1);
                    // Takes over the gesture once horizontal travel from the down point passes the
                    // slop and is larger than the vertical travel. The children then get a cancel.
                    return Math.abs(diffX2) > this.mScaledTouchSlop && Math.abs(diffX2) > Math.abs(diffY2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!mOverScroller.isFinished()) {
                    mOverScroller.abortAnimation();
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A release while a menu is open closes it and consumes the event, so the tap does
                // not act on the content's children.
                if (isMenuOpen()) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
        }

        return isInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first event of a gesture and recycled on ACTION_UP when swiping is
        // enabled.
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(event);

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                this.mLastX2 = (int) event.getX();
                this.mLastY2 = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isSwipeEnable()) {
                    int diffX2 = (int) (event.getX() - this.mLastX2);
                    int diffY2 = (int) (event.getY() - this.mLastY2);

                    if (!this.mDragging && Math.abs(diffX2) > this.mScaledTouchSlop && Math.abs(diffX2) > Math.abs(diffY2)) {
                        this.mDragging = true;
                    }

                    if (this.mDragging) {
                        // pick the menu to move on the first drag or after the menu has returned to rest
                        if (this.mCurrentSwipeMenuView == null || this.mCurrentSwipeMenuView.isResetSwipeAble()) {
                            SwipeMenuView tempSwipeMenuView;
                            // A leftward move (negative change) prefers the right menu and a
                            // rightward move the left menu, each falling back to the other side
                            // when it is absent.
                            if (diffX2 < 0) {
                                tempSwipeMenuView = this.mSwipeRightMenuView == null ? this.mSwipeLeftMenuView : this.mSwipeRightMenuView;
                            } else {
                                tempSwipeMenuView = this.mSwipeLeftMenuView == null ? this.mSwipeRightMenuView : this.mSwipeLeftMenuView;
                            }

                            this.mCurrentSwipeMenuView = tempSwipeMenuView;
                        }
                        // Scroll moves opposite to the finger. A finger moving 10 px left raises
                        // scrollX by 10, and scrollTo clamps the result through the current menu.
                        scrollBy(-diffX2, 0);

                        this.mLastX2 = (int) event.getX();
                        this.mLastY2 = (int) event.getY();

                        if (this.mCurrentSwipeMenuView != null) {
                            // Cleared after the scroll, which may have set it in checkXY, so the
                            // chosen menu stays fixed for the rest of the drag.
                            this.mCurrentSwipeMenuView.setResetSwipeAble(false);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isSwipeEnable()) {
                    // Total movement from the gesture start, not from the last move, feeds the
                    // slow-release decision.
                    int diffX1 = (int) (event.getX() - this.mLastX1);
                    int diffY1 = (int) (event.getY() - this.mLastY1);
                    this.mDragging = false;

                    // Velocity in pixels per second, capped at the maximum fling speed.
                    this.mVelocityTracker.computeCurrentVelocity(1000, this.mMaximumFlingVelocity);
                    int xVelocity = (int) this.mVelocityTracker.getXVelocity();
                    int absXVelocity = Math.abs(xVelocity);

                    if (absXVelocity > this.mMinimumFlingVelocity) {

                        int scrollDuration = getSwipeDuration(event, absXVelocity);
                        // For the right menu a leftward fling (negative velocity) opens. For any
                        // other current menu, a rightward fling opens.
                        if (this.mCurrentSwipeMenuView instanceof SwipeRightMenuView) {
                            if (xVelocity < 0) {
                                smoothOpenMenu(scrollDuration);
                            } else {
                                smoothCloseMenu(scrollDuration);
                            }
                        } else {
                            if (xVelocity > 0) {
                                smoothOpenMenu(scrollDuration);
                            } else {
                                smoothCloseMenu(scrollDuration);
                            }
                        }
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else {
                        // Too slow to count as a fling, so how far the menu is scrolled decides
                        // the outcome.
                        judgeOpenClose(diffX1, diffY1);
                    }
                    this.mVelocityTracker.clear();
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;

                    // After real movement, or with a menu open, the release goes to the superclass
                    // as a cancel and is consumed, so FrameLayout does not treat it as a click.
                    if (Math.abs(event.getX() - this.mLastX1) > this.mScaledTouchSlop
                            || Math.abs(event.getY() - this.mLastY1) > this.mScaledTouchSlop
                            || isMenuOpen()) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(event);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.mDragging = false;

                // A cancel during an animation only stops it where it is. Otherwise the menu
                // settles by the same rule as a slow release.
                if (!this.mOverScroller.isFinished()) {
                    this.mOverScroller.abortAnimation();
                } else {
                    int diffX3 = (int) (event.getX() - this.mLastX1);
                    int diffY3 = (int) (event.getY() - this.mLastY1);
                    judgeOpenClose(diffX3, diffY3);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With no current menu nothing is clamped, and the call is a plain View scroll.
        if (this.mCurrentSwipeMenuView == null) {
            super.scrollTo(x, y);
        } else {
            int[] _xy = this.mCurrentSwipeMenuView.checkXY(x, y);
            int scrollX = _xy[0];
            // Child updates, logging and the listener run only when the clamped x differs from the
            // current scroll. Repeated calls at a border therefore do nothing beyond checkXY.
            if (scrollX != getScrollX()) {

                Rlog.d(TAG, "scrollX=" + scrollX + ",scrollY=" + _xy[1]);
                super.scrollTo(_xy[0], _xy[1]);
                this.mCurrentSwipeMenuView.appearMenuChild(this.mMode, _xy[0], _xy[1]);
                if (this.onMenuScrollListener != null) {
                    this.onMenuScrollListener.menuScroll(this, this.mCurrentSwipeMenuView, _xy[0], _xy[1]);
                }

                Rlog.d(TAG, "menuOpen=" + isMenuOpen() + ",menuOpenNotEqual=" + isMenuOpenNotEqual());
            }

        }
    }

    @Override
    public void computeScroll() {
        if (this.mOverScroller.computeScrollOffset()) {
            if (this.mCurrentSwipeMenuView != null) {
                // The scroller works on absolute offsets and the sign is applied here: positive
                // for the right menu, negative otherwise. Example: left menu with the scroller at
                // 120 gives scrollTo(-120).
                if (this.mCurrentSwipeMenuView instanceof SwipeRightMenuView) {
                    scrollTo(Math.abs(this.mOverScroller.getCurrX()), 0);
                } else {
                    scrollTo(-Math.abs(this.mOverScroller.getCurrX()), 0);
                }
                // Invalidating schedules another frame, which calls computeScroll again until the
                // scroller finishes. With no current menu the offset is computed but not applied.
                invalidate();
            }

        }
    }

    private void judgeOpenClose(int diffX, int diffY) {
        if (this.mCurrentSwipeMenuView != null) {
            int scrollX = getScrollX();
            // Compares the scroll distance on either side to a positive threshold. Example:
            // width 200, percent 0.5 gives 100.
            float width = this.mCurrentSwipeMenuView.getWidth() * mOpenPercent;
            // Below the threshold the menu closes, whatever the gesture was.
            if (Math.abs(scrollX) < width) {
                smoothCloseMenu();
            } else if (Math.abs(diffX) > this.mScaledTouchSlop || Math.abs(diffY) > this.mScaledTouchSlop) {
                if (isMenuOpenNotEqual()) {
                    smoothCloseMenu();
                } else {
                    smoothOpenMenu();
                }
            } else if (isMenuOpen()) {
                smoothCloseMenu();
            } else {
                smoothOpenMenu();
            }
        }
    }

    /**
     * Derives a duration from the release point and speed, capped at mScrollerDuration. Example: a
     * menu 200 wide with dx 100 and velocity 2000 gives ratio 0.5, sine 0 and distance 100. Then 4
     * × round(1000 × 0.05) = 200 ms, and the default cap of 200 leaves it at 200.
     */
    private int getSwipeDuration(MotionEvent ev, int velocity) {
        int sx = getScrollX();
        int dx = (int) (ev.getX() - sx);
        int width = 0;
        if (this.mCurrentSwipeMenuView != null) {
            width = this.mCurrentSwipeMenuView.getWidth();
        }
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
        final float distance = halfWidth + halfWidth *
                distanceInfluenceForSnapDuration(distanceRatio);

        int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            // Used for a zero speed: one plus the share of the width travelled, times 100 ms, so
            // 0.5 gives 150.
            final float pageDelta = (float) Math.abs(dx) / width;
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, this.mScrollerDuration);
        return duration;
    }

    /**
     * Maps a ratio from 0 to 1 onto a sine within about ±0.233, so the distance above runs from
     * about 0.77 to 1.23 times half the width. For example, 1.0 becomes sin(0.5 × 0.15π) ≈ 0.233.
     */
    float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    @Override
    public void smoothCloseLeftMenu() {
        if (this.mSwipeLeftMenuView != null) {
            this.mCurrentSwipeMenuView = this.mSwipeLeftMenuView;
            smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseRightMenu() {
        if (this.mSwipeRightMenuView != null) {
            this.mCurrentSwipeMenuView = this.mSwipeRightMenuView;
            smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothCloseMenu(this.mScrollerDuration);
    }

    @Override
    public void smoothCloseMenu(int duration) {
        // Does nothing until a drag or an explicit open or close call has made a menu current. The
        // listener hears false as soon as the animation starts, even if the menu was already
        // closed.
        if (this.mCurrentSwipeMenuView != null) {
            this.mCurrentSwipeMenuView.autoCloseMenu(this.mOverScroller, getScrollX(), duration);
            invalidate();
            if (this.onMenuOpenChangeListener != null) {
                this.onMenuOpenChangeListener.menuOpenChange(false);
            }
        }
    }

    @Override
    public boolean isMenuOpen() {
        // Each side is tested against this view's one shared scrollX, and a missing menu counts as
        // closed.
        return isLeftMenuOpen() || isRightMenuOpen();
    }

    @Override
    public boolean isLeftMenuOpen() {
        return this.mSwipeLeftMenuView != null && this.mSwipeLeftMenuView.isMenuOpen(getScrollX());
    }

    @Override
    public boolean isLeftMenuOpenNotEqual() {
        return this.mSwipeLeftMenuView != null && this.mSwipeLeftMenuView.isMenuOpenNotEqual(getScrollX());
    }

    @Override
    public boolean isMenuOpenNotEqual() {
        return isLeftMenuOpenNotEqual() || isRightMenuOpenNotEqual();
    }

    @Override
    public boolean isRightMenuOpen() {
        return this.mSwipeRightMenuView != null && this.mSwipeRightMenuView.isMenuOpen(getScrollX());
    }

    @Override
    public boolean isRightMenuOpenNotEqual() {
        return this.mSwipeRightMenuView != null && this.mSwipeRightMenuView.isMenuOpenNotEqual(getScrollX());
    }

    @Override
    public void smoothOpenMenu() {
        smoothOpenMenu(this.mScrollerDuration);
    }

    @Override
    public void smoothOpenMenu(int duration) {
        // Same gating as closing. The listener hears true when the animation starts, not when it
        // ends.
        if (this.mCurrentSwipeMenuView != null) {
            this.mCurrentSwipeMenuView.autoOpenMenu(this.mOverScroller, getScrollX(), duration);
            invalidate();

            if (this.onMenuOpenChangeListener != null) {
                this.onMenuOpenChangeListener.menuOpenChange(true);
            }
        }
    }

    @Override
    public void smoothOpenLeftMenu() {
        smoothOpenLeftMenu(this.mScrollerDuration);
    }

    @Override
    public void smoothOpenLeftMenu(int duration) {
        if (this.mSwipeLeftMenuView != null) {
            this.mCurrentSwipeMenuView = this.mSwipeLeftMenuView;
            smoothOpenMenu(duration);
        }
    }

    @Override
    public void smoothOpenRightMenu() {
        smoothOpenRightMenu(this.mScrollerDuration);
    }

    @Override
    public void smoothOpenRightMenu(int duration) {
        if (this.mSwipeRightMenuView != null) {
            this.mCurrentSwipeMenuView = this.mSwipeRightMenuView;
            smoothOpenMenu(duration);
        }
    }

    /**
     * Disabling stops new drags from being intercepted or scrolled. Programmatic opens and closes
     * still run.
     */
    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
    }

    public boolean isSwipeEnable() {
        return this.swipeEnable;
    }

    /**
     * Share of the menu width past which a slow release opens rather than closes.
     */
    public void setOpenPercent(float openPercent) {
        this.mOpenPercent = openPercent;
    }

    public float getOpenPercent() {
        return this.mOpenPercent;
    }

    /**
     * Default duration for the open and close calls without a duration, and the cap on fling
     * durations.
     */
    public void setScrollerDuration(int scrollerDuration) {
        this.mScrollerDuration = scrollerDuration;
    }

    /**
     * Called from scrollTo after each accepted scroll, with the clamped position.
     */
    public interface OnMenuScrollListener {
        void menuScroll(SwipeMenuLayout swipeMenuLayout, SwipeMenuView swipeMenuView, int scrollX, int scrollY);
    }

    /**
     * Called when an open or close animation starts, not when it completes.
     */
    public interface OnMenuOpenChangeListener {
        void menuOpenChange(boolean isOpen);
    }

}
