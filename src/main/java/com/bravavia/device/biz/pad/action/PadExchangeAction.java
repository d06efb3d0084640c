package com.bravavia.device.biz.pad.action;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadExchangeAction extends BaseAction {
    public PadExchangeAction(PadManagePanelPresenter host) {
        super(host);
    }

    @Override
    public void handle(PadBean padBean) {
        if (padBean == null) {
            return;
        }

        // Pad grade "2" cannot be exchanged; the user gets a toast instead of the exchange screen.
        if ("2".equals(padBean.getPadGrade())) {
            ToastHelper.show("体验云手机无法兑换");
        } else {
            GlobalJumpUtil.launchPadExchange(context, padBean.getPadCode(), padBean.getPadGrade(), padBean.getPadType());
        }

    }
}
