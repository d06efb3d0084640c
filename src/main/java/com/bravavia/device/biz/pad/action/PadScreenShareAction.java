package com.bravavia.device.biz.pad.action;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.view.impl.PadFragment;

public class PadScreenShareAction extends BaseAction{
    public PadScreenShareAction(PadManagePanelPresenter host) {
        super(host);
    }

    @Override
    public void handle(PadBean padBean) {
        // Assumes the host fragment is a PadFragment; a null fragment makes this a no-op.
        if (host.getHostFragment()!= null){
            host.getHostFragment().padScreenShare();
        }
    }
}
