/*
 * Holds one block-upload job: the target URL, the file source with its confirmed uploaded length,
 * the retry count, the block size, the conversion mode and the live byte count shown as progress.
 * The nested builder checks the file path and URL. It seeds both the source's uploaded length and
 * the live count from the same starting offset, so an upload can resume partway. Setting a
 * callback also binds a fresh progress listener to the task, and equality is defined by URL, file
 * path and file name.
 */
package com.jalvinia.libnetwork.okhttp.upload.block;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;

import java.io.File;

public class BlockUploadTask {

  private UploadFile uploadSource;
  private String uploadUrl;
  private String fileKey;
  private BlockUploadCallback callback;
  private BlockProgressListener progressListener;
  private int retryCount;
  private boolean convertSize = false;
  /**
   * Live count that includes the in-flight block, written by the progress listener; the source's
   * uploaded length only advances when a block completes.
   */
  private long uploadedBytes;
  private long blockSize;

  public UploadFile getUploadSource() {
    return uploadSource;
  }

  public void setUploadSource(UploadFile uploadSource) {
    this.uploadSource = uploadSource;
  }

  public String getUploadUrl() {
    return uploadUrl;
  }

  private void setUploadUrl(String uploadUrl) {
    this.uploadUrl = uploadUrl;
  }

  public String getFileKey() {
    return fileKey;
  }

  public void setFileKey(String fileKey) {
    this.fileKey = fileKey;
  }

  public BlockUploadCallback getCallback() {
    return callback;
  }

  public void setCallback(BlockUploadCallback callback) {
    this.callback = callback;
    // Each new callback replaces the listener, which also resets its per-block state.
    setProgressListener(new BlockProgressListener(this));
  }

  public BlockProgressListener getProgressListener() {
    return progressListener;
  }

  private void setProgressListener(BlockProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public boolean isConvertSize() {
    return convertSize;
  }

  public void setConvertSize(boolean convertSize) {
    this.convertSize = convertSize;
  }

  public void setUploadedBytes(long uploadedBytes) {
    this.uploadedBytes = uploadedBytes;
  }

  /**
   * Bytes of the file sent so far, including the part of the block in flight.
   */
  public long getUploadedBytes() {
    return uploadedBytes;
  }

  public long getBlockSize() {
    return blockSize;
  }

  public void setBlockSize(long blockSize) {
    this.blockSize = blockSize;
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal tasks hash alike; each value
    // must be non-null.
    return uploadUrl.hashCode() / 3 + getUploadSource().getFilePath().hashCode() / 3
        + getUploadSource().getFileName().hashCode() / 3;
  }

  @Override
  public boolean equals(Object obj) {
    boolean is = false;
    if (obj instanceof BlockUploadTask) {
      BlockUploadTask o = (BlockUploadTask) obj;
      // Throws if either task has no URL or source, since both are dereferenced without checks.
      if (o.getUploadUrl().equals(getUploadUrl())
          && o.getUploadSource().getFilePath().equals(getUploadSource().getFilePath())
          && o.getUploadSource().getFileName().equals(getUploadSource().getFileName())) {
        is = true;
      }
    }
    return is;
  }


  public static class Builder {

    private String uploadUrl;
    private String filePath;
    private String fileKey;
    private int retryCount;
    private boolean convertSize;
    private long uploadedBytes;

    public Builder setUploadUrl(String uploadUrl) {
      this.uploadUrl = uploadUrl;
      return this;
    }

    public Builder setFileKey(String key) {
      this.fileKey = key;
      return this;
    }

    public Builder setFilePath(String filePath) {
      // Checked when the path is set rather than in build(), so a missing file fails at this call.
      if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
        throw new IllegalArgumentException("To upload: target file not exist!!!");
      }
      this.filePath = filePath;
      return this;
    }

    public Builder setRetryCount(int retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    private BlockUploadCallback callback;

    public Builder setUploadedBytes(long uploadedBytes) {
      this.uploadedBytes = uploadedBytes;
      return this;
    }

    /**
     * convert upload progress for upload may not end on average of blockSize
     */
    public Builder enableConvertSize() {
      this.convertSize = true;
      return this;
    }

    public BlockUploadTask build() {
      // A null or empty URL fails here; build() itself does not require a file path.
      if (TextUtils.isEmpty(uploadUrl)) {
        throw new IllegalArgumentException("uploadUrl must not be null");
      }
      BlockUploadTask task = new BlockUploadTask();
      task.setUploadUrl(uploadUrl);
      task.setFileKey(fileKey);

      UploadFile uploadFile = new UploadFile(filePath);
      // A non-zero starting offset marks that many bytes as already sent.
      uploadFile.setUploadedLength(uploadedBytes);
      task.setUploadSource(uploadFile);

      task.setRetryCount(retryCount);

      task.setConvertSize(convertSize);
      task.setConvertSize(convertSize);
      task.setUploadedBytes(uploadedBytes);
      if (this.callback != null) {
        task.setCallback(this.callback);
      }
      return task;
    }
  }
}
