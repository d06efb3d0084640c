package com.bravavia.app.view.impl;

import com.bravavia.app.R;

/**
 * 引导页 1/3
 */
public class SplashFragment01 extends SplashGuideFragment {

    @Override
    protected int getImageRes() {
        // The start button stays hidden on this page; only the last guide page shows it.
        return R.drawable.app_guide_page_01;
    }

    @Override
    protected String getTitle() {
        return "云端手机 随时在线";
    }

    @Override
    protected String getDescription() {
        return "手机应用在云端运行，关掉屏幕也不掉线";
    }
}
