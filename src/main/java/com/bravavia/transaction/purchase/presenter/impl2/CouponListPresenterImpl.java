/*
 * Fetches a user's coupons for one goods item and hands them to the view in three groups.
 * loadCoupons reads the stored user id and session id, requests statuses "0,1,2" through
 * DataManager and registers the subscription with addSubscribe. The observer then sends server
 * error text, failures or the parsed groups to mView, each behind a null check.
 */
package com.bravavia.transaction.purchase.presenter.impl2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.purchase.presenter2.CouponListPresenter;
import com.bravavia.transaction.purchase.bean.processnew.GoodsCouponBean;

import java.util.List;

/**
 * @Description: 优惠券列表Presenter
 */
public class CouponListPresenterImpl extends CouponListPresenter {
    
    @Override
    public void loadCoupons(int goodsId) {
        // Without a context no stored credentials can be read, so nothing is requested.
        if (mContext == null) {
            return;
        }
        // Missing values fall back to user id 0 and an empty session id, and the request still
        // goes out.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getCouponList(String.valueOf(userId),
                sessionId, "0,1,2", String.valueOf(goodsId)).subscribeWith(new BaseJSONObserver("getCouponList") {
            @Override
            protected void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    try {
                        // On an error code resultInfo is read as a message string, while on
                        // success it is read as the object of coupon groups.
                        String msg = jsonObject.getString("resultInfo");
                        mView.showError(msg);
                    } catch (JSONException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
            
            @Override
            protected void onFail(ErrorBean errorBean) {
                if (mView != null) {
                    mView.showError(errorBean.getErrorMsg());
                }
            }
            
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject result = jsonObject.getJSONObject("resultInfo");
                    if (result == null || mView == null) {
                        return;
                    }
                    // Keys are the requested statuses, and a missing key gives a null list: for
                    // example {"0":[a,b],"2":[]} yields two unused, a null used list and an empty
                    // overdue list.
                    JSONArray unUsedJson = result.getJSONArray("0");
                    List<GoodsCouponBean> unUsedList = unUsedJson != null ?
                            JSONObject.parseArray(unUsedJson.toString(), GoodsCouponBean.class) : null;
                    JSONArray usedJson = result.getJSONArray("1");
                    List<GoodsCouponBean> usedList = usedJson != null ?
                            JSONObject.parseArray(usedJson.toString(), GoodsCouponBean.class) : null;
                    JSONArray overDueJson = result.getJSONArray("2");
                    List<GoodsCouponBean> overDueList = overDueJson != null ?
                            JSONObject.parseArray(overDueJson.toString(), GoodsCouponBean.class) : null;
                    // Argument order is used, unused, overdue, which is not the key order 0, 1, 2.
                    mView.showCoupons(usedList, unUsedList, overDueList);
                } catch (JSONException e) {
                    // A parse failure is only printed, so the view gets neither coupons nor an
                    // error.
                    System.out.println(e.getMessage());
                }
            }
        }));
    }
}
