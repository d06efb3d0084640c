/*
 * Asks the server whether the offline reminder feature can be used, sending the stored user id,
 * access token and session id, and routes the answer to OfflineRemindPresenter.
 */
package com.bravavia.app.biz.offlineremind;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

public class OfflineRemindModel extends BaseActBizModel<OfflineRemindPresenter> {
    public void requestOfflineRemind() {
        int uId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String access_token = CCSPUtil.get(mContext, "access_token", "").toString();
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        addSubscribe(DataManager.instance().checkOfflineRemind(
                uId, access_token, session_id
        ).subscribeWith(new BaseJSONObserver("checkOfflineRemind") {
            @Override
            protected void onSuccess(JSONObject resultData) {
                // Success hands the whole response to handleCheckResult; every callback is dropped
                // once the presenter is gone or its host is no longer alive.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.handleCheckResult(resultData);
                }
            }

            @Override
            protected void onErrorCode(JSONObject errorData) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    // Server error codes show the checkInfo text as a toast, while onFail only
                    // logs the error message, so on that path the user sees nothing.
                    mPresenter.showToast(errorData.getString("checkInfo"));
                }
            }

            @Override
            protected void onFail(ErrorBean error) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    Rlog.e("checkOfflineRemind", error.getErrorMsg());
                }
            }
        }));
    }
}
