package com.fenvitia.play;

import android.app.Activity;

public abstract class SWPlayer {
    private static final String TAG = "SWPlayer-j";

    public static final int DECODE_TYPE_SOFT = 1;
    public static final int DECODE_TYPE_HARD = 2;

    /**
     * Set by setDataSource only while not started; release() clears it to null.
     */
    protected DataSource mDataSource = null;
    protected SWVideoDisplay mSurfaceView = null;
    /**
     * Monitor guarding started and the set/start/stop sequence; HardImpl.stop() also waits on it.
     */
    protected byte[] lock = new byte[0]; // play的更新保护
    /**
     * Volatile because the player's handler thread reads and clears it outside the lock.
     */
    protected volatile boolean started = false;
    protected int mId = 0; // id
    protected Activity mActivity = null;
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    protected SWPlayer() {
        // empty
    }

    /**
     * 创建播放器
     * @param decodeType 使用硬件还是软件解码
     * @return
     */
    public static SWPlayer create(Activity activity, int decodeType) {
        // Any other decodeType yields null, so callers must check the result.
        switch (decodeType) {
            case DECODE_TYPE_SOFT:
                return new SWPlayerSoftImpl(activity);
            case DECODE_TYPE_HARD:
                return new SWPlayerHardImpl(activity);
        }
        return null;
    }

    public int getId() {
        return mId;
    }

    /**
     * 获取数据源
     * @return
     */
    public DataSource getDataSource() {
        return mDataSource;
    }

    /**
     * 设置输入数据
     * @param dataSource 数据源
     */
    public void setDataSource(DataSource dataSource) {
    }

    /**
     * 设置显示控件
     * @param videoDisplay 显示控件
     */
    public void setDisplay(SWVideoDisplay videoDisplay) {
    }

    /**
     * 解绑SurfaceView
     * @return SWSurfaceView
     */
    public SWVideoDisplay detachDisplay() {
        return null;
    }

    /**
     * 开始播放
     * @return 播放状态。 0：正常，其他：异常
     */
    public int start() {
        // The base class cannot play; subclasses override this and return 0 on success.
        return -1;
    }

    /**
     * 停止播放
     */
    public void stop() {
    }

    /**
     * 暂停
     */
    public void pause() {
    }

    /**
     * 恢复播放
     */
    public void resume() {
    }

    /**
     * 释放资源。
     * 当SWViewDisplay和SWPlayer释放严格遵守：先释放SWPlayer，再释放SWViewDisplay
     */
    public void release() {
    }

    /**
     * Callbacks are delivered on the player's handler thread, not necessarily the caller's.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * 视频信息接口
     */
    public interface OnVideoSizeChangedListener {
        /**
         * 当视频第一次解码完成
         * @param player 播放器
         * @param width 视频宽
         * @param height 视频高
         */
        void onRenderedFirstFrame(SWPlayer player, int width, int height);
        /**
         * 当视频大小改变。当切换码率、窗口大小改变时回调
         * @param player 播放器
         * @param width 视频宽
         * @param height 视频高
         */
        void onVideoSizeChanged(SWPlayer player, int width, int height);
    }

}
