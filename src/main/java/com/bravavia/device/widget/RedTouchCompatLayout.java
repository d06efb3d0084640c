/*
 * A RelativeLayout whose own touch handling drops the end of a gesture that moved more than the
 * system touch slop from where it went down. This keeps a drag over it from counting as a click.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class RedTouchCompatLayout extends RelativeLayout{

    private float downRawX;
    private float downRawY;
    private int touchSlop;

    public RedTouchCompatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is a device-scaled distance in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float rawY = event.getRawY();
                // If either axis moves past the slop, returning false keeps ACTION_UP or
                // ACTION_CANCEL from the superclass, so no click is performed. For example, with a
                // 16 px slop, a 20 px vertical move drops the gesture.
                if (Math.abs(rawY - downRawY) > touchSlop) {
                    return false;
                }
                float rawX = event.getRawX();
                if (Math.abs(rawX - downRawX) > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
