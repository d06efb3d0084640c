/*
 * Left-side menu of the swipe layout, shown when the parent's scrollX goes negative. The parent
 * lays it out through layoutMenu and clamps every scroll through checkXY. After each accepted
 * scroll it calls appearMenuChild to move the children. It also starts open and close animations
 * through autoOpenMenu and autoCloseMenu, whose scroller runs on absolute values that the parent
 * negates for this side. The reset flag set in checkXY tells the parent when it may pick a menu
 * afresh.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class SwipeLeftMenuView extends SwipeMenuView {

    public SwipeLeftMenuView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeLeftMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLeftMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void autoOpenMenu(OverScroller overScroller, int scrollX, int duration) {
        // Scrolls the absolute offset up to the full width. Example: width 200 and scrollX -50
        // start at 50 and move 150, ending at 200, which the parent applies as scrollX -200.
        overScroller.startScroll(Math.abs(scrollX), 0, getWidth() - Math.abs(scrollX), 0, duration);
    }

    @Override
    public void autoCloseMenu(OverScroller overScroller, int scrollX, int duration) {
        // Starts at a negative value and moves to 0. The parent takes minus the absolute value, so
        // scrollX -50 animates from -50 toward 0.
        overScroller.startScroll(-Math.abs(scrollX), 0, Math.abs(scrollX), 0, duration);
    }

    @Override
    public int[] checkXY(int scrollX, int scrollY) {
        int leftBorder = -getWidth();
        int rightBorder = 0;

        if (scrollX < leftBorder) {
            scrollX = leftBorder;
        }
        if (scrollX > rightBorder) {
            scrollX = rightBorder;
        }

        // Only a scroll clamped exactly to 0 marks the menu at rest, which lets the parent choose
        // a menu again on the next drag.
        setResetSwipeAble(scrollX == 0);

        return new int[]{scrollX, scrollY};
    }

    @Override
    void appearMenuChild(int mode, int scrollX, int scrollY) {
        // mode 1: children slide out one after another
        if (mode == SWIPE_MODE_OVERLAP) {

            int childCount = getChildCount();
            if (childCount > 1) {

                int menuWidth = getWidth();
                int left = 0;
                int widthC = 0;
                for (int i = 1; i < childCount; i++) {

                    View child = getChildAt(i);
                    int childCWidth = getChildAt(i - 1).getWidth();

                    // Integer division: a child wider than the menu, or a zero-width previous child,
                    // gives 0 here and then adds no offset.
                    int menuTotalWidth = childCWidth == 0 ? 0 : menuWidth / childCWidth;
                    // Each child after the first gets the running total of scrollX divided by the
                    // width ratio, clamped between minus the summed widths before it and 0. Child
                    // 0 is never translated. Example: a menu 300 wide with children 100 wide and
                    // scrollX -150 gives ratio 3, child 1 at -50 and child 2 at -100.
                    left = menuTotalWidth == 0 ? left : left + (scrollX / menuTotalWidth);

                    widthC = widthC + childCWidth;

                    if (left < -widthC) {
                        left = -widthC;
                    } else if (left > 0) {
                        left = 0;
                    }

                    child.setTranslationX(left);
                }
            }

        // mode 2: menu scales with the scroll distance
        } else if (mode == SWIPE_MODE_STRETCHING) {

            float percent = Math.abs(scrollX) / (getWidth() * 1.0f);
            if (percent > 1) {
                percent = 1.0f;
            } else if (percent < 0) {
                percent = 0.0f;
            }

            setScaleX(percent);
            // The bounds from layoutMenu are centred on 0, so shifting by half the scroll keeps
            // the scaled menu against the content's left edge. Example: width 200 and scrollX -100
            // give scale 0.5 and shift -50.
            setTranslationX(scrollX / 2);
        }
    }

    @Override
    public boolean isMenuOpen(int scrollX) {
        // Open means scrolled to or past minus the width times getDirection(). A zero bound, as
        // from a zero width, never counts as open.
        int min = -getWidth() * getDirection();
        return scrollX <= min && min != 0;
    }

    @Override
    public boolean isMenuOpenNotEqual(int scrollX) {
        return scrollX < (-getWidth() * getDirection());
    }

    @Override
    void layoutMenu(int mode, int width, int height) {
        int childCount = getChildCount();
        int childWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Sums measured widths, without the measured state bits.
            childWidth += child.getMeasuredWidth();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            // Gravity END is set before the menu's own layout call, so FrameLayout places the
            // children at the right edge in the mode that skips the manual pass below.
            lp.gravity = Gravity.END;
            child.setLayoutParams(lp);
        }

        int left = childWidth;
        if (mode == SWIPE_MODE_STRETCHING) {
            // Stretching mode centres the menu on x 0 at zero scale, so it stays invisible until
            // appearMenuChild grows it. Other modes place it just left of the content.
            layout(-childWidth / 2, 0, childWidth / 2, height);
            setScaleX(0.0f);
        } else {
            layout(-childWidth, 0, 0, height);
        }

        if (mode == SWIPE_MODE_SMOOTH || mode == SWIPE_MODE_STRETCHING) {
            // Children are stacked from the menu's right edge toward 0, each one placed just left
            // of the previous.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                int childWidth_ = child.getMeasuredWidth();
                // Example: widths 80 then 60 in a 140-wide menu put child 0 at 60 to 140 and child
                // 1 at 0 to 60.
                int right = left - childWidth_;

                child.layout(right, 0, left, child.getMeasuredHeight());
                left = right;
            }
        }
    }
}
