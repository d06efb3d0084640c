package com.bravavia.device.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear layout that fires its click listener only when the finger is lifted inside its bounds.
 */
public class ManagerSettingItemLayout extends LinearLayout {
    private OnClickListener clickListener = null;

    public ManagerSettingItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerSettingItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is only stored here; it is attached on the next DOWN, so each gesture can drop
     * it separately.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Attached again on every DOWN, because an earlier UP outside the view may have
                // removed it.
                super.setOnClickListener(clickListener);
                break;
            case MotionEvent.ACTION_UP:
                final int x = (int) ev.getRawX();
                final int y = (int) ev.getRawY();
                // Removing the listener before super handles the UP stops the click for this
                // gesture only.
                if (!isTouchPointInView(this, x, y)) {
                    super.setOnClickListener(null);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Checks to see if a view contains the touch point.
     *
     * @param view    The view to check.
     * @param x       The X touch point.
     * @param y       The Y touch point.
     * @return True if the point is touched within the view, false otherwise.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int []location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
