/*
 * Vertical-or-horizontal linear container that closes any open right-side swipe menu among its
 * children as soon as a new touch begins, then lets the touch continue normally. Every child must
 * be a SwipeMenuLayout, or the cast fails on the first down event.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;

public class SwipeMenuContainerLaayout extends LinearLayout {
    public SwipeMenuContainerLaayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuContainerLaayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event closes menus, so moves and the final up within the same gesture
        // leave them alone.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                SwipeMenuLayout childAt = (SwipeMenuLayout) getChildAt(i);
                if (childAt.isRightMenuOpen()) {
                    childAt.smoothCloseRightMenu();
                }
            }
        }
        // The event is still passed on after closing, so the tap that closed a menu also reaches
        // the children.
        return super.dispatchTouchEvent(ev);
    }
}
