package com.bravavia.user.presenter;

import android.support.v4.app.Fragment;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.RegisterFragment;

/**
 * Registration flow: send a code, then register with that code; the login (authCode, then
 * checkLogin) follows.
 */
public abstract class RegisterPresenter extends AbsPresenter<RegisterFragment> {

    /**
     * verifyCodeStyle goes to the server as the verifyCodeStyle field: callers pass 0 without an
     * image code and 1 with one.
     */
    public abstract void sendRegisterCode(String phone, String imageCode, String sig, String token, String riskControlLevel, int verifyCodeStyle);

    /**
     * Checks the login with the same request bean used by the login screens.
     */
    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);

    /**
     * Fetches the control-discover settings for the view's onControlItemLoaded, or
     * onRegisterFinished on failure.
     */
    public abstract void loadControlDiscover();

    public abstract void register2(String phone, String verductyCode, String loginPassword, String confirmPassword);

    /**
     * Makes no request; reports a verify-code style failure with an empty message to the view.
     */
    public abstract void verifyCodeStyle();

    /**
     * Needs a Fragment host and the new account's user name and password.
     */
    public abstract void authCode(Fragment fragment, String userName, String password);
}
