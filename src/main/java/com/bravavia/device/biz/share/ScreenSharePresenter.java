/*
 * Shares the current cloud pad's screen to a WeChat mini program and lets the user revoke that
 * sharing. showShareDialog opens a dialog: its share action asks ScreenShareModel for a token, but
 * only when WeChat is installed, and its close action asks for confirmation before asking the
 * model to cancel. The model's callbacks come back through onShareTokenReceived, onShareError,
 * onCancelShareSuccess and showErrorToast. A received token is counted in statistics and sent to
 * WeChat on a pool thread, and a per-pad pause flag is saved. A receiver registered in onCreate
 * and removed in onDestroy listens for "shareScreen" and closes the dialog. Every method casts
 * mHostFragment to PadFragment, so the host must be one.
 */
package com.bravavia.device.biz.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bravavia.basic.AppBuildConfig;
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
import com.bravavia.device.contract.PadFragmentPresenter;
import com.bravavia.device.dialog.ScreenShareDialog;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;

public class ScreenSharePresenter extends BaseFragBizPresenter {
    /**
     * Kept as a field so that later callbacks, such as errors, cancel success and the broadcast,
     * can dismiss the dialog opened last.
     */
    private ScreenShareDialog shareDialog;
    private BasicDialog tipDialog;
    /**
     * Set only once registration has actually happened, so that onDestroy never unregisters a
     * receiver that was never registered. Android throws IllegalArgumentException in that case.
     */
    private boolean receiverRegistered = false;
    private ShareReceiver shareReceiver = new ShareReceiver();

    /**
     * Holds the token from the most recent send; the receiver only logs it.
     */
    private String shareToken;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * A protected hook that getBizModel delegates to, so that a subclass can supply a different
     * model.
     */
    protected ScreenShareModel createBizModel() {
        return new ScreenShareModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment is not attached to an activity, nothing is registered and
        // receiverRegistered stays false.
        if (((PadFragment) mHostFragment).getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("shareScreen");
            ((PadFragment) mHostFragment).getActivity().registerReceiver(shareReceiver, intentFilter);// 接收分享结果的广播
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered && ((PadFragment) mHostFragment).getActivity() != null) {
            ((PadFragment) mHostFragment).getActivity().unregisterReceiver(shareReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * 分享dialog
     */
    public void showShareDialog() {
        PadBean bean = ((PadFragment) mHostFragment).getCurrentPad();
        // Without a selected pad no dialog opens, since the dialog's arguments need the pad's
        // share state.
        if (bean == null) {
            return;
        }
        shareDialog = new ScreenShareDialog();
        shareDialog.setListener(new ScreenShareDialog.ScreenShareListener() {
            @Override
            public void onScreenShareClicked() {
                // Rapid repeat taps are ignored so that only one token request goes out.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Checks for the WeChat package by name; without it no token is requested and only
                // a toast is shown.
                if (ApkUtil.isApkInstalled(mContext, "com.tencent.mm")) {
                    // The pad is read again at click time and not taken from the one captured when
                    // the dialog opened.
                    PadBean currentBean = ((PadFragment) mHostFragment).getCurrentPad();
                    if (mModel != null && currentBean != null) {
                        ((ScreenShareModel) mModel).requestShareToken(currentBean.getUserPadId());
                    }
                } else {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }

            @Override
            public void onCloseScreenShareClicked() {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                NewCommonDialog commonDialog = new NewCommonDialog();
                commonDialog.isContentCenter(true);
                // Not cancelable, so the user has to choose; only the OK button triggers the
                // cancel request.
                commonDialog.setCancelable(false);
                commonDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        PadBean currentBean = ((PadFragment) mHostFragment).getCurrentPad();
                        if (mModel != null && currentBean != null) {
                            ((ScreenShareModel) mModel).cancelShareToken(currentBean.getUserPadId());
                        }
                    }
                });
                DialogUtil.openDialog(((PadFragment) mHostFragment).getActivity(), commonDialog,
                        commonDialog.getArgumentsBundle("关闭分享",
                                "关闭后云手机所有分享链接将在1分钟后失效，他人将无法观看您的屏幕画面",
                                "关闭",
                                "取消"));
            }
        });
        ((PadFragment) mHostFragment).openDialog((BaseMvpFragment2<PadFragmentPresenter>) mHostFragment, shareDialog,shareDialog.createArguments(bean.getIsShareScreen()));
    }

    /**
     * 接收到分享令牌 且在host还活着前提下拉起微信分享
     */
    public void onShareTokenReceived(final ShareTokenBean bean) {
        // Reporting and the WeChat send run on a pool thread, while the pause flag below is
        // written right away on the calling thread.
        RFThreadPool.runInPool(() -> reportShareStart(bean));
        PadBean padBean = ((PadFragment) mHostFragment).getCurrentPad();
        // An isPause of 0 stores true under "PAUSE_SHARE" plus the pad code, and 3 stores false.
        // Any other value leaves the stored flag unchanged.
        if (bean.getIsPause() == 0) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padBean.getPadCode(),true);
        } else if (bean.getIsPause() == 3) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padBean.getPadCode(),false);
        }
    }

    private void reportShareStart(ShareTokenBean bean) {
        // This runs on a pool thread, possibly after the host has gone away, so it stops if the
        // fragment no longer survives.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;
        StatisticsHelper.statisticsStatInfo("userSharingCount", "padCode:" + ((PadFragment) mHostFragment).getCurrentPad().getPadCode());
        shareToWeChat(bean.getShareToken(),
				bean.getShareImageUrl());
    }


    /**
     * 分享出错
     */
    public void onShareError(int errorCode, String msg) {
        // Only code 2 leads to the hint dialog with the renewal path. For example, -9999 from a
        // logout falls through to a toast and returns.
        if (errorCode != 2) {
            ToastHelper.show(msg);
            return;
        }

        // isAdded prevents dismissing a dialog that was created but never attached or that has
        // already gone.
        if (shareDialog != null && shareDialog.isAdded()) {
            shareDialog.dismiss();
        }
        showHintDialog(msg);
    }

    /**
     * 取消分享成功
     */
    public void onCancelShareSuccess(String message) {
        // Without a current pad nothing is counted, dismissed or refreshed, and even the success
        // toast is skipped.
        PadBean bean = ((PadFragment) mHostFragment).getCurrentPad();
        if (bean == null) {
            return;
        }
        StatisticsHelper.statisticsStatInfo("cancelSharingCount", "padCode:" + bean.getPadCode());
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        ToastHelper.show(message);

        // Marks the visible page's pad as no longer shared by passing false for its user pad id,
        // and skips this when the pager or page fragment is missing.
        if (mHostFragment != null && ((PadFragment) mHostFragment).mViewPager != null) {
            PadSingleFragment fragment = ((PadFragment) mHostFragment).getCurrentFragment();
            if (fragment != null) {
                fragment.processPadUpdateInfo(bean.getUserPadId(), false);
            }
        }
    }

    /**
     * 错误提示
     */
    public void showErrorToast(String message) {
        ToastHelper.show(message);
    }

    /**
     * Ignores the intent's contents: any "shareScreen" broadcast is taken as a finished share, so
     * it closes the dialog and marks the pad list for refresh.
     */
    private class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Rlog.d("miniProgram", "shareToWeChat  ScreenShareReceiver  成功回调:" + shareToken);
            if (shareDialog != null) {
                shareDialog.dismiss();
            }

            GlobalUtil.needRefreshPadList = true;
        }
    }


    /**
     * 分享 提示 dialog
     */

    private void showHintDialog(String msg) {
        // One tip dialog is reused across errors, and its OK listener is replaced on each call.
        if (tipDialog == null) {
            tipDialog = new BasicDialog();
        }
        tipDialog.setOkClickeListener(() -> {
            launchRenewPurchaseCheck();
        });
        DialogUtil.openDialog(((PadFragment) mHostFragment).getActivity(), tipDialog,
                tipDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                        ((PadFragment) mHostFragment).getResources().getString(R.string.device_hint),
                        msg,
                        null,
                        null,
                        "确定",
                        "取消"));
    }

    /**
     * 拉起续费/购买
     */
    private void launchRenewPurchaseCheck() {
        // Obtains the shared helper and installs this screen's listener; the listener's two
        // callbacks choose between the renewal flow and the old purchase flow.
        PurchaseProcessCheckHelper purchaseCheckHelper = PurchaseProcessCheckHelper.instance(mContext);
        purchaseCheckHelper.setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
            @Override
            public void onDevReNewPurchase() {
                PadBean currentPad = ((PadFragment) mHostFragment).getCurrentPad();

                StatisticsHelper.statisticsStatInfo("WeChatShareToReNewPayProcess", null);//【续费】续费
                GlobalJumpUtil.launchPurchase(mContext, currentPad.getPadType(),
                        currentPad.getPadCode(),
                        currentPad.getPadName(),
                        "WeChatShareGetShareTokenFail");
            }

            @Override
            public void onOldPurchase() {
                StatisticsHelper.statisticsStatInfo("WeChatShareToOldReNewPayProcess", null);//【续费】续费

                PadBean currentPad = ((PadFragment) mHostFragment).getCurrentPad();
                // An "IOS" pad type gets an explanatory toast instead of the purchase page; any
                // other type opens purchase with the pad's name, code and grade.
                if ("IOS".equals(currentPad.getPadType())) {
                    ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                } else {
                    GlobalJumpUtil.launchPurchasePad(mContext,
                            currentPad.getPadName(),
                            currentPad.getPadCode(),
                            currentPad.getPadGrade(),
                            1,
                            "OldHomeDevClickTimeLessThanBuyVip");
                }

            }
        });
    }


    /**
     * 分享到微信小程序
     *
     * @param shareToken      分享令牌
     * @param previewImageUrl 预览图地址
     */
    private void shareToWeChat(String shareToken, String previewImageUrl) {
        Rlog.d("miniProgram", "shareToWeChat  shareToken  :" + shareToken);
        Rlog.d("miniProgram", "shareToWeChat  url  :" + previewImageUrl);
        // Remembered only so that the broadcast receiver can log which token finished.
        this.shareToken = shareToken;
        IWXAPI wxapi = GlobalDataHolder.instance().getWxapi();
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgram.webpageUrl = "http://www.qq.com";
        //小程序原始id
        miniProgram.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        //正式版:0，测试版:1，体验版:2
        if (AppBuildConfig.DEBUG) {
            miniProgram.miniprogramType = 2;
        } else {
            miniProgram.miniprogramType = 0;
        }
        //小程序页面路径
        miniProgram.path = "/pages/main/watch/watch?shareToken=" + shareToken;
        WXMediaMessage miniMsg = new WXMediaMessage(miniProgram);
        //小程序消息title
        miniMsg.title = "小貓";
        //小程序消息desc
        miniMsg.description = "您的另一台云手机";
        // If the thumbnail cannot be read, the error is logged and the message is still sent
        // without thumbData.
        try {
            miniMsg.thumbData = LocalImageHelper.getFile(previewImageUrl);
        } catch (IOException e) {
            Rlog.d("miniProgram", "e :" + e.toString());
            SystemPrintUtil.out(e.getMessage());
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces "screenShare" followed by the current milliseconds, for example 12345 gives
        // "screenShare12345".
        req.transaction = buildTransactionId("screenShare");
        req.message = miniMsg;
        // Scene 0 is the WeChat SDK's chat session scene, so the user picks a conversation rather
        // than Moments.
        req.scene = 0; // 会话
        wxapi.sendReq(req);
    }

    private static String buildTransactionId(final String type) {
        // A null type yields the bare millisecond count, so the id is never null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
