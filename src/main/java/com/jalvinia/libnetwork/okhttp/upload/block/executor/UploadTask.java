package com.jalvinia.libnetwork.okhttp.upload.block.executor;

import io.reactivex.w;

/**
 * Pairs an executor with the emitter that reports its results to the subscriber.
 */
public class UploadTask {

  private UploadExecutor executor;
  private w<UploadExecutor> emitter;

  UploadTask(UploadExecutor executor, w<UploadExecutor> emitter) {
    this.executor = executor;
    this.emitter = emitter;
  }

  public UploadExecutor getExecutor() {
    return executor;
  }

  public w<UploadExecutor> getEmitter() {
    return emitter;
  }

}
