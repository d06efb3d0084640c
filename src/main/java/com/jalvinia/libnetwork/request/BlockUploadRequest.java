/*
 * Builds the request for one block of a file upload. Each call to buildRequestBody reads the block
 * that starts at the upload source's uploaded length and sends it either Base64-encoded as text or
 * as raw bytes with the file's MIME type, with the extra params added as text parts. The Builder
 * wraps the request in an UploadExecutor and queues it on UploadManager, which drives the calls.
 * The block reader is opened on the first read and kept for later blocks until closeReader;
 * updateProgress moves the uploaded length back by the last block read.
 */
package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.jalvinia.libnetwork.okhttp.upload.block.FileBlockReader;
import com.jalvinia.libnetwork.okhttp.upload.block.executor.UploadExecutor;
import com.jalvinia.libnetwork.okhttp.upload.block.executor.UploadManager;
import com.jalvinia.libnetwork.okhttp.upload.progress2.ProgressRequestBody;
import com.jalvinia.libnetwork.utils.FileUtils2;
import com.jalvinia.libnetwork.utils.Logger;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BlockUploadRequest extends BaseRequest {

  private Map<String, String> params = new HashMap<>();
  private BlockUploadTask uploadInfo;
  private FileBlockReader blockReader;

  public Map<String, String> getParams() {
    return params;
  }

  public void setParams(Map<String, String> params) {
    this.params = params;
  }

  public BlockUploadTask getUploadInfo() {
    return uploadInfo;
  }

  public void setUploadInfo(BlockUploadTask uploadInfo) {
    this.uploadInfo = uploadInfo;
  }

  /**
   * Subtracts the size of the most recent block from the source's uploaded length and stores the
   * result in both the task and the source. Example: an uploaded length of 3072 after a 1024-byte
   * block gives 2048. Relies on readBlockBytes having set the block size.
   */
  public void updateProgress() {
    long progress = uploadInfo.getUploadSource().getUploadedLength();
    long uploadedLength = progress - uploadInfo.getBlockSize();
    uploadInfo.setUploadedBytes(uploadedLength);
    uploadInfo.getUploadSource().setUploadedLength(uploadedLength);
  }

  /**
   * Parts are keyed by name; a param whose key equals the task's file key is replaced by the file
   * part, which is put last.
   */
  public Map<String, RequestBody> buildRequestBody() {

    Map<String, RequestBody> map = new HashMap<>();

    for (Map.Entry<String, String> entry : params.entrySet()) {
      RequestBody requestBody =
          RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
      map.put(entry.getKey(), requestBody);
    }

    UploadFile uploadFile = uploadInfo.getUploadSource();
    File origFile = new File(uploadFile.getFilePath());
    Logger.error("BlockRequest", "fileSize=" + origFile.length());
    // The total length is read from the file again for every block, so a file that changes size
    // between blocks is picked up.
    uploadFile.setTotalLength(origFile.length());

    RequestBody body;
    if (uploadInfo.isConvertSize()) {
      String encoded = encodeBlock(uploadFile.getFilePath(), uploadInfo.getUploadSource()
              .getUploadedLength(),
              uploadInfo.getRetryCount());
      // A null encoding is sent as an empty text body rather than failing.
      if (encoded == null) {
        encoded = "";
      }
      body = RequestBody.create(MediaType.parse("text/plain"),
          encoded);
    } else {
      byte[] blockBytes = readBlockBytes(uploadFile.getFilePath(), uploadInfo.getUploadSource()
              .getUploadedLength(),
              uploadInfo.getRetryCount());
      body = RequestBody.create(MediaType.parse(FileUtils2.getMimeType(uploadFile.getFilePath())),
          blockBytes);
    }

    // Always wrapped, so upload progress is tracked on the source; the listener may be null.
    RequestBody progressRequestBody = wrapBody(body, uploadFile);
    map.put(uploadInfo.getFileKey(), progressRequestBody);

    return map;
  }

  private RequestBody wrapBody(RequestBody fileBody, UploadFile uploadFile) {
    if (uploadInfo.getProgressListener() != null) {
      return new ProgressRequestBody(fileBody, uploadFile,
              uploadInfo.getProgressListener());
    } else {
      return new ProgressRequestBody(fileBody, uploadFile, null);
    }
  }

  private String encodeBlock(String filePath, long position, int blockSize) {
    byte[] blockBytes = readBlockBytes(filePath, position, blockSize);
    return FileUtils2.encodeBase64(blockBytes);
  }

  private byte[] readBlockBytes(String filePath, long position, int blockSize) {
    Logger.error("getBlockBytes", "position=" + position + ", blockSize=" + blockSize);
    try {
      // Created on the first block only; later calls reuse the same reader and its open file and
      // ignore the path and size passed then.
      if (blockReader == null) {
        blockReader = new FileBlockReader(filePath, blockSize);
      }
      byte[] bytes = blockReader.readBlock(position);
      Logger.error("getBlockBytes", "read bytes: " + bytes.length);
      // Records the actual byte count, which can be smaller than requested at the end of the file;
      // updateProgress subtracts this value.
      uploadInfo.setBlockSize(bytes.length);
      return bytes;
    } catch (Exception e) {
      // A read failure fails the upload instead of sending an empty block.
      throw new IllegalStateException("read block failed: " + filePath, e);
    }
  }

  /** Closes the file the blocks are read from; called once the upload has ended. */
  public void closeReader() {
    if (blockReader != null) {
      blockReader.close();
    }
  }

  public static class Builder extends RequestBuilder<Builder> {

    private Map<String, String> params = new HashMap<>();
    private BlockUploadTask uploadInfo;

    private void ensureParams() {
      if (params == null) {
        params = new HashMap<>();
      }
    }

    /**
     * Empty keys are ignored and null values are stored as empty strings, so every text part has a
     * non-null body.
     */
    public Builder addParam(String key, String value) {
      if (TextUtils.isEmpty(key)) {
        return this;
      }
      ensureParams();
      params.put(key, value == null ? "" : value);
      return this;
    }

    public Builder setUploadInfo(BlockUploadTask uploadInfo) {
      this.uploadInfo = uploadInfo;
      return this;
    }

    /**
     * Must follow setUploadInfo, since it sets the callback on the task; called first, it throws
     * NullPointerException.
     */
    public Builder setCallback(BlockUploadCallback callback) {
      this.uploadInfo.setCallback(callback);
      return this;
    }

    /**
     * Returns null when no task was set. The builder's params map is handed to the request as is,
     * not copied.
     */
    public Observable<BlockUploadTask> build() {
      if (uploadInfo == null) {
        return null;
      }

      BlockUploadRequest request = new BlockUploadRequest();
      request.setTag(tag);
      request.setUrl(url);
      request.setHeaders(headers);
      request.setParams(params);
      request.setUploadInfo(uploadInfo);

      UploadExecutor uploadJob = new UploadExecutor(request);

      return UploadManager.getInstance().enqueue(uploadJob);
    }
  }


}
