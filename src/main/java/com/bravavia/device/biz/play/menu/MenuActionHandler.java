/*
 * Routes each floating-menu action on the play screen either to the play fragment or to the menu
 * presenter. Many actions first call panel.onMenuTimerFinished and then hand off to a fragment
 * callback. Several actions check isSwitchLineDialogShowing first and do nothing while that dialog
 * is open. Screen sharing reads a per-pad flag from CCSPUtil and sets the presenter's share state
 * to match. Clipboard editing chains dialogs: the list dialog dismisses itself to show a confirm
 * dialog, and that confirm dialog reopens the same list instance after either answer.
 */
package com.bravavia.device.biz.play.menu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.device.activity.UploadManageActivity;
import com.bravavia.device.biz.play.PlayDataHolder;
import com.bravavia.device.dialog.ClipboardDialog;
import com.bravavia.device.dialog.NewClipboardDialog;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * 浮窗菜单管理逻辑  播放页专用
 */
public class MenuActionHandler implements PlayMenuListener {

    private SwPlayFragment fragment;
    private FloatMenuPresenter panel;
    private Context context;

    MenuActionHandler(SwPlayFragment fragment, FloatMenuPresenter panel) {
        this.fragment = fragment;
        this.panel = panel;
        // getActivity returns null when the fragment is not attached, so context can be null; the
        // clipboard paths check for this before they use it.
        this.context = fragment.getActivity();
    }

    @Override
    public float[] getFloatPosition() {
        return fragment.getFloatViewPosition();
    }

    @Override
    public void openContactService() {
        // The pad type is recorded with the click event before the screen is left. finish runs
        // after the service center is launched, so the play screen closes behind it.
        StatisticsHelper.statisticsStatInfo("clickPlayerVCContactService", "padType:" + fragment.dataHolder().mPadType);
        GlobalJumpUtil.launchMainServiceCenter(context);
        fragment.finish();
    }

    @Override
    public void openClipboard() {
        showClipboardDialog();
        // Here the timer stops after the dialog is requested, the reverse of the order used by
        // most other actions.
        panel.onMenuTimerFinished();
    }

    @Override
    public void showQualityDialog() {
        // While the switch-line dialog is showing, the whole action is skipped and the menu timer
        // keeps running.
        if (fragment.isSwitchLineDialogShowing()) return;

        panel.onMenuTimerFinished();
        fragment.onDialogClickQuality();
    }

    @Override
    public void toggleScreenShare() {
        // A value of 0 means sharing is not enabled, so only a toast is shown and no share state
        // is touched.
        if (fragment.dataHolder().isShareScreen == 0) {
            ToastHelper.show("还未开启屏幕分享功能", fragment.getDirection());
            return;
        }

        handleScreenShare();
    }

    private void handleScreenShare() {
        PlayDataHolder holder = fragment.dataHolder();
        int direction = fragment.getDirection();
        // The key is "PAUSE_SHARE" plus the pad code, so each pad keeps its own flag; it reads
        // false when absent. The flag goes to the panel before branching, whatever the outcome.
        boolean isPadOpenShare = (boolean) CCSPUtil.get(context, "PAUSE_SHARE" + holder.mPadCode, false);
        panel.setSharePaused(isPadOpenShare);

        // A true flag takes the reopen path, which checks readiness with 3 and on success sets
        // state 0. A false flag takes the disconnect path, which checks with 0 and sets state 1.
        // When the player is not ready, only a failure toast is shown.
        if (isPadOpenShare) {
            if (fragment.isPlayerNotReadyForScreenShare(3)) {
                ToastHelper.show("打开分享失败", fragment.getDirection());
            } else {
                Rlog.d("miniProgram", "调用打开分享");
                ToastHelper.show("取消屏蔽，被分享用户可以看到云手机画面", direction);
                panel.setShareScreenState(0);
            }
        } else {
            if (fragment.isPlayerNotReadyForScreenShare(0)) {
                ToastHelper.show("断开分享失败", direction);
            } else {
                Rlog.d("miniProgram", "调用断开分享");
                ToastHelper.show("屏蔽成功，被分享用户无法看到云手机画面", direction);
                panel.setShareScreenState(1);
            }
        }
    }

    @Override
    public void openProfessionalMode() {
        panel.onMenuTimerFinished();
        fragment.onDialogClickProfessionalMode();
    }

    @Override
    public void openUpload() {
        panel.onMenuTimerFinished();
        openUploadManage();
    }

    private void openUploadManage() {
        String uploadUrl = fragment.dataHolder().uploadUrl;
        String mPadCode = fragment.dataHolder().mPadCode;
        // TextUtils.isEmpty treats null and "" alike, so both values must be present; otherwise
        // nothing opens, although openUpload has already stopped the menu timer.
        if (!TextUtils.isEmpty(uploadUrl) && !TextUtils.isEmpty(mPadCode)) {
            fragment.finish();
            fragment.launchActivity(UploadManageActivity.getStartIntent(context, mPadCode, uploadUrl));
        }
    }

    @Override
    public void reboot() {
        panel.onMenuTimerFinished();
        fragment.onDialogClickReboot();
    }

    @Override
    public void openKeyboard() {
        fragment.onDialogClickKeyboard();
    }

    @Override
    public void exitControl() {
        fragment.onClickExitControl();
    }

    @Override
    public void pressHome() {
        panel.onMenuTimerFinished();
        fragment.onDialogClickHome();
    }

    @Override
    public void pressBack() {
        fragment.onDialogClickBack();
    }

    @Override
    public void pressRecentTasks() {
        panel.onMenuTimerFinished();
        fragment.onDialogClickRecentTasks();
    }

    @Override
    public void restoreMenu() {
        // Unlike showMoreMenu, this call also passes the current line name so the presenter can
        // rebuild the menu with it.
        panel.restoreMenu(
                fragment.getActivity(),
                fragment.getDirection(),
                fragment.getMountState(),
                fragment.getControlMode(),
                fragment.getCurrLineName()
        );
    }

    @Override
    public void openMoreMenu() {
        panel.onMenuTimerFinished();
        showMoreMenu();
    }

    private void showMoreMenu() {
        // openMoreMenu stops the timer before this guard, so the timer ends even when the more
        // menu is not shown.
        if (fragment.isSwitchLineDialogShowing()) return;
        panel.showMoreMenu(
                fragment.getActivity(),
                fragment.getDirection(),
                fragment.getMountState(),
                fragment.getControlMode()
        );
    }

    @Override
    public void openScreenShareDialog() {
        fragment.onDialogClickScreenShare();
    }

    @Override
    public void showPadLine() {
        fragment.onClickShowPadLine();
    }

    private void showClipboardDialog() {
        if (fragment.isSwitchLineDialogShowing()) return;
        if (context == null) {
            return;
        }
        Rlog.d("clipboard", "android 版本：" + Build.VERSION.SDK_INT);
        // On Q (API 29) and later, a single send dialog opens with an empty Bundle. Older versions
        // get the list dialog, which is backed by the clipboard table.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final NewClipboardDialog dialog = new NewClipboardDialog();
            // The lambda captures the dialog so it can be dismissed after its text is sent to the
            // SDK.
            dialog.setListener(s -> sendNewClipboardText(dialog, s));
            fragment.openDialog(fragment, dialog, new Bundle());
        } else {
            final ClipboardDialog clipboardDialog = new ClipboardDialog();
            clipboardDialog.setListener(new ClipboardDialog.Callback2() {
                @Override
                public void onItemClick(String modelName) {
                    fragment.sendClipboardText2Sdk(modelName);
                    clipboardDialog.dismiss();
                }

                @Override
                public void onClear() {
                    Rlog.d("ClipboardService", "onCleanClicked:");
                    clipboardDialog.dismiss();
                    // The list dialog is dismissed before the confirm dialog opens; the same
                    // instance is reopened later with a fresh createBundle.
                    confirmClearClipboard(clipboardDialog);
                }

                @Override
                public void onItemDelete(String modelName) {
                    clipboardDialog.dismiss();
                    confirmDeleteClipboard(modelName, clipboardDialog);
                }

                @Override
                public List<ClipboardEntity> getClipboardList() {
                    // The dialog pulls the full clipboard table from the database on each request,
                    // so a reopened list reflects any delete or clear.
                    return DataManager.instance().dbFetcher().queryClipboardAll(context);
                }
            });
            fragment.openDialog(fragment, clipboardDialog, clipboardDialog.createBundle());
        }
    }

    private void sendNewClipboardText(NewClipboardDialog dialog, String s) {
        fragment.sendClipboardText2Sdk(s);
        dialog.dismiss();
    }

    private void confirmDeleteClipboard(final String name, final ClipboardDialog dia) {
        //删除剪贴板框
        if (fragment.isSwitchLineDialogShowing()) return;
        // If either guard returns here, no confirm dialog opens and the list dialog, already
        // dismissed, stays closed.
        if (context == null) return;

        final BasicDialog confirmDialog = new BasicDialog();
        confirmDialog.setOkClickeListener(() -> deleteClipboardItem(name, confirmDialog, dia));
        confirmDialog.setonCancelClickedListener(() -> cancelDeleteClipboard(confirmDialog, dia));

        // The label arguments are the prompt and the OK/Cancel captions; the three nulls fill the
        // unused slots.
        fragment.openDialog(fragment, confirmDialog, confirmDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "确定将此数据从剪贴板中删除？", null, null, null, "确定", "取消"));
    }

    private void deleteClipboardItem(String name, BasicDialog confirmDialog, ClipboardDialog dia) {
        if (context != null) {
            // The entry is deleted by its name. Even without a context, the confirm dialog is
            // still dismissed and the list reopened.
            DataManager.instance().dbFetcher().deleteClipboard(context, name);
        }
        confirmDialog.dismiss();
        fragment.openDialog(fragment, dia, dia.createBundle());
    }

    private void cancelDeleteClipboard(BasicDialog confirmDialog, ClipboardDialog dia) {
        confirmDialog.dismiss();
        fragment.openDialog(fragment, dia, dia.createBundle());
    }

    private void confirmClearClipboard(final ClipboardDialog dia) {
        // This method has no context check; clearClipboardTable checks context before touching the
        // database.
        if (fragment.isSwitchLineDialogShowing()) return;

        final BasicDialog confirmDialog = new BasicDialog();
        confirmDialog.setOkClickeListener(() -> clearClipboardTable(confirmDialog, dia));
        confirmDialog.setonCancelClickedListener(() -> cancelClearClipboard(confirmDialog, dia));

        fragment.openDialog(fragment, confirmDialog, confirmDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "确定将剪贴板清空？", null, null, null, "确定", "取消"));
    }

    private void clearClipboardTable(BasicDialog confirmDialog, ClipboardDialog dia) {
        if (context != null) {
            // This removes every clipboard entry, not one row. The list reopened next will then be
            // empty.
            DataManager.instance().dbFetcher().deleteClipboardTable(context);
        }
        confirmDialog.dismiss();
        fragment.openDialog(fragment, dia, dia.createBundle());
    }

    private void cancelClearClipboard(BasicDialog confirmDialog, ClipboardDialog dia) {
        confirmDialog.dismiss();
        // Cancelling only swaps dialogs back, leaving the table unchanged.
        fragment.openDialog(fragment, dia, dia.createBundle());
    }

    void release() {

    }
}
