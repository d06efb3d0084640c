package com.bravavia.app.view.impl;

import com.bravavia.app.R;

/**
 * 引导页 2/3
 */
public class SplashFragment02 extends SplashGuideFragment {

    @Override
    protected int getImageRes() {
        // This page keeps the start button hidden, as set by SplashGuideFragment.
        return R.drawable.app_guide_page_02;
    }

    @Override
    protected String getTitle() {
        return "多开挂机 省电省流量";
    }

    @Override
    protected String getDescription() {
        return "一部手机管理多台云手机";
    }
}
