package com.jalvinia.libaudiorecord;

import android.content.Context;

/**
 * Microphone recording for the play page: a builder-style front over AudioRecorderManager that
 * reports the start result and the AAC frames through OnAudioCallback.
 */
public class AudioRecordManager {

    /**
     * The instance is created on the first getInstance call; class initialisation makes that
     * thread-safe without locking.
     */
    private static class Holder {
        private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    }

    private boolean audioByteCallback;
    private OnAudioCallback onAudioCallback;

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * @param enable whether encoded frames are passed to onRecordData (false: only the start
     *               result is reported)
     */
    public AudioRecordManager setAudioByteCallback(boolean enable) {
        this.audioByteCallback = enable;
        return this;
    }

    public AudioRecordManager setOnAudioCallback(OnAudioCallback callback) {
        this.onAudioCallback = callback;
        return this;
    }

    /**
     * Starts recording. When the recorder can't start (no RECORD_AUDIO permission, or already
     * recording) the callback hears onStartRecordCallback(false).
     */
    public boolean start(Context context) {
        // The settings are copied now, so this recording keeps its callback and frame choice even
        // after stop() clears the fields or a setter changes them.
        final OnAudioCallback callback = onAudioCallback;
        final boolean sendBytes = audioByteCallback;
        boolean started = AudioRecorderManager.getInstance()
                .setCallback(new EncodeCallback() {
                    @Override
                    public void onStateChanged(boolean success) {
                        if (callback != null) {
                            callback.onStartRecordCallback(success);
                        }
                    }

                    @Override
                    public void onAacData(byte[] data, int frameType) {
                        if (callback != null && sendBytes && data != null) {
                            callback.onRecordData(data, data.length);
                        }
                    }
                })
                .start(context);
        // A refused start is reported here as well, so the callback hears false whether or not the
        // recorder calls onStateChanged.
        if (!started && callback != null) {
            callback.onStartRecordCallback(false);
        }
        return started;
    }

    public void stop() {
        AudioRecorderManager.getInstance().stop();
        // After stop, the callback and the frame flag must be set again before the next start.
        // Until then no callback is set and no frames are passed on.
        onAudioCallback = null;
        audioByteCallback = false;
    }
}
