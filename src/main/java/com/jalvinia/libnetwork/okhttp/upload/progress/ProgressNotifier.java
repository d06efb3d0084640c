package com.jalvinia.libnetwork.okhttp.upload.progress;

public class ProgressNotifier implements Runnable {

    private boolean running = false;
    private UploadTask task;
    private long startSize;
    private long currentSize;

    /**
     * Records the task and size and marks the notifier pending; run() is posted separately.
     */
    public void start(UploadTask task, long currentSize) {
        this.task = task;
        this.currentSize = currentSize;
        this.running = true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        this.running = true;
        // Cleared on every exit so the dispatcher can post again.
        if (task == null || task.getCallback() == null) {
            this.running = false;
            return;
        }
        // startSize is 0 only before the first run, so onStart fires once per notifier; a first
        // update with size 0 makes it fire again next time.
        if (startSize == 0L) {
            this.startSize = currentSize;
            // first time running, dispatch start event
            task.getCallback().onStart(task);
        }
        task.getCallback().onProgress(task);
        this.running = false;
    }
}
