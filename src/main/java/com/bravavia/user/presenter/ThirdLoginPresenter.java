package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.ThirdLoginView;

/**
 * Drives third-party and token logins and reports results through ThirdLoginView.
 */
public abstract class ThirdLoginPresenter extends AbsPresenter<ThirdLoginView> {
    public abstract void authCode2(String token, String sig);

    /**
     * These authorization calls all report through the same success and failure callbacks.
     */
    public abstract void brivitorAuthorization2(String token, int loginType, String loginAccount, String secret, String uuid);

    public abstract void qqAuthorization2(String token, int loginType, String loginAccount, String secret, String uuid);

    public abstract void wechatAuthorization2(String code, int loginType, String loginAccount, String secret);

    /**
     * The only entry point whose failed login can fall back to a token refresh.
     */
    public abstract void accessTokenAuthorization2(String openId, int accessTokenType, String loginAccount, String lsessionId, String access_token, String synchStatus, String uuid);

    /**
     * Does nothing unless the id is nonzero and both strings are non-empty.
     */
    public abstract void findUserInfo(int userId, String sessionId, String signKey);
}
