package com.jalvinia.verticalpagerlayout;

import android.view.View;

/**
 * 页面滚动监听
 */

public interface PageScrollListener {

    /**
     * 滚动时被调用
     *
     * @param position       当前页面
     * @param positionOffset 页面偏移
     */
    void onPageScrolled(View view, int position, float positionOffset);

    /**
     * 页面切换完成时被调用
     *
     * @param position 当前页面
     */
    void onPageSelected(View view, int position);
    
}
