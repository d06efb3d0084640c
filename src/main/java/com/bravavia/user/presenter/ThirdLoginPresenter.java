/*
 * Declares the login steps behind a ThirdLoginView: an auth code fetch for a user name and
 * password, four ways to authorize (account and sign, QQ open id and token, WeChat code, or an
 * existing access token), and a user-info lookup.
 */
package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.ThirdLoginView;

public abstract class ThirdLoginPresenter extends AbsPresenter<ThirdLoginView> {
    public abstract void authCode2(String userName, String password);

    public abstract void brivitorAuthorization2(String clientId, int loginType, String responseType, String account, String sign);

    public abstract void qqAuthorization2(String clientId, int loginType, String responseType, String openId, String accessToken);

    public abstract void wechatAuthorization2(String clientId, int loginType, String responseType, String code);

    public abstract void accessTokenAuthorization2(String clientId, int loginType, String responseType, String userId, String accessToken, String refreshToken, String sessionId);

    public abstract void findUserInfo(int userId, String accessToken, String sessionId);
}
