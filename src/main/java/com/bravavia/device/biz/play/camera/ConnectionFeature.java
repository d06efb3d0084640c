/*
 * Handles the connection lifecycle of a play session. On connect it settles whether this client
 * controls the pad from the player's control mode, tells PlayController and reports success. On a
 * disconnect code it reports the failure, then either switches to the next line, hands off to the
 * fragment or shows a message and closes the screen, and reports again. retryIndex is shared
 * state: it is the entry of the control info list in use, read and set through PlayController.
 */
package com.bravavia.device.biz.play.camera;

import com.bravavia.basic.bean.ControlBean;
import com.bravavia.device.biz.play.PlayUtil;
import com.bravavia.device.biz.play.control2.PlayController;
import com.bravavia.device.biz.play.control2.PlayerManagePresenter;
import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class ConnectionFeature extends BaseFeature {
    /**
     * Index into the control info list of the line being tried; this class only ever increments
     * it, and setRetryIndex is the way to move it back.
     */
    private int retryIndex = 0;
    private PlayController playController;

    public ConnectionFeature(SwPlayFragment fragment, PlayerManagePresenter controller, PlayController playController) {
        super(fragment, controller);
        this.playController = playController;
    }

    public int getRetryIndex() {
        return retryIndex;
    }

    public void setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
    }

    public void onConnected(boolean isControl) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        Rlog.d("ConnectionMsgHandler", "MESSAGE_WHAT.ACCORDING_EVENT  shutDownLoading");
        int controlMode = player.getDataSource().currentControlMode();
        Rlog.d("ConnectionMsgHandler", "控制模式：" + controlMode);
        // Mode 2 forces watch-only whatever the caller passed, and its toast is delayed 500 ms on
        // the display layout; mode 1 forces control and first stops any local audio and video
        // recording; any other mode keeps the passed isControl.
        if (controlMode == 2) {
            isControl = false;
            fragment.displayLayout.postDelayed(this::showConnectedToast, 500);
        } else if (controlMode == 1) {
            AudioVideoRecordHelper.stopAudioRecord();
            AudioVideoRecordHelper.stopVideoRecord();
            isControl = true;
        }
        // The value stored here is what PlayController later passes to the microphone and camera
        // handlers.
        playController.setControlGranted(isControl);
        PlayUtil.reportPadPlay(fragment.getActivity(), fragment.dataHolder().mPadCode, "2",
                fragment.dataHolder().mPadGrade, "", "");
        controller.onConnectSuccess();
    }

    private void showConnectedToast() {
        ToastHelper.show("连接成功，开始观看星云终端", fragment.getDirection());
    }


    /**
     * code is the disconnect code the SDK reported: it is reported as a failure, handled, then
     * reported again with stage "3".
     */
    public void onControlResult(int code) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }

        PlayUtil.reportPlayFailure(fragment.dataHolder().mPadCode, code);
        handleControlError(code);
        PlayUtil.reportPadPlay(fragment.getActivity(), fragment.dataHolder().mPadCode, "3",
                fragment.dataHolder().mPadGrade, String.valueOf(code), String.valueOf(code));
    }

    private void handleControlError(int code) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        int mDirection = fragment.getDirection();
        ControlBean mControlBean = fragment.dataHolder().mControlBean;
        // Branches are checked in order, so the specific codes handled before the retry branch are
        // never retried on another line.
        if (code == 196614) {
            fragment.onDisconnectedByNoAction();
        } else if (code == 196613) {
            ToastHelper.show("星云终端被其他客户端控制，若非本人操作，请及时修改密码", mDirection);
            exitPlay();
        } else if (code == 196616) {
            ToastHelper.show("星云终端已被禁用。错误码:" + code, mDirection);
            exitPlay();
        } else if (code == 196617) {
            ToastHelper.show("连接星云终端失败，请刷新当前界面重试或联系客服。错误码:" + code, mDirection);
            exitPlay();
        } else if (code == 196618) {
            ToastHelper.show("无法控制不属于你的星云终端。错误码:" + code, mDirection);
            exitPlay();
        } else if (code == 196619) {
            ToastHelper.show("控制失败，星云终端已过期，请刷新当前界面。错误码:" + code, mDirection);
            exitPlay();
        } else if (code == 196620) {
            ToastHelper.show("星云终端出现故障，请联系客服。错误码:" + code, mDirection);
            exitPlay();
        } else if (code == 196621) {
            // Pad grade "4" gets a trial-ended message instead; both cases still exit.
            if ("4".equals(fragment.dataHolder().mPadGrade)) {
                Rlog.d("playDemo", "196621");
                ToastHelper.show("试玩时间已到，退出控制", mDirection);
            } else {
                ToastHelper.show("会话超时，请重新登录", mDirection);
            }
            exitPlay();
        } else if (code == 196622) {
            ToastHelper.show("星云终端正在维护中，请关注维护通知。", mDirection);
            exitPlay();
        } else if (code == 196623) {
            ToastHelper.show("控制失败，星云终端授权已结束。错误码:" + code, mDirection);
            exitPlay();
        } else if (code == 196626) {
            if ("4".equals(fragment.dataHolder().mPadGrade)) {
                Rlog.d("playDemo", "196626");
                ToastHelper.show("试玩时间已到，退出控制", mDirection);
            } else {
                ToastHelper.show("星云终端的剩余控制时间不足,请联系客服", mDirection);
            }
            exitPlay();
        } else if (mControlBean != null && mControlBean.getControlInfoList() != null && retryIndex < mControlBean.getControlInfoList().size() - 1
                && (code == 262254 || code == 65539)) {
            // 切换到下一条线路重连
            retryIndex++;
            // Retry branch, taken for 262254 or 65539 only while a later line exists. With three
            // entries, indexes 0 and 1 retry to 1 and 2; at index 2 (not below 2), 65539 falls
            // through to handleControlFailed while 262254 reaches the generic message and exit.
            // The player is stopped and rebuilt before reconnecting, and the reconnect happens
            // only if the presenter reports play has started.
            fragment.stopPlay(false);
            fragment.initPlayer(-1);
            if (controller.isPlayStarted()) {
                fragment.connect();
            }
        } else if (code == 196628 || code == 262259 || code == 262293 || code == 65539) {
            // 65539 reaches here only after the retry branch declined it, because of the else-if
            // order.
            fragment.handleControlFailed(code);
        } else if (code == 196653) {
            ToastHelper.show("服务器人数爆满，请稍后重试", mDirection);
            exitPlay();
        } else {
            // Any code not matched above shows its number and closes the screen.
            ToastHelper.show("连接星云终端失败，请重连或联系客服。错误码:" + code, mDirection);
            exitPlay();
        }
    }

    private void exitPlay() {
        fragment.finish();
    }

}
