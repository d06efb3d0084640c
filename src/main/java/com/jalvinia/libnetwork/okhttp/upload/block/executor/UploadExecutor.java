/*
 * Drives one file's block upload as a loop. Each round sends a request whose body is built at
 * subscription on an I/O thread. The response then goes to the task's callback on the main thread,
 * and the action it returns decides whether to send another block, repeat, stop or succeed. Rounds
 * are chained through a Handler message rather than by recursion, and each finished run is
 * reported to the upload manager, which closes the reader and frees the slot. Results reach the
 * subscriber through the emitter given to start(): onNext for stop, unknown actions and
 * finish-by-length, onComplete for success, and onError for failures.
 */
package com.jalvinia.libnetwork.okhttp.upload.block.executor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.jalvinia.libnetwork.retrofit.api.ApiManager;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockProgressListener;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.jalvinia.libnetwork.request.BlockUploadRequest;
import com.jalvinia.libnetwork.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;

public class UploadExecutor {

  private ObservableEmitter<UploadExecutor> emitter;
  private BlockUploadRequest request;
  private BlockUploadTask task;
  private Disposable disposable;
  /**
   * Handler bound to the looper of the thread that constructs the executor; next-block messages
   * run uploadBlock() on that thread.
   */
  private ExecutorHandler handler = new ExecutorHandler(this);

  public UploadExecutor(BlockUploadRequest request) {
    this.request = request;
    this.task = request.getUploadInfo();
  }

  /**
   * Must be called before any block is sent, since every outcome is reported through this emitter.
   */
  public void start(ObservableEmitter<UploadExecutor> emitter) {
    this.emitter = emitter;
    uploadBlock();
  }

  public BlockUploadTask getTask() {
    return task;
  }

  void closeReader() {
    request.closeReader();
  }

  @SuppressLint("HandlerLeak")
  private class ExecutorHandler extends Handler {

    /**
     * A soft reference, so a queued message does not keep the executor alive; once the reference
     * is cleared the message is dropped.
     */
    private SoftReference<UploadExecutor> executorRef;

    ExecutorHandler(UploadExecutor uploadExecutor) {
      executorRef = new SoftReference<>(uploadExecutor);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      UploadExecutor m = executorRef.get();

      if (m == null) {
        return;
      }

      if (msg.what == 0x1001) {
        uploadBlock();
      }
    }
  }

  private void uploadBlock() {
    BlockUploadCallback callback = task.getCallback();
    if (callback != null) {
      callback.onUploadBlockStatus(task, BlockUploadCallback.BLOCK_UPLOAD_STATUS_START);
    }
    // The block is read inside the stream, so a read failure ends the task like a request failure.
    disposable = Observable.defer(new Callable<ObservableSource<String>>() {
          @Override
          public ObservableSource<String> call() throws Exception {
            return ApiManager.getInstance().createServiceWithDefaultClient(request.getUrl())
                .upload(request.getTag(), request.buildRequestBody());
          }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            Logger.error("UploadExecutor", "accept");
            if (task == null || task.getCallback() == null) {
              return;
            }
            // Re-enables the progress listener, which was switched off when the block's last byte
            // was written.
            resumeProgress();
            handleResponse(s);
            notifyBlockEnd();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Also reports the failure and frees the manager slot, so no further block is
            // scheduled.
            resumeProgress();
            emitter.onError(throwable);
            UploadManager.getInstance().onFinished(UploadExecutor.this);
            notifyBlockEnd();
          }
        });
  }

  private void resumeProgress() {
    BlockProgressListener listener = task.getProgressListener();
    if (listener != null) {
      listener.resume();
    }
  }

  private void notifyBlockEnd() {
    BlockUploadCallback callback = task.getCallback();
    if (callback != null) {
      callback.onUploadBlockStatus(task, BlockUploadCallback.BLOCK_UPLOAD_STATUS_END);
    }
  }

  private void handleResponse(String result) {
    BlockUploadCallback callback = task.getCallback();
    if (callback == null) {
      //callback is necessary to handle result
      emitter.onError(new Exception("Upload interrupted for null BlockUploadCallback"));
      UploadManager.getInstance().onFinished(this);
      return;
    }
    int action = callback.onHandleNextBlock(result, request.getParams(), task);

    switch (action) {
      case BlockUploadCallback.ACTION_NEXT:
        // The listener already moved the uploaded length by this block when its last byte was
        // written, so equality here means the whole file has been sent.
        if (task.getUploadSource().getUploadedLength() == task.getUploadSource().getTotalLength()) {
          //all blocks are done??
          Logger.error("UploadExecutor", "file upload finished???");
          emitter.onNext(this);
          UploadManager.getInstance().onFinished(this);
        } else {
          Logger.error("UploadExecutor", "continue next block...");
          scheduleNextBlock();
        }

        break;
      case BlockUploadCallback.ACTION_REPEAT:
        // Takes the same message path as NEXT, after the request updates its progress state.
        request.updateProgress();
        scheduleNextBlock();
        break;

      case BlockUploadCallback.ACTION_STOP:
        Logger.error("UploadExecutor", "file upload stopped???");
        emitter.onNext(this);
        UploadManager.getInstance().onFinished(this);
        break;

      case BlockUploadCallback.ACTION_SUCCESS:
        Logger.error("UploadExecutor", "file upload stopped???");
        // Only this action completes the stream; stop and unknown actions emit the task and end
        // the run without completing.
        emitter.onComplete();
        UploadManager.getInstance().onFinished(this);
        break;

      default:
        Logger.error("UploadExecutor", "file upload default???");
        emitter.onNext(this);
        UploadManager.getInstance().onFinished(this);
        break;
    }

  }

  private void scheduleNextBlock() {
    if (handler == null) {
      return;
    }
    handler.sendEmptyMessage(0x1001);
  }

  public void cancel() {
    if (handler != null) {
      // Dropping a pending message keeps a cancelled task from starting another block; STOP is
      // reported only when a request was still live.
      handler.removeMessages(0x1001);
    }
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
      BlockUploadCallback callback = task.getCallback();
      if (callback != null) {
        callback.onUploadBlockStatus(task, BlockUploadCallback.BLOCK_UPLOAD_STATUS_STOP);
      }
    }
  }
}
