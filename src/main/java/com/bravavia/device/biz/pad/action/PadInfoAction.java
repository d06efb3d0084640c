/*
 * Opens the pad detail activity for the tapped pad, and does nothing when the pad or the host
 * fragment is missing.
 */
package com.bravavia.device.biz.pad.action;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.device.activity.PadNewInfoActivity;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;

public class PadInfoAction extends BaseAction {

    public PadInfoAction(PadManagePanelPresenter host) {
        super(host);
    }

    @Override
    public void handle(PadBean remindData) {
        if (remindData == null || host.getHostFragment() == null) {
            return;
        }
        // The start intent carries the pad bean, so the activity opens on this pad.
        host.getHostFragment().launchActivity(PadNewInfoActivity.getStartIntent(context, remindData));
    }
}
