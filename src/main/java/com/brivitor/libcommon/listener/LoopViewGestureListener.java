/*
 * Turns fling gestures into WheelView scrolling: onFling passes only the vertical velocity to the
 * wheel's scrollBy and reports the gesture as handled, ignoring horizontal velocity.
 */
package com.brivitor.libcommon.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brivitor.libcommon.uiutil.widget.WheelView;

public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    public LoopViewGestureListener(WheelView loopView) {
        this.loopView = loopView;
    }

    final WheelView loopView;

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
