/*
 * Drives one remote-play session for the host fragment. It builds the video display view, creates
 * an SWPlayer whose SWDataSource reports to a shared PlayDataListener, and fills login and play
 * parameters from the fragment's data holder. It then starts the player and later tears it down.
 * The usual order is setupDisplay (through restartPlay), then startPlay to create and configure
 * the player, then connect to start it. stopPlay reverses this, with releasePlayer freeing the SDK
 * objects. PlayController handles SDK events and permission state, while KeySender turns the
 * button methods into key or setting calls on the current player.
 */
package com.bravavia.device.biz.play.control2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.biz.play.PlayUtil;
import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.fenvitia.play.SWDataSource;
import com.fenvitia.play.SWGLDisplay;
import com.fenvitia.play.SWPlayInfo;
import com.fenvitia.play.SWPlayer;
import com.fenvitia.play.SWVideoDisplay;
import com.fenvitia.play.SWViewDisplay;

public class PlayerManagePresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    // 播放管理
    private PlayController playbackCallback;
    private KeySender inputHelper;
    private SWPlayer player = null;//播放器
    private SWVideoDisplay videoDisplay;//渲染
    private SWDataSource dataSource;

    private PlayDataListener dataListener = new PlayDataListener();

    /**
     * Maps the data holder's mPlayQuality index to an SDK video level: index 0 selects level 1,
     * index 3 selects level 4 and index 4 selects level 0; an index outside 0–4 throws
     * ArrayIndexOutOfBoundsException in applyVideoLevels.
     */
    static final int[] QUALITY_LEVELS = new int[]{1, 2, 3, 4, 0};

    /**
     * Set by startPlay and cleared by a clean stop or setPlayStarted(false); restartPlay only
     * reconnects while it is true.
     */
    private boolean playStarted = false;//开始播放过

    private boolean connected = false;//已连接
    /**
     * Keeps connect from running twice; only stopPlay clears it, and stopPlay skips all teardown
     * while it is false.
     */
    private boolean connecting = false;//正在连接

    /**
     * While true, connect starts the advertisement and stopPlay notifies the host;
     * disableFirstConnect turns both off for later sessions.
     */
    private boolean firstConnect = true;

    public boolean isConnected() {
        return connected;
    }

    public boolean isPlayStarted() {
        return playStarted;
    }

    public void setPlayStarted(boolean started) {
        this.playStarted = started;
    }

    public int getControlType() {
        return playbackCallback.getRetryIndex();
    }

    /**
     * 重新连接
     */
    public void restartPlay() {
        // Marks the session as not connected and adds a fresh display view before the host
        // re-initialises. connect runs only if a session was started before, because connect needs
        // the player that only startPlay creates.
        connected = false;
        setupDisplay();
        mHostFragment.initPlayer(-1);
        if (playStarted) {
            connect();
        }
    }

    //开始播放
    public void startPlay(int newAttempt) {
        if (!isHostSurvival()) {
            return;
        }
        // setupDisplay leaves the display unset when decoderType is neither 1 nor 2; in that case
        // the attempt is reported as a failure and the fragment closes.
        if (videoDisplay == null) {
            ToastHelper.show("播放控件为空，连接失败！");
            PlayUtil.reportPadPlay(mHostFragment.getActivity(), mHostFragment.dataHolder().mPadCode, "3", mHostFragment.dataHolder().mPadGrade, "", "播放控件为空，连接失败！");
            mHostFragment.finish();
            return;
        }

        // The retry index picks the line the host returns and, for line mode 1, the entry read
        // from the control info list.
        int playType = playbackCallback.getRetryIndex();

        createPlayer();

        // The host returns mode, ip and port as strings. Mode 2 returns here after createPlayer,
        // so the player is left unconfigured and unstarted and playStarted keeps its value. A null
        // port becomes 0, and a non-numeric mode or port throws NumberFormatException.
        String[] lineSwitch = mHostFragment.intLineSwitch(playType, newAttempt);
        int lineType = Integer.parseInt(lineSwitch[0]);
        if (lineType == 2) {
            return;
        }
        String ip = lineSwitch[1];
        int port = lineSwitch[2] != null ? Integer.parseInt(lineSwitch[2]) : 0;
        connectByMode(lineType, ip, port, playType);
        startPlayback();
        playStarted = true;
    }

    //开始准备连接
    public void connect() {
        Rlog.d("PlayerManagePresenter", "connect");

        if (connecting) {
            return;
        }
        connecting = true;
        //开始播放
        mHostFragment.mLoadingView.setVisibility(View.VISIBLE);
        startPlayer();
        Rlog.d("PlayerManagePresenter", "isFirstConnect:" + firstConnect);
        Rlog.d("PlayerManagePresenter", "mPadGrade:" + this.mHostFragment.dataHolder().mPadGrade);
        mHostFragment.setScreenShareStatus();
        //开启广告
        if (firstConnect) {
            mHostFragment.startAdvertisement();
        }
    }

    //连接成功
    public void onConnectSuccess() {
        connected = true;
        // The reconnect flag is read before it is reset, so the host gets true for a first
        // connection and false when the SDK had been retrying.
        mHostFragment.onPlayerConnected((null != dataListener && !dataListener.isReconnecting()));
        if(null!= dataListener)
            dataListener.setReconnecting(false);
    }

    /**
     * 停止播放
     */
    public void stopPlay(boolean clean) {
        Rlog.d("PlayerManagePresenter", "---------------stopPlay----------------");
        // Recording stops on every call, even when nothing is connecting and the rest of the
        // method is skipped.
        AudioVideoRecordHelper.stopAudioRecord();
        AudioVideoRecordHelper.stopVideoRecord();
        if(!connecting){
            return;
        }
        connecting = false;
        connected = false;
        if (firstConnect) {
            mHostFragment.onStopPlay();
        }
        releasePlayer(clean);
    }

    /**
     * 分享状态
     */
    public boolean isScreenShare(int routeId) {
        // Any nonzero status for the route counts as sharing; a missing player or data source
        // counts as not sharing.
        if (player != null && player.getDataSource() != null && player.getDataSource().screenSharing(routeId) != 0) {
            return true;
        }
        return false;
    }

    //发送按键对 42、57（键盘按钮）
    public void sendKeyPair() {
        inputHelper.sendKeyPair(player);
    }

    /**
     * 设置线路重试下标（控制信息列表中的位置）
     */
    public void setRetryIndex(int playType) {
        playbackCallback.setRetryIndex(playType);
    }

    //发送增加音量键 115
    public void sendAddVoiceKey() {
        inputHelper.sendAddVoiceKey(player);
    }

    //发送减小音量键 114
    public void sendDelVoiceKey() {
        inputHelper.sendDelVoiceKey(player);
    }

    //发送返回键 158
    public void pressBack() {
        inputHelper.sendKey158(player);
    }

    //发送最近任务键 122
    public void pressRecentTasks() {
        inputHelper.sendKey122(player);
    }

    //发送 HOME 键 172
    public void pressHome() {
        inputHelper.sendKey172(player);
    }

    public void setVideoLevel(int level) {
        inputHelper.setVideoLevel2(level, player);
    }

    public void copyTextToRemote(String text) {
        inputHelper.copyTextToRemote(text, player);
    }

    public void disableFirstConnect() {
        firstConnect = false;
    }

    //重置麦克风和摄像头的权限提示
    public void resetPermissions() {
        playbackCallback.resetPermissions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The controller and key sender are only created here, so methods that use them must not
        // run before onAttach.
        playbackCallback = new PlayController(mHostFragment, this);
        inputHelper = new KeySender();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        //权限设置，比如控制权限等等
        playbackCallback.loadPermissionSettings(mHostFragment.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        playbackCallback.clearDelayedCallbacks();
        // Leaving the foreground ends the session, except while a recording permission request is
        // pending, so the permission dialog does not close the play screen.
        if(!AudioVideoRecordHelper.isWaitingForPermission(mHostFragment.getActivity())){
            mHostFragment.finish();
        }
    }

    @Override
    public void onDestroy() {
        AudioVideoRecordHelper.stopAudioRecord();
        AudioVideoRecordHelper.stopVideoRecord();
        // Recording is stopped here as well as in stopPlay, so it ends even when no stop call was
        // made before destruction.
        playbackCallback.release();
        super.onDestroy();
    }

    //停止连接
    private void releasePlayer(boolean clean) {
        // With clean false only the display is detached. With clean true the listener stops
        // forwarding callbacks, playStarted resets so restartPlay will not reconnect, and the
        // static size listener becomes null. Both paths then release the player.
        if (player != null) {
            player.stop();
            Rlog.d("PlayerManagePresenter", "---------------player.stop()----------------");
            if (!clean) {
                Rlog.d("PlayerManagePresenter", "---------------player.detachDisplay() before----------------");
                player.detachDisplay();
                Rlog.d("PlayerManagePresenter", "---------------player.detachDisplay() after----------------");
            } else {
                if(null!= dataListener){
                    dataListener.clearPresenter();
                }
                playStarted = false;
                videoSizeListener = null;
            }
            player.release();
            Rlog.d("PlayerManagePresenter", "---------------player.release()----------------");
            player = null;
            // The controller's player reference is cleared together with this field, so neither
            // one keeps the released player.
            playbackCallback.attachPlayer(null);
        }
    }

    //初始化播放控件
    private void setupDisplay() {
        RelativeLayout.LayoutParams displayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        displayParams.leftMargin = 0;
        displayParams.topMargin = 0;

        int decoder = mHostFragment.dataHolder().decoderType;
        // decoderType 1 selects a view-based display and 2 a GL display; each call adds another
        // full-size view to displayLayout, while other values leave the previous display in place.
        if (decoder == 1) {
            videoDisplay = new SWViewDisplay(mContext);
            mHostFragment.displayLayout.addView((View) videoDisplay, displayParams);
        } else if (decoder == 2) {
            videoDisplay = new SWGLDisplay(mContext);
            mHostFragment.displayLayout.addView((View) videoDisplay, displayParams);
        }
    }

    //"创建播放器 和 代理"
    private void createPlayer() {
        // A new player and data source are made on every startPlay. The listener is pointed back
        // at the controller and its reconnect flag is reset first, because a clean stop clears the
        // controller.
        dataListener.setReconnecting(false);
        dataListener.setPresenter(playbackCallback);
        player = SWPlayer.create(null, mHostFragment.dataHolder().decoderType);
        dataSource = new SWDataSource(player.getId(), dataListener);
        playbackCallback.attachPlayer(player);
    }

    //模式选择
    private void connectByMode(int connectWay, String ip, int port, int playType) {
        int userId = mHostFragment.dataHolder().userId;
        String sessionId = mHostFragment.dataHolder().sessionId;
        String padCode = mHostFragment.dataHolder().mPadCode;
        int clientType = 65793;
        // Mode 0 logs in with the ip and port from the host; mode 1 ignores them and takes both
        // from the control info entry at playType; any other mode sets no login parameters.
        if (connectWay == 0) {
            applyLoginParams(ip, port, userId, sessionId, padCode, clientType);
        } else if (connectWay == 1) {
            ControlBean mControlBean = mHostFragment.dataHolder().mControlBean;
            ip = mControlBean.getControlInfoList().get(playType).getControlIp();
            port = mControlBean.getControlInfoList().get(playType).getControlPort();
            applyLoginParams(ip, port, userId, sessionId, padCode, clientType);
        }
        // pad_voice defaults to false, so keepMute is true unless the stored pad_voice value is
        // true.
        boolean keepMute = !(boolean) CCSPUtil.get(mContext, "pad_voice", false);
        String padGrade = mHostFragment.dataHolder().mPadGrade;
        CloudGameBean cloudGameBean = mHostFragment.dataHolder().mCloudGameBean;
        // Grade "4" with a cloud game bean passes the game's package name and business type 0 and
        // starts the demo timer; every other case passes an empty package name and business type
        // 1, with the remaining values identical.
        if ("4".equals(padGrade) && cloudGameBean != null) {
            applyPlayParams(cloudGameBean.getPackageName(), mHostFragment.dataHolder().decoderType, 720,
                    1280, 20, 10, 4 * 1024, 60, 1, 0, keepMute, 1, 0, 0);
            mHostFragment.onInitPlayDemoTimer();
        } else {
            applyPlayParams("", mHostFragment.dataHolder().decoderType, 720, 1280, 20,
                    10, 4 * 1024, 60, 1, 0, keepMute, 1, 0, 1);
        }
    }

    //连接参数
    private void applyLoginParams(String ip, int port, int userId, String sessionId, String padCode, int clientType) {
        dataSource.setLoginParams(ip, port, userId, sessionId, padCode, clientType);
        Rlog.d("playDemo", "ip:" + ip + ", port:" + port);
        Rlog.d("playDemo", "userId:" + userId + ", sessionId:" + sessionId + ", padCode:" + padCode);
    }

    /**
     * 播放参数
     */
    private void applyPlayParams(String pkgname, int decodeMode, int screenWidth, int screenHeight,
                                 int minControlLevel, int maxControlLevel, int videoBitRate, int fps, int useCamera,
                                 int index, boolean isMute, int userData, int userData1, int businessType) {
        dataSource.setPlayParams(pkgname, decodeMode, screenWidth, screenHeight, minControlLevel, maxControlLevel, videoBitRate, fps,
                useCamera, index, isMute, userData, userData1);
        dataSource.setBusinessType(businessType);
    }

    //开始播放
    private void startPlayback() {
        // The data source must be attached to the player before applyVideoLevels, which returns
        // early when the player has none.
        dataSource.setFixedResolution(true);
        player.setDataSource(dataSource);
        player.setDisplay(videoDisplay);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        videoDisplay.setOrientation(1);
        applyVideoLevels();
    }

    //创建分辨率参数
    private void applyVideoLevels() {
        SWPlayInfo.VideoLevel[] videoLevels = new SWPlayInfo.VideoLevel[]{
                new SWPlayInfo.VideoLevel(2, 720, 1280, 20, 15, 4 * 1024, 60, 1, 1, 100, 50),
                new SWPlayInfo.VideoLevel(2, 720, 1280, 20, 15, 2 * 1024, 60, 1, 2, 100, 50),
                new SWPlayInfo.VideoLevel(2, 720, 1280, 20, 15, 1024, 60, 1, 3, 100, 50),
                new SWPlayInfo.VideoLevel(2, 720, 1280, 20, 15, 512, 60, 1, 4, 100, 50)
        };
        // Nothing is applied until createPlayer and startPlayback have run; the level table is
        // built on every call regardless.
        if (player == null || player.getDataSource() == null) {
            return;
        }
        player.getDataSource().setVideoLevels(videoLevels);
        player.getDataSource().setVideoLevel(QUALITY_LEVELS[mHostFragment.dataHolder().mPlayQuality]);
    }

    //分辨率回调
    private static SWPlayer.OnVideoSizeChangedListener videoSizeListener
            = new SWPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onRenderedFirstFrame(SWPlayer player, int width, int height) {
            Rlog.d("PlayerManagePresenter", "onRenderedFirstFrame, width:" + width + ", height:" + height);
        }

        @Override
        public void onVideoSizeChanged(SWPlayer player, int width, int height) {
            Rlog.d("PlayerManagePresenter", "onVideoSizeChanged, width:" + width + ", height:" + height);
            Rlog.d("PlayerManagePresenter", "onVideoSizeChanged, videoLevel:" + player.getDataSource().getVideoLevel());
        }
    };

    //开启播放
    private void startPlayer() {
        // A missing player counts as error -1; any nonzero result is shown with its code,
        // reported, and closes the fragment.
        int ret = player == null ? -1 : player.start();
        if (ret != 0) {
            ToastHelper.show("小貓手机播放出现错误，再试一次吧。错误码：" + ret);
            PlayUtil.reportPadPlay(this.mHostFragment.getActivity(), mHostFragment.dataHolder().mPadCode, "3", mHostFragment.dataHolder().mPadGrade, String.valueOf(ret), "play错误");
            mHostFragment.finish();
        }
    }

}
