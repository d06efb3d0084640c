/*
 * Runs the play request for the pad list: onPlayClick plays position 0 only when the global
 * auto-play flag is set, then always reviews the stored auto-assignment result. playPad passes the
 * pad through ABI, network, bounds, recovery, maintenance and status checks; a healthy pad goes to
 * checkNetworkThenPlay, which plays at once or first asks about mobile data, and launchPadPlay
 * records a statistic and starts PlayActivity. Expired pads branch to a confirm dialog and then to
 * a purchase listener.
 */
package com.bravavia.device.biz.pad;

import android.content.Intent;
import android.os.Build;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.UMeng_Util;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.manager.XnSdkManger;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.dialog.EnterDialog;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * Desc: 处理开始播放云手机逻辑
 */
public class PadPlayPresenter extends BaseFragBizPresenter<PadFragment, BaseFragBizModel> {

    /**
     * 点击控制云手机
     */
    public void onPlayClick() {

        // Because playPad writes apply_type 1 before any check, checkApplyType below only shows
        // its toast or dialog when auto-play is off.
        if (GlobalDeviceState.getInstance().isAutoPlay()) {
            ToastHelper.showLong("正在控制云手机");
            playPad(0);
        }

        // 审查自动分配类型
        checkApplyType();
    }

    /**
     * 控制云手机，处理流程
     *
     * @param p position of viewPager
     */
    private void playPad(int p) {

        GlobalDeviceState deviceState = GlobalDeviceState.getInstance();
        // These writes happen before every guard, so they take effect even when the play is
        // refused below.
        deviceState.setExitInterface(false);

        // 播放或者切换云手机
        CCSharedData.setUserData("is_fist_login", 0);

        // 重置服务器自动匹配的标志位
        CCSharedData.setUserData("apply_type", 1);

        // The prefix contains no "armeabi", so this tests Build.CPU_ABI alone: "armeabi-v7a"
        // passes, while "arm64-v8a" or "x86" get the prompt and stop.
        if (!("CPU_ABI: " + Build.CPU_ABI).contains("armeabi")) {
            ToastHelper.show(mHostFragment.getResources().getString(R.string.device_cpu_model_prompt));
            return;
        }

        // 手机未联网不允许点击控制云手机
        if (!AbstractNetworkHelper.isConnected(mHostFragment.getActivity())) {
            ToastHelper.show(mHostFragment.getResources().getString(R.string.device_no_available_network));
            return;
        }
        List<PadBean> padList = mHostFragment.getPadData();
        // Rejects an empty list, a position past the end and a null entry before any get(p) below.
        boolean flag = padList.size() > 0&& p< padList.size() && padList.get(p) != null;
        if (!flag) {
            return;
        }
        final PadBean onePadInfo = padList.get(p);
        // Recovery status "0" leads only to the expiry flow; maintenance and pad status are not
        // examined for such a pad.
        if ("0".equals(onePadInfo.getRecoveryStatus())) {
            checkPadExpiry(padList,p);
            return;
        }
        if (onePadInfo.getMaintStatus() == 1) {
            // 设备维护中
            ToastHelper.show(mContext.getResources().getString(R.string.device_equipment_maintenance));
            return;
        }
        // Pad status 1 continues to play, 0 opens a fault dialog whose OK goes to customer
        // service, and any other value does nothing.
        if (onePadInfo.getPadStatus() == 1) {
            checkNetworkThenPlay(p);
        } else if (onePadInfo.getPadStatus() == 0) {
            // 故障设备
            BasicDialog exceptionDeviceDialog = new BasicDialog();
            exceptionDeviceDialog.setOkClickeListener(() -> handleCustomerServiceLogin());
            mHostFragment.openDialog(mHostFragment, exceptionDeviceDialog,
                    exceptionDeviceDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, mContext.getResources().getString(R.string.device_fault_equipment_play), null, null, null, "确定", "取消"));
        }

    }

    private void checkPadExpiry(List<PadBean> padList,int p) {
        // Grade "3" only gets a toast; every other grade gets a confirm dialog whose OK runs
        // checkGrantAndPurchase with the same list and position.
        if (!"3".equals(padList.get(p).getPadGrade())) {
            BasicDialog dialog = new BasicDialog();
            dialog.setOkClickeListener(() -> checkGrantAndPurchase(padList,p,dialog));
            mHostFragment.openDialog(mHostFragment,dialog,
                    dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, mHostFragment.getResources().getString(R.string.device_equipment_due), null, null, null, "确定", "取消"));
        } else{
            ToastHelper.show("您的SVIP云手机已到期,无法使用");
        }


    }

    private void checkGrantAndPurchase(List list, int p, BasicDialog dialog) {
        // Repeats the bounds check at OK time, which comes later than playPad's check;
        // out-of-range input does nothing.
        boolean flag = list.size() > 0&& p < list.size() && list.get(p) != null;
        if (flag) {
            // Grant status "2" gets a toast and closes the dialog; any other status registers the
            // purchase listener.
            if ("2".equals(((PadBean) list.get(p)).getPadGrantStatus())) {
                ToastHelper.show("被授权云手机不能充值");
                dialog.dismiss();
            } else {
                showPurchaseDialog((PadBean) list.get(p));

            }
        }
    }

    /**
     * 检查网络并且检查是否弹出流量拦截弹窗
     *
     * @param p 云手机position
     */
    private void checkNetworkThenPlay(int p) {

        List<PadBean> padList = mHostFragment.getPadData();
        // Indexes without its own bounds check, relying on the check playPad made just before.
        String padCode = padList.get(p).getPadCode();

        //流量提醒
        boolean isFlowRemind = !((Boolean) CCSPUtil.get(mContext, "dialogNO_WIFI", false));
        if (isWifiConnected()) {
            launchPadPlay(padCode, p);
        } else {
            Rlog.d("AutoPlayPresenter", "手机流量");
            if (isFlowRemind) {
                // 需要流量提醒
                showMobileDataDialog(padCode, p);
            } else {
                // 无需流量提醒开始播放
                ToastHelper.show("正在使用流量控制，请注意流量消耗哦");
                launchPadPlay(padCode, p);
            }
        }
    }

    /**
     * 弹出流量提醒弹窗
     *
     * @param padCode 要播放云手机code
     * @param p       云手机position
     */
    private void showMobileDataDialog(final String padCode, final int p) {
        EnterDialog enterDialog = new EnterDialog();
        // Marked not cancelable; the OK listener is what leads on to playOnMobileData.
        enterDialog.setCancelable(false);
        enterDialog.setOkClickeListener(() -> playOnMobileData(padCode, p));
        if (!enterDialog.isAdded()) {
            mHostFragment.openDialog(mHostFragment, enterDialog, enterDialog.getArgumentsBundle("正在使用非WIFI网络", "远程控制云手机，采用视频的方式，将消耗您的手机流量，是否继续？", "继续控制", "NO_WIFI"));
            EnterDialog.setDialogisShow(true);
        }
    }

    /**
     * 云手机播放流量提醒弹窗中选择继续
     *
     * @param padCode 要播放云手机code
     * @param p       云手机position
     */
    private void playOnMobileData(String padCode, int p) {
        ToastHelper.show("正在使用流量控制，请注意流量消耗哦");
        launchPadPlay(padCode, p);
    }

    /**
     * 启动云手机播放页面
     *
     * @param padCode 要播放云手机code
     * @param p       云手机位置
     */
    private void launchPadPlay(String padCode, int p) {
        // An empty list stops here, so no statistic is sent and nothing is launched.
        if (mHostFragment.getPadData().size() == 0) {
            return;
        }
        // 播放数据统计
        reportPlayStat(padCode, "1");
        PadBean padBean = mHostFragment.getPadData().get(p);
        // The pad, the host's device bean and the global play extra go into the intent; the two
        // zero arguments are fixed here.
        Intent intent1 = PlayActivity.getStartIntent(mContext, padBean,
                0, mHostFragment.getDeviceBean(), 0L, GlobalDeviceState.getInstance().getPlayExtra());
        mHostFragment.launchActivity(intent1);
    }

    /**
     * 播放云手机 - 数据统计
     *
     * @param padCode  云手机Code
     * @param playType 播放类型
     */
    private void reportPlayStat(String padCode, String playType) {
        // Sends one "padPlay" event whose text reads, for example, "metrics:…, simOperatorInfo:…,
        // padCode:P1, playType:1".
        StatisticsHelper.statisticsStatInfo("padPlay",
                "metrics:" + UMeng_Util.getMetrics(mHostFragment.getActivity()) + ", simOperatorInfo:" + PhoneMessageUtil.getPhoneSimOperator(mContext) + ", padCode:" + padCode + ", playType:" + playType);
    }

    /**
     * 审查云手机自动分配类型
     */
    private void checkApplyType() {

        // A missing value counts as 1, the same neutral value the cases below and playPad write
        // back.
        Integer applyType = (Integer) CCSharedData.getUserData("apply_type");
        if (applyType == null) {
            applyType = 1;
        }

        switch (applyType) {
            // -1 means too few trial pads; the toast shows once because the value is reset to 1
            // straight after.
            case -1:
                ToastHelper.show("体验云手机不足，分配失败");
                CCSharedData.setUserData("apply_type", 1);
                break;

            case 0:
                final String applyInfo = (String) CCSharedData.getUserData("apply_info");
                // Only an empty string skips the dialog; a null apply_info also passes this test.
                // The dialog has cancel disabled and its OK opens customer service.
                if (!"".equals(applyInfo)) {
                    BasicDialog noAvailableDeviceDialog = new BasicDialog();
                    noAvailableDeviceDialog.setCanelEnabled(false);
                    noAvailableDeviceDialog.setOkClickeListener(() -> openCustomerService());
                    mHostFragment.openDialog(mHostFragment, noAvailableDeviceDialog,
                            noAvailableDeviceDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, applyInfo, null, null, null, "联系客服", "取消"));
                }
                // Reset whether or not a dialog was shown, so the same result is not reported
                // twice.
                CCSharedData.setUserData("apply_type", 1);
                break;

            default:
                break;
        }
    }

    private void openCustomerService() {
        // Hands a fixed service id to the host fragment to open customer service.
        mHostFragment.contactCustomerService("YOUR_CUSTOMER_SERVICE_ID");
    }

    private void showPurchaseDialog(final PadBean padBean) {
        // Only registers a listener on the PurchaseProcessCheckHelper instance; which callback
        // runs, and when, is decided there. Renewal opens the purchase page with its source tag;
        // the old route toasts for "IOS" pads and otherwise opens the pad purchase page.
        PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
            @Override
            public void onDevReNewPurchase() {
                StatisticsHelper.statisticsStatInfo("DevListToBuyProcess", null);
                GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(), "HomeDevSvipExpireRemindBuyReNew");
            }

            @Override
            public void onOldPurchase() {
                StatisticsHelper.statisticsStatInfo("DevListToBuyProcessOld", null);
                if ("IOS".equals(padBean.getPadType())) {
                    ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                } else {
                    GlobalJumpUtil.launchPurchasePad(mContext, padBean.getPadName(), padBean.getPadCode(), padBean.getPadGrade(), 1,
                            "OldHomeDevSvipExpireRemindBuyReNew");
                }
            }
        });
    }

    private void handleCustomerServiceLogin() {
        // Logged-in users are logged in to XnSdkManger and others logged out of it before the
        // customer service page is launched; contactCustomerService is then called as well.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            //有登录
            XnSdkManger.getInstance().login(mContext);
        } else {
            //未登录
            XnSdkManger.getInstance().loginOut();
        }
        GlobalJumpUtil.launchCustomService(mContext);
        mHostFragment.contactCustomerService("YOUR_CUSTOMER_SERVICE_ID");
    }

    private boolean isWifiConnected() {
        return AbstractNetworkHelper.isWifi(mContext);
    }
}
