package com.bravavia.user.view;

import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.basic.bean.LoginBean;

/**
 * Description：<修改密码的界面抽象出来的> <br>
 */
public interface ModifyPasswordView extends IBaseView {

    /** The sign-in key could not be fetched; the message is shown. */
    void onLoginFailed(String message);

    /**
     * Receives the account data once sign-in succeeds.
     */
    void onLoginSuccess(LoginBean loginBean);

    /** The saved password was refused; the user signs in again on the login screen. */
    void onReLoginRequired(String message);

    /** Discover settings could not be loaded; the main screen opens anyway. */
    void onDataUpdated();

    /**
     * Receives the loaded control item settings.
     */
    void onControlItemUpdated(ControlItemBean controlItemBean);
}
