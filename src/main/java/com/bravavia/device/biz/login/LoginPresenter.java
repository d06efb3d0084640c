/*
 * Handles the logged-out state of a pad page: when no user is logged in it hides the screenshot
 * and disables the page controls, and it opens the login or register screens on request. Both
 * launchers ignore rapid repeated taps through ClickUtil.
 */
package com.bravavia.device.biz.login;

import android.view.View;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class LoginPresenter extends BaseFragBizPresenter<PadSingleFragment, BaseFragBizModel> {

    /**
     * Returns without changes when a user is logged in; nothing in this class turns the controls
     * back on.
     */
    public void handleNotLoggedIn() {
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }
        hideScreenshot();
        mHostFragment.setControlEnabled(false);
    }
    
    private void hideScreenshot() {
        if (mHostFragment.mScreenShotIv != null) {
            mHostFragment.mScreenShotIv.setVisibility(View.GONE);
        }
    }
    
    public void openLogin() {
        if (ClickUtil.isFastDoubleClick()) return;
        // The login-requested flag is set in global state before the login screen is launched.
        GlobalDeviceState.getInstance().setLoginRequested(true);
        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 0);
    }
    
    public void openRegister() {
        if (ClickUtil.isFastDoubleClick()) return;
        GlobalJumpUtil.launchRegisterForResult(mContext, "1", 0);
    }
}
