package com.bravavia.app.view.impl;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavia.app.R;
import com.bravavia.app.biz.splash.guide_page.GuidePagesPresenter;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * 引导页 3/3: its start button tells the splash screen (through the handler of
 * GuidePagesPresenter) to go on, with an auto login when one is stored.
 */
public class SplashFragment03 extends SplashGuideFragment {

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected int getImageRes() {
        return R.drawable.app_guide_page_03;
    }

    @Override
    protected String getTitle() {
        return "立即开启云手机";
    }

    @Override
    protected String getDescription() {
        return "新用户可免费体验";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class creates startButton and hides it, so it must run before the button is
        // shown here.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        startButton.setVisibility(View.VISIBLE);
        startButton.setText("立即体验");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored so the splash screen gets only one message.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                onStartClicked();
            }
        });
        return root;
    }

    /**
     * Without a handler (page restored without its presenter) the button does nothing.
     */
    void onStartClicked() {
        if (handler == null) {
            return;
        }
        // The stored flag must be a Boolean; when none is stored, the user goes straight to the
        // main screen.
        boolean autoLogin = (Boolean) CCSPUtil.get(getContext(), "Auto_login", false);
        handler.sendEmptyMessage(autoLogin ? GuidePagesPresenter.MESSAGE_AUTO_LOGIN
                : GuidePagesPresenter.MESSAGE_TO_MAIN_ACTIVITY);
    }
}
