/*
 * Decides which purchase flow the app should use by asking the server for the "buy_flow_version"
 * config value and reporting the choice to a single listener. Setting the listener calls
 * getFestivalIconInfo, which reads the stored user id, session and token and sends one request.
 * The observer's callbacks route each outcome into saveBuyFlowVersion. That method stores "v2" or
 * "v1" under "purchase_process_buy_flow_version" and calls onDevReNewPurchase or onOldPurchase.
 * The canSignIn flag stops a second request from starting until the current one has reached a
 * callback.
 */
package com.bravavia.basic.helper;

import android.content.Context;

import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.brivitor.libcommon.commonutil.Rlog;

public class PurchaseProcessCheckHelper {

    private Context mContext;
    public PurchaseProcessCheckListener mListener;
    /**
     * The first caller's Context is kept for the life of the singleton; contexts passed to later
     * instance calls are ignored.
     */
    private static PurchaseProcessCheckHelper sInstance;
    /**
     * False while a request is in flight; each observer callback sets it back to true so the next
     * check can run.
     */
    private boolean canSignIn = true;
    public static PurchaseProcessCheckHelper instance(Context context) {
        if (sInstance == null) {
            synchronized (PurchaseProcessCheckHelper.class) {
                if (sInstance == null) {
                    sInstance = new PurchaseProcessCheckHelper(context);
                }
            }
        }
        return sInstance;
    }

    private PurchaseProcessCheckHelper(Context context) {
        mContext = context;
    }


    /**
     * Only one listener is held; setting a new one replaces the previous one and starts the check.
     */
    public void setPurchaseProcessCheckListener(PurchaseProcessCheckListener listener) {
        mListener = listener;
        getFestivalIconInfo();
    }

    public void getFestivalIconInfo() {
        // A call made while a request is pending returns at once, and the pending request's result
        // goes to whichever listener is set when it arrives.
        if (!canSignIn) {
            return;
        }
        canSignIn = false;
        // Missing preferences fall back to 0 and empty strings, which are still sent in the
        // request.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver baseObserver = new ObjectObserver("getFestivalIconInfo", ConfigValueBean.class) {

            @Override
            protected void onSuccess(Object response) {
                applyConfigValue((ConfigValueBean) response);
            }

            @Override
            protected void onErrorCode(String msg) {
                // On a server error the previously stored version is applied again, defaulting to
                // "v2" if none was ever saved, so the listener still gets a decision.
                canSignIn = true;
                if (msg != null) {
                    Rlog.d("getFestivalIconInfo", "Fail:" + msg);
                }
                StatisticsHelper.statisticsStatInfo("getBuyFlowVersionError", null);
                saveBuyFlowVersion((String) CCSPUtil.get(mContext, "purchase_process_buy_flow_version", "v2"));
            }

            @Override
            protected void onLoginOut(String msg) {
                // Being logged out is handled the same way as a server error.
                canSignIn = true;
                if (msg != null) {
                    Rlog.d("getFestivalIconInfo", "Fail:" + msg);
                }
                StatisticsHelper.statisticsStatInfo("getBuyFlowVersionError", null);
                saveBuyFlowVersion((String) CCSPUtil.get(mContext, "purchase_process_buy_flow_version", "v2"));
            }

            protected void applyConfigValue(ConfigValueBean data) {
                canSignIn = true;
                if (data != null) {
                    saveBuyFlowVersion(data.getConfigValue());
                } else {
                    // A null body selects the new flow.
                    saveBuyFlowVersion("v2");
                }
            }

            // Only the exact string "v2" selects the new flow; any other value, including null, is
            // stored and reported as "v1". If storing or a listener call throws, the message is
            // logged and the new flow is reported instead.
            private void saveBuyFlowVersion(String configValue) {
                try {
                    if ("v2".equals(configValue)) {
                        CCSPUtil.put(mContext, "purchase_process_buy_flow_version", "v2");
                        if (mListener != null) {
                            mListener.onDevReNewPurchase();
                            // The "AllToNewPayProcess" statistic is sent only when a listener is
                            // set.
                            StatisticsHelper.statisticsStatInfo("AllToNewPayProcess", null);
                        }
                    } else {
                        CCSPUtil.put(mContext, "purchase_process_buy_flow_version", "v1");
                        if (mListener != null) {
                            mListener.onOldPurchase();
                        }
                    }
                } catch (Exception e) {
                    FileLogger.log2File(e.getMessage());
                    if (mListener != null) {
                        StatisticsHelper.statisticsStatInfo("AllToNewPayProcess", null);
                        mListener.onDevReNewPurchase();
                    }
                }
            }
        };
        // The call returns before any result; the outcome arrives later through the observer
        // above.
        DataManager.instance().getConfigValueTimeOut("buy_flow_version", String.valueOf(userId), sessionId, accessToken).subscribeWith(baseObserver);
    }

    public interface PurchaseProcessCheckListener {
        void onOldPurchase();

        void onDevReNewPurchase();
    }

}
