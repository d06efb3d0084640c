/*
 * Wires the reboot button on the play fragment to a confirmation dialog and reports the outcome of
 * the reboot request. Confirming calls RebootDeviceModel, which calls back onRebootSuccess,
 * onRebootFail or onRebootErrorCode, and each one shows the reply's message as a toast.
 */
package com.bravavia.device.biz.play.reboot;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommonDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.device.R;
import com.bravavia.device.contract.ViewPresenter;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class RebootPresenter extends BaseFragBizPresenter {

    private CommonDialog rebootDialog;

    @Override
    protected BaseFragBizModel getBizModel() {
        return newBizModel();
    }

    /**
     * getBizModel delegates here, so a subclass can override this to supply a different model.
     */
    protected RebootDeviceModel newBizModel() {
        return new RebootDeviceModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View parent, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        ((SwPlayFragment) mHostFragment).mLLRebootProfessional.setOnClickListener(v -> RebootPresenter.this.onRebootClicked(v));
    }

    private void onRebootClicked(View v) {
        showRebootDialog();
    }

    /***
     * 显示重启确认框
     */
    public void showRebootDialog() {
        // Skipped entirely while the line-switch dialog is up, so the two dialogs never overlap.
        if(((SwPlayFragment)mHostFragment).isSwitchLineDialogShowing()){
            return;
        }
        // One dialog instance is reused across clicks, but its OK listener is replaced on each
        // call. The pad code is read when OK is pressed, not when the dialog opens.
        if (rebootDialog == null) {
            rebootDialog = new CommonDialog();
        }
        rebootDialog.setOkClickeListener(new CommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                ((RebootDeviceModel)mModel).rebootDevice3(this, rebootDialog, ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
            }
        });
        // Not reopened while already visible, and not opened once the fragment is detached, since
        // the dialog text reads the fragment's resources.
        if (!rebootDialog.isVisible() && ((SwPlayFragment) mHostFragment).isAdded()) {
            ((SwPlayFragment) mHostFragment).openDialog((BaseMvpFragment2<ViewPresenter>) mHostFragment, rebootDialog, rebootDialog.getArgumentsBundle("重启云手机", ((SwPlayFragment) mHostFragment).getResources().getString(R.string.device_will_reboot_pad), "重启云手机", "取消"));

            // Marks a dialog as showing in BasicDialog's shared flag.
            BasicDialog.setDialogisShow(true);
        }
    }

    void onRebootSuccess(JSONObject jsonObject) {
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    void onRebootFail(CommonDialog.OkClickeListener listener, String message) {
        ToastHelper.show(message);
    }

    void onRebootErrorCode(JSONObject jsonObject) {
        // A session timeout sends the user to login with result code "-1", yet the toast and
        // update check below still run.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
        // The reply's resultCode is handed to UpdateApkUtil, which decides whether an app update
        // is needed.
        UpdateApkUtil.getInstance(((SwPlayFragment) mHostFragment).getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }
}
