/*
 * Pairs an executor with the emitter of the subscription that queued it, so the manager can start
 * it with the right emitter once a running slot frees up.
 */
package com.jalvinia.libnetwork.okhttp.upload.block.executor;

import io.reactivex.ObservableEmitter;

public class UploadTask {

  private UploadExecutor executor;
  private ObservableEmitter<UploadExecutor> emitter;

  UploadTask(UploadExecutor executor, ObservableEmitter<UploadExecutor> emitter) {
    this.executor = executor;
    this.emitter = emitter;
  }

  public UploadExecutor getExecutor() {
    return executor;
  }

  public ObservableEmitter<UploadExecutor> getEmitter() {
    return emitter;
  }

}
