/*
 * Replacement of the ANR-WatchDog library's ANRWatchDog, written from this project's calls; not
 * the library's own code (see ANRError for why the served 1.4.0 does not fit). A thread that
 * posts a tick to the main thread every interval and reports, through the ANRListener, when the
 * tick has not run for a whole interval. Before reporting it asks the ANRInterceptor, which may
 * ask for more waiting time (for slow services or receivers). Setters: a(boolean) (the fork's
 * shrunk name; the library has no such setter) logs each check and report to logcat;
 * setLogThreadsWithoutStackTrace also lists threads that have no stack frames; setIgnoreDebugger
 * reports even while a debugger is attached; setReportMainThreadOnly reports the main thread only.
 */
package com.github.anrwatchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ANRWatchDog extends Thread {

    private static final String TAG = "ANRWatchDog";
    private static final int DEFAULT_ANR_TIMEOUT = 5000;

    /** Hears a detected freeze, on the watchdog thread. */
    public interface ANRListener {
        void onAppNotResponding(ANRError error);
    }

    /**
     * Asked before each report: returns how many more ms to wait before reporting (0 or less:
     * report now). duration is how long the main thread has been blocked. Throwing the given
     * ANRError also means: report now.
     */
    public interface ANRInterceptor {
        long intercept(long duration, ANRError error);
    }

    private static final ANRListener LOG_LISTENER = new ANRListener() {
        @Override
        public void onAppNotResponding(ANRError error) {
            Log.e(TAG, "ANR detected", error);
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeoutInterval;
    private ANRListener anrListener = LOG_LISTENER;
    private ANRInterceptor anrInterceptor;
    private boolean logEnabled;
    private boolean logThreadsWithoutStackTrace;
    private boolean ignoreDebugger;
    private boolean mainThreadOnly;

    private volatile long tick = 0;
    private volatile boolean reported = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick = 0;
            reported = false;
        }
    };

    public ANRWatchDog() {
        this(DEFAULT_ANR_TIMEOUT);
    }

    public ANRWatchDog(int timeoutInterval) {
        super("|ANR-WatchDog|");
        this.timeoutInterval = timeoutInterval;
        setDaemon(true);
    }

    /** Logs each check and report to logcat. */
    public ANRWatchDog a(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /** Also lists threads that have no stack frames (ignored with setReportMainThreadOnly()). */
    public ANRWatchDog setLogThreadsWithoutStackTrace(boolean logThreadsWithoutStackTrace) {
        this.logThreadsWithoutStackTrace = logThreadsWithoutStackTrace;
        return this;
    }

    /** Reports freezes even while a debugger is attached (a debugger pauses the main thread). */
    public ANRWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    /** Reports the main thread's stack only. */
    public ANRWatchDog setReportMainThreadOnly() {
        this.mainThreadOnly = true;
        return this;
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        anrListener = listener != null ? listener : LOG_LISTENER;
        return this;
    }

    public ANRWatchDog setANRInterceptor(ANRInterceptor interceptor) {
        anrInterceptor = interceptor;
        return this;
    }

    @Override
    public void run() {
        long interval = timeoutInterval;
        while (!isInterrupted()) {
            boolean post = tick == 0;
            tick += interval;
            if (post) {
                mainHandler.post(ticker);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            if (tick == 0 || reported) {
                interval = timeoutInterval;
                continue;
            }
            if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                if (logEnabled) {
                    Log.w(TAG, "main thread blocked while a debugger is attached: not reported");
                }
                reported = true;
                continue;
            }
            long duration = tick;
            ANRError error = mainThreadOnly
                    ? ANRError.newMainOnly(duration)
                    : ANRError.newAllThreads(duration, logThreadsWithoutStackTrace);
            long more = 0;
            if (anrInterceptor != null) {
                try {
                    more = anrInterceptor.intercept(duration, error);
                } catch (ANRError thrown) {
                    error = thrown;
                    more = 0;
                }
            }
            if (more > 0) {
                if (logEnabled) {
                    Log.w(TAG, "main thread blocked " + duration + " ms, waiting " + more + " ms more");
                }
                interval = more;
                continue;
            }
            if (logEnabled) {
                Log.w(TAG, "main thread blocked " + duration + " ms: reporting");
            }
            anrListener.onAppNotResponding(error);
            interval = timeoutInterval;
            reported = true;
        }
    }
}
