/*
 * Wraps a native streaming session behind the DataSource and SWKeyEvent contracts. Setters pack
 * login, play and video-level parameters and pass them to native methods, and key, touch and
 * sensor input is forwarded to native send calls, either directly or after remapping. Events come
 * back the other way through postEventFromNative, which queues (what, arg1, arg2, obj) as Messages
 * on an EventHandler, so SWDataSourceListener callbacks run on the looper chosen at construction.
 * _onAudioStreamChanged and _onVideoStreamChanged build AAC or AVC Format objects with
 * codec-specific data. specificControl only affects a later setLoginParams call, and start and
 * stop toggle the shared started flag under lock.
 */
package com.fenvitia.play;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SWDataSource extends DataSource implements SWKeyEvent {
    private static final String TAG = "SWDataSourcer-j";

    // AAC 采样率表, 下标即采样率索引
    private static final int[] samplingFreq = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
            11025, 8000};

    /**
     * Handle returned as-is by getRef; the Java code here only gives it its initial 0.
     */
    private long mNativeContext = 0;

    /**
     * Target of the connection and control events dispatched by EventHandler; while it is null
     * those events are discarded.
     */
    private SWDataSourceListener mListener = null;

    /**
     * Control endpoint override set by specificControl; setLoginParams uses it only when the IP is
     * non-null and the port is positive.
     */
    private String specificControlIp = null;

    private int specificPort = 0;

    /**
     * Mirrors the value passed to native_setBusinessType; OnTouchEvent forwards pointer-up events
     * only while it is 0.
     */
    private int mBusinessType = 0;

    /**
     * Null only when neither the constructing thread nor the process has a looper;
     * postEventFromNative then drops every event.
     */
    private EventHandler mEventHandler = null;

    /**
     * Latest SPS accepted by _onVideoStreamChanged, stored together with the Format built from it;
     * pps below is handled the same way.
     */
    private byte[] sps = null;

    private byte[] pps = null;

    private final static String MIMETYPE_VIDEO_AVC = "video/avc";      //h264

    private final static String MIMETYPE_AUDIO_AAC  = "audio/mp4a-latm";

    /**
     * Message.what codes passed through postEventFromNative; EventHandler dispatches on them and
     * ignores any other value.
     */
    private static final int PLAY_ONRECONNECTING = 199;

    private static final int PLAY_ONCONNECTED = 200;

    private static final int PLAY_ONDISCONNECTED = 201;

    private static final int PLAY_ONSCREENROTATION = 202;

    private static final int PLAY_ONSENSORINPUT = 203;

    private static final int PLAY_ONINFO = 204;

    private static final int PLAY_ONCONTROLUSERCOUNT = 205;

    private static final int PLAY_ONCONTROLQUERYAUTH_REQ = 206;

    private static final int PLAY_ONCONTROLAUTHCHANGE = 207;

    private static final int PLAY_ONCONTROLTIME = 208;

    private static final int PLAY_ONCOPYTOREMOTE_RES = 209;

    private static final int PLAY_ONCONTROLVIDEO_RES = 210;

    private static final int PLAY_ONSCREEN_SHARED_RES = 211;

    /**
     * Key values sent by requestBack, requestMenu and requestHome.
     */
    private static final int KEY_BACK = 158;

    private static final int KEY_MENU = 139;

    private static final int KEY_HOME = 172;

    //touch event define
    private static final int SW_ACTION_DOWN = 0;
    private static final int SW_ACTION_UP = 1;
    private static final int SW_ACTION_MOVE = 2;
    private static final int SW_ACTION_CANCEL = 3;


    /**
     * Uses the calling thread's looper, falling back to the main looper, so listener callbacks run
     * on that thread; native_setup is called last, after the handler and listener are in place.
     */
    public SWDataSource(int id, SWDataSourceListener listener) {
        super();

        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        mListener = listener;

        native_setup(id);
    }

    @Override
    void setId(int id) {
        super.setId(id);
        // Updates the base class and the native side together so both carry the same id.
        native_setId(id);
    }

    @Override
    protected long getRef() { return mNativeContext; }

    // 设置登录参数.
    public int setLoginParams(String controlIp, int controlPort, int clientId, String password, String accountId, int mode) {
        // A non-null IP with a positive port from specificControl replaces the caller's endpoint;
        // a null IP or a port of 0 leaves the arguments unchanged.
        if (specificControlIp != null && specificPort > 0) {
            controlIp = specificControlIp;
            controlPort = specificPort;
        }
        return native_setLoginParams(controlIp, controlPort, clientId, password, accountId, mode);
    }

    public int setPlayParams(String padCode, int encodetype, int width, int height,
                             int maxfps, int minfps, int bitrate, int gop, int resolutionLevel, int videoQuality, boolean playAudio, int minDelay, int maxDelay) {
        // playAudio becomes playingMode 3 when true and 1 when false.
        return native_setPlayParams(padCode, encodetype, width, height,
                                    maxfps, minfps, bitrate, gop, resolutionLevel, videoQuality, playAudio ? 3 : 1, minDelay, maxDelay);
    }

    //设置特定设备的控制连接参数
    public void specificControl(String ip, int port) {
        specificControlIp = ip;
        specificPort = port;
    }

    public int setPlayParams(SWPlayInfo playInfo, String deviceId, int minDelay, int maxDelay) {
        // A non-zero resultCode is returned unchanged and nothing is configured.
        int errCode = playInfo.resultCode;
        if (errCode != 0) {
            return errCode;
        }

        // sessionId fills the password slot and padCode the account slot, with mode 0.
        errCode = setLoginParams(playInfo.controlIp, playInfo.controlPort, playInfo.userId, playInfo.sessionId, playInfo.padCode, 0);
        if (errCode == 0) {
            // Play parameters are set only after login returns 0. Width and height go as -1, and
            // deviceId replaces padCode. The setVideoLevels result is not folded into errCode, so
            // only login and play errors are returned.
            errCode = setPlayParams(deviceId, playInfo.encodeType, -1, -1, playInfo.maxFPS, playInfo.minFPS, playInfo.bitrate, playInfo.gop, playInfo.resolutionLevel, playInfo.videoQuality, playInfo.playAudio == 1, minDelay, maxDelay);
            setVideoLevels(playInfo.videoLevels);
        }

        return errCode;
    }

    /**
     * Four fallback levels ordered from the largest numbers down, following the setVideoLevels
     * rule that the first level is the maximum and the last the minimum.
     */
    public static SWPlayInfo.VideoLevel[] getDefaultVideoLevels() {
        return new SWPlayInfo.VideoLevel[] {
            new SWPlayInfo.VideoLevel(2,  720, 1280, 20, 15,  4096, 80, 1),
            new SWPlayInfo.VideoLevel(2,  576, 1024, 20, 15, 2048, 80, 2),
            new SWPlayInfo.VideoLevel(2, 432, 768,  15, 10, 1024, 80, 3),
            new SWPlayInfo.VideoLevel(2, 288, 512, 15, 10, 512, 80, 4)
        };
    }

    /**
     * 设置码流等级，索引1对应码流的最大值，2～n对应剩余的码流等级，第n个码流等级为最小值.
     */
    @Override
    public int setVideoLevels(SWPlayInfo.VideoLevel[] videoLevels) {
        // Each non-null level becomes 11 ints (44 bytes) in native byte order. Null entries are
        // skipped but their space is still allocated, so count tells the native side how many
        // records are valid. For 4 levels the buffer is 176 bytes, and the whole array is passed,
        // including any zero tail.
        if (videoLevels != null) {
            //alloc bytebuffer
            ByteBuffer bytebuf = ByteBuffer.allocate(11 * 4 * videoLevels.length);
            bytebuf.order(ByteOrder.nativeOrder());

            int count = 0;
            for (int i = 0; i < videoLevels.length; ++i) {
                SWPlayInfo.VideoLevel videoLevel = videoLevels[i];
                if (videoLevel != null) {
                    // This write order is the record layout; note that maxDelay is written before
                    // minDelay.
                    bytebuf.putInt(videoLevel.encodetype);
                    bytebuf.putInt(videoLevel.width);
                    bytebuf.putInt(videoLevel.height);
                    bytebuf.putInt(videoLevel.maxfps);
                    bytebuf.putInt(videoLevel.minfps);
                    bytebuf.putInt(videoLevel.bitrate);
                    bytebuf.putInt(videoLevel.gop);
                    bytebuf.putInt(videoLevel.resolutionLevel);
                    bytebuf.putInt(videoLevel.videoQuality);
                    bytebuf.putInt(videoLevel.maxDelay);
                    bytebuf.putInt(videoLevel.minDelay);
                    count++;
                }
            }

            return native_setVideoLevels(bytebuf.array(), count);
        }
        // A null array returns -1 without calling the native side.
        return -1;
    }

    @Override
    public int setVideoLevel(int level) {
        return native_setVideoLevel(level);
    }

    @Override
    public int getVideoLevel() {
        return native_getVideoLevel();
    }

    @Override
    public void setFixedResolution(boolean enable) {
        native_setFixedResolution(enable);
    }

    public void setReconnectable(boolean enable) {
        native_setReconnectable(enable);
    }

    //设置业务类型
    public void setBusinessType(int businessType) {
        mBusinessType = businessType;
        native_setBusinessType(businessType);
    }

    /**
     * Mouse and Keyboard
     */
    @Override
    public int requestBack() {
        // Sends KEY_BACK with the SW_ACTION_CANCEL press type (3) through sendKeyEvent;
        // requestHome and requestMenu do the same with their own keys.
        return sendKeyEvent(SW_ACTION_CANCEL, KEY_BACK);
    }

    @Override
    public int requestHome() {
        return sendKeyEvent(SW_ACTION_CANCEL, KEY_HOME);
    }

    @Override
    public int requestMenu() {
        return sendKeyEvent(SW_ACTION_CANCEL, KEY_MENU);
    }

    @Override
    public int sendAudio(int lenOfData, byte[] data) {
        return native_sendAudio(lenOfData, data);
    }

    @Override
    public int sendVideo(int lenOfData, byte[] data) {
        return native_sendVideo(lenOfData, data);
    }

    @Override
    public int sendKeyEvent(int pressType, int keyValue) {
        return native_sendKeyEvent(pressType, keyValue);
    }

    /**
     * Sensor Info Input
     */
    @Override
    public int sendInputLocation(float longitude, float latitude, float altitude, float horizontalAccuracy, float verticalAccuracy, float speed, float bearing, float bearingAccuracy, String time) {
        return native_sendInputLocation(longitude, latitude, altitude, horizontalAccuracy, verticalAccuracy, speed, bearing, bearingAccuracy, time);
    }

    @Override
    public int sendInputAccelerometer(float x, float y, float z) {
        return native_sendInputAccelerometer(x, y, z);
    }

    @Override
    public int sendInputAltimeter(float altPressure, float altChange) {
        return native_sendInputAltimeter(altPressure, altChange);
    }

    @Override
    public int sendInputGyro(float x, float y, float z) {
        return native_sendInputGyro(x, y, z);
    }

    @Override
    public int sendInputMagnetometer(float x, float y, float z) {
        return native_sendInputMagnetometer(x, y, z);
    }

    @Override
    public int sendInputGravity(float x, float y, float z) {
        return native_sendInputGravity(x, y, z);
    }

    @Override
    protected int start() {
        // Holding lock keeps the started flag and the native start call together relative to other
        // code synchronized on the same lock.
        synchronized (lock) {
            started = true;
            return native_start();
        }
    }

    @Override
    protected void stop() {
        synchronized (lock) {
            started = false;
            native_stop();

            // Clears native events still queued after native_stop, so listeners get no callbacks
            // from the stopped session that were already waiting.
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void saveVideo(String fileName) {
        native_saveVideo(fileName);
    }

    public void saveAudio(String fileName) {
        native_saveAudio(fileName);
    }

    public void saveAV(String fileName) {
        native_saveAV(fileName);
    }


    //控制权限响应
    @Override
    public int sendControlGrant(boolean isGet) {
        return native_sendControlGrant(isGet);
    }

    //获取当前控制模式
    @Override
    public int currentControlMode() {
        return native_currentControlMode();
    }

    //复制文件到远端
    @Override
    public int copyToRemote(byte[] filealias) {
        return native_copyToRemote(filealias);
    }

    //是否发送屏幕采集结果
    @Override
    public int screenSharing(int mode) {
        return native_screenSharing(mode);
    }

    @Override
    protected void collectDecodeTime(int decodeTimeInMs) { native_collectDecodeTime(decodeTimeInMs); }

    @Override
    protected int popVideoFrame(DecoderInputBuffer dst, int timeoutInMs) { return native_popVideoFrame(dst, timeoutInMs); }

    @Override
    protected int getVideoFrameCount() {
        return native_getVideoFrameCount();
    }

    @Override
    protected int recordVideo(String filename) { return 0; }

    @Override
    protected int popAudioFrame(DecoderInputBuffer dst, int timeoutInMs) { return native_popAudioFrame(dst, timeoutInMs); }

    @Override
    protected int getAudioFrameCount() { return native_getAudioFrameCount(); }

    @Override
    protected void release() { native_release(); }

    /**
     * Callers asking for the key handler get this instance, so their input reaches OnKeyDown,
     * OnKeyUp and OnTouchEvent here.
     */
    @Override
    protected SWKeyEvent getKeyEventHandler() {
        return this;
    }


    private native void native_setup(int id);

    private native void native_setId(int id);

    private native int native_setLoginParams(String controlIp, int controlPort, int userId, String sessionId, String padCode, int m_bPushRemoteImage);

    private native int native_setPlayParams(String deviceId, int encodetype, int width, int height,
                                            int maxfps, int minfps, int bitrate, int gop, int resolutionLevel, int videoQuality, int playingMode, int minDelay, int maxDelay);
    private native int native_setVideoLevels(byte[] info, int count);

    private native int native_setVideoLevel(int level);

    private native int native_getVideoLevel();

    private native void native_setFixedResolution(boolean bFixed);

    private native void native_setReconnectable(boolean bTCPControl);

    private native void native_setBusinessType(int businessType);

    private native int native_sendAudio(int lenOfData, byte[] data);

    private native int native_sendVideo(int lenOfData, byte[] data);

    private native int native_sendKeyEvent(int pressType, int keyValue);

    private native int native_sendTouchEvent(int action, int pointerCount, int[] x, int[] y, float[] z);

    private native int native_sendInputLocation(float longitude, float latitude, float altitude, float horizontalAccuracy, float verticalAccuracy, float speed, float bearing, float bearingAccuracy, String time);

    private native int native_sendInputAccelerometer(float accelerationX, float accelerationY, float accelerationZ);

    private native int native_sendInputAltimeter(float altPressure, float altChange);

    private native int native_sendInputGyro(float rotationRateX, float rotationRateY, float rotationRateZ);

    private native int native_sendInputMagnetometer(float magneticFieldX, float magneticFieldY, float magneticFieldZ);

    private native int native_sendInputGravity(float gravityX, float gravityY, float gravityZ);

    private native int native_start();

    private native void native_stop();

    private native void native_saveVideo(String fileName);

    private native void native_saveAudio(String fileName);

    private native void native_saveAV(String fileName);

    private native void native_collectDecodeTime(int decodeTimeInMs);

    private native int native_popVideoFrame(DecoderInputBuffer videoFrame, int timeoutInMs);

    private native int native_getVideoFrameCount();

    private native int native_popAudioFrame(DecoderInputBuffer audioFrame, int timeoutInMs);

    private native int native_getAudioFrameCount();

    private native void native_release();

    private native int native_sendControlGrant(boolean isGet);

    private native int native_currentControlMode();

    private native int native_copyToRemote(byte[] filealias);

    private native int native_screenSharing(int mode);

    /**
     * Static, so the instance arrives as an Object. what, arg1, arg2 and obj are carried unchanged
     * in a Message to EventHandler on its looper thread. A null instance or a missing handler
     * drops the event.
     */
    private static void postEventFromNative(Object o_this,
                                            int what, int arg1, int arg2, Object obj) {
        SWDataSource ds = (SWDataSource)o_this;
        if (ds != null) {
            if (ds.mEventHandler != null) {
                Message m = ds.mEventHandler.obtainMessage(what, arg1, arg2, obj);
                ds.mEventHandler.sendMessage(m);
            }
        }
    }

    /**
     * Turns queued messages into listener calls on the constructor's looper; each branch checks
     * its listener for null, so events without a listener are discarded.
     */
    private static class EventHandler extends Handler {
        private SWDataSource mDataSource;

        EventHandler(SWDataSource dataSource, Looper looper) {
            super(looper);
            mDataSource = dataSource;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_ONRECONNECTING: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onReconnecting(msg.arg1);
                    }
                }
                break;

                case PLAY_ONCONNECTED: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onConnected();
                    }
                }
                break;

                case PLAY_ONDISCONNECTED: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onDisconnected(msg.arg1);
                    }
                }
                break;

                case PLAY_ONSCREENROTATION: {
                    // Rotation goes to the inherited video stream listener, with this source as
                    // the first argument, and not to mListener.
                    if (mDataSource.mOnVideoStreamChangedListener != null) {
                        mDataSource.mOnVideoStreamChangedListener.onScreenRotation(mDataSource, msg.arg1);
                    }
                }
                break;

                case PLAY_ONSENSORINPUT: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onSensorInput(msg.arg1, msg.arg2);
                    }
                }
                break;

                case PLAY_ONINFO: {
                    if (mDataSource.mListener != null) {
                        // obj is cast to String, so a PLAY_ONINFO event must carry a String or
                        // null.
                        mDataSource.mListener.onPlayInfo((String)msg.obj);
                    }
                }
                break;

                case PLAY_ONCONTROLUSERCOUNT: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onControlUserCount(msg.arg1);
                    }
                    break;
                }
                case PLAY_ONCONTROLQUERYAUTH_REQ: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onControlQueryAuthReq(msg.arg1);
                    }
                    break;
                }
                case PLAY_ONCONTROLAUTHCHANGE: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onControlAuthChangeNotify(msg.arg1);
                    }
                    break;
                }
                case PLAY_ONCONTROLTIME: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onControlTime(msg.arg1);
                    }
                    break;
                }
                case PLAY_ONCOPYTOREMOTE_RES: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onCopyToRemoteRes(msg.arg1);
                    }
                    break;
                }
                case PLAY_ONCONTROLVIDEO_RES: {
                    if (mDataSource.mListener != null) {
                        mDataSource.mListener.onControlVideo(msg.arg1, msg.arg2);
                    }
                    break;
                }
                case PLAY_ONSCREEN_SHARED_RES: {
                    if (mDataSource.mListener != null) {
                        // arg1 and arg2 become booleans, with any non-zero value meaning true.
                        mDataSource.mListener.onScreenSharing(msg.arg1 != 0, msg.arg2 != 0);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Accepts sample rates from 8000 to 96000 and one or two channels; anything else is only
     * logged, and the current audio format is kept.
     */
    private void _onAudioStreamChanged(int samplingFrequencyIndex, int audioObjectType, int audioSampingRate, int channelCount) {
        if (audioSampingRate >=8000 && audioSampingRate <= 96000 &&
                channelCount>0 && channelCount <= 2) {

            // Falls back to index 4 (44100 in samplingFreq) when the rate is in range but not in
            // the table, e.g. 9000.
            int index =4;
            for (int i = 0; i < samplingFreq.length; ++i) {
                if (samplingFreq[i] == audioSampingRate) {
                    index = i;
                    break;
                }
            }

            // AAC AudioSpecificConfig
            byte[] data = new byte[] {
                    (byte)(((audioObjectType+1)<<3) | (index>>1)),
                    (byte)(((index << 7) & 0x80) | ( 0x7f& (channelCount << 3)))
            };

            // The config bytes above pack a 5-bit object type (audioObjectType + 1), the 4-bit
            // frequency index split across both bytes, and the channel count. For example, type 1
            // at 44100 Hz with 2 channels gives index 4 and the bytes 0x12, 0x10.
            List<byte[]> initializationData = new ArrayList<>(1);
            initializationData.add(data);

            setAudioFormat(Format.createAudioSampleFormat(MIMETYPE_AUDIO_AAC, channelCount, audioSampingRate, audioObjectType, initializationData));

            if (mOnAudioStreamChangedListener != null) {
                mOnAudioStreamChangedListener.onAudioStreamChanged(this);
            }
        }
        else {
            SWLog.i(TAG, "id:" + mId + ", onAudioStreamChanged, sampleRate(" + audioSampingRate + ") or channelCount(" + channelCount + ") invalid");
        }
    }

    /**
     * Requires both dimensions in 1..65535 and non-null SPS and PPS; otherwise it only logs,
     * keeping the previous format and parameter sets.
     */
    private void _onVideoStreamChanged(int width, int height, byte[] sps, byte[] pps) {
        if (width >0 && width <= 65535 && height > 0 && height <= 65535 &&
                sps != null && pps !=null) {

            this.sps = sps;
            this.pps = pps;

            // Codec data order is SPS first, then PPS.
            List<byte[]> initializationData = new ArrayList<>(2);
            initializationData.add(sps);
            initializationData.add(pps);

            setVideoFormat(Format.createVideoSampleFormat(MIMETYPE_VIDEO_AVC, width, height, 0.0f, initializationData));

            if (mOnVideoStreamChangedListener != null) {
                mOnVideoStreamChangedListener.onVideoStreamChanged(this, width, height);
            }
        }
        else {
            SWLog.i(TAG, "id:" + mId + ", onVideoStreamChanged, videoWidth(" + width + ") or videoHeight(" + height + ") invalid");
        }
    }

    @Override
    public void OnKeyDown(int key) {

        // Bypasses sendKeyEvent and calls the native method directly with the SEND_KEY_DOWN press
        // type; OnKeyUp does the same with SEND_KEY_UP.
        native_sendKeyEvent(SEND_KEY_DOWN, key);

    }

    @Override
    public void OnKeyUp(int key) {

        native_sendKeyEvent(SEND_KEY_UP, key);

    }

    /**
     * Maps Android actions to SW_ACTION codes and sends every pointer's coordinates each time,
     * with released pointers marked by -1 in x, y and z. The arrays are changed in place, so the
     * caller sees those -1 values afterwards. Actions not listed, such as hover, send nothing.
     */
    @Override
    public void OnTouchEvent(int xAction, int pointerCount, int[] x, int[] y, float[] z, MotionEvent event) {
        switch (xAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                native_sendTouchEvent(SW_ACTION_DOWN, pointerCount, x, y, z);
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                // Pointer-up is forwarded only for business type 0. The pointer id is used as the
                // array slot, and only when it lies in 0..pointerCount-1. For example, with two
                // fingers down, lifting id 1 sets x[1], y[1] and z[1] to -1 while slot 0 keeps its
                // position.
                if (mBusinessType == 0) {
                    int cur_pointer = event.getPointerId(event.getActionIndex());
                    if (cur_pointer >= 0 && cur_pointer < pointerCount) {
                        x[cur_pointer] = -1;
                        y[cur_pointer] = -1;
                        z[cur_pointer] = -1;
                    }
                    native_sendTouchEvent(SW_ACTION_UP, pointerCount, x, y, z);
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the last finger lifts or the gesture is cancelled, all pointerCount slots
                // become -1 and a single UP is sent.
                Arrays.fill(x, 0, pointerCount, -1);
                Arrays.fill(y, 0, pointerCount, -1);
                Arrays.fill(z, 0, pointerCount, -1);
                native_sendTouchEvent(SW_ACTION_UP, pointerCount, x, y, z);
                break;

            case MotionEvent.ACTION_MOVE:
                native_sendTouchEvent(SW_ACTION_MOVE, pointerCount, x, y, z);
                break;
        }
    }

}
