/*
 * A process-wide singleton that runs at most one AudioRecorderThread at a time. The callback set
 * with setCallback is given to the thread when start creates it; stop tears the thread down and
 * resets the callback, file path and check delay to their defaults, so a caller must set the
 * callback again before each start. Whether filePath is set decides if storage permissions are
 * required besides RECORD_AUDIO.
 */
package com.jalvinia.libaudiorecord;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.io.IOException;

public class AudioRecorderManager {

    /**
     * The holder class creates the instance the first time getInstance loads it.
     */
    private static class SingletonHolder2 {
        private static AudioRecorderManager INSTANCE = new AudioRecorderManager();
    }

    private AudioRecorderManager() {
    }

    public static AudioRecorderManager getInstance() {
        return SingletonHolder2.INSTANCE;
    }

    private AudioRecorderThread recorder = null;

    private EncodeCallback callback = null;

    private String filePath = null;

    private long checkDelayMs = 500L;

    public AudioRecorderManager setCallback(EncodeCallback callback) {
        // Ignored while recording, so the running thread keeps the callback it was built with.
        if (recorder != null && recorder.isRecording()) {
            return this;
        }
        this.callback = callback;
        return this;
    }


    /**
     * Turns the shared Logger on or off for every class that uses it.
     */
    public AudioRecorderManager setDebug(boolean debug) {
        Logger.enabled = debug;
        return this;
    }

    /**
     * 开始录音
     *
     * @param context Android context object
     */
    public boolean start(Context context) {
        // Returns false without requesting any missing permission.
        if (!hasPermissions(context)) {
            return false;
        }
        // 判断当前是否正在录音，不在录音才进行录音开启操作
        if (recorder != null && recorder.isRecording()) {
            return false;
        }
        try {
            // Each start builds a new thread. Its constructor throws IllegalStateException when no
            // AudioRecord can be created and IOException from opening the file or the encoder;
            // both make start return false.
            recorder = new AudioRecorderThread(callback, filePath, checkDelayMs);
            recorder.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean hasPermissions(Context context) {
        // 如果没有文件路径，不需要文件读写权限
        return filePath == null ?
                checkPermissions(context, Manifest.permission.RECORD_AUDIO)
                : checkPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns false for a null context, a null array or any permission that is not granted; an
     * empty array returns true.
     */
    private boolean checkPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Can block for up to 2 seconds while stopRecording waits for the recording thread to end.
     */
    public void stop() {
        Logger.debug("AudioRecord", "enter stop audio record");
        if (recorder != null) {
            recorder.stopRecording();
        }
        recorder = null;
        this.callback = null;
        filePath = null;
        checkDelayMs = 500L;
        Logger.debug("AudioRecord", "finish stop audio record");
    }
}
