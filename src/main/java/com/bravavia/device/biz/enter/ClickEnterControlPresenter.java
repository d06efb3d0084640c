/*
 * Turns a tap on the fragment's click view into a launch of the remote-play screen for the
 * currently selected pad. A touch listener separates taps from swipes and drops repeated taps, and
 * enterPad may show a guide dialog before startPadPlay checks the CPU ABI and network and passes
 * the pad's user id to the fragment. onEnterClick checks the pad's recovery, maintenance, status
 * and restart fields, then posts message 17 through the handler so enterByNetwork runs. On
 * non-Wi-Fi connections a confirmation dialog may appear before launchPlayActivity starts
 * PlayActivity. The preparingEnterDevice flag blocks new taps from startPadPlay until one of the
 * exit paths below clears it.
 */
package com.bravavia.device.biz.enter;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.SettingUtil;
import com.bravavia.basic.helper.UMeng_Util;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.manager.XnSdkManger;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.device.R;
import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.dialog.EnterDialog;
import com.bravavia.device.dialog.EnterPadDialog;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Calendar;
import java.util.List;

/**
 * Description: 点击进机
 */


public class ClickEnterControlPresenter extends BaseFragBizPresenter<PadSingleFragment, BaseFragBizModel> implements
        BaseOuterHandler.IMsgCallback {
    /**
     * Posts enter messages back to handleMessage through the IMsgCallback interface. onDestroy
     * sets it to null, which sendEnterMessage and showEnterDialog check before using it.
     */
    private BaseOuterHandler<ClickEnterControlPresenter> handler = new BaseOuterHandler<ClickEnterControlPresenter>
            (this);
    /**
     * Set by startPadPlay and cleared by every exit path of the enter flow: failed checks, dialog
     * cancel, dead fragment or a finished launch. While it is true, handleClick ignores taps.
     */
    private boolean preparingEnterDevice = false;
    /**
     * Time of the last tap that was accepted. Rejected taps leave it unchanged, so the 1000 ms
     * window is measured from the last accepted tap.
     */
    private long lastClickTime = 0L;
    /**
     * Starts false, so taps do nothing until setControlEnabled(true) is called.
     */
    private boolean controlEnabled = false;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View parentLayout, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, parentLayout, savedInstanceState);
        // Clears any flag left from an earlier view so the first tap on the new view is not
        // blocked.
        preparingEnterDevice = false;
        bindTouchListener();
        // The slop is read only when a touch ends, so setting it after the listener is bound works
        // because no touch can arrive before this method returns.
        touchSlop = ViewConfiguration.get(mHostFragment.getActivity()).getScaledTouchSlop() * 1.0f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so the view no longer calls into this presenter after the view is
        // destroyed.
        View view = mHostFragment.mClickView;
        if (view != null) {
            view.setOnTouchListener(null);
            touchListener = null;
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending enter messages and delayed dialog posts. Code that runs after this finds
        // the handler null and takes its fallback branch.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message message) {
        // A message can arrive after the fragment has gone, and then it is ignored.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;

        switch (message.what) {
            case 17:
                // arg1 holds the id cast to int in sendEnterMessage, widened back to long here.
                enterByNetwork(message.arg1);
                break;
            default:
                break;
        }
    }

    public void setControlEnabled(boolean controlEnabled) {
        this.controlEnabled = controlEnabled;
        Rlog.d("ClickEnterControlPresenter", "setControlEnabled: " + controlEnabled + ", hashCode=" + hashCode());
    }

    private float touchSlop;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Coordinates of the last DOWN and UP events. MOVE events are not tracked, so only the
        // start and end points decide between a tap and a swipe.
        private float downY, upY, upX, downX;
        private final int doubleClickInterval = 1000;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    upY = event.getY();
                    upX = event.getX();
                    handleTouchEnd();
                    break;
                default:
                    break;
            }
            // The listener consumes every event, so the view's own click handling never runs.
            return true;
        }

        private void handleTouchEnd() {
            // Example: with a slop of 24 px, a 10 px drift counts as a tap. A 150 px vertical move
            // hides the pull-up tip. A 50 px vertical move does neither.
            if (Math.abs(upY - downY) < touchSlop && Math.abs(upX - downX) < touchSlop) {
                // 手指点击屏幕
                handleClick();
            } else if (Math.abs(upY - downY) > 100) {
                // 手指上滑   手指下滑
                mHostFragment.hidePullUpTip();
            }
        }

        private void handleClick() {
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // Example: taps at 5000 ms and 5800 ms lead to the second being dropped. A tap at 6100
            // ms is accepted because 6100 − 5000 = 1100, which is more than the 1000 ms window.
            if (nowTime - lastClickTime <= doubleClickInterval) {
                // double click, ignore
                return;
            }
            lastClickTime = nowTime;
            List<PadBean> padDate = mHostFragment.getPadData();
            PadBean currentPad = mHostFragment.getCurrentPad();
            if (padDate == null || padDate.size() == 0 || currentPad == null) {
                return;
            }
            // A pad whose status is 0 never starts the enter flow from a tap.
            if (currentPad.getPadStatus() == 0) {
                return;
            }
            // Three gates apply: no enter already in progress, ClickUtil's own 300 ms repeat
            // check, and control enabled by the host.
            if (!preparingEnterDevice && !ClickUtil.isFastDoubleClick(300) && controlEnabled) {
                enterPad(mHostFragment.getIndex());
            } else {
                Rlog.d("ClickEnterControlPresenter", "onActionClick, isPreparingEnterDevice=" +
                        preparingEnterDevice + ", isControlEnabled=" + controlEnabled);
            }
        }
    };

    private void bindTouchListener() {
        View view = mHostFragment.mClickView;
        if (view == null) {
            return;
        }
        view.setOnTouchListener(touchListener);
    }

    //进机
    public void enterPad(final int index) {
        // The preference "dialogplay" defaults to false, so the guide dialog appears unless that
        // preference has been set to true.
        boolean playActivityDetail = (boolean) CCSPUtil.get(mContext, "dialogplay", false);
        if (!playActivityDetail) {
            // Showing the dialog needs a live activity for its fragment manager. If there is none,
            // the tap is dropped without setting the busy flag.
            if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || mHostFragment.getActivity() == null) {
                return;
            }
            EnterPadDialog dialog = new EnterPadDialog();
            dialog.setConfirmListener(() -> {
                enterPadAfterDialog(index);
            });
            dialog.show(mHostFragment.getActivity().getSupportFragmentManager());
        } else {
            startPadPlay(index);
        }

    }

    /**
     * 引导对话框-点击确认
     * @param index
     */
    private void enterPadAfterDialog(int index) {
        ClickUtil.isFastDoubleClick();
        startPadPlay(index);
    }

    //开始进机
    private void startPadPlay(int index) {
        // The flag is set before the checks so that taps arriving during them are ignored. It is
        // reset if a check fails.
        preparingEnterDevice = true;
        GlobalDeviceState.getInstance().setLaunchFlag(false);
        CCSharedData.setUserData("is_fist_login", 0);
        CCSharedData.setUserData("apply_type", 1);

        if(!checkEnterConditions(index)){
            preparingEnterDevice = false;
            return;
        }

        if (mHostFragment != null) {
            // On success the flag stays set. It is cleared later by onEnterClick's failure
            // branches, the non-Wi-Fi dialog paths or launchPlayActivity.
            mHostFragment.processPadUpdateInfo(mHostFragment.getPadData().get(index).getUserPadId(), true);
        }
    }

    private boolean checkEnterConditions(int index) {
        //判断CPU架构
        String cpuABI = Build.CPU_ABI;
        // A null ABI becomes the text "null" through the concatenation and fails the check. When
        // the fragment is not added, this check and the network check are skipped and only the
        // index check decides the result.
        if (!(cpuABI + "").contains("armeabi") && mHostFragment.isAdded()) {
            ToastHelper.show(mHostFragment.getResources().getString(R.string.device_cpu_model_prompt));
            return false;
        }

        //无网络，return
        if (!AbstractNetworkHelper.isConnected(mHostFragment.getActivity()) && mHostFragment.isAdded()){
            ToastHelper.show(mHostFragment.getResources().getString(R.string.device_no_available_network));
            return false;
        }

        List<PadBean> padDate = mHostFragment.getPadData();
        // The index must point to a non-null entry. For example, with 3 pads, index 3 returns
        // false.
        return null != padDate && padDate.size() > index && null != padDate.get(index);
    }


    //点击进入
    public void onEnterClick(long userPadId) {
        // A negative id ends the flow and releases the busy flag. Every early return below does
        // the same so that later taps are accepted again.
        if (userPadId < 0) {
            preparingEnterDevice = false;
            return;
        }
        List<PadBean> padDate = mHostFragment.getPadData();
        int index = mHostFragment.getIndex();
        if (padDate == null || padDate.size() <= index || !mHostFragment.isAdded()) {
            preparingEnterDevice = false;
            return;
        }
        //没有恢复
        if ("0".equals(padDate.get(index).getRecoveryStatus())) {
            showExpiredDialog(padDate, index);
            preparingEnterDevice = false;
            return;
        }
        // 设备维修中
        int maintStatus = padDate.get(index).getMaintStatus();
        if (maintStatus == 1) {
            ToastHelper.show(mContext.getResources().getString(R.string.device_equipment_maintenance));
            preparingEnterDevice = false;
            return;
        }

        //设备有故障
        int padStatus = padDate.get(index).getPadStatus();
        // Any status other than 1 shows the fault dialog, whose OK button leads to customer
        // service.
        if (padStatus != 1) {
            showFaultDialog();
            preparingEnterDevice = false;
            return;
        }

        //深度重启中
        int dStatus = padDate.get(index).getDepthRestartStatus();
        // A restart status of 1 ends the flow without any message to the user.
        if (1 == dStatus) {
            preparingEnterDevice = false;
            return;
        }
        //可以进机
        RFThreadPool.runInPool(() -> sendEnterMessage(userPadId));
    }

    //通过handler发送进机消息
    private void sendEnterMessage(long userId) {
        if (null == handler) {
            ToastHelper.show("启动云手机异常");
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 17;
        // The cast keeps only the low 32 bits of the id.
        message.arg1 = (int) userId;
        handler.sendMessage(message);
    }

    //弹出时长不足的弹窗
    private void showExpiredDialog(List<PadBean> padDate, int index) {
        // Grade "3" gets a toast and no dialog. Other grades get a dialog whose OK button goes on
        // to the grant check.
        if (!"3".equals(padDate.get(index).getPadGrade())) {
            BasicDialog dialog = new BasicDialog();
            dialog.setOkClickeListener(() -> checkGrantStatus(padDate, index, dialog));
            // The dialog is opened only while the fragment is attached. If it is detached, nothing
            // is shown, although the caller still clears the busy flag.
            if (mHostFragment.isAdded()) {
                mHostFragment.openDialog(mHostFragment, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, mContext.getResources().getString(R.string.device_equipment_due), null, null, null, "", ""));
            }

        } else {
            ToastHelper.show("您的SVIP云手机已到期,无法使用");
        }
    }

    //检查授权状态
    private void checkGrantStatus(List padDate, int index, BasicDialog dialog) {
        // Grant status "2" closes the dialog with a toast. Any other value goes to the purchase
        // flow.
        if ("2".equals(((PadBean) padDate.get(index)).getPadGrantStatus())) {
            ToastHelper.show("被授权云手机不能充值");
            dialog.dismiss();
        } else {
            showPurchaseProcess(padDate, index);
        }
    }

    // 弹出设备故障的弹窗
    private void showFaultDialog() {
        BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(this::loginOrLogout);
        // The dialog's OK button runs loginOrLogout, which ends by opening customer service.
        mHostFragment.openDialog(mHostFragment, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, mContext.getResources().getString(R.string.device_fault_equipment_play), null, null, null, "", ""));
    }

    // enter
    private void enterByNetwork(long userId) {
        // Wi-Fi launches at once. Other networks go through the preference check and may show the
        // confirmation dialog.
        if (AbstractNetworkHelper.isWifi(mContext)) {
            launchPlayActivity(userId);
        } else {
            checkWifiTip(userId);
        }
    }

    // 非wifi弹出弹窗
    private void checkWifiTip(final long userId) {
        Rlog.d("enterDialog", "");
        // A nonzero tip setting skips the dialog and launches right away.
        if (SettingUtil.getNoWifiTipIndex() != 0) {
            ToastHelper.show("");
            launchPlayActivity(userId);
            return;
        }

        showEnterDialog(userId);
    }

    // non wifi tips dialog
    private void showEnterDialog(long id) {
        final EnterDialog dialog = new EnterDialog();
        dialog.setCancelable(false);
        dialog.setOkClickeListener(() -> enterWithoutWifiTip(id));
        dialog.setonCancelClickedListener(this::onCancelEnter);

        // If a non-Wi-Fi dialog is already marked as shown, the new one is retried after 80 ms.
        // The retry only checks that the fragment is alive, not the shown flag again.
        if (dialog.isAdded()) {
            preparingEnterDevice = false;
        } else if (!EnterDialog.isDialogisShow()) {
            showNonWifiDialog(dialog);
        } else if (null == handler) {
            // With no handler the dialog cannot be retried, so the flow ends and the busy flag is
            // released.
            preparingEnterDevice = false;
        } else {
            handler.postDelayed(() -> showEnterDialogIfAlive(dialog), 80);
        }
    }

    // 非wifi下确认进机
    private void enterWithoutWifiTip(long id) {
        ClickUtil.isFastDoubleClick();
        ToastHelper.show("");
        launchPlayActivity(id);
    }

    // 取消
    private void onCancelEnter(boolean lastCtrl) {
        ClickUtil.isFastDoubleClick();
        // Cancelling is the only way this dialog ends the flow without a launch, so it must
        // release the busy flag here. The lastCtrl argument is not used.
        preparingEnterDevice = false;
    }

    // show dialog when fragment is alive
    private void showEnterDialogIfAlive(EnterDialog dialog) {
        // The delayed post can fire after the fragment is gone. In that case the flag is released
        // instead of opening a dialog.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            preparingEnterDevice = false;
        } else {
            showNonWifiDialog(dialog);
        }
    }

    // non wifi tips
    private void showNonWifiDialog(EnterDialog dialog) {
        mHostFragment.openDialog(mHostFragment, dialog,
                dialog.getArgumentsBundle("正在使用非WIFI网络",
                        "远程控制云手机，采用视频的方式，将消耗您的手机流量，是否继续？", "", "NO_WIFI"));
        // Sets the shared static flag that showEnterDialog reads, so another presenter trying to
        // show this dialog goes through the delayed retry.
        EnterDialog.setDialogisShow(true);
    }

    // start enter pad
    private void launchPlayActivity(long userId) {
        List<PadBean> padDate = mHostFragment.getPadData();
        PadBean currentPad = mHostFragment.getCurrentPad();
        // The pad comes from getCurrentPad, not from the list index. userId is only passed on in
        // the intent.
        if (null != padDate && padDate.size() > 0 && null != currentPad) {
            statisticsEnter(currentPad.getPadCode(), "");
            String padCode = currentPad.getPadCode();
            // Stores "0" under a key built from "DIDNTPLAYED" plus the pad code, so each pad has
            // its own entry.
            CCSPUtil.put(mContext, "DIDNTPLAYED" + padCode, "0");
            mHostFragment.launchActivity(
                    PlayActivity.getStartIntent(mContext,
                            currentPad, 0, GlobalDeviceState.getInstance().getLaunchArgument(), userId,
                            GlobalDeviceState.getInstance().getLaunchOption()));
            FileLogger.log2File("TO PLAY: LAUNCH PLAY ACTIVITY");
        } else {
            FileLogger.log2File("TO PLAY: error to onEnterControlClick padDate null");
        }
        // Runs on both branches, so a launch with missing data also releases the busy flag.
        preparingEnterDevice = false;
    }

    private void statisticsEnter(String padCode, String playType) {
        // The pad code is appended with no separator after the SIM operator text. The one caller
        // passes an empty playType.
        StatisticsHelper.statisticsStatInfo("", "metrics:" + UMeng_Util.getMetrics(mHostFragment.getActivity())
                + ", simOperatorInfo:" + PhoneMessageUtil.getPhoneSimOperator(mContext)
                + "" + padCode + ", playType:" + playType);
    }

    //设备故障，在线人工客服
    private void loginOrLogout() {
        // A logged-in user is logged in to the chat SDK, otherwise the SDK is logged out. In both
        // cases customer service is opened next.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            XnSdkManger.getInstance().login(mContext);
        } else {
            XnSdkManger.getInstance().loginOut();
        }

        mHostFragment.contactCustomerService("");
    }


    //根据购买流程控制弹出不同的弹窗
    private void showPurchaseProcess(final List<PadBean> padDate, final int index) {
        // Only registers callbacks on the shared helper instance; the helper decides which one
        // runs. The listener captures the list and index, so it reads the entry at that index when
        // it fires.
        PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {

            @Override
            public void onDevReNewPurchase() {
                StatisticsHelper.statisticsStatInfo("DevListToBuyProcess",null);
                GlobalJumpUtil.launchPurchase(mContext, padDate.get(index).getPadType(),
                        padDate.get(index).getPadCode(), padDate.get(index).getPadName(),
                        "HomeDevClickTimeLessThanBuyVip");
            }

            @Override
            public void onOldPurchase() {
                StatisticsHelper.statisticsStatInfo("DevListToBuyProcessOld",null);
                // An empty pad type shows a toast instead of opening the purchase screen.
                if ("".equals(padDate.get(index).getPadType())) {
                    ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                } else {
                    GlobalJumpUtil.launchPurchasePad(mContext, padDate.get(index).getPadName(),
                            padDate.get(index).getPadCode(), padDate.get(index).getPadGrade(), 1,
                            "OldHomeDevClickTimeLessThanBuyVip");
                }

            }
        });
    }

}
