/*
 * Renames a pad. handle shows ModifyNameDialog prefilled with the current name. Its OK button
 * hides the keyboard and calls the holder's updatePadName2, which sends updatePadName with the
 * stored session id and user id. Replies come back only while the host is alive: success shows
 * resultInfo and refreshes the pad list, failure shows the error message, and an error code may
 * send the user to login.
 */
package com.bravavia.device.biz.pad.action;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.biz.pad.action.base.BaseActionHolder;
import com.bravavia.device.dialog.ModifyNameDialog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class RenameAction extends BaseAction<RenameAction.RenameRequest> {

    public RenameAction(PadManagePanelPresenter host) {
        super(host);
        createLazyHolder(new RenameRequest(this));
    }

    @Override
    public void handle(PadBean remindData) {
        if (remindData == null) {
            return;
        }
        final ModifyNameDialog modifyNameDialog = new ModifyNameDialog();
        // The lambda captures remindData, so the rename targets the pad that was shown when the
        // dialog opened, even if the current page changes later.
        modifyNameDialog.setOkClickListener(name -> submitRename(remindData, name));
        host.getHostFragment().openDialog( host.getHostFragment(), modifyNameDialog, modifyNameDialog.getArgumentsBundle("修改名称", remindData.getPadName(), null, null));
    }

    private void submitRename(PadBean remindData, String name) {
        try {
            // Hiding the keyboard is wrapped so that an exception is only logged and the rename
            // request is still sent.
            InputMethodUtil.hideActivitySoftInput(host.getHostFragment().getActivity());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        lazyHolder.updatePadName2(name, remindData.getPadCode());
    }

    private void onRenameSuccess(final String resultInfo) {
        ToastHelper.show(resultInfo);
        // After showing the server's message, the host fragment reloads its pads so the new name
        // appears.
        host.getHostFragment().padRefresh();
    }

    private void onRenameFail(String errMsg) {
        ToastHelper.show(errMsg);
    }

    private void onRenameErrorCode(JSONObject errResult) {
        // A timed-out session opens login with result code "-1", and the server's resultInfo is
        // shown either way.
        if (SessionUtil.isSessionTimeout(context, errResult)) {
            GlobalJumpUtil.launchLoginWithResultCode(context, "-1");
        }
        ToastHelper.show(errResult.getString("resultInfo"));
    }

    static class RenameRequest extends BaseActionHolder<RenameAction> {

        RenameRequest(RenameAction action) {
            super(action);
        }

        void updatePadName2(final String modifyName, final String padCode) {
            // Without a context, the request is dropped silently.
            if (context == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context,
                    "session_id", "");
            int userId = (int) CCSPUtil.get(context,
                    "userId", 0);

            addDisposable(DataManager.instance().updatePadName(
                    sessionId,
                    userId,
                    modifyName, padCode)
                    .subscribeWith(new BaseJSONObserver(
                            "updatePadName") {
                        @Override
                        public void onSuccess(JSONObject resultJson) {
                            if (action != null && action.isHostAlive()) {
                                // Only the resultInfo string of the reply is passed on; the rest
                                // is ignored.
                                action.onRenameSuccess(resultJson.getString("resultInfo"));
                            }
                        }

                        @Override
                        public void onFail(ErrorBean errorBean) {
                            if (action != null && action.isHostAlive()) {
                                action.onRenameFail(errorBean.getErrorMsg());
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject errResult) {
                            if (action != null && action.isHostAlive()) {
                                action.onRenameErrorCode(errResult);
                            }
                        }
                    }));
        }
    }

}
