/*
 * Loads the level summary and the growth-record list for the level screen. Both methods return
 * early without a context. They then send the stored session_id and userId through DataManager and
 * pass the observer to addSubscribe. The growth-record request uses an RxRefreshSubscribe bound to
 * the caller's XRefreshView, so its base class handles that widget alongside the view callbacks.
 * The level-info request uses a plain BaseJSONObserver.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.user.activity.MyLevelActivity;
import com.bravavia.user.presenter.MyLevelPresenter;

/**
 * Presenter for the level screen; mView is typed as MyLevelActivity, so it must only
 * be attached to that activity.
 */
public class UserLevelPresenter extends MyLevelPresenter {

    @Override
    public void getUserLevelGrowthRecord(XRefreshView xRefreshView) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The values 1 and 50 are constants, so every call sends the same two values, and nothing
        // here changes them between calls.
        addSubscribe(DataManager.instance().getUserLevelGrowthRecord(sessionId, userId, 1, 50)
                .subscribeWith(new RxRefreshSubscribe("getUserLevelGrowthRecord", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject resultObtain) {
                        // super runs before the view callback, so the RxRefreshSubscribe base
                        // class handles the XRefreshView first.
                        super.onSuccess(resultObtain);
                        if(mView!=null){
                            mView.getUserLevelGrowthRecordSuccess(resultObtain);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if(mView!=null){
                            mView.getUserLevelGrowthRecordFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        // The base class sees the error code first, then the view gets the full
                        // JSON object.
                        super.onErrorCode(jsonObject);
                        if(mView!=null){
                            mView.getUserLevelGrowthRecordErrorCode(jsonObject);

                        }
                    }
                }));
    }

    @Override
    public void loadLevelInfo() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getUserLevelInfo(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("getUserLevelInfo") {
                    @Override
                    public void onSuccess(JSONObject resultObtain) {
                        if(mView!=null){
                            // The raw JSON goes to the view unparsed. Failure passes only the
                            // error message, and error codes pass the whole object.
                            mView.getUserLevelInfoSuccess(resultObtain);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if(mView!=null){
                            mView.getUserLevelInfoFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if(mView!=null){
                            mView.getUserLevelInfoErrorCode(jsonObject);
                        }
                    }
                }));
    }
}
