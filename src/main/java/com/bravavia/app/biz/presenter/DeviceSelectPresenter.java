/*
 * Reacts to a new intent delivered to the main activity by asking the device component to select
 * the pad named in the intent's "defaultPadCode" extra. The selection runs only after the base
 * presenter has handled the intent, and only while the host activity is still alive.
 */
package com.bravavia.app.biz.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * 设备选择
 */

public class DeviceSelectPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    @Override
    public void onNewIntent(Intent intent) {
        // Runs first so the base presenter sees the intent before the pad selection call is made.
        super.onNewIntent(intent);
        selectDefaultPad(intent);
    }

    /**
     * 设置云机为当前云机
     *
     * @param intent 参数
     */
    private void selectDefaultPad(Intent intent) {
        // Skips the component call once the host activity is no longer alive, so a finished
        // activity is never passed as the call's context.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) return;

        String defaultPadCode = intent.getStringExtra("defaultPadCode");
        // A missing or empty extra becomes "", so the device component always receives a non-null
        // defaultPadCode.
        defaultPadCode = TextUtils.isEmpty(defaultPadCode) ? "" : defaultPadCode;
        CC.obtainBuilder("DeviceComponent")
                .setActionName("pad_fragment").setContext(mHostActivity)
                .addParam("purpose_name", "call_selected_device").addParam("defaultPadCode", defaultPadCode)
                .build().call();

    }
}
