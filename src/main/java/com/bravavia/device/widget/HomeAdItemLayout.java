package com.bravavia.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Relative layout that drops an UP that ends outside its bounds or after a drag, so no click
 * reaches it or its children.
 */
public class HomeAdItemLayout extends RelativeLayout {
    private float downY = -1;
    private float downX = -1;

    public HomeAdItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAdItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept as whole pixels to match how the UP coordinates are taken.
                downY = (int) ev.getRawY();
                downX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getRawX();
                int upY = (int) ev.getRawY();
                Rlog.e("InnerRecyclerView", "x==" + upX + "   y==" + upY);
                boolean isInView = isTouchPointInView(this, upX, upY);
                Rlog.e("InnerRecyclerView", "isTouchPointInView" + isInView);
                // A move counts as a drag only if it exceeds 5 px on both axes; e.g. 20 px down
                // and 3 px across still passes through. Returning false skips dispatch, so neither
                // this view nor its children see the UP.
                if (!isInView || (Math.abs(upY - downY) > 5 && Math.abs(upX - downX) > 5)) {
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Checks to see if a view contains the screen touch point.
     *
     * @param inView  The view to check.
     * @param rawX    The screen's X touch point.
     * @param rawY    The screen's Y touch point.
     * @return True if the view contains the point, false otherwise.
     */
    private boolean isTouchPointInView(View inView, int rawX, int rawY) {
        if (inView == null) {
            return false;
        }
        int []location = new int[2];
        inView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + inView.getMeasuredWidth();
        int bottom = top + inView.getMeasuredHeight();
        // All four edges are inclusive; the size used is the measured size.
        return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right;
    }
}
