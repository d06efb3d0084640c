/*
 * Stores or reads the shared access token bean for callers of the data_access action. purpose_name
 * picks the kind of data, and only the token bean is handled; operate_name picks between put and
 * get.
 */
package com.bravavia.webview.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.webview.session.TaoAccessTokenManager;

/**
 * 数据存取路由
 */
public class DataAccessAction implements ComponentAction {

    @Override
    public boolean handle(CC cc) {
        String purposeName = (String) cc.getParamItem("purpose_name");
        // Without a purpose, no result is sent at all.
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        String operate = (String) cc.getParamItem("operate_name");
        // Any value other than exactly put, including a missing one, is treated as a get.
        boolean isPutOperate = "put".equals(operate);
        Object requestObject = cc.getParamItem("key_item_request");
        switch (purposeName) {
            case "tao_access_token_bean":
                if (isPutOperate) {
                    // A put with a missing or wrongly typed item gets an error result, and the
                    // stored token stays as it was.
                    if (requestObject != null && requestObject instanceof TaoAccessTokenBean) {
                        TaoAccessTokenBean tokenBean = (TaoAccessTokenBean) requestObject;
                        TaoAccessTokenManager.getInstance().setAccessToken(tokenBean);
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item userInfo is null"));
                    }
                } else {
                    TaoAccessTokenBean tokenBean = TaoAccessTokenManager.getInstance().getAccessToken();
                    // The result carries whatever the manager currently holds, under
                    // key_get_item_result.
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", tokenBean));
                }
                break;
            // Unknown purposes send no result.
            default:
                break;
        }

        return false;
    }

    @Override
    public String getName() {
        return "data_access";
    }
}
