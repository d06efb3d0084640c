package com.jalvinia.libnetwork.okhttp.upload.block;

import android.support.annotation.UiThread;

import java.util.Map;

/**
 * Drives block-by-block upload: after each block response the subclass decides the next action.
 */
public abstract class BlockUploadCallback {

  public static final int BLOCK_UPLOAD_STATUS_START = 0;
  public static final int BLOCK_UPLOAD_STATUS_END = 1;
  public static final int BLOCK_UPLOAD_STATUS_STOP = 2;

  /**
   * Values returned by onHandleNextBlock; any other value ends the upload like ACTION_STOP.
   */
  public static final int ACTION_NEXT = 0;
  public static final int ACTION_REPEAT = 1;
  public static final int ACTION_STOP = 2;
  public static final int ACTION_SUCCESS = 3;

  /**
   * @param result response result
   * @param params exclusive Params when post block body
   *
   * @return upload action
   */
  public abstract int onHandleNextBlock(String result, Map<String, String> params,
      BlockUploadTask task);

  @UiThread
  public abstract void onProgress(BlockUploadTask task);

  /**
   * called on progress start
   */
  @UiThread
  public void onStart(BlockUploadTask task) {
  }

  /**
   * Receives one of the BLOCK_UPLOAD_STATUS_ values around each block request and on cancel.
   */
  public abstract void onUploadBlockStatus(BlockUploadTask task, int status);

}
