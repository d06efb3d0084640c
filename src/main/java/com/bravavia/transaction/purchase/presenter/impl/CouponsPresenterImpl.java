/*
 * Loads a pager of coupons and prices an order with a chosen coupon, reporting both to the view.
 * Both methods read the session id and user id from CCSPUtil after a null-context check and
 * register the request with addSubscribe. The list request runs through RxVPagerSubscribe, which
 * is given the refresh view, the pager load manager and costType. Every list callback passes
 * costType back so the view can tell which coupon type a result belongs to.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxVPagerSubscribe;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;
import com.bravavia.transaction.purchase.presenter.CouponsPresenter;
import com.bravavia.transaction.purchase.view.impl.CouponsFragment;

public class CouponsPresenterImpl extends CouponsPresenter {
    /**
     * Only status and goodsId reach getCoupoonList, with status sent as text (2 becomes "2").
     * costType is not sent to the server and is used only by the observer and the view callbacks.
     */
    @Override
    public void loadCoupons(XRefreshView xRefreshView, PagerLoadManager mLoadManager, int costType, int status, String goodsId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getCoupoonList(sessionId, userId, String.valueOf(status), goodsId)
                .subscribeWith(new RxVPagerSubscribe("getCoupoonList", xRefreshView, mLoadManager, costType) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The base pager observer handles the reply first, then the view receives
                        // the coupons.
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.showCoupons(jsonObject, costType);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // onFail skips super, so only the view is given the failure message along
                        // with costType.
                        if (mView != null) {
                            mView.showLoadFailure(errorBean.getErrorMsg(), costType);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.handleResultError(jsonObject, costType);
                        }
                    }
                }));
    }

    /**
     * Prices the order for padCode with cardCode through orderPriceCalculator. On success,
     * finishWithCoupon gets the reply, cardCode and position, so the view knows which list entry
     * was chosen.
     */
    @Override
    public void useCoupon(String padCode, String cardCode, int position) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The fourth argument is null and the last is a fixed "0". In
        // PayOrderPresenterImpl.submitPayOrder, those slots carry the pay type and the
        // service-catalog flag.
        addSubscribe(DataManager.instance().orderPriceCalculator(sessionId, userId, padCode, null, cardCode, "0")
                .subscribeWith(new BaseJSONObserver("orderPriceCalculator") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.finishWithCoupon(jsonObject, cardCode, position);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // On failure the view gets the message together with padCode, cardCode
                            // and position, which is enough to identify which coupon request
                            // failed.
                            mView.onCouponEvent(errorBean.getErrorMsg(), padCode, cardCode, position);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            // An error-code reply passes the raw JSON to showErrorToast without
                            // the coupon details.
                            mView.showErrorToast(jsonObject);
                        }
                    }
                }));
    }
}
