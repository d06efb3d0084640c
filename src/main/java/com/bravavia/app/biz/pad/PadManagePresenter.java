/*
 * Drives the pad controls on MainActivity: visibility of the manage and refresh icons, the renewal
 * label text, and the manage icon's selected image. A private flag mirrors the state passed to
 * setPadManageSelected. showManagePad reads that flag to call the "DeviceComponent" component's
 * "pad_fragment" action with purpose "show_manage_pad". It passes View.GONE when the flag is set
 * and View.VISIBLE otherwise. Every public method returns early once the host is no longer alive.
 */
package com.bravavia.app.biz.pad;

import android.view.View;

import com.billy.cc.core.component.CC;
import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;

public class PadManagePresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    /**
     * Written only by setPadManageSelected. It starts false, so showManagePad passes VISIBLE until
     * a selection is recorded.
     */
    private boolean padManageSelected = false;

    public void updatePadControls(boolean renewalVisible, String renewalText, boolean managePadVisible, boolean refreshVisible) {
        if (!isHostSurvival()) {
            return;
        }
        if (renewalVisible) {
            mHostActivity.rlPadRenewal.setVisibility(View.GONE);
        } else {
            mHostActivity.rlPadRenewal.setVisibility(View.GONE);
        }
        if (managePadVisible) {
            mHostActivity.ivPadManage.setVisibility(View.VISIBLE);
        } else {
            mHostActivity.ivPadManage.setVisibility(View.GONE);
        }
        if (refreshVisible) {
            mHostActivity.ivPadRefresh.setVisibility(View.VISIBLE);
        } else {
            mHostActivity.ivPadRefresh.setVisibility(View.GONE);
        }
        // renewalText is applied whatever the visibility arguments are.
        mHostActivity.tvPadRenewal.setText(renewalText);
    }

    public void showManagePad() {
        if (!isHostSurvival()) {
            return;
        }
        if (padManageSelected) {
            // The View constant is boxed with Integer.valueOf so it travels as a component call
            // parameter under "visible". The else branch differs only in the value it passes.
            CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "show_manage_pad")
                    .addParam("visible", Integer.valueOf(View.GONE))
                    .build()
                    .call();
        } else {
            CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "show_manage_pad")
                    .addParam("visible", Integer.valueOf(View.VISIBLE))
                    .build()
                    .call();
        }
    }

    public void setPadManageSelected(boolean selected) {
        if (!isHostSurvival()) {
            return;
        }
        // The flag and the icon image are changed in the same branch, so the image always matches
        // what showManagePad will read next.
        if (!selected) {
            padManageSelected = false;
            mHostActivity.ivPadManage.setImageResource(R.drawable.app_icon_pad_manage);
        } else {
            padManageSelected = true;
            mHostActivity.ivPadManage.setImageResource(R.drawable.app_icon_pad_manage_select);
        }
    }
}
