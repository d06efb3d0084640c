/*
 * A thread that reads PCM from AudioRecord in 4096-byte chunks and passes each one to AudioEncoder
 * until it is stopped. The constructor builds both objects; start launches the thread, and run
 * goes through recordLoop to startRecording, which starts the encoder and then the recorder and
 * reports state to the callback. The recording and stopped flags are shared between the loop
 * thread and whichever thread calls stopRecording. Below Android M, a delayed check on the main
 * thread confirms that data actually arrived before it reports success.
 */
package com.jalvinia.libaudiorecord;

import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

class AudioRecorderThread extends Thread {

    private AudioRecord audioRecord;
    private AudioEncoder encoder;


    /**
     * recording is true from a successful start until a reset; stopped ends the loop and is never
     * cleared, so a stopped instance cannot record again.
     */
    private volatile AtomicBoolean recording = new AtomicBoolean(false);
    private volatile AtomicBoolean stopped = new AtomicBoolean(false);
    private EncodeCallback callback;
    private long checkDelayMs = 500L;
    /**
     * Written by the loop thread and read by the delayed main-thread check.
     */
    private boolean hasReceivedData = false;

    AudioRecorderThread(EncodeCallback callback, String outPath, long checkDelayMs) throws IllegalStateException, IOException {
        audioRecord = AudioRecordFactory.createAudioRecord();
        if (null == audioRecord) {
            throw new IllegalStateException("AudioRecord instantiate failed");
        }
        this.encoder = new AudioEncoder(callback, outPath);

        this.callback = callback;
        this.checkDelayMs = checkDelayMs;
        // The hashCode suffix tells instances apart in thread names.
        super.setName("AudioRecorderThread#" + this.hashCode());
    }

    boolean isRecording() {
        return recording.get();
    }

    @Override
    public void start() {
        if (audioRecord == null || encoder == null) {
            return;
        }

        if (recording.get()) {
            return;
        }

        try {
            super.start();
        } catch (IllegalThreadStateException e) {
            Logger.warn("AudioRecorder", "thread already started", e);
        }
    }

    private void startRecording() {
        try {
            this.encoder.start();
            audioRecord.startRecording();
        } catch (Exception e) {
            Logger.error("AudioRecorder", "AudioRecord Exception:", e);
            stopped.set(true);
            EncodeCallback cb = callback;
            if (cb != null) {
                cb.onStateChanged(false);
            }
            return;
        }

        recording.set(true);

        scheduleStateCheck();
    }

    /**
     * Below M with a positive delay, success is reported after checkDelayMs only if the recorder
     * is still RECORDING and at least one read returned data; otherwise it tears down and reports
     * false. The callback is then cleared, so only one state report is sent. On M and later, or
     * with no delay, true is reported immediately.
     */
    private void scheduleStateCheck() {
        //M 以下版本检查是否可以录音
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && checkDelayMs > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!recording.get()) {
                        return;
                    }
                    if (null == callback) {
                        return;
                    }
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING && hasReceivedData) {
                        callback.onStateChanged(true);
                    } else {
                        Logger.error("AudioRecorder", "!!! The recorder is not able to record !!!");
                        // The flags are reset first so the loop leaves its read cycle before the
                        // recorder and encoder are released.
                        resetState();
                        releaseAudioRecord();
                        releaseEncoder();
                        callback.onStateChanged(false);
                    }
                    callback = null;
                }
            }, checkDelayMs);
        } else {
            if (callback != null) {
                callback.onStateChanged(true);
            }
        }
    }

    void stopRecording() {
        Logger.debug("AudioRecorder", "begin stop audio record");
        if (audioRecord == null || encoder == null) {
            return;
        }

        // Setting stopped before the join lets the loop exit; join waits up to 2000 ms for it.
        resetState();

        try {
            join(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        releaseAudioRecord();

        releaseEncoder();

        this.callback = null;
        this.hasReceivedData = false;

        Logger.debug("AudioRecorder", "finish stop audio record");
    }

    private void releaseAudioRecord() {
        try {
            // Errors during stop or release are logged and ignored, and the field is cleared
            // either way.
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception e) {
            Logger.error("AudioRecorder", "stopRecorder: ", e);
        }
        audioRecord = null;
    }

    private void releaseEncoder() {
        try {
            this.encoder.release();
        } catch (Exception e) {
            Logger.error("AudioRecorder", "stopEncode: ", e);
        }
        this.encoder = null;
    }

    private void resetState() {
        // compareAndSet makes repeated calls harmless.
        recording.compareAndSet(true, false);
        stopped.compareAndSet(false, true);
        Logger.debug("AudioRecorder", "resetState done");
    }

    @Override
    public void run() {
        super.run();
        try {
            this.recordLoop();
        } catch (Exception e) {
            Logger.error("AudioRecorder", "", e);
        }
    }

    private void recordLoop() {
        startRecording();

        while (!this.stopped.get()) {
            byte[] wavAudioBuff = new byte[4096];
            int readSize = audioRecord.read(wavAudioBuff, 0, wavAudioBuff.length);
            // Latches to true after the first read that returns data.
            if (!hasReceivedData) {
                hasReceivedData = readSize > 0;
            }
            // Read errors are logged, and the loop keeps reading until stopped.
            if (readSize == AudioRecord.ERROR_BAD_VALUE
                    || readSize == AudioRecord.ERROR_INVALID_OPERATION
                    || readSize == AudioRecord.ERROR_DEAD_OBJECT
                    || readSize == AudioRecord.ERROR) {
                Logger.error("AudioRecorder", "Read error: " + readSize);
            }

            // Only reads that return data are encoded; an IllegalStateException from the codec is
            // logged and the loop continues.
            if (null != audioRecord && readSize > 0) {
                try {
                    Logger.debug("AudioRecorder", "read buffer size: " + readSize);
                    this.encoder.encode(wavAudioBuff);
                } catch (IllegalStateException e) {
                    Logger.warn("AudioRecorder", "encodeFromPcmData", e);
                }
            }
        }

        Logger.debug("AudioRecorder", "AudioRecorder end encode");
    }
}
