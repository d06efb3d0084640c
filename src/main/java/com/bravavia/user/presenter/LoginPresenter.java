package com.bravavia.user.presenter;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.LoginFragment;

/**
 * Presenter for the login screen, covering password login and code login.
 */
public abstract class LoginPresenter extends AbsPresenter<LoginFragment> {
    public abstract void loadLoginConfig();

    public abstract void login(String phone, String password);

    /**
     * Fetches the control-discover settings; the flag is handed back to the view's
     * onControlDiscoverSuccess or onControlDiscoverFail.
     */
    public abstract void loadControlDiscover(boolean isCalledBack);

    public abstract void loginWithCode(String phone, String verifyCode);

    public abstract void checkLogin4(CheckLoginRequestBean checkLoginRequestBean);
}
