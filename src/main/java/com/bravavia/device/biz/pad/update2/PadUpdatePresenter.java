/*
 * Applies a pad update reply to the host PadSingleFragment, its PadFragment, the global DeviceBean
 * and the native player. requestPadUpdate sends the request through the model, which calls back
 * updatePadInfo, onUpdateFailed or onLoginOut. On success it refreshes the remind info, merges the
 * control and video entries, sets the screenshot flag and hands the serialized device to
 * NewPlayer. When the reply or the global device is missing, it shows a terminated or a recycled
 * overlay, chosen by the current pad's grant status. Every host call casts mHostFragment to
 * PadSingleFragment, so the presenter must be hosted by one.
 */
package com.bravavia.device.biz.pad.update2;

import android.view.View;

import com.gc.new_brivitor.NewPlayer;
import com.google.gson.Gson;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.VideoBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.R;
import com.bravavia.device.bean.DeviceUpdateBean;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PadUpdatePresenter extends BaseFragBizPresenter {

    /**
     * Used only to serialize the global DeviceBean for the player.
     */
    private Gson gson = new Gson();

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * getBizModel delegates here, so a subclass can supply a different model.
     */
    protected PadUpdateModel createBizModel() {
        return new PadUpdateModel();
    }

    public void requestPadUpdate(String padCode, boolean notifyResult) {
        ((PadUpdateModel) mModel).requestPadUpdateInfo(padCode, notifyResult);
    }

    /**
     * The invalid flag is cleared first and is set back to true only on the failure paths below.
     */
    public void updatePadInfo(DeviceUpdateBean deviceUpdateBean, boolean notifyResult) {
        ((PadSingleFragment) mHostFragment).setInvalidDevice(false);
        List<PadBean> padDataList = ((PadSingleFragment) mHostFragment).getPadData();
        int index = ((PadSingleFragment) mHostFragment).getIndex();
        boolean getDataSuccess = false;
        DeviceBean deviceBean = GlobalDeviceState.getInstance().getDeviceBean();
        // Success needs the reply, its pad info and a global device bean. Without any of them the
        // pad is treated as unavailable.
        if (deviceUpdateBean != null
                && deviceUpdateBean.getPadInfo() != null
                && deviceBean != null) {
            getDataSuccess = true;
        }
        boolean needShowTerminate = false;
        // The grant status is read only when index is inside the list. With size 3, index 2 is
        // checked, while index 3 leaves the flag false, which leads to the recycled overlay.
        if (padDataList != null
                && padDataList.size() > index
                && "2".equals(padDataList.get(index).getPadGrantStatus())) {
            needShowTerminate = true;
        }
        if (getDataSuccess) {
            applyPadUpdate(padDataList, index, deviceUpdateBean, deviceBean, notifyResult);
        } else {
            // Both failure branches report -1L to the host and mark the device invalid before the
            // overlay is shown.
            if (needShowTerminate) {
                ((PadSingleFragment) mHostFragment).onUpdatePadInfoResult(-1L);
                ((PadSingleFragment) mHostFragment).setInvalidDevice(true);
                showAuthorityTerminated();
            } else {
                ((PadSingleFragment) mHostFragment).onUpdatePadInfoResult(-1L);
                ((PadSingleFragment) mHostFragment).setInvalidDevice(true);
                showPadRecycled();
            }

        }
    }

    /**
     * Remind info and the expire logic are applied on every success. The pad and player refresh
     * needs a valid index, and the mount time is reported only when notifyResult is set.
     */
    private void applyPadUpdate(List<PadBean> padDataList, int index, DeviceUpdateBean deviceUpdateBean, DeviceBean deviceBean, boolean notifyResult) {
        ((PadSingleFragment) mHostFragment).updateRemindInfo(deviceUpdateBean.getRemindSwitch(), deviceUpdateBean.getRemindMessage());
        if (padDataList != null && padDataList.size() > index) {
            updatePadAndPlayer(padDataList, index, deviceUpdateBean, deviceBean);
        }
        ((PadSingleFragment) mHostFragment).setExpireLogic();
        if (notifyResult) {
            ((PadSingleFragment) mHostFragment).onUpdatePadInfoResult(deviceUpdateBean.getMountTime());
        }
    }

    /**
     * The caller has already checked index against the list size, so padDataList.get(index) is in
     * range.
     */
    private void updatePadAndPlayer(List<PadBean> padDataList, int index, DeviceUpdateBean deviceUpdateBean, DeviceBean deviceBean) {
        //表明云手机是当前手机,刷新所有内容
        PadBean padBean = deviceUpdateBean.getPadInfo();
        if (padBean != null) {
            // Nothing is refreshed unless the reply's pad has the same userPadId as the pad at
            // index. A null userPadId in the reply also skips the refresh.
            if (padBean.getUserPadId() != null && padBean.getUserPadId().equals(padDataList.get(index).getUserPadId())) {
                padBean.setRemindSwitch(deviceUpdateBean.getRemindSwitch());

                // The controls are merged before the device is serialized below, so the player
                // receives the merged list.
                updateControlList(padDataList, index, deviceUpdateBean, deviceBean);

                ((PadSingleFragment) mHostFragment).setCurrentPad(padBean);
                PadFragment padFragment = ((PadSingleFragment) mHostFragment).getPadFragment();
                if (padFragment != null) {
                    padFragment.setCurrentPad(padBean);
                    padFragment.updatePadData(padBean, index);
                    padFragment.checkTimedAbnormalRenovate();
                    padFragment.setManagePadCode(index);
                }
                // A maintenance status of 1 turns screenshots off, a pad status of 0 also turns
                // them off, and any other combination turns them on. For example, maintenance 0
                // with pad status 1 gives true.
                if (padBean.getMaintStatus() == 1) {
                    GlobalUtil.needScreenshots = false;
                } else if (padBean.getPadStatus() == 0) {
                    GlobalUtil.needScreenshots = false;
                } else {
                    GlobalUtil.needScreenshots = true;
                    Rlog.e("needScreenshots", "become true single 1948");
                }
                Rlog.d("padListFragment", "getPadUpdateInfoSuccess initData");
                ((PadSingleFragment) mHostFragment).initData();
                ((PadSingleFragment) mHostFragment).stopGetScreenShotAnimation();
                // Only reply videos whose code matches an existing global entry are applied (see
                // mergeVideos), and new codes are not appended.
                if (deviceUpdateBean.getVideoList() != null && !deviceUpdateBean.getVideoList().isEmpty()) {
                    mergeVideos(deviceUpdateBean.getVideoList());
                }
                // The device's pad list is set to the host's list before serialization, so the
                // player sees the host's pads.
                deviceBean.setPadList(padDataList);
                String deviceJson = gson.toJson(deviceBean);
                Rlog.d("padList", "getPadUpdateInfoSuccess  to player :" + deviceJson);
                // The player is called only with a non-empty JSON string.
                if (deviceJson != null && !deviceJson.isEmpty()) {
                    NewPlayer.javaUpdatePadList(deviceJson);
                }
                if (padFragment != null) {
                    padFragment.setManageItemData(true);
                }
            }
        }
    }

    /**
     * Only the first entry of the response's control list is used when the device already has a
     * control list; it replaces the entry whose code matches the current pad's controlCode, or is
     * appended. A device without a control list takes the response's list.
     */
    private void updateControlList(List<PadBean> list, int index, DeviceUpdateBean deviceUpdateBean, DeviceBean deviceBean) {
        // The loop does not break, so the last matching entry wins. With codes A, B, A and a
        // current pad code of A, position 2 is replaced with the reply's first control.
        List<ControlBean> controlList = deviceUpdateBean.getControlList();
        if (controlList != null && !controlList.isEmpty()) {
            List<ControlBean> controlList1 = deviceBean.getControlList();
            if (controlList1 != null) {
                boolean contains = false;
                int containIndex = -1;
                for (int i = 0; i < controlList1.size(); i++) {
                    if(controlList1.get(i) != null && controlList1.get(i).getControlCode() != null){
                        if(controlList1.get(i).getControlCode().equals(list.get(index).getControlCode())){
                            contains = true;
                            containIndex = i;
                        }
                    }
                }
                if(!contains){
                    deviceBean.getControlList().add(controlList.get(0));
                }else {
                    deviceBean.getControlList().set(containIndex,controlList.get(0));
                }
            } else {
                if (!controlList.isEmpty()) {
                    // The device has no control list yet, so the response's controls become it.
                    deviceBean.setControlList(controlList);
                }
            }

        }
    }

    /**
     * For each incoming control, only the first global entry with the same code is replaced.
     * Incoming controls without a match are dropped. Any exception, for example from a missing
     * global device or list, is logged and swallowed.
     */
    private void mergeControls(List<ControlBean> controlList) {
        try {
            List<ControlBean> controlList1 = GlobalDeviceState.getInstance().getDeviceBean().getControlList();
            for (int i = 0; i < controlList.size(); i++) {
                ControlBean control1 = controlList.get(i);
                for (int j = 0; j < controlList1.size(); j++) {
                    ControlBean control2 = controlList1.get(j);
                    if(control1 != null && control1.getControlCode() != null
                            && control2 != null){
                        if(control1.getControlCode().equals(control2.getControlCode())){
                            controlList1.set(j,control1);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * An error code reports 0L to the host only when notifyResult is set. The notice view is
     * hidden in either case.
     */
    public void onUpdateFailed(String msg, boolean notifyResult) {
        if (notifyResult) {
            ((PadSingleFragment) mHostFragment).onUpdatePadInfoResult(0L);
        }
        ((PadSingleFragment) mHostFragment).setNoticeViewGone();
    }

    /**
     * Reports -1L to the host, shows the server message, then opens login with result code "-1".
     */
    public void onLoginOut(String msg) {
        ((PadSingleFragment) mHostFragment).onUpdatePadInfoResult(-1L);
        if (mHostFragment != null) {
            ToastHelper.show(msg);
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        }
    }

    /**
     * Works like mergeControls but keys on the video code. Only the first matching global video is
     * replaced, and unmatched reply videos are dropped.
     */
    private void mergeVideos(List<VideoBean> videoList) {
        try {
            List<VideoBean> videoList1 = GlobalDeviceState.getInstance().getDeviceBean().getVideoList();
            for (int i = 0; i < videoList.size(); i++) {
                VideoBean video1 = videoList.get(i);
                for (int j = 0; j < videoList1.size(); j++) {
                    VideoBean video2 = videoList1.get(j);
                    if(video1 != null && video1.getVideoCode() != null
                            && video2 != null){
                        if(video1.getVideoCode().equals(video2.getVideoCode())){
                            videoList1.set(j,video1);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 处理回收
     */
    public void showPadRecycled() {

        // The overlay is built from the host's views. Each view is null-checked below, so missing
        // views are skipped.
        FileLogger.log2File("TO PLAY: set pad recycle");

        List<PadBean> padDataList = ((PadSingleFragment) mHostFragment).getPadData();
        int index = ((PadSingleFragment) mHostFragment).getIndex();

        // The overlay is skipped when there is no pad list, when index equals the list size, or
        // when the host is not visible. For example, with size 2 and index 2 nothing is shown.
        if (padDataList == null
                || index == padDataList.size()
                || !((PadSingleFragment) mHostFragment).isVisible()) {
            return;
        }

        ((PadSingleFragment) mHostFragment).setScreenShotGone();

        // Each view may be null, so each is checked before use; the pad fragment is checked before
        // its calls.
        if (((PadSingleFragment) mHostFragment).rlPadInvalid != null) {
            ((PadSingleFragment) mHostFragment).rlPadInvalid.setVisibility(View.VISIBLE);
        }

        if (((PadSingleFragment) mHostFragment).mIvPadInvalidState != null) {
            ((PadSingleFragment) mHostFragment).mIvPadInvalidState.setImageResource(R.drawable.device_icon_pad_recycle);
        }

        if (((PadSingleFragment) mHostFragment).mTvPadInvalidTitle != null) {
            ((PadSingleFragment) mHostFragment).mTvPadInvalidTitle.setText("云手机已被回收");
        }

        if (((PadSingleFragment) mHostFragment).mTvPadInvalidDescription != null) {
            ((PadSingleFragment) mHostFragment).mTvPadInvalidDescription.setText("因剩余时间不足，云手机已被回收，为保障你的数据安全，所有数据将被清空。");
        }

        // The close button's click removes the current invalid device through the pad fragment, if
        // one exists.
        if (((PadSingleFragment) mHostFragment).mTvCloseButton != null) {
            ((PadSingleFragment) mHostFragment).mTvCloseButton.setText("随风而去吧");
            ((PadSingleFragment) mHostFragment).mTvCloseButton.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    if (((PadSingleFragment) mHostFragment).getPadFragment() != null) {
                        ((PadSingleFragment) mHostFragment).getPadFragment().removeCurrentInvalidDevice();
                    }
                }
            });
        }
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
        // Controls are disabled first. Then, if a pad fragment exists, its manage and renew
        // buttons are hidden and its layout status is refreshed.
        if (((PadSingleFragment) mHostFragment).getPadFragment() != null) {
            ((PadSingleFragment) mHostFragment).getPadFragment().hideManageAndRenewButton();
            ((PadSingleFragment) mHostFragment).getPadFragment().setLayoutStatus();
        }
    }

    /**
     * Mirrors showPadRecycled with the terminate icon and texts; the same guards apply.
     */
    public void showAuthorityTerminated() {

        FileLogger.log2File("TO PLAY: set Pad Authority Terminate");


        List<PadBean> padDataList = ((PadSingleFragment) mHostFragment).getPadData();
        int index = ((PadSingleFragment) mHostFragment).getIndex();

        // The same guard as in showPadRecycled applies, so an index equal to the list size or a
        // hidden host shows nothing.
        if (padDataList == null
                || index == padDataList.size()
                || !((PadSingleFragment) mHostFragment).isVisible()) {
            return;
        }

        ((PadSingleFragment) mHostFragment).setScreenShotGone();

        if (((PadSingleFragment) mHostFragment).rlPadInvalid != null) {
            ((PadSingleFragment) mHostFragment).rlPadInvalid.setVisibility(View.VISIBLE);
        }

        if (((PadSingleFragment) mHostFragment).mIvPadInvalidState != null) {
            ((PadSingleFragment) mHostFragment).mIvPadInvalidState.setImageResource(R.drawable.device_icon_pad_terminate);
        }

        if (((PadSingleFragment) mHostFragment).mTvPadInvalidTitle != null) {
            ((PadSingleFragment) mHostFragment).mTvPadInvalidTitle.setText("云手机授权关系中止");
        }

        if (((PadSingleFragment) mHostFragment).mTvPadInvalidDescription != null) {
            ((PadSingleFragment) mHostFragment).mTvPadInvalidDescription.setText("因授权关系中止，你无法再控制该云手机。");
        }

        // Only the button text differs from the recycled overlay. The click still removes the
        // current invalid device.
        if (((PadSingleFragment) mHostFragment).mTvCloseButton != null) {
            ((PadSingleFragment) mHostFragment).mTvCloseButton.setText("关闭");
            ((PadSingleFragment) mHostFragment).mTvCloseButton.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    if (((PadSingleFragment) mHostFragment).getPadFragment() != null) {
                        ((PadSingleFragment) mHostFragment).getPadFragment().removeCurrentInvalidDevice();
                    }
                }
            });
        }
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
        if (((PadSingleFragment) mHostFragment).getPadFragment() != null) {
            ((PadSingleFragment) mHostFragment).getPadFragment().hideManageAndRenewButton();
            ((PadSingleFragment) mHostFragment).getPadFragment().setLayoutStatus();
        }
    }

}
