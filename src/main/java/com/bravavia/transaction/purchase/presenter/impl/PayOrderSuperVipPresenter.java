/*
 * Turns SVIP purchase actions from the view into DataManager requests and sends each reply back to
 * one view callback. Most methods read the session id and user id from CCSPUtil storage through
 * mContext, and return early when mContext is null. The payBy-based methods skip both that guard
 * and that read. Each request is wrapped in a BaseJSONObserver whose success, fail and error-code
 * hooks each call a different mView method, and each hook first checks that mView is not null. No
 * state is kept between calls, so a caller chains steps by passing values such as orderId back in.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.purchase.view.impl.PayOrderSuperVipFragment;

/**
 * Concrete SVIP presenter. mContext, mView and addSubscribe come from the same-named base class in
 * the parent package.
 */
public class PayOrderSuperVipPresenter extends com.bravavia.transaction.purchase.presenter.PayOrderSuperVipPresenter {

    /**
     * Requests getBankInfo for the stored session and user. Success goes to onInfoLoaded, a
     * failure's message goes to onMessageIgnored, and an error-code reply goes to onUpdateCheck as
     * raw JSON.
     */
    @Override
    public void loadVipPage() {
        // Without a context the stored session cannot be read, so no request is sent and no view
        // callback ever fires for this call.
        if (mContext == null) {
            return;
        }
        // Missing keys fall back to an empty session id and user id 0, and those defaults are
        // still sent. The int cast unboxes the returned Object, so a stored value that is not an
        // Integer throws ClassCastException.
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));

        // The label given to BaseJSONObserver matches the name of the DataManager call it
        // observes.
        addSubscribe(DataManager.instance().getBankInfo(session_id, userId)
                .subscribeWith(new BaseJSONObserver("getBankInfo") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The view may be detached before the reply arrives. This check avoids a
                        // NullPointerException, and in that case the result is simply dropped.
                        if (mView != null) {
                            mView.onInfoLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onMessageIgnored(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onUpdateCheck(object);
                        }
                    }
                }));
    }

    /**
     * Despite its name, this calls getPayMode with packageCode and servicesPrice. Success goes to
     * onPayModesLoaded, a failure's message goes to retryWithNewBaseUrl, and an error-code reply
     * goes to onQueryFailed.
     */
    @Override
    public void createVipOrder(String packageCode, int servicesPrice) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));

        addSubscribe(DataManager.instance().getPayMode(session_id, userId, packageCode, servicesPrice)
                .subscribeWith(new BaseJSONObserver("getPayMode") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onPayModesLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.retryWithNewBaseUrl(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onQueryFailed(object);
                        }
                    }
                }));
    }

    /**
     * Places the order through submitBuyNewDevice. The stored user id identifies the session,
     * while the userId parameter is sent as text in the third position, so 42 becomes "42".
     * isWallet is sent twice: once as the boolean, and once as "1" when true or "2" when false.
     */
    @Override
    public void submitVipOrder(String payType, int userId, String packageCode, String payChannel, String couponId,
                               String uuId, String couponCode, boolean isWallet) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // Named userId1 because the parameter userId already holds that name in this scope.
        int userId1 = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        // The fragment passes goodsId, bank card, bank, holder, phone, secure password and the
        // auto-renew choice; they go out as the SVIP order's fields (1 renew, 2 not).
        addSubscribe(DataManager.instance().submitBuyNewDevice(session_id, userId1, String.valueOf(userId), packageCode, payChannel,
                couponId, uuId, couponCode, isWallet, isWallet ? "1" : "2")
                .subscribeWith(new BaseJSONObserver("submitBuyNewDevice") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            // payType is captured from the method's arguments and handed to the
                            // view unchanged, alongside the order JSON.
                            mView.onOrderCreated(object, payType);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onNetworkError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onSessionError(object);
                        }
                    }
                }));
    }


    /**
     * Sends orderId, payMode and packageCode to payBy. applyVipCoupon, payVip and refundVip make
     * the same request and differ only in which view callbacks get the reply; here they are
     * onAlipayOrder, onNetworkError2 and onServerError. None of these four checks mContext or
     * reads the stored session.
     */
    @Override
    public void queryVipPrice(String orderId, String payMode, String packageCode) {

        addSubscribe(DataManager.instance()
                .payBy(orderId, payMode, packageCode)
                .subscribeWith(new BaseJSONObserver("payBy") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onAlipayOrder(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onNetworkError2(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onServerError(object);
                        }
                    }


                }));
    }

    /**
     * Same payBy request as queryVipPrice. The reply goes to onAlipayWapOrder, to onErrorMessage
     * with the failure text, or to onRequestError.
     */
    @Override
    public void applyVipCoupon(String orderId, String payMode, String packageCode) {

        addSubscribe(DataManager.instance()
                .payBy(orderId, payMode, packageCode)
                .subscribeWith(new BaseJSONObserver("payBy") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onAlipayWapOrder(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onErrorMessage(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onRequestError(object);
                        }
                    }
                }));
    }

    /**
     * Same payBy request as queryVipPrice. The reply goes to onTenpayOrder, to onNetworkError3
     * with the failure text, or to onRequestError2.
     */
    @Override
    public void payVip(String orderId, String payMode, String packageCode) {

        addSubscribe(DataManager.instance()
                .payBy(orderId, payMode, packageCode)
                .subscribeWith(new BaseJSONObserver("payBy") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onTenpayOrder(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onNetworkError3(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onRequestError2(object);
                        }
                    }


                }));
    }

    /**
     * Same payBy request as queryVipPrice. The reply goes to onUnionpayOrder, to onNetworkError4
     * with the failure text, or to onServerError2.
     */
    @Override
    public void refundVip(String orderId, String payMode, String packageCode) {

        addSubscribe(DataManager.instance()
                .payBy(orderId, payMode, packageCode)
                .subscribeWith(new BaseJSONObserver("payBy") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onUnionpayOrder(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onNetworkError4(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onServerError2(object);
                        }
                    }


                }));
    }

    /**
     * Calls payBy with the pay mode fixed to the literal "sdk", so callers supply only orderId and
     * packageCode. Results go to onBaiduWalletOrder, onNetworkError5 or onServerError3.
     */
    @Override
    public void checkVipStatus(String orderId, String packageCode) {

        addSubscribe(DataManager.instance()
                .payBy(orderId, "sdk", packageCode)
                .subscribeWith(new BaseJSONObserver("payBy") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onBaiduWalletOrder(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onNetworkError5(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onServerError3(object);
                        }
                    }


                }));
    }

    /**
     * Reads one order through getOrderDetail using the stored session and user. Success goes to
     * onPayResultReceived, a failure's message goes to onPayResultError, and an error-code reply
     * goes to onPayFinished.
     */
    @Override
    public void loadVipOrder(String orderId) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));

        addSubscribe(DataManager.instance().getOrderDetail(session_id, userId, orderId)
                .subscribeWith(new BaseJSONObserver("getOrderDetail") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onPayResultReceived(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.onPayResultError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onPayFinished(object);
                        }
                    }
                }));
    }
}
