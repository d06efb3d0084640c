/*
 * Plays video and audio with hardware decoders, running the work on a dedicated HandlerThread that
 * is created in start. Stream callbacks from the data source become messages on that thread, which
 * creates an audio renderer when the audio stream appears and a video renderer once the display's
 * surface exists. PLAYER_DECODING messages then repeat a decode pass that pulls a video frame,
 * feeds it to the renderer and drains output. The started flag, changed under lock by start and
 * stop, gates both the handler and the decode loop. setDataSource and setDisplay only take effect
 * while stopped, so they must come before start.
 */
package com.fenvitia.play;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class SWPlayerHardImpl extends SWPlayer {
    private static final String TAG = "SWPlayerHardImpl-j";
    /**
     * Posted by stop; handling it clears started, which releases stop's wait loop.
     */
    private static final int PLAYER_STOP = 1; // 播放停止

    private static final int PLAYER_AUDIOSTREAM_CHANGED = 10; // 音频流改变
    private static final int PLAYER_VIDOESTREAM_START = 11; // 视频流开始。包括视频码率改变
    private static final int PLAYER_VIDOESTREAM_STOP = 12; // 视频流结束。 //切割视频
    private static final int PLAYER_DECODING = 20; // 开始解码
    /**
     * Posted through renderedFirstFrame; the listener is notified only once per start because of
     * mRenderedFirstFrame.
     */
    private static final int PLAYER_RENDERED_FIRSTFRAME = 30;

    private MediaCodecRenderer mAudioRenderer = null;
    private MediaCodecRenderer mVideoRenderer = null;
    /**
     * Holds a frame the video renderer refused, so the next decode pass retries it before popping
     * a new one.
     */
    private DecoderInputBuffer mUnDecodeBuffer = new DecoderInputBuffer(null);
    /**
     * Reused for every frame handed to the video renderer.
     */
    private DecoderInputBuffer mInputBuffer = new DecoderInputBuffer(null);
    private OnAVStreamChangedListener mOnAVStreamChangedListener = new OnAVStreamChangedListener();
    private HandlerThread mThread = null;
    private Handler mHandler = null;
    /**
     * Passed as the timeout to each drainOutputBuffer call in onDeocde.
     */
    private static final int WAIT_OUTPUT_BUFFER = 10*1000; // 等待输出buffer

    /**
     * True from start until the first-frame callback has been sent; while true, size changes are
     * not reported to the listener.
     */
    private boolean mRenderedFirstFrame = true;

    public SWPlayerHardImpl(Activity activity) {
        super();
        mActivity = activity;
        // The id is shared with the data source, display, renderers and thread name, and it tags
        // every log line.
        mId = SWRuntime.getInstance().genId();
        SWLog.i(TAG, "id:" + mId + ", new SWPlayerHardImpl");
    }
    /**
     * 设置输入数据
     * SWDataSource指定了输入源是文件还是流
     * 注意：stop->setDataSource->start
     * @param dataSource
     */
    @Override
    public void setDataSource(DataSource dataSource) {
        synchronized (lock) {
            if (!started) { // stop状况下才可以设置
                mDataSource = dataSource;
                // One listener serves both audio and video callbacks, so all stream changes reach
                // this player's handler.
                mDataSource.setOnAudioStreamChangedListener(mOnAVStreamChangedListener);
                mDataSource.setOnVideoStreamChangedListener(mOnAVStreamChangedListener);
                mDataSource.setId(mId);
            }
        }
    }

    /**
     * 设置显示控件
     * @param videoDisplay 显示控件
     */
    @Override
    public void setDisplay(SWVideoDisplay videoDisplay) {
        synchronized (lock) {
            if (!started) { // stop状况下才可以设置
                // On a failed attach, mSurfaceView keeps its previous value.
                if (videoDisplay == null || !videoDisplay.attach(DECODE_TYPE_HARD, mId)) {
                    SWLog.e(TAG, "id:" + mId + ", Display is null, attach fail");
                } else {
                    mSurfaceView = videoDisplay;
                    mSurfaceView.init(DECODE_TYPE_HARD, mId);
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

                mSurfaceView.setKeyEventHandler(mDataSource.getKeyEventHandler());

                // Reset on every start, so each run reports its first frame again.
                mRenderedFirstFrame = true;
                mThread = new HandlerThread("SWPlayerHardImpl_" + mId);
                mThread.start();
                mHandler = new PlayerHandler(mThread.getLooper());
                // Set once the handler is ready, so handleMessage, which drops everything while
                // started is false, accepts the stream callbacks.
                started = true;
                // The data source is started after the handler exists, so stream callbacks
                // arriving now reach the player thread.
                return mDataSource.start();
            }
        }
        // Returned when already started, so a repeated start is a no-op that reports success.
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
            SWVideoDisplay videoDisplay = mSurfaceView;
            if (videoDisplay != null) {
                videoDisplay.setKeyEventHandler(null);
            }

            // PLAYER_STOP is queued before the data source stops, and messages already in the
            // queue ahead of it still run while started is true.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(PLAYER_STOP);
            }
            if (mDataSource != null) {
                mDataSource.stop();
            }

            if (mHandler != null) {
                long tempt = System.currentTimeMillis();
                // wait releases lock while sleeping, so calls that block on lock can run
                // meanwhile; they see started still true.
                while (started) {
                    try {
                        lock.wait(10); // 等待停止状态
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // After 3000 ms without the player thread clearing started, it is forced to
                    // false so stop cannot hang, for example when the thread is stuck in a drain.
                    if (tempt + 3000 < System.currentTimeMillis()) {
                        started = false;
                    }
                }
            }
            // Quitting the looper discards any messages still pending, such as queued decode
            // passes or retries.
            mThread.quit();

            if (mAudioRenderer != null) {
                mAudioRenderer.stop();
                mAudioRenderer = null;
            }
            try { // 等待5ms，等video退出检测线程
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mVideoRenderer != null) {
                mVideoRenderer.stop();
                mVideoRenderer = null;
            }

        }
        SWLog.i(TAG, "id:" + mId + ", stop.");
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Only the audio renderer is paused here; the video decode loop keeps being scheduled.
        MediaCodecRenderer audioRenderer = mAudioRenderer;
        if (audioRenderer != null) {
            audioRenderer.pause();
        }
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
    }

    /**
     * 解绑SWViewDisplay
     * @return SWViewDisplay
     */
    @Override
    public SWVideoDisplay detachDisplay() {
        SWVideoDisplay videoDisplay = mSurfaceView;
        if (videoDisplay != null) {
            // The display's video size is cleared to 0x0 before it is detached, so a later player
            // starts from no size.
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
        // Does not call stop, so the player is expected to be stopped before release.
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
     * Registered on the data source in setDataSource; callbacks arrive on the data source's thread
     * and are handed to the player thread.
     */
    private class OnAVStreamChangedListener implements DataSource.OnAudioStreamChangedListener
            , DataSource.OnVideoStreamChangedListener {
        @Override
        public void onAudioStreamChanged(DataSource dataSource) {
            // mHandler is null until the first start, so callbacks before then are dropped.
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(PLAYER_AUDIOSTREAM_CHANGED, 5);
            }
        }
        @Override
        public void onVideoStreamChanged(DataSource dataSource, int videoWidth, int videoHeight) {
            if (mHandler != null) {
                // The new width and height travel in arg1 and arg2.
                Message msg = mHandler.obtainMessage(PLAYER_VIDOESTREAM_START, videoWidth, videoHeight);
                mHandler.sendMessageDelayed(msg, 0);
            }
        }
        @Override
        public void onScreenRotation(DataSource dataSource, int actionValue) {
            // Applied directly on the calling thread, not through the handler.
            if (mActivity != null) {
                ScreenHelper.setScreenOrientation(mActivity, actionValue);
            }

        }
    }

    private class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops every message, retries included, once started is false.
            if (!started) {
                return;
            }
            switch (msg.what) {
                case PLAYER_STOP:
                    started = false;
                    break;
                case PLAYER_VIDOESTREAM_START:
                    SWLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_START");
                    // Retries every 10 ms until a surface exists; for example, a surface that
                    // appears after 35 ms is picked up on the fourth retry.
                    if (mSurfaceView == null || mSurfaceView.getSurface() == null) { // 保证显示界面存在
                        Message msgTemp = mHandler.obtainMessage(PLAYER_VIDOESTREAM_START, msg.arg1, msg.arg2);
                        mHandler.sendMessageDelayed(msgTemp, 10);
                    } else {
                        // The renderer is created once per run; later PLAYER_VIDOESTREAM_START
                        // messages, such as bitrate changes, only go through the size check.
                        if (mVideoRenderer == null) {
                            mVideoRenderer = new MediaCodecVideoRenderer(SWPlayerHardImpl.this);
                            mVideoRenderer.setId(mId);
                            mVideoRenderer.setSurface(mSurfaceView.getSurface());
                            mVideoRenderer.start(mDataSource);
                            // Starts the decode loop, which then reschedules itself from onDeocde.
                            mHandler.sendEmptyMessage(PLAYER_DECODING);
                        }
                        // 回调给上层宽高变化
                        if (mSurfaceView != null) {
                            // Called on every stream start so the display tracks the current size,
                            // even though the result is used only after the first frame.
                            boolean videoSizeChanged = mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
                            if (!mRenderedFirstFrame) { // 已经回调过第一帧时，才考虑宽高变化。解决显示时2次回调问题
                                if (videoSizeChanged) {
                                    if (mOnVideoSizeChangedListener != null) {
                                        mOnVideoSizeChangedListener.onVideoSizeChanged(SWPlayerHardImpl.this, msg.arg1, msg.arg2);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case PLAYER_VIDOESTREAM_STOP:
                    SWLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_STOP");
                    // The next PLAYER_VIDOESTREAM_START then builds a fresh renderer and restarts
                    // the decode loop.
                    if (mVideoRenderer != null) {
                        mVideoRenderer.stop();
                        mVideoRenderer = null;
                    }
                    mHandler.removeMessages(PLAYER_DECODING); // 零拷贝模式可删除残留解码消息。慎用于非零拷贝模式
                    break;
                case PLAYER_AUDIOSTREAM_CHANGED:
                    SWLog.i(TAG, "id:" + mId + ", PLAYER_AUDIOSTREAM_CHANGED");
                    // Created at most once per run; repeated audio changes keep the existing
                    // renderer.
                    if (mAudioRenderer == null) {
                        mAudioRenderer = new MediaCodecAudioRenderer();
                        mAudioRenderer.setId(mId);
                        mAudioRenderer.start(mDataSource);
                    }
                    break;
                case PLAYER_DECODING:
                    onDeocde();
                    break;
                case PLAYER_RENDERED_FIRSTFRAME:
                    if (mRenderedFirstFrame) {
                        mRenderedFirstFrame = false;
                        if (mOnVideoSizeChangedListener != null) {
                            // The size comes from the data source's current video format rather
                            // than from the message.
                            Format vf = mDataSource.getVideoFormat();
                            mOnVideoSizeChangedListener.onRenderedFirstFrame(SWPlayerHardImpl.this, vf.width, vf.height);
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Runs one decode pass on the player thread. It takes the held-back frame if there is one (res
     * 1), otherwise pops a frame with a 10 timeout, then feeds and drains the video renderer and
     * schedules the next pass. When the pop returns a negative value, it returns without
     * scheduling, which ends the loop until another PLAYER_DECODING is posted.
     */
    private void onDeocde() {
        if (started) {
            // Delay before the next pass: 1 ms normally, 10 ms after a refused feed and 20 ms
            // after an exception.
            int delay = 1; // 不宜设置过大
            int res = 0;
            if (mUnDecodeBuffer.haveData()) {
                mInputBuffer.copyFrom(mUnDecodeBuffer);
                mUnDecodeBuffer.reset();
                res = 1;
            } else {
                res = mDataSource.popVideoFrame(mInputBuffer, 10);
                if (res < 0) {
                    // 如果数据队列里没有数据，则放弃本次解码。
                    return;
                }
            }
            try {
                // A result of 0 skips feeding, but output is still drained.
                if (res > 0) {
                    if (!mVideoRenderer.feedInputBuffer(mInputBuffer)) {
                        // A refused frame is kept and retried after 10 ms; for example, a full
                        // input queue delays that frame by one 10 ms pass.
                        mUnDecodeBuffer.copyFrom(mInputBuffer); // span temp buffer
                        delay = 10; // 等待10ms
                    }
                }
                // feedInputBuffer时异常会导致没有消耗
                // hold住，直到消耗完
                while (true) {
                    // Drains until the renderer reports no more output.
                    if (!mVideoRenderer.drainOutputBuffer(WAIT_OUTPUT_BUFFER)) {
                        break;
                    }
                }
            } catch (Exception exception) {
                SWLog.e(TAG, "id:" + mId + ", onDeocde, Exception:" + exception.toString());
                // After an exception the held frame is discarded, so a failing frame is not
                // retried forever.
                mUnDecodeBuffer.reset();
                delay = 20;
            }
            mHandler.sendEmptyMessageDelayed(PLAYER_DECODING, delay);
        }
    }

    /**
     * Moves the first-frame notification onto the player thread, so mRenderedFirstFrame is only
     * read and written there.
     */
    void renderedFirstFrame() {
        mHandler.sendEmptyMessage(PLAYER_RENDERED_FIRSTFRAME);
    }

}
