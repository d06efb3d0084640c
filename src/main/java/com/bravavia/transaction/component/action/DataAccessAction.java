/*
 * Serves the data_access component action, which currently reads or writes one value: the
 * need-close-drawer flag in TransactionGlobalDataHolder. The purpose_name parameter selects the
 * value and operate_name selects the direction. Results go back to the caller through
 * CC.sendCCResult using the call id.
 */
package com.bravavia.transaction.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.basic.global.TransactionGlobalDataHolder;

public class DataAccessAction implements ComponentAction {
    @Override
    public boolean invoke(CC cc) {
        final String purposeName = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            // A missing purpose returns without sending any result to the caller.
            return false;
        }
        // Only the exact string "put" writes; any other value, including null, is treated as a
        // read.
        boolean isPut = "put".equals(cc.getParamItem("operate_name"));
        final Object requestItem = cc.getParamItem("key_item_request");
        switch (purposeName) {
            case "need_close_drawer":
                if (isPut) {
                    // A put needs a non-null key_item_request. It is cast to Boolean, so another
                    // type throws ClassCastException. A null item sends an error result instead.
                    if (requestItem != null) {
                        final TransactionGlobalDataHolder globalDataHolder = TransactionGlobalDataHolder
                                .instance();
                        globalDataHolder.setNeedCloseDrawer((Boolean) requestItem);
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(cc.getCallId(),
                                CCResult.error("request item isNeddCloseDrawer is null"));
                    }

                } else {
                    // A read returns the current flag under the key key_get_item_result.
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result",
                            TransactionGlobalDataHolder.instance().isNeedCloseDrawer()));
                }

                break;
            default:
                // Unknown purposes send no result.
                break;
        }
        return false;
    }

    @Override
    public String getActionName() {
        return "data_access";
    }
}
