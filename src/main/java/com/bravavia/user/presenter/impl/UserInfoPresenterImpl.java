/*
 * Fetches the signed-in user's profile as a UserInfo object and reports it to the contract's view.
 * The request is skipped when mContext is null. Otherwise the stored session, access token and
 * user id are sent. The observer's success, logged-out and error-code callbacks each call a
 * different view method.
 */
package com.bravavia.user.presenter.impl;

import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.user.presenter.UserInfoContract;

public class UserInfoPresenterImpl extends UserInfoContract.UserInfoPresenter {

    @Override
    public void loadUserInfo() {
        if (mContext == null) {
            return;
        }
        // The two strings are converted with toString rather than a cast, so any stored type is
        // accepted. userId is still cast to int.
        String sessionId=CCSPUtil.get(mContext,"session_id","").toString();
        String accessToken=CCSPUtil.get(mContext,"access_token","").toString();
        int userId=(int)CCSPUtil.get(mContext,"userId",0);
        addSubscribe(DataManager.instance().getUserInfo(userId,accessToken,sessionId)
                .subscribeWith(new ObjectObserver("findUserInfo",UserInfo.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUserInfo((UserInfo) o);
                    }
                    protected void handleUserInfo(UserInfo o){
                        if(mView!=null){
                            mView.getUserInfoSuccess(o);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMessage) {
                        if(mView!=null){
                            // The logged-out case gets its own view method, separate from ordinary
                            // error codes.
                            mView.getUserInfoLoginOut(errorMessage);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMessage) {
                        if(mView!=null){
                            mView.getUserInfoFail(errorMessage);
                        }
                    }

                }));
    }
}
