package com.jalvinia.verticalpagerlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that can be locked and unlocked using its method {@code LockableScrollView.setScrollEnabled(boolean)}.
 */
public class LockableScrollView extends ScrollView {

    /**
     * Same tag as the rest of the library, so all its logs filter together.
     */
    private final String tag = "VerticalPagerLayout";

    /**
     * True to enable scrolling. False to disable scrolling.
     */
    private boolean scrollEnabled = false;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set whether scrolling of the content is enabled.
     *
     * @param enabled    True if scrolling should be enabled, false if not (default when instance is created).
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Logs only the size part of the spec, not its mode.
        Logger.d(tag, "LockableScrollView onMeasure: height=" + View.MeasureSpec.getSize(heightMeasureSpec));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.d(tag, "LockableScrollView onLayout: " +
                "measuredHeight=" + this.getMeasuredHeight() +", " +
                "getHeight()=" + this.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When locked, returns false without calling super, so the ScrollView never steals
        // gestures from children and the drag reaches other handlers.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit skips super entirely when locked: the event is reported unconsumed and the
        // content does not move, so a parent can act on it instead.
        return scrollEnabled && super.onTouchEvent(ev);
    }

}
