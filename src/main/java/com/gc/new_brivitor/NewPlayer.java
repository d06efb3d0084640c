/*
 * Wraps a native streaming and remote-control library behind Java methods that first check
 * SoManager's record of whether the native side initialized, then call the native method and catch
 * exceptions and link errors by printing their message. Static wrappers cover process-wide actions
 * such as init, wait, destroy, login data, the device list, connectivity tests and raw audio or
 * video sends. Instance methods pass the pad id fixed by the constructor as the first native
 * argument. The private onEventII and onEventPI are not called from Java here; they forward to the
 * EventHandler from setEventHandler, and events are dropped with an error log while none is set.
 * On failure, methods return -1, 0 or false depending on their return type.
 */
package com.gc.new_brivitor;

import com.gc.SoManager;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ErrorInfo;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.nio.ByteBuffer;

import static com.bravavia.bizlibrary.utils.SystemPrintUtil.out;

public final class NewPlayer {

    /**
     * Bit values OR-ed into playFlags; startPlay and setPlayType produce 1 for video only or 3 (1
     * | 2) when audio is enabled, and no method here sets the subtitle bit.
     */
    public static int PLAY_VIDEO = 1;
    public static int PLAY_AUDIO = 2;
    public static int PLAY_SUBTITLE = 4;

    /**
     * Distinct powers of two, so any of these input flags can be combined with OR without
     * overlapping.
     */
    public static int SEND_KEY_DOWN = 1;
    public static int SEND_KEY_UP = 2;
    public static int SEND_PAD_TOUCH_DOWN = 4;
    public static int SEND_PAD_MOVE = 8;
    public static int SEND_PAD_TOUCH_UP = 16;

    public static final int CONTROL_SERVICE_CONNECT_SUCCESS = 8192;
    public static final int CONTROL_SERVICE_WRONG_PAD_INFO = 8193;
    public static final int CONTROL_SERVICE_WRONG_SERVER_INFO = 8194;
    public static final int CONTROL_SERVICE_CONNECT_FAILED = 8197;
    public static final int ERROR_CONNECTSUCCESS = 0x0;

    /**
     * Replaced by the constructor and never reassigned afterwards; every instance wrapper below
     * passes it as the first native argument.
     */
    private String PadId = "";

    /**
     * Stays null until setEventHandler is called; while null, onEventII and onEventPI log an error
     * and return without forwarding.
     */
    protected EventHandler eventHandler = null;

    /**
     * Only onEventII and onEventPI are forwarded by this class; the other callbacks are not
     * invoked from the Java code here.
     */
    public interface EventHandler {
        void onEventII(int paramI, int paramI2, int paramI3);
        void onEventPI(int id, ByteBuffer p, int paramI2);
        void onEvent_Ping(int id, String ip, String timedelay);
        void onEvent_Telnet(int id, String ip, int port, int result);
        void onEvent(int eventCode);
    }



    /**
     * Static natives not bound to a pad; the java* wrappers below add the init check and error
     * catching around most of them.
     */
    public static native void onWait();
    public static native void onInit(String pszPlatform);
    public static native void onInit(String pszPlatform, String pszLanguage);
    public static native void onDestory();
    public static native void updateLoginData(int serverID, String pszTicket, String pszDistince);
    public static native int updatePadList(String pszPadList);
    public static native int telnet(String ip, int port); //for test
    public static native int connectControlTest(String streamAddr,int streamPort); //for test
    public static native int connectVideoTest(String streamAddr,String bindAddr, int bindPort, String targetAddr); //for test
    /**
     * Unlike the private instance natives, these take the pad id and the data length as explicit
     * arguments instead of using PadId.
     */
    public static native int sendVideo(String padid, int len, byte[] data);
    public static native int sendAudio(String padid, int len, byte[] data);

    /**
     * Reached only through startPlay, which supplies PadId and fills the session and start-index
     * slots from its own arguments.
     */
    private native int play(String getPadId, String ipAddr, int payPort,int sessionId, int playFlags, int startIndex,boolean bGCMode);
    public int play(int playFlags, int startIndex) { return 0; }

    /**
     * Each private native here takes the pad id first; a public method of the same name or purpose
     * fills it from PadId.
     */
    private native void sendKeyEvent(String getPadId, int keyCode, int flags);

    private native void sendCharEvent(String getPadId, int keyCode, String text, int flags);

    private native void sendClipperEvent(String encoding, String text);

    private native void sendPadTouchEvent(String getPadId, int flags, int pointerCount, int[] tabX, int[] tabY, float[] tabF);

    private native void stop(String getPadId);

    private native void setPlayType(String getPadId, int playType);

    private native void setupPlay(String getPadId, int playFlags, int startIndex);

    private native boolean controlSharingUser(String getPadId, int contolUserID);

    private  native void requestControlGrant(String getPadId, boolean waitControlOrRejectControl);

    public void requestControlGrant(int waitControlOrRejectControl) { }

    /**
     * Used only by getErrMessage, which calls it without the init check.
     */
    private static native String getErrMsg(final int errCode);

    /**
     * The pattern repeated below: skip silently when the native side did not initialize, and catch
     * UnsatisfiedLinkError separately because it is an Error, not an Exception, so a missing
     * native symbol is printed instead of propagating.
     */
    public static void javaWait() {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                onWait();
            } catch (Exception e) {
                out(e.getMessage());
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
            }
        }
    }

    /**
     * Guarded route to showLog; calling the public showLog directly skips the init check.
     */
    public static void javaShowLog(final String text) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                showLog(text);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
            }
        }
    }

    public static void javaDestory()  {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                onDestory();
            } catch (Exception e) {
                out(e.getMessage());
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
            }
        }
    }

    /**
     * Uses the one-argument onInit; the overload that also takes a language has no wrapper here.
     */
    public static void javaInit(final String pszPlatform) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                onInit(pszPlatform);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
            }
        }
    }

    public static void javaUpdateLoginData(int serverID, String pszTicket, String pszDistince) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                updateLoginData(serverID,pszTicket,pszDistince);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
            }
        }
    }

    /**
     * Logs the list under the playDXVA tag before the native call, and returns -1 when init failed
     * or either catch fires.
     */
    public static int javaUpdatePadList(String pszPadList){
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                // Logged before the native call, so the list appears in the log even if the call
                // then fails.
                Rlog.d("playDXVA","updatePadList:"+pszPadList);
                return updatePadList(pszPadList);
            } catch (Exception e) {
                Rlog.d("playDXVA","e:"+e.toString());
                out(e.getMessage());
                return -1;
            } catch (UnsatisfiedLinkError e2) {
                Rlog.d("playDXVA","error:"+e2.toString());
                // linkError
                out(e2.getMessage());
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns the native result, or -1 when not initialized or when the call throws.
     */
    public static int javaTelnet(final String pszIp,final int port) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return telnet(pszIp, port);
            } catch (Exception e) {
                out(e.getMessage());
                return -1;
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
                return -1;
            }
        }else {
            return -1;
        }
    }


    public static int javaConnectControlTest(final String host,final int port) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return connectControlTest(host, port);
            } catch (Exception e) {
                out(e.getMessage());
                return -1;
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
                return -1;
            }
        }else {
            return -1;
        }
    }

    /**
     * Arguments pass by position: targetAddr fills the native streamAddr slot, pszIp the bind
     * address, port the bind port, and padCode the native targetAddr slot.
     */
    public static int javaConnectVideoTest(final String targetAddr,final String pszIp,final int port, String padCode) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return connectVideoTest(targetAddr,pszIp, port,padCode);
            } catch (Exception e) {
                out(e.getMessage());
                return -1;
            } catch (UnsatisfiedLinkError e2) {
                // linkError
                out(e2.getMessage());
                return -1;
            }
        }else {
            return -1;
        }
    }

    /**
     * An instance method that ignores PadId and uses the padid argument. It catches
     * java.lang.Error as a whole, so other errors such as OutOfMemoryError also become -1, not
     * only link errors.
     */
    public int sendVideos(String padid, int len, byte[] data) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return sendVideo(padid,len, data);
            } catch (Exception e) {
                out(e.getMessage());
                return -1;
            } catch (java.lang.Error e2) {
                // linkError
                out(e2.getMessage());
                return -1;
            }
        }else {
            return -1;
        }
    }

    /**
     * Static counterpart of sendVideos for audio, with the same broad Error catch and -1 on
     * failure.
     */
    public static int javaSendAudio(String padid, int len, byte[] data) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return sendAudio(padid,len, data);
            } catch (Exception e) {
                out(e.getMessage());
                return -1;
            } catch (java.lang.Error e2) {
                // linkError
                out(e2.getMessage());
                return -1;
            }
        }else {
            return -1;
        }
    }


    /**
     * Forwards the three ints unchanged. A runtime exception thrown by the handler is not caught
     * here and goes back to whoever invoked this method.
     */
    private void onEventII(int paramI, int paramI2, int paramI3) throws Exception {
        if (this.eventHandler == null) {
            Rlog.e("NewPlayer onEventII error","Must call setEventHandler first.");
            return;
        }
        this.eventHandler.onEventII(paramI, paramI2, paramI3);
    }

    /**
     * The buffer is handed to the handler as received, with no copy, so its position and limit are
     * whatever the caller set.
     */
    private void onEventPI(int paramI,ByteBuffer p, int paramI2) throws Exception{
        if (this.eventHandler == null) {
            Rlog.e("NewPlayer onEventPI error","Must call setEventHandler first.");
            return;
        }
        this.eventHandler.onEventPI(paramI, p,paramI2);
    }

    /**
     * Public and unguarded, so a direct call before the library loads throws UnsatisfiedLinkError
     * to the caller.
     */
    public static native void showLog(String text);

    /**
     * The pad id cannot be changed later; a different pad needs a new NewPlayer.
     */
    public NewPlayer(final String padId) {
        this.PadId = padId;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Passing null returns the instance to the drop-and-log behavior for incoming events.
     */
    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * marcosType fills the native sessionId slot, and the computed width fills startIndex. For
     * example, enableAudio true and isAVTrans false give playFlags 3 and a start index of 65792.
     * Returns the native result, or 0 when not initialized or when the call throws.
     */
    public int startPlay(int sport, int marcosType, String sip, boolean enableAudio, boolean isAVTrans, boolean bGCMode) {
        int playFlags = PLAY_VIDEO;
        if(enableAudio)
            playFlags |= PLAY_AUDIO;
        // The two values differ only in the lowest bit, which isAVTrans sets.
        int width =isAVTrans?65793: 65792;
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return play(this.PadId, sip, sport, marcosType, playFlags, width,bGCMode);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
        return 0;
    }

    /**
     * Builds the same video or video-plus-audio flags as startPlay and sends them without
     * restarting playback.
     */
    public void setPlayType(boolean enableAudio) {
        int playFlags = PLAY_VIDEO;
        if(enableAudio){
            playFlags |= PLAY_AUDIO;
        }
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                setPlayType(this.PadId, playFlags);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }

    public void stop() {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                stop(this.PadId);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }

    /**
     * action goes into the native flags slot. The arrays pass through unchecked, so pointerCount
     * is expected to match their lengths.
     */
    public void sendPadTouchEvent(final int action,final int pointerCount, final int[] tabX, final int[] tabY, final float[] toolPressure) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                sendPadTouchEvent(this.PadId, action, pointerCount, tabX, tabY, toolPressure);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }

    /**
     * action is passed as the native flags argument.
     */
    public void sendKeyEvent(int keyCode,int action) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                sendKeyEvent(this.PadId,keyCode,action);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }

    /**
     * By position, bitRate fills the native playFlags slot and qualityFlag fills the startIndex
     * slot.
     */
    public void setupPlay(int bitRate,int qualityFlag) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                setupPlay(this.PadId, bitRate, qualityFlag);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }

    /**
     * The native clipboard call takes no pad id, so PadId is not used here.
     */
    public void sendClipperContent(final String encoding, final String text) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                sendClipperEvent(encoding, text);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }


    /**
     * Returns the native answer, or false when not initialized or when the call throws, so false
     * alone does not show which case occurred.
     */
    public boolean controlSharingUser(int contolUserID) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                return controlSharingUser(this.PadId,contolUserID);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
        return false;
    }

    /**
     * The boolean goes straight to the native requestControlGrant with PadId.
     */
    public void setRequestControlGrant(boolean waitControlOrRejectControl) {
        if (SoManager.getInstance().isNewPlayerInitSuccess()) {
            try {
                requestControlGrant(this.PadId,waitControlOrRejectControl);
            } catch (Exception e) {
                out(e.getMessage());
            } catch (java.lang.UnsatisfiedLinkError e2) {
                // 这里方法不存在的时候,可能有问题
                out(e2.getMessage());
            }
        }
    }

    /**
     * Calls getErrMsg without the init check used elsewhere; a link error is caught and leaves the
     * message empty. The result bundles the message with the current network state.
     */
    public ErrorInfo getErrMessage(int errCode) {
        String errMsg = "";
        try {
            errMsg = NewPlayer.getErrMsg(errCode);
        } catch (UnsatisfiedLinkError e2) {
            // linkError
            out(e2.getMessage());
        }

        // Read on every call, even when the message lookup failed and errMsg is still empty.
        int networkState = AbstractNetworkHelper.getNetworkState(SingletonHolder.APPLICATION);

        // Only errCode, the message and the network state vary; the other three arguments are
        // constant on every call.
        ErrorInfo errorInfo = new ErrorInfo(errCode, errMsg, true, networkState, 0, 0);

        return errorInfo;
    }

    /**
     * Compile-time constants, so they can be read as NewPlayer.EventCode.NAME without creating an
     * instance of this inner class.
     */
    public class EventCode {
        public static final int NOTIFY_EVENT_BASE = 9216;
        public static final int EVENT_CONTROL_DEVICE_OK = 17425;
        public static final int EVENT_VIDEO_UPDATE_INFO_W_H = 21520;
        public static final int EVENT_VIDEO_UPDATE_DATA = 21521;
        public static final int EVENT_CONTROL_CTL_TIME_LIMITED = 13316;
        public static final int EVENT_CONTROL_USER_AMOUNT = 21530;
        public static final int EVENT_CONTROL_SHARE_AVTRANS = 21531;
        public static final int EVENT_VIDEO_QUALITYLEVEL_CHANGE = 21526;
        public static final int EVENT_CONTROL_NETWORK_QUALITY = 17448;
        public static final int EVENT_CONTROL_DELAY = 17431;
        public static final int EVENT_CONTROL_QUERY_CONTROL_GRANT = 21527;
        public static final int EVENT_CONTROL_UPDATE_CONTROL_GRANT = 21528;
        public static final int EVENT_PLAY_FAILED = 33792;
        public static final int EVENT_PLAY_RECONNECT = 33793;
        public static final int EVENT_INPUT_CLIPPER_RESULT = 26624;
        public static final int EVENT_VIDEO_FRAME_INFO = 21529;
        public static final int EVENT_AUDIO_UPDATE_DATA = 46096;
        public static final int EVENT_AUDIO_UPDATE_INFO = 46097;
        public static final int EVENT_AUDIO = 46099;

        public static final int EVENT_SCREEN_STATUS = 25621;
        public static final int EVENT_INPUT_VIDEO_DATA = 46098;

    }

}
