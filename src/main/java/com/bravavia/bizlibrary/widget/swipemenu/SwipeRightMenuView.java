/*
 * Menu panel whose width is the sum of its children's measured widths, placed to the right of the
 * content. layoutMenu must run first, because the scroll clamp, the animations and the open checks
 * all depend on getWidth(). During a swipe, checkXY keeps the offset within [0, width].
 * appearMenuChild then either slides the children out one after another (overlap) or grows the
 * whole panel from zero width (stretching). autoOpenMenu and autoCloseMenu hand the remaining
 * distance to the OverScroller.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

public class SwipeRightMenuView extends SwipeMenuView {

    public SwipeRightMenuView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRightMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRightMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void autoOpenMenu(OverScroller scroller, int finalX, int duration) {
        // The animation starts at |finalX| and moves by width minus |finalX|, so it always ends at
        // the full width. For example, with width 300 and finalX -120 it runs from 120 to 300.
        scroller.startScroll(Math.abs(finalX), 0, getWidth() - Math.abs(finalX), 0, duration);
    }

    @Override
    public void autoCloseMenu(OverScroller scroller, int startX, int duration) {
        // The animation starts at -|startX| and moves by +|startX|, so it always ends at 0. For
        // example, startX 120 runs from -120 to 0.
        scroller.startScroll(-Math.abs(startX), 0, Math.abs(startX), 0, duration);
    }

    @Override
    public int[] checkXY(int x, int y) {
        int width = getWidth();
        // Clamps x to the range [0, width]; y is passed through unchanged. With width 300, x = 350
        // becomes 300 and x = -20 becomes 0.
        if (x > width) {
            x = width;
        }
        if (x < 0) {
            x = 0;
        }
        // Swiping counts as reset only when the clamped offset sits exactly at 0.
        setResetSwipeAble(x == 0);
        return new int[]{x, y};
    }

    @Override
    void appearMenuChild(int modeSwipeMode, int scrollX, int childIndex) {
        if (modeSwipeMode == SWIPE_MODE_OVERLAP) {
            int childCount = getChildCount();
            if (childCount > 1) {
                int width = getWidth();
                int x = 0;
                int preWidth = 0;
                // Child 0 is never translated. Each later child moves by a share of scrollX scaled
                // by the previous child's width, and its offset is capped at the total width of
                // the children before it.
                for (int i = 1; i < childCount; i++) {
                    View child = getChildAt(i);
                    int nowWidth = getChildAt(i - 1).getWidth();
                    // Uses integer division. With width 300, children 100 wide and scrollX 150:
                    // child 1 gets 150/3 = 50, then child 2 gets 50 + 50 = 100, under caps of 100
                    // and 200. A negative scrollX clamps to 0.
                    x += scrollX / (width / nowWidth);
                    preWidth += nowWidth;
                    if (x > preWidth) {
                        x = preWidth;
                    } else if (x < 0) {
                        x = 0;
                    }
                    child.setTranslationX(x);
                }
            }
        } else if (modeSwipeMode == SWIPE_MODE_STRETCHING) {
            // Scale is |scrollX| divided by width, clamped to [0,1]. With width 300 and scrollX
            // -150, scale is 0.5 and the translation is -75.
            float transX = (float) (Math.abs(scrollX)) / getWidth();
            if (transX > 1) {
                transX = 1;
            } else if (transX < 0) {
                transX = 0;
            }
            setScaleX(transX);
            setTranslationX(scrollX / 2);
        }
    }

    @Override
    boolean isMenuOpen(int scrollX) {
        // The boundary is -width times direction. With width 300 and direction 1 it is -300, so
        // any scrollX of -300 or more counts as open; a zero boundary means closed.
        int i = -getWidth() * getDirection();
        return scrollX >= i && i != 0;
    }

    @Override
    boolean isMenuOpenNotEqual(int scrollX) {
        // Same boundary, but strict and without the zero check, so with direction 0 any positive
        // scrollX counts as open.
        return scrollX > -getWidth() * getDirection();
    }

    @Override
    void layoutMenu(int modeSwipeMode, int left, int bottom) {
        int childCount = getChildCount();
        // Sums the measured widths, because the children may not have been laid out yet; the total
        // becomes the panel width.
        int right = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            //测量得到子view的宽度
            right += childAt.getMeasuredWidth();
        }
        //这里right计算的是总长度
        if (modeSwipeMode == SWIPE_MODE_STRETCHING) {
            // Stretching mode centres the panel on left. A total of 200 gives layout(left-100, 0,
            // left+100, bottom), and scale 0 hides it until appearMenuChild grows it.
            int half = right / 2;
            layout(left-half, 0, left+half, bottom);
            setScaleX(0);
        } else {
            layout(left, 0, right+left, bottom);
        }
        //子view依次横向排列
        if (modeSwipeMode == SWIPE_MODE_SMOOTH || modeSwipeMode == SWIPE_MODE_STRETCHING) {
            // Overlap mode keeps the positions FrameLayout's own layout gave the children and
            // relies on translation instead.
            int left2 = 0;
            int right2 = left2;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                left2 = right2;
                right2 = left2 + childAt.getWidth();
                childAt.layout(left2, 0, right2, childAt.getHeight());
            }
        }
    }
}
