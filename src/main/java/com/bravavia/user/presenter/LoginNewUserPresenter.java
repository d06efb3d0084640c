package com.bravavia.user.presenter;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.LoginNewUserFragment;

/**
 * Presenter for the new-user login screen, bound to its fragment.
 */
public abstract class LoginNewUserPresenter extends AbsPresenter<LoginNewUserFragment> {
    public abstract void requestLoginNewUser();

    public abstract void thirdPartyLogin(BaseFragment fragment, String platform, String phone);

    /**
     * Takes the whole request bean so its fields travel together to the check.
     */
    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
}
