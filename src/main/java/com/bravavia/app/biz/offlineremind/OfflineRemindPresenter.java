/*
 * Starts the offline reminder check through OfflineRemindModel and turns the returned checkStatus
 * into navigation: statuses 0 and 1 open the offline reminder screen with that status, 2 opens
 * phone binding, and 3 opens the offline bind screen.
 */
package com.bravavia.app.biz.offlineremind;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class OfflineRemindPresenter extends BaseActBizPresenter {
    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected OfflineRemindModel createBizModel() {
        return new OfflineRemindModel();
    }

    /**
     * The cast relies on mModel being the OfflineRemindModel made by createBizModel; the result
     * arrives later through handleCheckResult or showToast.
     */
    public void requestOfflineRemindCheck() {
        ((OfflineRemindModel) mModel).requestOfflineRemind();
    }

    void handleCheckResult(JSONObject resultData) {
        JSONObject resultInfo = resultData.getJSONObject("resultInfo");
        // A missing resultInfo, an empty checkStatus or any status other than "0" to "3" leaves
        // the screen unchanged.
        if (resultInfo != null) {
            String status = resultInfo.getString("checkStatus");
            if (TextUtils.isEmpty(status)) {
                return;
            }
            switch (status) {
                // Statuses "0" and "1" open the same controller, which receives the status string
                // itself.
                case "0":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess" + "   功能正常使用");
                    GlobalJumpUtil.launchOffLineRemindController(mHostActivity, status);
                    break;
                case "1":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess" + "   功能未开启（显示维护状态）");
                    GlobalJumpUtil.launchOffLineRemindController(mHostActivity, status);
                    break;
                case "2":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess" + "   未绑定手机号码");
                    GlobalJumpUtil.launchBindPhone(mHostActivity);
                    break;
                case "3":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess" + "   未绑定微信");
                    GlobalJumpUtil.launchOfflineBindActivity(mHostActivity);
                    break;
            }
        }
    }

    void showToast(String toast) {
        ToastHelper.show(toast);
    }
}
