/*
 * Player SDK (com.fenvitia.play) input source base, written for the stand-in player: holds the
 * stream formats and listeners; the remote device behind a source is not rebuilt (see
 * stubs/native/swplayer_standin.c).
 */
package com.fenvitia.play;

public abstract class DataSource {

    /** Guards started and the start/stop sequence. */
    protected final byte[] lock = new byte[0];
    protected volatile boolean started = false;
    protected int mId = 0;
    protected OnAudioStreamChangedListener mOnAudioStreamChangedListener;
    protected OnVideoStreamChangedListener mOnVideoStreamChangedListener;

    private volatile Format mVideoFormat;

    protected DataSource() {
    }

    void setId(int id) {
        mId = id;
    }

    /** Native handle of the source, given to a soft player. */
    protected abstract long getRef();

    public void setOnAudioStreamChangedListener(OnAudioStreamChangedListener listener) {
        mOnAudioStreamChangedListener = listener;
    }

    public void setOnVideoStreamChangedListener(OnVideoStreamChangedListener listener) {
        mOnVideoStreamChangedListener = listener;
    }

    public Format getVideoFormat() {
        return mVideoFormat;
    }

    protected void setAudioFormat(Format format) {
    }

    protected void setVideoFormat(Format format) {
        mVideoFormat = format;
    }

    public abstract int setVideoLevels(SWPlayInfo.VideoLevel[] videoLevels);

    public abstract int setVideoLevel(int level);

    public abstract int getVideoLevel();

    public abstract void setFixedResolution(boolean enable);

    public abstract int requestBack();

    public abstract int requestHome();

    public abstract int requestMenu();

    public abstract int sendAudio(int lenOfData, byte[] data);

    public abstract int sendVideo(int lenOfData, byte[] data);

    public abstract int sendKeyEvent(int pressType, int keyValue);

    public abstract int sendInputLocation(float longitude, float latitude, float altitude, float horizontalAccuracy,
                                          float verticalAccuracy, float speed, float bearing, float bearingAccuracy, String time);

    public abstract int sendInputAccelerometer(float x, float y, float z);

    public abstract int sendInputAltimeter(float altPressure, float altChange);

    public abstract int sendInputGyro(float x, float y, float z);

    public abstract int sendInputMagnetometer(float x, float y, float z);

    public abstract int sendInputGravity(float x, float y, float z);

    public abstract int sendControlGrant(boolean isGet);

    public abstract int currentControlMode();

    public abstract int copyToRemote(byte[] filealias);

    public abstract int screenSharing(int mode);

    protected abstract int start();

    protected abstract void stop();

    protected abstract void release();

    protected abstract void collectDecodeTime(int decodeTimeInMs);

    /**
     * Takes the next video frame into dst, waiting up to timeoutInMs: 1 when a frame was taken,
     * 0 when none came in time, negative when the source is stopped.
     */
    protected abstract int popVideoFrame(DecoderInputBuffer dst, int timeoutInMs);

    protected abstract int getVideoFrameCount();

    protected abstract int recordVideo(String filename);

    /** Same contract as popVideoFrame, for audio. */
    protected abstract int popAudioFrame(DecoderInputBuffer dst, int timeoutInMs);

    protected abstract int getAudioFrameCount();

    protected abstract SWKeyEvent getKeyEventHandler();

    public interface OnAudioStreamChangedListener {
        void onAudioStreamChanged(DataSource dataSource);
    }

    public interface OnVideoStreamChangedListener {
        void onVideoStreamChanged(DataSource dataSource, int videoWidth, int videoHeight);

        void onScreenRotation(DataSource dataSource, int actionValue);
    }
}
