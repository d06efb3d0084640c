package com.bravavia.device.biz.pad.action;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxDialogSubscribe;
import com.bravavia.basic.dialog.CommonTimingDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.device.R;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.biz.pad.action.base.BaseActionHolder;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.disposables.Disposable;

/**
 * Confirms and sends a factory reset for one pad; the network call lives in ResetHolder so it can
 * be tracked as a disposable.
 */
public class PadResetAction extends BaseAction<PadResetAction.ResetHolder> {
    private CommonTimingDialog resetDialog;

    public PadResetAction(PadManagePanelPresenter host) {
        super(host);
        setHolder(new ResetHolder(this));
    }

    @Override
    public void handle(PadBean padBean) {
        if (padBean == null) {
            return;
        }
        // Pads in maintenance, with pad status 0, marked fake, or with a mount status other than 2
        // are ignored without any message.
        if (1 == padBean.getMaintStatus()) {
            return;
        }
        if(padBean.getPadStatus() == 0){
            return;
        }

        if (padBean.getIsFack() == 1 || (padBean.getMountStatus() != null && padBean.getMountStatus() != 2)) {
            return;
        }

        // A new dialog is built on every call, and the field always points to the latest one,
        // which resetPad hands to the request.
        resetDialog = new CommonTimingDialog();
        resetDialog.setOkClickeListener(() -> resetPad(padBean));
        PadFragment fragment = host.getHostFragment();
        // Opening is skipped if the fragment is detached, since its resources and fragment manager
        // are needed to show the dialog.
        if (fragment != null && !resetDialog.isVisible() && fragment.isAdded()) {
            fragment.openDialog(fragment, resetDialog, resetDialog.getArgumentsBundle("恢复出厂",
                    fragment.getResources().getString(R.string.device_will_reset_pad),
                    "恢复出厂",
                    "取消", 5));
            BasicDialog.setDialogisShow(true);
        }
    }

    private void resetPad(PadBean padBean) {
        holder.requestReset(resetDialog, padBean.getPadCode());
    }

    private void showResultInfo(JSONObject jsonObject) {
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    private void showMessage(String errorMsg) {
        ToastHelper.show(errorMsg);
    }

    private void handleErrorCode(JSONObject errorBean) {
        // A session timeout also opens login, but the toast and the update check below still run.
        if (SessionUtil.isSessionTimeout(context, errorBean)) {
            GlobalJumpUtil.launchLoginWithResultCode(context, "-1");
        }
        ToastHelper.show(errorBean.getString("resultInfo"));
        // The result code is passed on so an error code that demands an app update can trigger
        // one.
        UpdateApkUtil.getInstance(host.getHostFragment().getFragmentManager()).isNeedUpdata(errorBean.getInteger("resultCode"));
    }

    static class ResetHolder extends BaseActionHolder<PadResetAction> {

        ResetHolder(PadResetAction action) {
            super(action);
        }

        /**
         * Returns quietly when the action had no context at construction, because the stored
         * session and user id cannot be read.
         */
        void requestReset(BaseDialog dialog, String padCode) {
            if (context == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            Disposable disposable = DataManager.instance().resetDevice(sessionId, userId, padCode)
                    .subscribeWith(new RxDialogSubscribe(dialog) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Each callback drops the result once the host fragment is gone, so no
                            // toast or navigation runs on a dead screen.
                            if (action == null || !action.isHostAlive()) {
                                return;
                            }
                            action.showResultInfo(jsonObject);
                        }

                        @Override
                        public void onFail(ErrorBean errorBean) {
                            if (action == null || !action.isHostAlive()) {
                                return;
                            }
                            action.showMessage(errorBean.getErrorMsg());
                        }

                        @Override
                        public void onErrorCode(JSONObject errorBean) {
                            if (action == null || !action.isHostAlive()) {
                                return;
                            }
                            action.handleErrorCode(errorBean);
                        }
                    });
            // Tracked so the request can be disposed together with the holder's other work.
            addDisposable(disposable);
        }
    }
}
