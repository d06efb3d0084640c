package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.brivitor.libcommon.listener.SwipeSwitch;

/**
 * 侧滑菜单行：一个内容子 View 加左、右菜单子 View，横向拖动内容露出菜单（如“删除”按钮）。
 * <p>
 * 子 View 的角色：layout_gravity 为 start/left 的是左菜单，end/right 的是右菜单，其余第一个是内容；
 * 都没写 gravity 时第一个子 View 是内容、第二个是右菜单。菜单放在内容两侧，宽度取自身测量宽度。
 * 拖过菜单宽度一半或快速甩动即打开，否则回弹关闭。
 */
public class SwipeMenuLayout extends FrameLayout implements SwipeSwitch {
    /**
     * Default duration of open and close animations, in ms.
     */
    private static final int DEFAULT_SCROLLER_DURATION = 200;
    private static final float OPEN_PERCENT = 0.5f;

    private View contentView;
    private View leftMenuView;
    private View rightMenuView;
    private boolean swipeEnable = true;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resolveChildren();
    }

    /**
     * Assigns the content and menu roles from the children's layout_gravity (see class comment).
     */
    private void resolveChildren() {
        leftMenuView = null;
        rightMenuView = null;
        View firstPlain = null;
        View secondPlain = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // FrameLayout uses -1 when no gravity is set, and that counts as no horizontal
            // gravity.
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            // Absolute gravity resolves start and end by layout direction, so in right-to-left
            // layouts "start" becomes the right menu.
            int horizontal = gravity == -1 ? 0
                    : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            // Only the first left view and the first right view become menus. Later views with the
            // same gravity are treated as plain children.
            if (horizontal == Gravity.LEFT && leftMenuView == null) {
                leftMenuView = child;
            } else if (horizontal == Gravity.RIGHT && rightMenuView == null) {
                rightMenuView = child;
            } else if (firstPlain == null) {
                firstPlain = child;
            } else if (secondPlain == null) {
                // Children after the second plain one get no role, and onLayout never positions
                // them.
                secondPlain = child;
            }
        }
        contentView = firstPlain;
        if (rightMenuView == null && leftMenuView == null) {
            // Only when no gravity was given does the second plain child become the right menu.
            rightMenuView = secondPlain;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows built in code (not inflated) get their roles on the first layout.
        if (contentView == null || contentView.getParent() != this) {
            resolveChildren();
        }
        // Content is placed at x = 0 and ignores left padding.
        int width = right - left;
        int paddingTop = getPaddingTop();
        if (contentView != null) {
            contentView.layout(0, paddingTop, contentView.getMeasuredWidth(),
                    paddingTop + contentView.getMeasuredHeight());
        }
        // Menus sit just outside the content, so scrolling the layout reveals them.
        if (leftMenuView != null) {
            leftMenuView.layout(-leftMenuView.getMeasuredWidth(), paddingTop, 0,
                    paddingTop + leftMenuView.getMeasuredHeight());
        }
        if (rightMenuView != null) {
            // For example, with width 1080 and a 240 px right menu, the menu spans 1080 to 1320,
            // and scrollX = 240 reveals it fully.
            rightMenuView.layout(width, paddingTop, width + rightMenuView.getMeasuredWidth(),
                    paddingTop + rightMenuView.getMeasuredHeight());
        }
    }

    private int leftWidth() {
        return leftMenuView == null ? 0 : leftMenuView.getMeasuredWidth();
    }

    private int rightWidth() {
        return rightMenuView == null ? 0 : rightMenuView.getMeasuredWidth();
    }

    /**
     * 是否允许侧滑；关闭后拖动不再打开菜单（代码调用的打开、关闭仍然有效）
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, a menu that is already open stays open, and tapping the content
        // does not close it.
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Stopping a running open or close lets the finger take the row from where it is
                // right now.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // A tap on the visible content while a menu is open closes it and is consumed.
                // With the right menu open the content shows in [0, width - scrollX), with the left
                // menu open in (-scrollX, width].
                int scrollX = getScrollX();
                // For example, with width 1000 and scrollX 200, the content shows in x 0 to 800,
                // and a tap there closes the menu.
                if (scrollX != 0 && (scrollX > 0 ? ev.getX() < getWidth() - scrollX : ev.getX() > -scrollX)) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a horizontal-dominant move past the slop is taken. Vertical moves are left
                // to the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // lastX is reset here, so the drag starts from this point and does not jump by
                    // the slop distance.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                super.onTouchEvent(ev);
                // Returning true keeps the rest of the gesture coming here even when no child
                // consumed the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Cancel the click/press of the content once a drag starts.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left gives a positive delta, which raises scrollX and
                    // reveals the right menu. For example, lastX 500 and x 480 gives delta 20.
                    int delta = (int) (lastX - ev.getX());
                    scrollTo(getScrollX() + delta, 0);
                    lastX = ev.getX();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // 1000 gives pixels per second, the same unit as the scaled minimum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getXVelocity());
                    dragging = false;
                    recycleVelocityTracker();
                    return true;
                }
                recycleVelocityTracker();
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * After a drag: a fling opens or closes by its direction, otherwise the half-way point decides.
     */
    private void settle(float velocityX) {
        int scrollX = getScrollX();
        // At scrollX 0 nothing is showing, so there is nothing to settle.
        if (scrollX > 0) {
            // A negative velocity means the finger moved left, which opens the right menu. Without
            // a fling, a 240 px menu opens once scrollX reaches 120.
            boolean open = Math.abs(velocityX) > minFlingVelocity ? velocityX < 0
                    : scrollX >= rightWidth() * OPEN_PERCENT;
            if (open) {
                smoothOpenRightMenu();
            } else {
                smoothCloseMenu();
            }
        } else if (scrollX < 0) {
            boolean open = Math.abs(velocityX) > minFlingVelocity ? velocityX > 0
                    : -scrollX >= leftWidth() * OPEN_PERCENT;
            if (open) {
                smoothOpenLeftMenu();
            } else {
                smoothCloseMenu();
            }
        }
    }

    /**
     * Scrolling is limited to the menus that exist: right menu to the right, left menu to the left.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every scroll passes through here, drags and animation frames alike. With no left menu
        // the range is 0 to rightWidth, so the content never slides right.
        int clamped = Math.max(-leftWidth(), Math.min(x, rightWidth()));
        super.scrollTo(clamped, y);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each animation frame requests the next one until the scroller finishes.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void smoothScrollTo(int targetX, int duration) {
        // A new target restarts from the current position instead of finishing the old animation
        // first.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int startX = getScrollX();
        // Already at the target, so no zero-length animation is started.
        if (startX == targetX) {
            return;
        }
        scroller.startScroll(startX, 0, targetX - startX, 0, duration);
        postInvalidateOnAnimation();
    }

    // ---- Openable ----

    @Override
    public boolean isLeftMenuOpen() {
        // The clamp in scrollTo stops scrollX at -leftWidth, so "fully open" means equal to that
        // value. A missing menu always counts as closed.
        return leftWidth() > 0 && getScrollX() <= -leftWidth();
    }

    /**
     * 左菜单是否已露出（没有回到关闭位置），包括拖动中只露出一部分
     */
    @Override
    public boolean isLeftMenuOpenNotEqual() {
        return leftWidth() > 0 && getScrollX() < 0;
    }

    @Override
    public boolean isRightMenuOpen() {
        return rightWidth() > 0 && getScrollX() >= rightWidth();
    }

    /**
     * 右菜单是否已露出（没有回到关闭位置），包括拖动中只露出一部分
     */
    @Override
    public boolean isRightMenuOpenNotEqual() {
        return rightWidth() > 0 && getScrollX() > 0;
    }

    @Override
    public boolean isMenuOpen() {
        return isLeftMenuOpen() || isRightMenuOpen();
    }

    @Override
    public boolean isMenuOpenNotEqual() {
        return isLeftMenuOpenNotEqual() || isRightMenuOpenNotEqual();
    }

    @Override
    public void smoothOpenLeftMenu() {
        smoothOpenLeftMenu(DEFAULT_SCROLLER_DURATION);
    }

    /**
     * @param duration 动画时长（毫秒）
     */
    @Override
    public void smoothOpenLeftMenu(int duration) {
        if (leftWidth() > 0) {
            smoothScrollTo(-leftWidth(), duration);
        }
    }

    @Override
    public void smoothOpenRightMenu() {
        smoothOpenRightMenu(DEFAULT_SCROLLER_DURATION);
    }

    /**
     * @param duration 动画时长（毫秒）
     */
    @Override
    public void smoothOpenRightMenu(int duration) {
        if (rightWidth() > 0) {
            smoothScrollTo(rightWidth(), duration);
        }
    }

    /**
     * 打开菜单：有右菜单时打开右菜单，否则打开左菜单
     */
    @Override
    public void smoothOpenMenu() {
        if (rightWidth() > 0) {
            smoothOpenRightMenu();
        } else {
            // When neither menu exists this does nothing, because smoothOpenLeftMenu checks the
            // width.
            smoothOpenLeftMenu();
        }
    }

    // ---- Closeable ----

    /**
     * @param duration 动画时长（毫秒）
     */
    @Override
    public void smoothCloseMenu(int duration) {
        smoothScrollTo(0, duration);
    }

    @Override
    public void smoothCloseLeftMenu() {
        // Closes only when the left side is the one showing; an open right menu is left alone.
        if (getScrollX() < 0) {
            smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseRightMenu() {
        // Closes only when the right side is the one showing; an open left menu is left alone.
        if (getScrollX() > 0) {
            smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothCloseMenu(DEFAULT_SCROLLER_DURATION);
    }
}
