package com.bravavia.device.biz.pad.action;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.device.activity.UploadManageActivity;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.view.impl.PadFragment;

public class PadUploadAction extends BaseAction {
    public PadUploadAction(PadManagePanelPresenter host) {
        super(host);
    }

    @Override
    public void handle(PadBean padBean) {
        if (padBean == null) {
            return;
        }
        // Same eligibility checks as reset: no maintenance, status not 0, not fake, mount status
        // null or 2.
        if (1 == padBean.getMaintStatus()) {
            return;
        }
        if(padBean.getPadStatus() == 0){
            return;
        }

        if ( padBean.getIsFack() == 1 || (padBean.getMountStatus() != null &&  padBean.getMountStatus() != 2)) {
            return;
        }
        if(host.getHostFragment() != null) {
            host.getHostFragment().launchActivity(UploadManageActivity.getStartIntent(context, padBean.getPadCode(), padBean.getUploadServer()));
        }
    }
}
