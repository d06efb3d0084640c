/*
 * A RelativeLayout that can take a tap away from its children: when a touch ends, it asks its
 * TapListener whether to intercept.
 */
package com.bravavia.task.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class ClickIntercepterView extends RelativeLayout {
    private int touchSlop;
    private float downX;
    private float downY;
    private TapListener tapListener;

    public ClickIntercepterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public ClickIntercepterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setTapListener(TapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Only ACTION_UP can intercept, and only when a listener is set; returning true there makes
     * the framework cancel the child's gesture and deliver the up event to this layout. Down
     * positions are stored, but the return value depends only on the listener.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (tapListener != null) {
                    return tapListener.onTap();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;

    }

    /**
     * onTap's return decides interception: true takes the up event from the child, false lets it
     * through.
     */
    public interface TapListener {
        boolean onTap();
    }

}
