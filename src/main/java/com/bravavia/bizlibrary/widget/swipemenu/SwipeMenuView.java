/*
 * Abstract base for a menu panel that sits beside a swipeable item and is revealed as the item
 * scrolls. Subclasses decide how the panel is laid out, how far it may scroll, when it counts as
 * open, and how open and close animations run on a shared OverScroller. The mode constants are
 * passed to appearMenuChild and layoutMenu to pick how the children follow the scroll. The
 * direction and resetSwipeAble fields are state that subclasses read and set.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public abstract class SwipeMenuView extends FrameLayout {

    //滚动模式,随手指移动
    public static final int SWIPE_MODE_SMOOTH = 0;
    //覆盖模式，后面的覆盖前面的
    public static final int SWIPE_MODE_OVERLAP = 1;
    //拉伸模式，一起拉伸，像QQ的消息item向左滑时
    public static final int SWIPE_MODE_STRETCHING = 2;
    //滑动方向
    private int direction;
    /**
     * SwipeRightMenuView.checkXY sets this to true exactly when the clamped x is 0.
     */
    private boolean resetSwipeAble;

    public SwipeMenuView(@NonNull Context context) {
        super(context);
    }

    public SwipeMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //打开菜单的动画
    abstract void autoOpenMenu(OverScroller scroller, int finalX, int duration);

    //关闭菜单的动画
    abstract void autoCloseMenu(OverScroller scroller, int startX, int duration);

    //检测xy,不能滑出view
    abstract int[] checkXY(int x, int y);

    //单个子view移动
    abstract void appearMenuChild(int mode, int scrollX, int childIndex);

    /**
     * In SwipeRightMenuView this compares with >= against the width-times-direction boundary, and
     * isMenuOpenNotEqual uses > against the same boundary.
     */
    abstract boolean isMenuOpen(int scrollX);

    abstract boolean isMenuOpenNotEqual(int scrollX);

    /**
     * Places this panel with its left edge at left and its height at bottom, then arranges the
     * children according to the mode.
     */
    abstract void layoutMenu(int modeSwipeMode, int left, int bottom);

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isResetSwipeAble() {
        return resetSwipeAble;
    }

    public void setResetSwipeAble(boolean resetSwipeAble) {
        this.resetSwipeAble = resetSwipeAble;
    }
}
