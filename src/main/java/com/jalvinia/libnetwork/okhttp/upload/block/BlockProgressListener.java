/*
 * Turns byte counts from a block's request body into file-wide progress on the task, then posts
 * the task's callback to the main thread through one reused notifier. Each block reports progress
 * until a call with done set. That call moves the source's uploaded length forward and switches
 * the listener off. The executor calls resume() once the block's response arrives, so the next
 * block is counted again.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

import android.os.Handler;
import android.os.Looper;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.UploadProgressListener;
import com.jalvinia.libnetwork.utils.Logger;

public class BlockProgressListener implements UploadProgressListener {

  private Handler handler;
  private BlockProgressNotifier notifier;
  private BlockUploadTask task;
  /**
   * Zero marks the first progress call of a block, when the live count is reset to the confirmed
   * length; it is set back to zero when the block is done.
   */
  private long baseUploaded = 0;
  /**
   * Cleared when a block finishes, so later calls for that block are ignored until resume().
   */
  private boolean active = true;

  public BlockProgressListener(BlockUploadTask task) {
    this.task = task;
    notifier = new BlockProgressNotifier();
    handler = new Handler(Looper.getMainLooper());
  }

  public void resume() {
    this.active = true;
  }

  @Override
  public void onProgress(UploadFile uploadFile, long bytesWritten, long contentLength,
      boolean done) {
    Logger.error("update:", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n"
        + bytesWritten + ", this=" + toString());

    if (!active) {
      return;
    }

    if (baseUploaded == 0) {
      task.setUploadedBytes(task.getUploadSource().getUploadedLength());
      this.baseUploaded = bytesWritten;
    }

    if (task == null) {
      return;
    }

    long realTimeUploaded;
    if (task.isConvertSize()) {
      //convertSize adjust uploaded size for uploading not end with size of init block-size
      long convertedSize = (long) (1f * task.getBlockSize() * bytesWritten / contentLength);
      Logger.error("Block Update", "\nbytesWritten:" + bytesWritten + "\n, contentLength:"
          + contentLength + "\n, currentBlockSize:" + task.getBlockSize() + "\n, convertedSize:"
          + convertedSize);
      realTimeUploaded =
          done ? task.getUploadSource().getUploadedLength() + task.getBlockSize()
              : task.getUploadSource().getUploadedLength() + convertedSize;

    } else {
      // Without conversion, an uploaded length of 4000 plus 300 written gives 4300.
      realTimeUploaded = task.getUploadSource().getUploadedLength() + bytesWritten;
    }

    task.setUploadedBytes(realTimeUploaded);

    if (done) {
      active = false;
      Logger.error("BlockUpProgressListener", "done: realTimeUploaded=" + realTimeUploaded);
      baseUploaded = 0;
      // Commits the block, so the next block's progress builds on this total.
      task.getUploadSource().setUploadedLength(realTimeUploaded);
    }

    if (task.getCallback() == null) {
      return;
    }

    // Skip posting while a notification is still queued or running so the main thread is not
    // flooded.
    if (notifier.isRunning()) {
      return;
    }

    notifier.prepare(task, bytesWritten);
    handler.post(notifier);

  }
}
