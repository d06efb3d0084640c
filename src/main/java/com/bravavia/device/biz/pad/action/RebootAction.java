/*
 * Reboots a pad in two network steps. handle skips pads in maintenance status 1, pads with status
 * 0, pads whose getIsFack is 1 and pads with a non-null mount status other than 2. For the rest it
 * shows DevRebootDialog. Confirming calls queryDepthRestart. If the reply's depthStatus is 1,
 * DepthRestartDevDialog lets the user choose a deep or normal restart. A different depthStatus, a
 * failure, an error code or a parse exception each send a normal restart (type 0, info id 0)
 * through rebootDevice2. Replies reach the private callbacks only while the host is alive, and a
 * successful reboot reloads the pad by its user pad id.
 */
package com.bravavia.device.biz.pad.action;

import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxDialogSubscribe;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.device.R;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.biz.pad.action.base.BaseActionHolder;
import com.bravavia.device.dialog.DepthRestartDevDialog;
import com.bravavia.device.dialog.DevRebootDialog;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class RebootAction extends BaseAction<RebootAction.RebootRequest> {

    /**
     * Kept as fields so the holder's RxDialogSubscribe can be bound to the dialog that started
     * each request.
     */
    private DevRebootDialog rebootDialog;
    private DepthRestartDevDialog depthRestartDialog;

    public RebootAction(PadManagePanelPresenter host) {
        super(host);
        createLazyHolder(new RebootRequest(this));
    }

    @Override
    public void handle(PadBean remindData) {
        if (remindData == null) {
            return;
        }
        // Each guard returns silently without a toast.
        if (1 == remindData.getMaintStatus()) {
            return;
        }
        if (remindData.getPadStatus() == 0) {
            return;
        }
        if (remindData.getIsFack() == 1) {
            return;
        }
        // A null mount status passes this guard. Only a non-null value other than 2 blocks it; for
        // example 1 returns, while 2 or null continues.
        if (remindData.getMountStatus() != null && remindData.getMountStatus() != 2) {
            return;
        }
        rebootDialog = new DevRebootDialog();
        rebootDialog.setListener(new DevRebootDialog.RebootListener() {

            @Override
            public void onReboot() {
                if (lazyHolder != null) {
                    // padId is used for the depth query. padCode travels on as cloudGuiCode for
                    // the reboot call, and userPadId is kept to reload the pad afterwards.
                    lazyHolder.queryDepthRestart(rebootDialog, remindData.getPadId(), remindData.getPadCode(), remindData.getUserPadId());
                }
            }

            @Override
            public void onCustomService() {
                GlobalJumpUtil.launchMainServiceCenter(context);
                StatisticsHelper.statisticsStatInfo("listRebootCallCenter", "");
            }
        });
        PadFragment padHomeFragment = host.getHostFragment();
        // The dialog opens only if it is not already visible and the fragment is attached.
        if (!rebootDialog.isVisible() && padHomeFragment.isAdded()) {
            host.getHostFragment().openDialog( host.getHostFragment(), rebootDialog, null);
        }
    }



    private void onRebootSuccess(JSONObject json, String mUserPadId) {
        // Reloads the pad by its user pad id so its new state appears, then shows the server's
        // resultInfo in a long toast.
        host.getHostFragment().getPadInfoByUserPadId(mUserPadId);
        ToastHelper.showLong(json.getString("resultInfo"));
    }

    private void onRebootFail(String errMsg) {
        ToastHelper.show(errMsg);
    }

    private void onRebootErrorCode(JSONObject errResult) {
        // A timed-out session opens login with result code "-1". The toast and the update check
        // still run afterwards.
        if (SessionUtil.isSessionTimeout(context, errResult)) {
            GlobalJumpUtil.launchLoginWithResultCode(context, "-1");
        }
        ToastHelper.show(errResult.getString("resultInfo"));
        UpdateApkUtil.getInstance(host.getHostFragment().getFragmentManager()).isNeedUpdata(errResult.getInteger("resultCode"));
    }


    /**
     * Reads the "response" object from the depth query reply and decides between asking the user
     * and rebooting directly. If "response" is missing, nothing happens.
     */
    private void parseDepthRestart(final JSONObject json, final String cloudGuiCode, final String mUserPadId) {
        try {
            JSONObject resultObj = json.getJSONObject("response");
            if (resultObj != null) {
                // getInteger returns a boxed value. A missing field unboxes to a
                // NullPointerException, which the catch below turns into a normal restart.
                int isDeepReboot = resultObj.getInteger("depthStatus");
                if (1 == isDeepReboot) {
                    final int depthInfoId = resultObj.getInteger("depthInfoId");
                    Resources resources;
                        depthRestartDialog = new DepthRestartDevDialog();
                        depthRestartDialog.setOnDepthRestartListener(new DepthRestartDevDialog.OnDepthRestartListener() {
                            @Override
                            public void onOkClick() {
                                // Only the OK path checks that the host is still alive before
                                // sending.
                                if (host == null || !host.isHostSurvival())
                                    return;
                                StatisticsHelper.statisticsStatInfo("check_depth_restart_dev", null);
                                if (lazyHolder != null) {
                                    // OK sends restartType 1 with the server's depthInfoId. Cancel
                                    // below sends 0 with the same id.
                                    lazyHolder.rebootDevice2(depthRestartDialog, cloudGuiCode, 1, depthInfoId, mUserPadId);
                                }
                            }

                            @Override
                            public void onCancelClick() {
                                StatisticsHelper.statisticsStatInfo("check_reboot_dev", null);
                                if (lazyHolder != null) {
                                    lazyHolder.rebootDevice2(depthRestartDialog, cloudGuiCode, 0, depthInfoId, mUserPadId);
                                }
                            }
                        });

                        StatisticsHelper.statisticsStatInfo("show_dev_depth_restart_dialog", null);
                        PadFragment homeFragment = host.getHostFragment();
                        if (!depthRestartDialog.isVisible() && homeFragment.isAdded()) {
                            resources = homeFragment.getContext().getResources();
                            // The arguments bundle carries the title and content strings plus the
                            // deep-restart and normal-restart button labels.
                            host.getHostFragment().openDialog( host.getHostFragment(),
                                    depthRestartDialog,
                                    depthRestartDialog.getArgumentsBundle(resources.getString(R.string.device_depth_restart_dev_title),
                                            resources.getString(R.string.device_depth_restart_dev_context),
                                            "深度重启", "普通重启"));
                        }
                } else {
                    // With any depthStatus other than 1, a normal restart is sent directly and no
                    // second dialog appears.
                    if (lazyHolder != null) {
                        lazyHolder.rebootDevice2(depthRestartDialog, cloudGuiCode, 0, 0, mUserPadId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while parsing falls back to the same normal restart.
            if (lazyHolder != null) {
                lazyHolder.rebootDevice2(depthRestartDialog, cloudGuiCode, 0, 0, mUserPadId);
            }
        }
    }

    /**
     * Used when the depth query fails or returns an error code, binding the reboot request to the
     * first reboot dialog.
     */
    private void rebootPad(String cloudGuiCode, String mUserPadId) {
        if (lazyHolder != null) {
            lazyHolder.rebootDevice2(rebootDialog, cloudGuiCode, 0, 0, mUserPadId);
        }
    }

    static class RebootRequest extends BaseActionHolder<RebootAction> {

        RebootRequest(RebootAction action) {
            super(action);
        }

        /**
         * Sends the reboot request with session id, user id, the pad code, restartType and
         * depthInfoId. The RxDialogSubscribe is bound to the dialog passed in, and nothing is sent
         * when the action is null.
         */
        public void rebootDevice2(BaseDialog dialog, final String cloudGuiCode, int restartType, int depthInfoId, final String mUserPadId) {
            if (action == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context,
                    "session_id", "");
            int userId = (int) CCSPUtil.get(context,
                    "userId", 0);

            addDisposable(DataManager.instance().rebootDevice(
                    sessionId,
                    userId,
                    cloudGuiCode, restartType, depthInfoId)
                    .subscribeWith(new RxDialogSubscribe(dialog) {
                        @Override
                        public void onSuccess(JSONObject resultJson) {
                            if (action != null && action.isHostAlive()) {
                                action.onRebootSuccess(resultJson, mUserPadId);
                            }
                        }

                        @Override
                        public void onFail(ErrorBean errorBean) {
                            if (action != null && action.isHostAlive()) {
                                action.onRebootFail(errorBean.getErrorMsg());
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject errResult) {
                            if (action != null && action.isHostAlive()) {
                                action.onRebootErrorCode(errResult);
                            }
                        }
                    }));
        }

        /**
         * Asks the server whether a deep restart applies to padId. The access token is read from
         * application-level preferences rather than from context.
         */
        public void queryDepthRestart(final BaseDialog dialog, int padId, final String cloudGuiCode, final String mUserPadId) {
            if (action == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context,
                    "session_id", "");
            int userId = (int) CCSPUtil.get(context,
                    "userId", 0);
            String access_token = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
            addDisposable(DataManager.instance().checkDepthRestart(
                    sessionId,
                    userId,
                    padId, access_token)
                    .subscribeWith(new RxDialogSubscribe(dialog) {
                        @Override
                        public void onSuccess(JSONObject resultJson) {
                            if (action != null && action.isHostAlive()) {
                                action.parseDepthRestart(resultJson, cloudGuiCode, mUserPadId);
                            }
                        }

                        // A failure here does not show an error; it falls back to a normal reboot.
                        @Override
                        public void onFail(ErrorBean errorBean) {
                            if (action != null && action.isHostAlive()) {
                                action.rebootPad(cloudGuiCode, mUserPadId);
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject errResult) {
                            if (action != null && action.isHostAlive()) {
                                action.rebootPad(cloudGuiCode, mUserPadId);
                            }
                        }
                    }));
        }
    }
}
