package com.bravavia.user.presenter;

import android.support.v4.app.Fragment;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.RegisterFragment;

/**
 * Registration flow: send a code, then register with that code; the avatar upload follows.
 */
public abstract class RegisterPresenter extends AbsPresenter<RegisterFragment> {

    /**
     * The smsType value selects which kind of SMS code the server sends.
     */
    public abstract void sendRegisterCode(String phone, String loginPassword, String sig, String token, String riskControlLevel, int smsType);

    /**
     * Checks the account with the same request bean used by the login screens.
     */
    public abstract void checkRegister(CheckLoginRequestBean checkLoginRequestBean);

    public abstract void loadRegisterConfig();

    public abstract void register2(String phone, String verductyCode, String loginPassword, String token);

    public abstract void resetRegisterForm();

    /**
     * Needs a Fragment host and the new account's id and session.
     */
    public abstract void uploadRegisterAvatar(Fragment fragment, String userId, String sessionId);
}
