/*
 * Pairs a presenter whose loadUserInfo feeds a view, and a view that takes the user info, a
 * failure message or a login-out message through one of three callbacks.
 */
package com.bravavia.user.presenter;

import com.bravavia.basic.bean.UserInfo;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface UserInfoContract {
    interface UserInfoView extends IBaseView {

        void getUserInfoSuccess(UserInfo userInfo);

        void getUserInfoFail(String msg);

        void getUserInfoLoginOut(String msg);
    }

    abstract class UserInfoPresenter extends AbsPresenter<UserInfoView> {

        public abstract void loadUserInfo();
    }
}
