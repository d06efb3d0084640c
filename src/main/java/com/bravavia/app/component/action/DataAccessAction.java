/*
 * Serves the "data_access" action as a small get/put store over values held by AppHelperManager,
 * plus one purpose that hands a control item to ChannelLimitHelper. purpose_name picks the value,
 * operate_name "put" stores key_item_request, and any other operate value reads the value back
 * under "key_get_item_result". Every path returns false.
 */
package com.bravavia.app.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.app.helper.AppHelperManager;
import com.bravavia.app.helper.ChannelLimitHelper;
import com.bravavia.basic.bean.ControlItemBean;

/**
 * data access type action
 */
public class DataAccessAction implements ComponentAction {

    @Override
    public String getActionName() {
        return "data_access";
    }

    @Override
    public boolean handle(CC cc) {
        String purpose = (String) cc.getParamItem("purpose_name");
        // Without a purpose nothing is read or written and no CCResult is sent.
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }

        String operate = (String) cc.getParamItem("operate_name");

        //Indicates a put operation
        boolean isPutOperation = "put".equals(operate);

        // For puts the item must already have the right runtime type: Boolean for normal_exit,
        // Integer for applyTasteStatus, String for applyTasteInfo, or the cast below throws
        // ClassCastException.
        Object requestItem = cc.getParamItem("key_item_request");

        switch (purpose) {
            case "normal_exit":
                // A put with a null item reports an error instead of storing null; for example,
                // operate "put" with item true stores true and sends an empty success result.
                if (isPutOperation) {
                    if (requestItem != null) {
                        AppHelperManager.getInstance().setNormalExit((Boolean) requestItem);
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item normalExit is null"));
                    }
                } else {
                    // Any operate value other than "put", including null, is treated as a get.
                    CC.sendCCResult(cc.getCallId(),
                        CCResult.success("key_get_item_result", AppHelperManager.getInstance().isNormalExit()));
                }
                break;
            case "applyTasteStatus":
                if (isPutOperation) {
                    if (requestItem != null) {
                        // The cast unboxes an Integer, so an item passed as another number type
                        // such as Long fails here.
                        AppHelperManager.getInstance().setApplyTasteStatus((int) requestItem);
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item normalExit is null"));
                    }
                } else {
                    CC.sendCCResult(cc.getCallId(),
                        CCResult.success(
                            "key_get_item_result",
                            AppHelperManager.getInstance().getApplyTasteStatus()
                        ));
                }
                break;
            case "applyTasteInfo":
                if (isPutOperation) {
                    if (requestItem != null) {
                        AppHelperManager.getInstance().setApplyTasteInfo((String) requestItem);
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item normalExit is null"));
                    }
                } else {
                    CC.sendCCResult(cc.getCallId(),
                        CCResult.success("key_get_item_result",
                            AppHelperManager.getInstance().getApplyTasteInfo()));
                }
                break;
            case "setControlDiscover":
                // This purpose ignores operate_name and key_item_request, reads
                // key_control_discover instead, builds a new ChannelLimitHelper for each call and
                // sends no CCResult from this method.
                ControlItemBean controlItemBean = (ControlItemBean) cc.getParamItem("key_control_discover");
                ChannelLimitHelper limitHelper = new ChannelLimitHelper();
                limitHelper.setDiscoverStatus(controlItemBean);
                break;
            // Unknown purposes fall through with no result sent.
            default:
                break;
        }

        return false;
    }
}
