package com.bravavia.device.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.device.component.DeviceSharedData;
import com.bravavia.device.global.GlobalDeviceState;

/**
 * "data_access": get or put one device value by purpose. "pad_control_bean" is the device state's
 * DeviceBean; the other purposes are kept in DeviceSharedData. Reads answer under
 * "key_get_item_result".
 */
public class DataAccessAction implements ComponentAction {

    @Override
    public String getActionName() {
        return "data_access";
    }

    @Override
    public boolean handle(CC cc) {
        String purpose = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("no purpose_name"));
            return false;
        }
        boolean isPut = "put".equals(cc.getParamItem("operate_name"));
        Object requestItem = cc.getParamItem("key_item_request");

        if ("pad_control_bean".equals(purpose)) {
            if (isPut) {
                if (requestItem != null && !(requestItem instanceof DeviceBean)) {
                    CC.sendCCResult(cc.getCallId(), CCResult.error("pad_control_bean must be a DeviceBean"));
                    return false;
                }
                GlobalDeviceState.getInstance().setDeviceBean((DeviceBean) requestItem);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
            } else {
                CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", GlobalDeviceState.getInstance().getDeviceBean()));
            }
            return false;
        }

        if (isPut) {
            DeviceSharedData.put(purpose, requestItem);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", DeviceSharedData.get(purpose)));
        }
        return false;
    }
}
