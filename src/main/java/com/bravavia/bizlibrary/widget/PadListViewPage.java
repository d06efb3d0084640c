package com.bravavia.bizlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Pager of the pad list. It remembers the horizontal speed (px/s) of the last swipe so a fast
 * fling can jump several pads, and swiping can be switched off.
 */
public class PadListViewPage extends ViewPager {

    private VelocityTracker velocityTracker;
    private float speed;
    /**
     * Swiping is allowed until setSlide(false).
     */
    private boolean slide = true;

    public PadListViewPage(Context context) {
        super(context);
    }

    public PadListViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Horizontal speed of the last swipe in px per second; negative towards the next pages.
     */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * false stops the user from swiping; setCurrentItem still works.
     */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods leaves the touches to the children and ignores
        // swipes. No speed is tracked meanwhile, so getSpeed keeps its last value.
        if (!slide) {
            return false;
        }
        trackSpeed(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slide) {
            return false;
        }
        trackSpeed(ev);
        return super.onTouchEvent(ev);
    }

    private void trackSpeed(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Each gesture starts from zero; otherwise old samples would blend into the new speed.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
            speed = 0f;
        }
        velocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 1000 gives px per second. CANCEL is handled as well, so an interrupted swipe still
            // records its speed. The value stays until the next ACTION_DOWN.
            velocityTracker.computeCurrentVelocity(1000);
            speed = velocityTracker.getXVelocity();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // VelocityTracker instances are pooled. This one is returned on detach, and trackSpeed
        // obtains a new one on the next touch.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
