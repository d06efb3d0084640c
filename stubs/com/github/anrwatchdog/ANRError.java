/*
 * Replacement of the ANR-WatchDog library's ANRError, written from this project's calls; not the
 * library's own code. (Maven Central serves anrwatchdog 1.4.0, but that version's API differs from
 * the fork this code calls: a logging setter, a(boolean) under its shrunk name, and an interceptor
 * that also gets the ANRError.) The error that reports a frozen main thread: its cause chain holds
 * one link per thread, the main thread first, each with that thread's stack at detection time, so
 * its stack trace string reads "... Caused by: <thread> ..." followed by the frames.
 */
package com.github.anrwatchdog;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ANRError extends Error {

    private static final long serialVersionUID = 1L;

    /** How long, in ms, the main thread had not answered when this error was made. */
    public final long duration;

    private ANRError(ThreadTrace threads, long duration) {
        super("Application Not Responding for at least " + duration + " ms.", threads);
        this.duration = duration;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    /** An error holding only the main thread's stack. */
    static ANRError newMainOnly(long duration) {
        Thread main = Looper.getMainLooper().getThread();
        return new ANRError(new ThreadTrace(main, main.getStackTrace(), null), duration);
    }

    /**
     * An error holding the main thread and every other live thread (threads without any frame
     * only when withoutStackTrace is set).
     */
    static ANRError newAllThreads(long duration, boolean withoutStackTrace) {
        Thread main = Looper.getMainLooper().getThread();
        Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
        List<Thread> others = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
            Thread thread = entry.getKey();
            if (thread != main && (withoutStackTrace || entry.getValue().length > 0)) {
                others.add(thread);
            }
        }
        ThreadTrace chain = null;
        for (int i = others.size() - 1; i >= 0; i--) {
            Thread thread = others.get(i);
            chain = new ThreadTrace(thread, stacks.get(thread), chain);
        }
        StackTraceElement[] mainStack = stacks.get(main);
        chain = new ThreadTrace(main, mainStack != null ? mainStack : main.getStackTrace(), chain);
        return new ANRError(chain, duration);
    }

    /** One thread's stack, as a link of the cause chain. */
    static final class ThreadTrace extends Throwable {
        private static final long serialVersionUID = 1L;

        ThreadTrace(Thread thread, StackTraceElement[] stack, ThreadTrace next) {
            super(thread.getName() + " (state = " + thread.getState() + ")", next);
            setStackTrace(stack);
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
