/*
 * Process-wide singleton, configured through chained setters and then started, that reports ANRs
 * to one ANRCallback. start() picks a detector: an ANRWatchDog on the main thread on Lollipop and
 * later, after onlyWatchDog(), or when no readable trace file exists; otherwise an
 * ANRTraceObserver on the system trace files. Watchdog reports pass through an interceptor that
 * applies per-component timeouts, reading these fields when each report arrives. stop() shuts down
 * whichever detector exists and drops the callback.
 */
package com.jalvinia.libblockmonitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

public class ANRManager {
    /**
     * Type codes passed to ANRCallback; the watchdog path always reports TYPE_ANR_STACKTRACE with
     * a null path.
     */
    public static final int TYPE_ANR_FILE = 1;
    public static final int TYPE_ANR_STACKTRACE = 2;
    // 默认超时时间
    private int normalTimeout = 5000;
    // 默认广播超时时间
    private int receiverTimeout = 20 * 1000;
    // 默认服务超时时间
    private int serviceTimeout = 20 * 1000;
    // 是否只使用 watchdog
    private boolean watchDogOnly = false;
    // 遍历统计service超时时间 的 service 类名
    private String[] serviceNames = new String[0];
    // 遍历统计receiver超时时间 的 receiver 类名
    private String[] receiverNames = new String[0];
    private Context context;
    private boolean logEnabled = false;
    private ANRCallback anrCallback = null;
    private String tempLogSaveDir = null;
    private ANRTraceObserver fileWatcher = null;
    private ANRWatchDog watchDog = null;

    private static volatile ANRManager sInstance;

    private ANRManager() {

    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static ANRManager instance() {
        if (sInstance == null) {
            synchronized (ANRManager.class) {
                if (sInstance == null) {
                    sInstance = new ANRManager();
                }
            }
        }
        return sInstance;
    }


    public ANRManager appContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Sets the global ANRLog flag and also the flag handed to the watchdog.
     */
    public ANRManager loggingEnabled(boolean enabled) {
        ANRLog.setLogEnabled(enabled);
        logEnabled = enabled;
        return this;
    }

    public ANRManager tempANRLogSaveDir(String dir) {
        tempLogSaveDir = dir;
        return this;
    }

    public ANRManager onlyWatchDog() {
        watchDogOnly = true;
        return this;
    }

    public ANRManager normalANRTimeout(int timeout) {
        this.normalTimeout = timeout;
        return this;
    }

    public ANRManager receivers(String[] receiverNames) {
        this.receiverNames = receiverNames;
        return this;
    }

    public ANRManager receiverANRTimeout(int timeout) {
        this.receiverTimeout = timeout;
        return this;
    }

    public ANRManager services(String[] serviceNames) {
        this.serviceNames = serviceNames;
        return this;
    }

    public ANRManager serviceANRTimeout(int timeout) {
        this.serviceTimeout = timeout;
        return this;
    }

    public ANRManager callback(ANRCallback callback) {
        this.anrCallback = callback;
        return this;
    }

    /**
     * Does nothing without a callback, so callback() must come first; other settings must be made
     * before this too, except timeouts and class names, which the interceptor rereads on each
     * report.
     */
    public void start() {
        if (anrCallback == null) {
            return;
        }
        // 1) 高版本 或者 强制使用 watchdog,监听 UI 线程回调
        if (watchDogOnly || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || !ANRFileUtil.hasReadableAnrTrace(context)) {
            startWatchDog();
        } else {    // 2) 低版本监听 traces
            startFileWatcher(context);
        }
    }

    /**
     * With the callback cleared, the watchdog listener drops any report arriving after stop.
     */
    public void stop() {
        if (fileWatcher != null) {
            fileWatcher.stopWatching();
        }
        if (watchDog != null && watchDog.isAlive()) {
            watchDog.interrupt();
        }
        anrCallback = null;
    }

    private void startFileWatcher(Context context) {
        if (TextUtils.isEmpty(tempLogSaveDir)) {
            // Defaults to the app context's files dir plus "/anr/"; the chosen path stays in the
            // field for later starts.
            tempLogSaveDir = this.context.getFilesDir().getPath() + "/anr/";
        }
        fileWatcher = new ANRTraceObserver(context, tempLogSaveDir, anrCallback);
        fileWatcher.startWatching();
    }

    private void startWatchDog() {
        watchDog = new ANRWatchDog(normalTimeout)
            .a(logEnabled)
            .setIgnoreDebugger(false)
            .setLogThreadsWithoutStackTrace(true)
            .setReportMainThreadOnly()
            .setANRInterceptor(new ANRWatchDog.ANRInterceptor() {
                @Override
                public long intercept(long defaultTimeout, ANRError anrError) {
                    return calculateWatchDogTimeout(defaultTimeout, anrError);
                }
            })
            .setANRListener(new ANRWatchDog.ANRListener() {
                @Override
                public void onAppNotResponding(ANRError anrError) {
                    if (anrCallback != null) {
                        anrCallback.onAnrDetected(TYPE_ANR_STACKTRACE, null, anrError);
                    }
                }
            });
        watchDog.start();
    }

    /**
     * Returns how much longer than defaultTimeout to wait before reporting. Example: with
     * defaultTimeout 5000 and a trace naming a listed service whose serviceTimeout is 20000, it
     * returns 15000; a plain block gives normalTimeout - defaultTimeout, 0 when they are equal.
     */
    private long calculateWatchDogTimeout(long defaultTimeout, ANRError anrError) {
        int timeout = normalTimeout;
        try {
            timeout = AnrTimeoutResolver
                    .resolveTimeout(anrError, normalTimeout, serviceNames, serviceTimeout, receiverNames, receiverTimeout);
        } catch (IllegalArgumentException e) { // 无法解析时直接抛出原始 ANR
            // ANRError is unchecked, so the original error leaves the interceptor when the trace
            // has no usable "Caused by" part.
            throw anrError;
        }
        return timeout - defaultTimeout;
    }
}
