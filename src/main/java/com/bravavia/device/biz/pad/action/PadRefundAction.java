package com.bravavia.device.biz.pad.action;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;

public class PadRefundAction extends BaseAction {
    public PadRefundAction(PadManagePanelPresenter host) {
        super(host);
    }

    @Override
    public void handle(PadBean padBean) {
        if (padBean == null) {
            return;
        }
        // Refund status -2 opens the refund screen for a result with request code 100; any other
        // status opens it without waiting for a result.
        if (-2 == padBean.getRefundStatus()) {
            GlobalJumpUtil.launchSuperVipRefundForResult(context, padBean.getPadCode(), false, 100);
        } else {
            GlobalJumpUtil.launchSuperVipRefund(context, padBean.getPadCode(), true);
        }
    }
}
