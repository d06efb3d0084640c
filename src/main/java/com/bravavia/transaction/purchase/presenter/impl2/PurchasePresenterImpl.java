/*
 * Drives the purchase confirmation screen: it fetches payment modes, previews a purchase, a
 * recharge or an upgrade from a caller-built params string, and loads an order's details. Every
 * method reads the stored user id and session id, sends one DataManager request and registers the
 * subscription with addSubscribe. Its observer forwards a result or error message to the matching
 * mView callback, skipping it when the view is null. Payment modes and order detail need a context
 * first, while the three previews instead require a non-zero user id.
 */
package com.bravavia.transaction.purchase.presenter.impl2;

import android.text.TextUtils;

import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.purchase.bean.processnew.PurchasePadBean;
import com.bravavia.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.bravavia.transaction.purchase.presenter2.PurchasePresenter;

import java.util.List;

/**
 * @Description: 确认单Presenter
 */
public class PurchasePresenterImpl extends PurchasePresenter {
    
    /**
     * 获取付款的方式
     */
    @Override
    public void loadPayModes(int getFrom) {
        // No context means no stored credentials, so the request is skipped.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // getFrom goes out as its decimal string, so 3 becomes "3", together with a fixed 0.
        addSubscribe(DataManager.instance()
                .getPayMode(sessionId, userId, String.valueOf(getFrom), 0)
                .subscribeWith(new ListObserver<PayMode>("getPayModes", PayMode.class) {
            @Override
            protected void onErrorCode(String msg) {
                if (mView != null) {
                    mView.getPayModesFailed(msg);
                }
            }
            
            @Override
            protected void onSuccess(List<PayMode> payModes) {
                if (mView != null) {
                    mView.getPayModesSuccess(payModes);
                }
            }
    
            @Override
            public void onError(Throwable e) {
                // The base handling runs first; the view then gets the exception message, which
                // can be null.
                super.onError(e);
                if (mView != null) {
                    mView.getPayModesFailed(e.getMessage());
                }
            }
        }));
    }
    
    @Override
    public void loadPreviewPurchase(String params) {
        // A user id of 0, the default when none is stored, means no request; params is sent even
        // when empty, unlike the recharge and upgrade previews.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        if (userId == 0) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The response is parsed as a list of PurchasePadBean and passed whole to
        // previewPurchaseSuccess.
        addSubscribe(DataManager.instance()
                .previewPurchase(String.valueOf(userId), sessionId, params)
                .subscribeWith(new ListObserver<PurchasePadBean>("previewPurchase", PurchasePadBean.class) {
            @Override
            protected void onErrorCode(String errorMessage) {
                if (mView != null) {
                    mView.previewPurchaseFailed(errorMessage);
                }
            }
            
            @Override
            protected void onSuccess(List<PurchasePadBean> purchasePadBeans) {
                if (mView != null) {
                    mView.previewPurchaseSuccess(purchasePadBeans);
                }
            }
    
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.previewPurchaseFailed(e.getMessage());
                }
            }
        }));
    }
    
    @Override
    public void loadPreviewRecharge(String params) {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Both a stored user id and a non-empty params string are required; TextUtils.isEmpty
        // treats null and "" alike.
        if (userId == 0 || TextUtils.isEmpty(params)) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance()
                .previewRecharge(String.valueOf(userId), sessionId, params)
                .subscribeWith(new ObjectObserver("previewRecharge", PurchasePadBean.class) {
            @Override
            protected void onSuccess(Object result) {
                // The cast matches the PurchasePadBean class given to ObjectObserver, so a single
                // bean, not a list, reaches the view.
                notifyRechargeSuccess((PurchasePadBean) result);
            }
            
            @Override
            protected void onErrorCode(String errorMessage) {
                if (mView != null) {
                    mView.previewRechargeFailed(errorMessage);
                }
            }
            
            // Helper used only by onSuccess, keeping the null view check in one place.
            protected void notifyRechargeSuccess(PurchasePadBean purchasePadBean) {
                if (mView != null) {
                    mView.previewRechargeSuccess(purchasePadBean);
                }
            }
    
            @Override
            public void onError(Throwable e) {
                // Thrown errors go to the same failure callback as server error codes.
                super.onError(e);
                if (mView != null) {
                    mView.previewRechargeFailed(e.getMessage());
                }
            }
        }));
    }
    
    @Override
    public void loadPreviewUpgrade(String params) {
        // Same guards as the recharge preview, but the request goes to previewUpdateGvip.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        if (userId == 0 || TextUtils.isEmpty(params)) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance()
                .previewUpdateGvip(String.valueOf(userId), sessionId, params)
                .subscribeWith(new ObjectObserver("previewUpdateGvip", PurchaseUpgradeBean.class) {
            @Override
            protected void onSuccess(Object result) {
                // The cast relies on PurchaseUpgradeBean being the class passed to ObjectObserver.
                notifyUpgradeSuccess((PurchaseUpgradeBean) result);
            }
            
            @Override
            protected void onErrorCode(String errorMessage) {
                if (mView != null) {
                    mView.previewUpgradeFailed(errorMessage);
                }
            }
            
            protected void notifyUpgradeSuccess(PurchaseUpgradeBean purchaseUpgradeBean) {
                if (mView != null) {
                    mView.previewUpgradeSuccess(purchaseUpgradeBean);
                }
            }
    
            @Override
            public void onError(Throwable e) {
                // After the base handling, the throwable's message reaches previewUpgradeFailed.
                super.onError(e);
                if (mView != null) {
                    mView.previewUpgradeFailed(e.getMessage());
                }
            }
        }));
    }
    
    /**
     * 获取订单详情
     */
    @Override
    public void loadOrderDetail(String orderId) {
        // Context is checked here, whereas the previews check only the user id.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderId)
                .subscribeWith(new ObjectObserver("getOrderDetail", OrderConfirm.class) {
            @Override
            protected void onSuccess(Object result) {
                // The cast to OrderConfirm follows the class given to ObjectObserver.
                notifyOrderDetailSuccess((OrderConfirm) result);
            }
            
            // With no onError override, a thrown error stays with ObjectObserver and the view gets
            // no failure callback; only error codes and successes are forwarded.
            @Override
            protected void onErrorCode(String errorMessage) {
                if (mView != null) {
                    mView.getOrderDetailFail(errorMessage);
                }
            }
            
            protected void notifyOrderDetailSuccess(OrderConfirm result) {
                if (mView != null) {
                    mView.getOrderDetailSuccess(result);
                }
            }
        }));
    }
}
