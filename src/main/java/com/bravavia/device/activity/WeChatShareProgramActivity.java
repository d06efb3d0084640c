/*
 * Lets the user share the device described by the PadBean in the start intent through a WeChat
 * mini-program message, or cancel an existing share. Tapping the share image asks the presenter
 * for a share token. getShareTokenSuccess then builds and sends the WeChat request in
 * shareToWeChat, and a broadcast with action shareScreen, caught by ShareResultReceiver, closes
 * the screen. The cancel button is shown only when the PadBean's share flag is non-zero; it asks
 * for confirmation in a dialog, then has the presenter cancel the token, and getCancelTokenSuccess
 * closes the screen. A failed token request either shows a toast or, for status 2, offers a
 * purchase flow.
 */
package com.bravavia.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.R;
import com.bravavia.device.bean.ShareTokenBean;
import com.bravavia.device.contract.WeChatShareProgramPresenter;
import com.bravavia.device.presenter.impl.WeChatShareProgramPresenterImpl;
import com.bravavia.device.view.PadAdView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;

/**
 * @Description: 微信分享小程序分享屏幕页面
 * 具体步骤如下：
 * 1.先调用getShareToken2，拿到参数。
 * 2.然后用参数调用shareToWeChat方法，拉起微信。
 */
public class WeChatShareProgramActivity extends BaseMvpActivity implements PadAdView {

    @BindView(R.id.back)
    ImageView mBackButton;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.iv_share_mini_program)
    ImageView ivShareMiniProgram;
    @BindView(R.id.tv_share_cancel)
    TextView tvShareCancel;

    /**
     * Copied from padBean in onCreate; 0 hides the cancel button and any other value shows it.
     */
    private int shareScreenFlag;
    private ShareResultReceiver shareReceiver;
    /**
     * Set by shareToWeChat and read only for logging when the result broadcast arrives.
     */
    private String shareToken;
    private IntentFilter shareIntentFilter;
    private BasicDialog failDialog;//弹框
    private BasicDialog shareCancelDialog;
    private PadBean padBean;

    /**
     * MVPActivity增加MVP模式
     */
    @Override
    protected AbsPresenter initPresenter() {
        // createPresenter is protected and can be overridden; the click handlers cast mPresenter
        // to WeChatShareProgramPresenter.
        return createPresenter();
    }

    /**
     * Extra key under which getStartIntent stores the PadBean and onCreate reads it back.
     */
    public static final String PAD_BEAN = "pad_bean";

    /**
     * onCreate reads the PAD_BEAN extra with no fallback, so the screen is meant to be started
     * with the intent built here.
     */
    public static Intent getStartIntent(Context context, PadBean padBean) {
        Intent intent = new Intent(context, WeChatShareProgramActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_BEAN, padBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_share_program;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every handler and callback below reads padBean, so it must be set before any of them can
        // run.
        padBean = (PadBean) getIntent().getSerializableExtra(PAD_BEAN);
        shareScreenFlag = padBean.getIsShareScreen();
        shareReceiver = new ShareResultReceiver();

        //监听微信是否分享成功的广播
        shareIntentFilter = new IntentFilter();
        shareIntentFilter.addAction("shareScreen");
        // Registered for the screen's whole lifetime and unregistered in onDestroy; nothing in
        // this class sends the shareScreen action, it only listens for it.
        registerReceiver(shareReceiver, shareIntentFilter);

        //设置标题
        mTitleView.setText(getResources().getString(R.string.device_share_screen));

        /**
         * 返回按钮点击事件
         */
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastDoubleClick filters out repeated taps so that one press does not
                // trigger twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });

        /**
         * 分享小程序
         */
        ivShareMiniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // No token is requested unless the WeChat package is installed; otherwise only a
                // toast is shown.
                boolean isWeChatAppAvalible = ApkUtil.isApkInstalled(mContext, "com.tencent.mm");
                if (isWeChatAppAvalible) {//安装了微信

                    // The result comes back through getShareTokenSuccess or getShareTokenFail.
                    if (mPresenter != null) {
                        ((WeChatShareProgramPresenter) mPresenter).getShareToken2(padBean.getUserPadId());
                    }
                } else {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }
        });


        /**
         * 取消分享屏幕
         */
        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The dialog is created once and reused; its OK listener is replaced on every tap,
                // so one confirmation sends one cancel request.
                if (shareCancelDialog == null)
                    shareCancelDialog = new BasicDialog();

                shareCancelDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        if (mPresenter != null) {
                            ((WeChatShareProgramPresenter) mPresenter).cancelShareToken2(padBean.getUserPadId());
                        }
                    }
                });
                // The bundle holds the request type, the title, the message, two null arguments,
                // and the OK and cancel button labels.
                openDialog(shareCancelDialog,
                        shareCancelDialog.getArgumentsBundle(
                                BasicDialog.REQUEST_TYPE,
                                getResources().getString(R.string.device_hint),
                                getResources().getString(R.string.device_prompt_cancel_share_screen),
                                null, null,
                                "确定",
                                "取消"));
            }
        });

        // Runs after all listeners are set, so the cancel button starts in the state that matches
        // shareScreenFlag.
        updateCancelButtonVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销分享结果广播
        if (shareReceiver != null) {
            // Pairs with the registerReceiver call in onCreate; resetting to null keeps a second
            // onDestroy from unregistering twice.
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    protected WeChatShareProgramPresenter createPresenter() {
        return new WeChatShareProgramPresenterImpl();
    }


    /**
     * Inner class so it can finish the enclosing activity; any broadcast with action shareScreen
     * is treated as a finished share.
     */
    class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Rlog.d("miniProgram", "shareToWeChat  ReceiveBroadCast  成功回调:"+shareToken);
            //微信分享结果返回时关闭页面
            WeChatShareProgramActivity.this.finish();
            // Flags the device list for reloading after the share.
            GlobalUtil.needRefreshPadList = true;
        }
    }

    /**
     * @param shareToken(分享token)
     * @param bitmap(分享图片地址)
     *                            功能:将数据拼凑成微信分享小程序所需的参数，然后用这些参数启动微信分享。
     */
    private void shareToWeChat(String shareToken, String bitmap) {
        Rlog.d("miniProgram", "shareToWeChat  shareToken  :"+shareToken);
        Rlog.d("miniProgram", "shareToWeChat  url  :"+bitmap);
        // Stored so ShareResultReceiver can log the token that the returned broadcast belongs to.
        this.shareToken = shareToken;

        //从内存中拿到WXApi实例
        IWXAPI wxapi = GlobalDataHolder.instance().getWxapi();


        //创建微信小程序消息元素
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The token is appended as a query parameter, so the mini-program page opened from the
        // card receives it.
        miniProgramObj.path = "/pages/main/watch/watch" + "?shareToken=" + shareToken;           //小程序页面路径
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2

        //将元素添加到消息里面，并且设置title desctiption 这些标识。
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "示例云机";                    // 小程序消息title
        msg.description = "您的另一台示例云机";               // 小程序消息desc
        // If the cover image cannot be read, the IOException is logged and thumbData stays unset;
        // the message is still sent.
        try {
            msg.thumbData = LocalImageHelper.getFile(bitmap);// 小程序消息封面图片
        } catch (IOException e) {
            Rlog.d("miniProgram", "e :"+e.toString());
            SystemPrintUtil.out(e.getMessage());
        }

        //封装完消息后，写入SendMessageToWX内
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is appShare followed by the current time in milliseconds, for example
        // appShare12345.
        req.transaction = buildTransaction("appShare");
        req.message = msg;
        req.scene = 0;  // 分享到会话

        //通过wxapi实例发送出去
        wxapi.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type gives only the millisecond timestamp, otherwise the type with the timestamp
        // appended; two calls in the same millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 更新界面交互
     */
    private void updateCancelButtonVisibility() {

        if (shareScreenFlag == 0) {
            tvShareCancel.setVisibility(View.GONE);
        } else {
            tvShareCancel.setVisibility(View.VISIBLE);
        }
    }

    //------------------------------------下面是MVP接口的回调方法---------------------------------
    //getShareToken2() 成功时的回调
    public void getShareTokenSuccess(ShareTokenBean padBean) {
        // Statistics reporting and the WeChat request run in RFThreadPool's pool, while the pause
        // flag below is saved right away. The parameter named padBean here is the ShareTokenBean,
        // so the activity's PadBean is reached through WeChatShareProgramActivity.this.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                StatisticsHelper.statisticsStatInfo("userSharingCount", "padCode:" + WeChatShareProgramActivity.this.padBean.getPadCode());
                shareToWeChat(padBean.getShareToken(), padBean.getShareImageUrl());
            }
        });
        //保存分享暂停状态
        if (padBean.getIsPause() == 0) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + this.padBean.getPadCode(), true);
        } else if (padBean.getIsPause() == 3) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + this.padBean.getPadCode(), false);
        }
    }

    //getShareToken2()的回调,失败时被调用
    public void getShareTokenFail(int status, String desc) {
        // Status 2 opens a dialog whose OK button starts the purchase check; every other status
        // just shows desc as a toast.
        if (status == 2) {
            if (failDialog == null)
                failDialog = new BasicDialog();
            // Set on each failure, replacing any earlier listener on the reused dialog.
            failDialog.setOkClickeListener(this::setupPurchaseCheck);
            FragmentUtil.openDialog(getSupportFragmentManager(), failDialog,
                    failDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                            getResources().getString(R.string.device_hint),
                            desc,
                            null, null,
                            "确定", "取消"));
        } else {
            ToastHelper.show(desc);
        }
    }


    //购买事件设置
    private void setupPurchaseCheck() {
        // Only registers a listener on the helper returned by instance; which callback fires, and
        // when, is decided inside PurchaseProcessCheckHelper.
        PurchaseProcessCheckHelper.instance(mContext)
                .setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                    @Override
                    public void onDevReNewPurchase() {
                        StatisticsHelper.statisticsStatInfo("WeChatShareToReNewPayProcess",
                                null);
                        GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(),"WeChatShareGetShareTokenFail");
                    }

                    @Override
                    public void onOldPurchase() {
                        StatisticsHelper.statisticsStatInfo("WeChatShareToOldReNewPayProcess",
                                null);
                        // Pads of type IOS get a toast instead of a purchase screen; other types
                        // open launchPurchasePad with the pad's name, code and grade.
                        if ("IOS".equals(padBean.getPadType())) {
                            ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                        } else {
                            GlobalJumpUtil.launchPurchasePad(mContext, padBean.getPadName(),
                                    padBean.getPadCode(), padBean.getPadGrade(), 1,"OldWeChatShareGetShareTokenFail");
                        }
                    }
                });
    }

    //cancelShareToken2() 成功时的回调
    public void getCancelTokenSuccess(String desc) {
        StatisticsHelper.statisticsStatInfo("cancelSharingCount", "padCode:" + padBean.getPadCode());
        ToastHelper.show(desc);
        // Closes the screen after a successful cancel and flags the device list for refresh, as
        // the result receiver does after a share.
        finish();
        GlobalUtil.needRefreshPadList = true;
    }

    //cancelShareToken2()的回调,失败时被调用
    public void getCancelTokenFail(String desc) {
        // A failed cancel only shows the message, and the screen stays open.
        ToastHelper.show(desc);
    }


}
