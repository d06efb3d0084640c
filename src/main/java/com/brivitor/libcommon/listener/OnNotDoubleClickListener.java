/*
 * Drops clicks that arrive within 600 ms of the last accepted click on the same listener instance;
 * only accepted clicks reach onNotDoubleClick.
 */
package com.brivitor.libcommon.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 该防双击的范围是整个列表
 * 推荐单个item调用item点击事件的时候，使用这个防双击（这样其他item的点击的事件还会触发）
 * 单个直接点击事件的时候，推荐使用ClickUtil防双击
 */
public abstract class OnNotDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 600;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must exceed 600 ms, so a click exactly 600 ms later is dropped, and dropped
        // clicks do not restart the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNotDoubleClick(v);
        }
    }

    public abstract void onNotDoubleClick(View v);
}
