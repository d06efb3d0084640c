package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不响应手势滑动的 ViewPager：只能通过 setCurrentItem 切页（例如点击底部标签）；
 * 需要滑动时调用 setScanScroll(true)。
 */
public class NoTouchViewPager extends ViewPager {
    /**
     * Off by default; the pager only moves through setCurrentItem.
     */
    private boolean isCanScroll = false;

    public NoTouchViewPager(Context context) {
        super(context);
    }

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isCanScroll true 时响应左右滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the pager neither intercepts nor consumes touches. Its children still
        // receive them, and setCurrentItem still switches pages.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
