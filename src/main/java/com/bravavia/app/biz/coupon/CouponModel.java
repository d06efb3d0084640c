/*
 * Fetches the current user's unread coupons and hands the outcome to its presenter. Id, token and
 * session are read from shared preferences on every call. The request is registered through
 * addSubscribe. Each callback forwards to the presenter only while the presenter exists and its
 * host is still alive.
 */
package com.bravavia.app.biz.coupon;

import android.text.TextUtils;

import com.bravavia.app.bean.CouponBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

import java.util.List;

public class CouponModel extends BaseActBizModel<CouponPresenter> {

    public void loadUnreadCoupons() {
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        // A missing id (stored default 0) or an empty token or session skips the request. No
        // callback then fires, so the presenter's "getUnreadCoupon" flag stays set.
        if (userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        addSubscribe(DataManager.instance()
                .findUnreadCouponList(sessionId, userId, accessToken)
                .subscribeWith(new ListObserver<CouponBean>("findUnreadCouponList", CouponBean.class) {
                    @Override
                    protected void onSuccess(List<CouponBean> data) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showCouponDialog(data);
                        }
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCouponError(message);
                        }
                    }

                    // Logout replies are ignored, which also leaves the presenter's flag as it
                    // was.
                    @Override
                    protected void onLoginOut(String message) {
                        // noop
                    }
                }));
    }

}
