package com.bravavia.user.presenter;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.LoginFragment;

/**
 * Presenter for the login screen, covering password login and code login.
 */
public abstract class LoginPresenter extends AbsPresenter<LoginFragment> {
    /**
     * Makes sure a device UUID is stored (uuid_code) and, when one is made here, hands it to the
     * network layer as a post parameter.
     */
    public abstract void checkAndSetUuid();

    public abstract void login(String phone, String password);

    /**
     * Fetches the control-discover settings; the flag is handed back to the view's
     * onControlDiscoverSuccess or onControlDiscoverFail.
     */
    public abstract void loadControlDiscover(boolean isCalledBack);

    /**
     * Makes no request: the two values go unchanged to the view's refreshValidCode, then its
     * loading ends.
     */
    public abstract void refreshValidCode(String phone, String verifyCode);

    public abstract void checkLogin4(CheckLoginRequestBean checkLoginRequestBean);
}
