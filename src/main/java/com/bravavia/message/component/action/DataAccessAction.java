/*
 * Reads or writes four FeedbackConfig settings for CC callers. The "purpose_name" param picks the
 * setting. An "operate_name" of "put" writes the "key_item_request" value, and any other operate
 * value, including none, reads the setting back under "key_get_item_result". Each known purpose
 * sends its result before returning, while an empty or unknown purpose sends nothing.
 */
package com.bravavia.message.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.message.feedback.FeedbackConfig;

public class DataAccessAction implements ComponentAction {

    @Override
    public boolean handle(CC ccc) {
        // These String casts throw ClassCastException if the caller passed another type.
        String purpose = (String)ccc.getParamItem("purpose_name");
        if(TextUtils.isEmpty(purpose)){
            return false;
        }
        String operate = (String)ccc.getParamItem("operate_name");
        // Only the exact text "put" writes; "PUT", null or any other value becomes a read.
        boolean isPut = "put".equals(operate);
        Object item = ccc.getParamItem("key_item_request");
        // purpose is known to be non-null here, which matters because a switch on a null String
        // throws NullPointerException.
        switch (purpose){
            case "xn_setting_1":
                if(isPut){
                    if(null != item){
                        // item must be a Boolean; any other type makes this cast throw
                        // ClassCastException.
                        FeedbackConfig.getInstance().setFeedbackSent((Boolean) item);
                        CC.sendCCResult(ccc.getCallId(), CCResult.success());
                    }else{
                        CC.sendCCResult(ccc.getCallId(), CCResult.error("request item xnSetting1 is null"));
                    }
                }else{
                    // For example, purpose "xn_setting_1" with operate "get" sends success
                    // carrying getFeedbackSent() under "key_get_item_result".
                    CC.sendCCResult(ccc.getCallId(), CCResult.success(
                            "key_get_item_result",
                            FeedbackConfig.getInstance().getFeedbackSent()));
                }
                // The result has already been sent synchronously, so false tells CC not to keep
                // waiting.
                return false;
            case "xn_setting_2":
                if(isPut){
                    if(null != item){
                        FeedbackConfig.getInstance().setFeedbackRead((Boolean) item);
                        CC.sendCCResult(ccc.getCallId(), CCResult.success());
                    }else{
                        CC.sendCCResult(ccc.getCallId(), CCResult.error("request item xnSetting2 is null"));
                    }
                }else{
                    CC.sendCCResult(ccc.getCallId(), CCResult.success(
                            "key_get_item_result",
                            FeedbackConfig.getInstance().getFeedbackRead()));
                }
                return false;
            case "xn_setting_3":
                if(isPut){
                    if(null != item){
                        FeedbackConfig.getInstance().setFeedbackEnabled((Boolean) item);
                        CC.sendCCResult(ccc.getCallId(), CCResult.success());
                    }else{
                        CC.sendCCResult(ccc.getCallId(), CCResult.error("request item xnSetting3 is null"));
                    }
                }else{
                    CC.sendCCResult(ccc.getCallId(), CCResult.success(
                            "key_get_item_result",
                            FeedbackConfig.getInstance().getFeedbackEnabled()));
                }
                return false;
            case "xn_message":
                if(isPut){
                    if(null != item){
                        // For this purpose item must be a String rather than a Boolean.
                        FeedbackConfig.getInstance().setFeedbackHint((String) item);
                        CC.sendCCResult(ccc.getCallId(), CCResult.success());
                    }else{
                        CC.sendCCResult(ccc.getCallId(), CCResult.error("request item xnMessage is null"));
                    }
                }else{
                    CC.sendCCResult(ccc.getCallId(), CCResult.success(
                            "key_get_item_result",
                            FeedbackConfig.getInstance().getFeedbackHint()));
                }
                return false;
            // An unrecognised purpose sends no result at all.
            default:
                return false;
        }
    }

    @Override
    public String getActionName() {
        return "data_access";
    }
}
