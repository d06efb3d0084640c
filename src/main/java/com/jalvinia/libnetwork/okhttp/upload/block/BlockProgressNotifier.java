/*
 * Runnable posted to the main thread that forwards a task's progress to its callback, calling
 * onStart once before the first onProgress. Its running flag is set by prepare() and cleared after
 * run(), which lets the listener drop updates while one is still pending.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

public class BlockProgressNotifier implements Runnable {

  private BlockUploadTask task;
  private long bytesUploaded;
  private long startBytes;

  private boolean running = false;

  public void prepare(BlockUploadTask task, long writeBytes) {
    this.task = task;
    this.bytesUploaded = writeBytes;

    running = true;
  }

  public boolean isRunning() {
    return running;
  }

  @Override
  public void run() {
    running = true;
    if (task != null && task.getCallback() != null) {
      if (startBytes == 0) {
        startBytes = bytesUploaded;
        task.getCallback().onStart(task);
      }
      task.getCallback().onProgress(task);

      running = false;
    } else {
      running = false;
    }
  }
}
