/*
 * Runnable that the handler strategy posts to the main thread to notify the task's listener. The
 * strategy reads its running and cancelled flags to decide whether to post again.
 */
package com.jalvinia.libnetwork.okhttp.download.callback.strategy.impl;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadRunnable implements Runnable {

    private DownloadFile task;
    private AtomicBoolean running;
    /**
     * Set by the strategy just before posting and cleared when run starts, so true means a post is
     * still pending.
     */
    private AtomicBoolean cancelled;
    private boolean started;

    public DownloadRunnable() {
        started = false;
        running = new AtomicBoolean(false);
        cancelled = new AtomicBoolean(false);
    }

    public void setTask(DownloadFile task) {
        this.task = task;
        running.set(false);
    }

    public boolean isRunning() {
        return running.get();
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public void cancel() {
        cancelled.set(true);
    }

    @Override
    public void run() {
        running.set(true);
        cancelled.set(false);
        if (task == null || task.getListener() == null) {
            running.set(false);
            return;
        }

        dispatchTask();
        running.set(false);
    }

    private void dispatchTask() {
        // The listener's onCancel fires once, on the first dispatch; onFinish fires on every run.
        if (!started) {
            started = true;
            task.getListener().onCancel(task);
        }
        task.getListener().onFinish(task);
    }
}
