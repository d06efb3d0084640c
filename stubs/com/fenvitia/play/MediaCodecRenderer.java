/*
 * Player SDK (com.fenvitia.play) renderer base, written for the stand-in player: takes frames from
 * a DataSource. The decoders and the audio device behind it are not rebuilt: the stand-in
 * renderers count frames and drop them (see MediaCodecVideoRenderer, MediaCodecAudioRenderer).
 */
package com.fenvitia.play;

import android.view.Surface;

public abstract class MediaCodecRenderer {

    protected int mId = 0;
    protected volatile DataSource mDataSource;
    protected volatile boolean mStarted;
    protected volatile boolean mPaused;

    public void setId(int id) {
        mId = id;
    }

    public void setSurface(Surface surface) {
    }

    public void start(DataSource dataSource) {
        mDataSource = dataSource;
        mStarted = true;
        mPaused = false;
        onStarted();
    }

    public void stop() {
        mStarted = false;
        onStopped();
        mDataSource = null;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    protected void onStarted() {
    }

    protected void onStopped() {
    }

    /**
     * Queues one encoded frame; false when the decoder has no room (the caller retries it).
     */
    public boolean feedInputBuffer(DecoderInputBuffer buffer) {
        return false;
    }

    /**
     * Outputs one decoded frame if there is one; false when none is ready.
     */
    public boolean drainOutputBuffer(long timeoutUs) {
        return false;
    }
}
