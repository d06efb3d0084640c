/*
 * Runs the play screen's screen-share flow: a dialog lets the user request a share token or cancel
 * sharing. ShareModel makes the server calls and answers through handleShareToken, showShareError,
 * onCancelShareSuccess or showToast. A token is reported to statistics and sent to WeChat as a
 * mini-program message on a pool thread, and a per-pad pause flag is stored. WeChat's completion
 * arrives as a "shareScreen" broadcast, handled by the receiver registered in onCreate. onDestroy
 * dismisses the dialogs and unregisters that receiver. Every host access casts mHostFragment to
 * SwPlayFragment.
 */
package com.bravavia.device.biz.play.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.device.R;
import com.bravavia.device.bean.ShareTokenBean;
import com.bravavia.device.dialog.ScreenShareDialog;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.List;

/**
 * Presenter for screen sharing functionality in device play view
 */
public class SharePresenter extends BaseFragBizPresenter {

    /**
     * Replaced on each showShareDialog call; the error, cancel and broadcast paths dismiss
     * whichever instance is current.
     */
    private ScreenShareDialog shareDialog;
    /**
     * Created on the first error with code 2 and reused for later ones.
     */
    private BasicDialog tipDialog;
    /**
     * Holds the last token sent to WeChat; the receiver only logs whether it is null.
     */
    private String shareToken;
    /**
     * Set in onCreate and cleared in onDestroy once it has been unregistered.
     */
    private ShareReceiver receiver;

    @Override
    protected BaseFragBizModel getBizModel() {
        // Calls through createBizModel so that a subclass can supply a different ShareModel. Later
        // code casts mModel to ShareModel.
        return createBizModel();
    }

    protected ShareModel createBizModel() {
        return new ShareModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register broadcast receiver for WeChat share callback
        IntentFilter filter = new IntentFilter();
        filter.addAction("shareScreen");
        receiver = new ShareReceiver();
        // Registration needs the host's activity, so nothing is registered while the fragment is
        // detached.
        if (((SwPlayFragment) mHostFragment).getActivity() != null) {
            ((SwPlayFragment) mHostFragment).getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        // Unregistering also goes through the activity, and the field is nulled so a second
        // onDestroy does nothing.
        if (receiver != null && ((SwPlayFragment) mHostFragment).getActivity() != null) {
            ((SwPlayFragment) mHostFragment).getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Show screen share dialog
     */
    public void showShareDialog() {
        // Check if switch line dialog is showing
        if (((SwPlayFragment) mHostFragment).isSwitchLineDialogShowing()) {
            // No share dialog opens while the switch-line dialog is up, or before a pad code
            // exists, because the flows below key statistics and stored flags on it.
            return;
        }

        if (((SwPlayFragment) mHostFragment).dataHolder().mPadCode == null) {
            return;
        }

        // A new dialog is built on every call, and the listener below closes over the presenter
        // rather than this instance.
        shareDialog = new ScreenShareDialog();
        shareDialog.setListener(new ScreenShareDialog.ScreenShareListener() {
            @Override
            public void onScreenShareClicked() {
                // Fast repeated taps are ignored so that one tap sends one token request.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A token is requested only when the WeChat package is installed, since the result
                // is shared there; otherwise the user sees a toast.
                if (ApkUtil.isApkInstalled(mContext, "com.tencent.mm")) {
                    if (mModel != null) {
                        ((ShareModel) mModel).requestShareToken(((SwPlayFragment) mHostFragment).dataHolder().userPadId);
                    }
                } else {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }

            @Override
            public void onCloseScreenShareClicked() {
                if (((SwPlayFragment) mHostFragment).isSwitchLineDialogShowing()) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                NewCommonDialog dialog = new NewCommonDialog();
                dialog.isContentCenter(true);
                dialog.setCancelable(false);
                // Cancelling goes to the server only after the user confirms in a dialog that
                // cannot be dismissed by back or outside taps.
                dialog.setOkClickeListener(() -> cancelShare());
                DialogUtil.openDialog(((SwPlayFragment) mHostFragment).getActivity(), dialog,
                        dialog.getArgumentsBundle("关闭分享",
                                "关闭后云手机所有分享链接将在1分钟后失效，他人将无法观看您的屏幕画面", "关闭", "取消"));
            }

            private void cancelShare() {
                if (mModel != null) {
                    ((ShareModel) mModel).cancelShareToken(((SwPlayFragment) mHostFragment).dataHolder().userPadId);
                }
            }
        });

        ((SwPlayFragment) mHostFragment).openDialog((BaseMvpFragment2) mHostFragment, shareDialog,
                shareDialog.createArguments(((SwPlayFragment) mHostFragment).dataHolder().isShareScreen));
    }

    /**
     * Handle share token response from server
     */
    void handleShareToken(ShareTokenBean shareTokenBean) {
        // Statistics and the WeChat send run on a pool thread, while the pause flag is written
        // right away. A getIsPause of 0 stores true under "PAUSE_SHARE" plus the pad code, 3
        // stores false, and any other value leaves the old entry.
        RFThreadPool.runInPool(() -> reportAndShare(shareTokenBean));
        if (shareTokenBean.getIsPause() == 0) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode, true);
        } else if (shareTokenBean.getIsPause() == 3) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode, false);
        }
    }

    /**
     * Report statistics and share to WeChat
     */
    private void reportAndShare(ShareTokenBean shareTokenBean) {
        // The task runs later on a pool thread, so the host is checked again before its data is
        // read.
        if (!isHostSurvival()) {
            return;
        }
        StatisticsHelper.statisticsStatInfo("userSharingCount", "padCode:" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        shareToWeChat(shareTokenBean.getShareToken(), shareTokenBean.getShareImageUrl());
    }

    /**
     * Show share error
     */
    void showShareError(int errorCode, String message) {
        // Only error code 2 closes the share dialog and opens a confirm dialog whose OK starts the
        // purchase check. Every other code, including -9999 from a logout, shows the message as a
        // toast.
        if (errorCode == 2) {
            if (((SwPlayFragment) mHostFragment).isSwitchLineDialogShowing()) {
                return;
            }
            if (shareDialog != null && shareDialog.isAdded()) {
                shareDialog.dismiss();
            }
            if (tipDialog == null) {
                tipDialog = new BasicDialog();
            }
            tipDialog.setOkClickeListener(() -> setupPurchaseListener());
            DialogUtil.openDialog(((SwPlayFragment) mHostFragment).getActivity(), tipDialog,
                    tipDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, ((SwPlayFragment) mHostFragment).getResources().getString(R.string.device_hint),
                            message, null, null, "确定", "取消"));
        } else {
            ToastHelper.show(message);
        }
    }

    /**
     * Setup purchase process listener
     */
    private void setupPurchaseListener() {
        // The OK button only installs this listener; a purchase screen opens later, when
        // PurchaseProcessCheckHelper calls one of these two methods.
        PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
            @Override
            public void onDevReNewPurchase() {
                StatisticsHelper.statisticsStatInfo("WeChatShareToReNewPayProcess", "padCode:" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
                GlobalJumpUtil.launchPurchase(mContext, ((SwPlayFragment) mHostFragment).dataHolder().mPadType,
                        ((SwPlayFragment) mHostFragment).dataHolder().mPadCode,
                        ((SwPlayFragment) mHostFragment).dataHolder().padName,
                        "WeChatShareGetShareTokenFail");
            }

            @Override
            public void onOldPurchase() {
                StatisticsHelper.statisticsStatInfo("WeChatShareToOldReNewPayProcess", "padCode:" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
                // For pad type "IOS", the old-purchase path shows a message instead of opening the
                // purchase page.
                if ("IOS".equals(((SwPlayFragment) mHostFragment).dataHolder().mPadType)) {
                    ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                } else {
                    GlobalJumpUtil.launchPurchasePad(mContext, ((SwPlayFragment) mHostFragment).dataHolder().padName,
                            ((SwPlayFragment) mHostFragment).dataHolder().mPadCode,
                            ((SwPlayFragment) mHostFragment).dataHolder().mPadGrade,
                            1, "OldHomeDevClickTimeLessThanBuyVip");
                }
            }
        });
    }

    /**
     * Handle cancel share success
     */
    void onCancelShareSuccess(String message) {
        // Cancel success records a statistic, closes the dialog and shows the server message. It
        // then resets the share state to 0 in both the holder and the matching pad-list entry and
        // hides the other dialogs.
        StatisticsHelper.statisticsStatInfo("cancelSharingCount", "padCode:" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        Rlog.d("miniProgram", "control cancel share success");

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        ToastHelper.show(message);
        ((SwPlayFragment) mHostFragment).dataHolder().isShareScreen = 0;
        updateWatchState(0);
        ((SwPlayFragment) mHostFragment).hideOtherDialogsByCancelShare();
    }

    /**
     * Show toast message
     */
    void showToast(String message) {
        ToastHelper.show(message);
    }

    /**
     * Share to WeChat using miniprogram
     */
    private void shareToWeChat(String shareToken, String shareUrl) {
        // The token is logged only as "***" or null, never in clear text.
        Rlog.d("miniProgram", "control shareToWeChat  shareToken  :" + (shareToken == null ? null : "***"));
        Rlog.d("miniProgram", "control shareToWeChat  url  :" + shareUrl);
        // The token is kept so that the broadcast receiver can refer to it when WeChat reports
        // back.
        this.shareToken = shareToken;
        IWXAPI msgApi = GlobalDataHolder.instance().getWxapi();
        
        // Create miniprogram data object
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.userName = "gh_xxxxxxxxxxxx";
        // The token travels to the mini program as the shareToken query parameter of its page
        // path.
        miniProgramObj.path = "/pages/main/watch/watch?shareToken=" + shareToken;
        miniProgramObj.miniprogramType = 0;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "小貓";
        msg.description = "您的另一台云手机";
        
        // The thumbnail is read from shareUrl, and if that throws IOException the message is still
        // sent, just without a thumbnail.
        try {
            msg.thumbData = LocalImageHelper.getFile(shareUrl);
        } catch (IOException e) {
            Rlog.d("miniProgram", "control e :" + e.toString());
            SystemPrintUtil.out(e.getMessage());
        }
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This gives a unique id for the request; for example, at 123 ms it yields "sampleApp123".
        req.transaction = generateTransaction("sampleApp");
        req.message = msg;
        // WXSceneSession sends the message to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(req);
    }

    /**
     * Hide watch counters and update share state in device list
     */
    private void updateWatchState(int shareScreen) {
        ((SwPlayFragment) mHostFragment).mNormalWatchNum.setVisibility(View.GONE);
        ((SwPlayFragment) mHostFragment).mProfessionalWatchNum.setVisibility(View.GONE);
        
        DeviceBean deviceBean = ((SwPlayFragment) mHostFragment).dataHolder().deviceBean;
        // The watch counters are already hidden before this check, so an empty or missing pad list
        // only skips the pad-list update.
        if (deviceBean == null || deviceBean.getPadList() == null || deviceBean.getPadList().size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(((SwPlayFragment) mHostFragment).dataHolder().mPadCode)) {
            return;
        }

        List<PadBean> list = deviceBean.getPadList();
        // Only the first pad whose code matches is updated; if several share a code, the rest keep
        // their old value.
        for (PadBean padBean : list) {
            if (TextUtils.equals(((SwPlayFragment) mHostFragment).dataHolder().mPadCode, padBean.getPadCode())) {
                padBean.setIsShareScreen(shareScreen);
                break;
            }
        }
    }

    private static String generateTransaction(String type) {
        // A null type yields just the millisecond count, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * BroadcastReceiver for WeChat share callback
     */
    private class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "shareScreen" action triggers this, and the intent's extras
            // are not read. It closes the share dialog, refreshes the other dialogs' share status
            // and flags the pad list for reloading.
            Rlog.d("miniProgram", "control shareToWeChat  ReceiveBroadCast  " + "成功回调:" + (shareToken == null ? null : "***"));
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            ((SwPlayFragment) mHostFragment).updateOtherDialogShareStatus();
            GlobalUtil.needRefreshPadList = true;
        }
    }
}
