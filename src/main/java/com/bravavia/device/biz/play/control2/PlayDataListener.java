/*
 * Receives connection, stream-statistics, sensor and control-grant callbacks from the streaming
 * SDK's data source and forwards each one to a PlayController set through setPresenter. The
 * presenter owns one listener for its whole life. It points the listener at its controller before
 * each player is created and clears it on a clean stop. After that, every handler but
 * onReconnecting returns at its first null check and drops the event. The reconnecting flag is
 * shared with the presenter: the SDK sets it when a retry starts, and the presenter reads it to
 * tell a first connection from a reconnection.
 */
package com.bravavia.device.biz.play.control2;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.libcommon.commonutil.Rlog;
import com.fenvitia.play.SWDataSourceListener;

public class PlayDataListener extends SWDataSourceListener {

    //重连
    private boolean reconnecting = false;

    boolean isReconnecting() {
        return reconnecting;
    }

    void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    /**
     * Receives every forwarded callback; it is null before setPresenter and after clearPresenter,
     * and then the handlers return without logging.
     */
    private PlayController presenter;

    void setPresenter(PlayController controller){
        this.presenter = controller;
    }

    void clearPresenter(){
        presenter = null;
    }

    @Override
    public void onReconnecting(int retryTime) {
        // Set before anything else and without needing a controller, so a retry is recorded even
        // while no controller is attached.
        reconnecting = true; //正在重连
        Rlog.d("MySWDataSourceListener", "尝试第" + retryTime + "次重连");
    }

    @Override
    public void onConnected() {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "已连接");
        // The field is copied to a local so the forwarded call uses a single reference even if
        // clearPresenter runs meanwhile; the second check guards that copy.
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.applyControlState();
    }

    //断开连接的回调
    @Override
    public void onDisconnected(int code) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onDisconnected:" + code);
        // Cleared so that the next successful connection after this disconnect counts as a fresh
        // one, unless a new retry callback sets it again.
        reconnecting = false;
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.onDisconnected(code);
    }

    //rtt 相关数据回调
    @Override
    public void onPlayInfo(String playInfoJSON) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onPlayInfo:" + playInfoJSON);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        // Missing keys read as 0 through getIntValue, so {"videoFps":30} forwards fps 30 with
        // delay 0; a null parse result skips the update.
        JSONObject jsonObject = JSONObject.parseObject(playInfoJSON);
        if (null != jsonObject) {
            int videoFPS = jsonObject.getIntValue("videoFps");
            int delayTime = jsonObject.getIntValue("delayTime");
            pm.updateNetworkStats(videoFPS, delayTime);
        }
    }

    //传感器相关数据回调
    @Override
    public void onSensorInput(int inputtype, int state) {
        if(null== presenter){
            return;
        }
        Rlog.d("AudioRecord", "onSensorInput inputtype:" + inputtype + ", state:" + state);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        // Only these four input types are forwarded, each to its own controller method with the
        // raw state; any other type is logged and ignored.
        if (211 == inputtype) {
            pm.onMicrophoneState(state);
        } else if (212 == inputtype) {
            pm.onCameraState(state);
        } else if (202 == inputtype) {
            pm.onAccelerationState(state);
        } else if (199 == inputtype) {
            pm.onFrontCameraState(state);
        }
    }

    @Override
    public void onControlUserCount(int count) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onControlUserCount:" + count);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.onShareNumberChanged(count);
    }

    @Override
    public void onControlQueryAuthReq(int count) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onControlQueryAuthReq:" + count);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        // The count is only logged; every query triggers the same force-control request.
        pm.requestForceControl();
    }

    @Override
    public void onControlAuthChangeNotify(int res) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onControlAuthChangeNotify:" + res);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.onControlGrantChanged(res);
    }

    @Override
    public void onControlTime(int remainingTime) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onControlAuthChangeNotify:" + remainingTime);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.onRemainingTimeChanged(remainingTime);
    }

    @Override
    public void onCopyToRemoteRes(int result) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "onCopyToRemoteRes:" + result);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.onClipboardResult(result);
    }

    @Override
    public void onControlVideo(int videoQuality, int fps) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "sdk onControlVideo videoQuality = " + videoQuality + "; fps = " + fps);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        pm.onQualityChanged(videoQuality, fps);
    }

    @Override
    public void onScreenSharing(boolean isScreenSharing, boolean isAudioSharing) {
        if(null== presenter){
            return;
        }
        Rlog.d("MySWDataSourceListener", "sdk onScreenSharing video = " + isScreenSharing + " audio = " + isAudioSharing);
        PlayController pm = presenter;
        if (null == pm) {
            return;
        }
        // Only the video flag is passed on, converted to 1 or 0; the audio flag is logged and then
        // dropped.
        pm.onShareScreenState(isScreenSharing ? 1 : 0);
    }
}
