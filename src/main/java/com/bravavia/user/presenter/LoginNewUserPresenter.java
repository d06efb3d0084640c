package com.bravavia.user.presenter;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.LoginNewUserFragment;

/**
 * Presenter for the new-user login screen, bound to its fragment.
 */
public abstract class LoginNewUserPresenter extends AbsPresenter<LoginNewUserFragment> {
    /**
     * Fetches the control-discover settings for the view's onControlDiscoverSuccess or
     * onControlDiscoverError.
     */
    public abstract void loadControlDiscover();

    /**
     * Fetches the auth code and sign key for the user name, then checks the login with the signed
     * password.
     */
    public abstract void authCode(BaseFragment fragment, String userName, String passWord);

    /**
     * Takes the whole request bean so its fields travel together to the check.
     */
    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
}
