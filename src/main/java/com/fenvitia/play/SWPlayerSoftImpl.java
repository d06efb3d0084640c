/*
 * Plays media with software decoding done in native code: decoding and video rendering sit behind
 * the native_* methods, while the Java side binds the data source and display and runs an audio
 * renderer. Native code reports events through postEventFromNative, which posts them to an
 * EventHandler on the constructing thread's looper, or the main looper if that thread has none.
 * The handler creates the audio renderer when the audio stream changes and relays first-frame and
 * size-change events to the display and the listener. Sources and displays are set only while
 * stopped, and stop clears pending events.
 */
package com.fenvitia.play;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SWPlayerSoftImpl extends SWPlayer implements SWViewDisplay.OnScreenRotationChangedListener {
    private static final String TAG = "SWPlayerSoftImpl-j";
    private static final int PLAYER_AUDIOSTREAM_CHANGED = 10; // 音频流改变
    private static final int SWPLAYER_ON_FIRSTFRAME = 200; // 第一帧
    private static final int SWPLAYER_ON_VIDEOSIZE_CHANGED = 201; // 宽高改变

    private long mNativeContext = 0;    // accessed by native methods

    private MediaCodecRenderer mAudioRenderer = null;
    private OnAVStreamChangedListener mOnAVStreamChangedListener = new OnAVStreamChangedListener();
    private EventHandler mEventHandler = null;

    public SWPlayerSoftImpl(Activity activity) {
        super();
        Looper looper;
        // Callbacks run on the thread that created the player if it has a looper, otherwise on the
        // main thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mActivity = activity;
        // native_setup must run first, because the id is read from the native side.
        native_setup();
        mId = native_getId();
        SWLog.i(TAG, "id:" + mId + ", new SWPlayerSoftImpl");
    }

    /**
     * 设置输入数据
     * SWDataSource指定了输入源是文件还是流
     * 注意：stop->setDataSource->start
     *
     * @param dataSource
     */
    @Override
    public void setDataSource(DataSource dataSource) {
        synchronized (lock) {
            if (!started) { // stop状况下才可以设置
                mDataSource = dataSource;
                mDataSource.setId(mId);

                mDataSource.setOnAudioStreamChangedListener(mOnAVStreamChangedListener);
                // Only the audio listener is registered here; video goes to native code through
                // the data source's ref.
                native_setDatasource(mDataSource.getRef());
            }
        }
    }

    /**
     * 设置显示控件
     *
     * @param videoDisplay 显示控件
     */
    @Override
    public void setDisplay(SWVideoDisplay videoDisplay) {
        synchronized (lock) {
            if (!started) { // stop状况下才可以设置
                if (videoDisplay == null || !videoDisplay.attach(DECODE_TYPE_SOFT, mId)) {
                    SWLog.e(TAG, "id:" + mId + ", Display is null, attach fail");
                } else {
                    mSurfaceView = videoDisplay;
                    // The native side gets the display's ref before the display is initialised.
                    native_setDisplay(mSurfaceView.getRef());
                    mSurfaceView.init(DECODE_TYPE_SOFT, mId);
                }
            }
        }
    }

    /**
     * 开始播放
     * 1.启动转码
     * 2.设置解码回调
     *
     * @return 播放状态。 0：正常，其他：异常
     */
    @Override
    public int start() {
        synchronized (lock) { // 保证只调用一次
            if (!started) {
                if (mDataSource == null || mSurfaceView == null) {
                    return -1;
                }
                SWLog.i(TAG, "id:" + mId + ", start");
                // started becomes true whatever native_start returns, so a non-zero result still
                // needs stop before another start.
                int ret = native_start();

                mSurfaceView.setKeyEventHandler(mDataSource.getKeyEventHandler());
                mSurfaceView.setOnScreenRotationChangedListener(this);
                started = true;
                return ret;
            }
        }
        return 0;
    }

    /**
     * 停止播放
     * 1.停止转码
     * 2.停止解码
     */
    @Override
    public void stop() {
        synchronized (lock) {
            if (!started) { // stop每次都可以调，没开始就不执行。避免调用stop之前没有调start
                return;
            }
            if (mSurfaceView != null) {
                mSurfaceView.setKeyEventHandler(null);
            }

            // The native player is stopped before the audio renderer, and pending events are
            // cleared before started is reset.
            native_stop();

            if (mAudioRenderer != null) {
                mAudioRenderer.stop();
                mAudioRenderer = null;
            }

            if (mEventHandler != null) {
                // A null token removes every pending callback and message, so no native event from
                // this run is handled after stop.
                mEventHandler.removeCallbacksAndMessages(null);
            }
            started = false;

        }
        SWLog.i(TAG, "id:" + mId + ", stop.");
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        MediaCodecRenderer audioRenderer = mAudioRenderer;
        if (audioRenderer != null) {
            audioRenderer.pause();
        }
        // Pauses both the Java audio renderer and the native side.
        native_pause();
    }

    /**
     * 恢复播放
     */
    @Override
    public void resume() {
        MediaCodecRenderer audioRenderer = mAudioRenderer;
        if (audioRenderer != null) {
            audioRenderer.resume();
        }
        native_resume();
    }

    /**
     * 解绑SWViewDisplay
     * @return SWViewDisplay
     */
    @Override
    public SWVideoDisplay detachDisplay() {
        SWVideoDisplay videoDisplay = mSurfaceView;
        if (videoDisplay != null) {
            videoDisplay.resetVideoSize(0, 0);
            videoDisplay.detach(mId);
            mSurfaceView = null;
        }

        SWLog.i(TAG, "id:" + mId + ", detachDisplay.");
        return videoDisplay;
    }

    /**
     * 释放资源。
     * SWViewDisplay和SWPlayer释放严格遵守：先释放SWPlayer，再释放SWViewDisplay
     */
    @Override
    public void release() {
        // The native player is released before the data source and display it holds refs to.
        native_release();
        if (mDataSource != null) {
            mDataSource.release();
            mDataSource = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView.release();
            mSurfaceView = null;
        }

        SWLog.i(TAG, "id:" + mId + ", release.");
    }

    /**
     * 屏幕方向变化回调
     * @param orientation 屏幕方向
     */
    @Override
    public void onScreenRotation(int orientation) {
        if (mActivity != null) {
            ScreenHelper.setScreenOrientation(mActivity, orientation);
        }
    }

    /**
     * Entry point for native events: the player comes in as an Object, and what, arg1, arg2 and
     * obj are copied unchanged into a Message on the player's EventHandler.
     */
    private static void postEventFromNative(Object weak_this,
                                            int what,
                                            int arg1,
                                            int arg2,
                                            Object obj) {
        SWPlayerSoftImpl player = (SWPlayerSoftImpl)weak_this;
        if (player != null) {
            EventHandler eventHandler = player.mEventHandler;
            if (eventHandler != null) {
                Message event = eventHandler.obtainMessage(what, arg1, arg2, obj);
                player.mEventHandler.sendMessage(event);
            }
        }
    }

    private class OnAVStreamChangedListener implements DataSource.OnAudioStreamChangedListener {
        @Override
        public void onAudioStreamChanged(DataSource dataSource) {
            // Delayed by 5 ms.
            mEventHandler.sendEmptyMessageDelayed(PLAYER_AUDIOSTREAM_CHANGED, 5);
        }
    }

    private static class EventHandler extends Handler {
        private SWPlayerSoftImpl player = null;
        public EventHandler(SWPlayerSoftImpl p, Looper looper) {
            super(looper);
            player = p;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events from native code or the audio callback are dropped when the player is not
            // started.
            if (!player.started) {
                return;
            }
            switch (msg.what) {
                case PLAYER_AUDIOSTREAM_CHANGED:
                    SWLog.i(TAG, "id:" + player.mId + ", PLAYER_AUDIOSTREAM_CHANGED");
                    if (player.mAudioRenderer == null) {
                        player.mAudioRenderer = new MediaCodecAudioRenderer();
                        player.mAudioRenderer.setId(player.mId);
                        player.mAudioRenderer.start(player.mDataSource);
                    }
                    break;
                // There is no once-per-run guard here; every first-frame event from native code
                // reaches the listener.
                case SWPLAYER_ON_FIRSTFRAME:
                    if (player.mSurfaceView != null) {
                        player.mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2); // 设置视频宽高
                    }
                    if (player.mOnVideoSizeChangedListener != null) {
                        player.mOnVideoSizeChangedListener.onRenderedFirstFrame(player, msg.arg1, msg.arg2);
                    }
                    break;
                case SWPLAYER_ON_VIDEOSIZE_CHANGED:
                    if (player.mSurfaceView != null) {
                        player.mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2); // 设置视频宽高
                    }
                    if (player.mOnVideoSizeChangedListener != null) {
                        player.mOnVideoSizeChangedListener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Implemented in the native library, which also calls postEventFromNative.
     */
    private native void native_setup();
    private native void native_release();
    private native void native_setDatasource(long datasource);
    private native void native_setDisplay(long displayPtr);
    private native int native_getId();
    private native int native_start();
    private native void native_stop();
    private native void native_pause();
    private native void native_resume();
}
