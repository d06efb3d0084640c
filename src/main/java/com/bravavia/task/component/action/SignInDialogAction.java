/*
 * Handles sign-in requests: for purpose getSignInTask it passes the caller's SignInTaskCallback to
 * a SignInTaskManager and starts the request. The manager is kept in a field, so later calls reuse
 * it and only swap its callback.
 */
package com.bravavia.task.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.basic.listener.SignInTaskCallback;
import com.bravavia.task.SignInTaskManager;

/**
 * 签到消息处理
 */

public class SignInDialogAction implements TaskAction {
    private SignInTaskManager signInTaskManager;

    @Override
    public boolean handle(CC cc) {
        String purpose = (String) cc.getParamItem("purpose_name");
        // An empty purpose returns false without sending a result.
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }
        switch (purpose) {
            case "getSignInTask":
                // A missing callBackValue takes the else branch, which answers with an error
                // result instead of starting a request.
                SignInTaskCallback signInTaskCallback = (SignInTaskCallback) cc.getParamItem("callBackValue");
                if (signInTaskCallback != null) {
                    if (signInTaskManager == null) {
                        signInTaskManager = SignInTaskManager.getInstance(signInTaskCallback);
                    } else {
                        signInTaskManager.setCallback(signInTaskCallback);
                    }
                    signInTaskManager.requestSignInTask();
                    // Success is sent as soon as requestSignInTask returns.
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }else{
                    CC.sendCCResult(cc.getCallId(), CCResult.error("wrong param"));
                }
                break;
            // Any other purpose sends no result.
            default:
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        return "sign_in_dialog";
    }
}
