/*
 * Callbacks for a third-party sign-in flow. They report auth-code success or failure, access-token
 * success or failure with the openId and channelId, and a user-info result passed with a separate
 * gender value.
 */
package com.bravavia.user.view;

import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.user.bean.AuthLoginBean;
import com.bravavia.user.presenter.ThirdLoginPresenter;

/**
 * 类描述:第三方登陆View
 */

public interface ThirdLoginView extends IBaseView {
    void onGetThirdLoginAuthCodeFailed(int errorCode, String errorMsg);

    void accessTokenSuccess(String openId, String channelId, AccessTokenBean accessTokenBean);

    void accessTokenFail(String errorMsg);

    void findUserInfoSuccess(int gender, UserInfo userInfo);

    void onGetThirdLoginAuthCodeSuccess(AuthLoginBean authLoginBean);
}
