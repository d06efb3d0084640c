/*
 * Singleton scheduler for block uploads. Each subscription to enqueue() wraps the executor and its
 * emitter in a task and offers it to a waiting queue of up to 128; tasks start while fewer than
 * three are running. Executors call onFinished() when they end, which closes their reader, removes
 * them from the running list and starts the next waiting task. Disposing the subscription cancels
 * a running executor or drops a waiting one, and the emitted executor is mapped to its task and
 * delivered on the main thread.
 */
package com.jalvinia.libnetwork.okhttp.upload.block.executor;

import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager2;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.jalvinia.libnetwork.utils.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadManager {

  private List<UploadTask> runningList;
  private BlockingQueue<UploadTask> waitingQueue;
  private static int maxWaiting = 128;
  private static int maxRunning = 3;

  /**
   * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
   */
  private static volatile UploadManager instance;

  private UploadManager() {
    waitingQueue = new LinkedBlockingQueue<>(maxWaiting);
    runningList = new ArrayList<>(maxRunning);
  }

  public static UploadManager getInstance() {
    if (instance == null) {
      synchronized (DownloadManager2.class) {
        if (instance == null) {
          instance = new UploadManager();
        }
      }
    }
    return instance;
  }


  /**
   * Nothing is queued until the returned Observable is subscribed, and each subscription offers
   * its own task.
   */
  public synchronized Observable<BlockUploadTask> enqueue(final UploadExecutor executor) {
    return Observable.create(new ObservableOnSubscribe<UploadExecutor>() {
      @Override
      public void subscribe(ObservableEmitter<UploadExecutor> emitter) throws Exception {
        offerTask(executor, emitter);
      }
    }).map(new Function<UploadExecutor, BlockUploadTask>() {
      @Override
      public BlockUploadTask apply(UploadExecutor executor) throws Exception {
        return executor.getTask();
      }
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnDispose(new io.reactivex.functions.Action() {
          @Override
          public void run() throws Exception {
            cancelTask(executor);
            Logger.error("UploadManager", "\n onDispose: " + executor.getTask().getUploadSource()
                .getFilePath());
          }
        });
  }


  private void offerTask(UploadExecutor executor, ObservableEmitter<UploadExecutor> emitter) {
    try {
      UploadTask task = new UploadTask(executor, emitter);
      // offer() fails instead of blocking when 128 tasks already wait, which turns a full queue
      // into an error for that subscriber.
      boolean offer = waitingQueue.offer(task);
      if (offer) {
        scheduleNext();
      } else {
        emitter.onError(new IllegalStateException("running task too many!"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private synchronized void scheduleNext() {
    if (runningList.size() >= maxRunning) {
      return;
    }
    if (waitingQueue.size() == 0) {
      return;
    }

    UploadTask task = waitingQueue.poll();
    if (task != null) {
      runningList.add(task);
      // Starts the upload on the calling thread; when reached from offerTask, that is the I/O
      // scheduler thread.
      task.getExecutor().start(task.getEmitter());
    }
  }


  public synchronized void onFinished(UploadExecutor executor) {
    try {
      Logger.error("UploadManager", "notifyDownloadFinish: " + Thread.currentThread().getName());
      // Reached from each ending branch of the executor, so the reader is released once the run
      // ends.
      executor.closeReader();

      UploadTask task = findRunning(executor);
      if (task != null) {
        runningList.remove(task);
      }
      scheduleNext();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private synchronized void cancelTask(UploadExecutor executor) {
    UploadTask runningTask = findRunning(executor);
    if (runningTask != null) {
      runningTask.getExecutor().cancel();
      executor.closeReader();
      runningList.remove(runningTask);
    } else {
      UploadTask waitingTask = findWaiting(executor);
      if (waitingTask != null) {
        waitingQueue.remove(waitingTask);
      }
    }
  }

  private UploadTask findRunning(UploadExecutor executor) {
    for (UploadTask task : runningList) {
      // UploadExecutor defines no equals, so this matches only the very same executor instance.
      if (task.getExecutor().equals(executor)) {
        return task;
      }
    }
    return null;
  }

  private UploadTask findWaiting(UploadExecutor executor) {
    for (UploadTask task : waitingQueue) {
      if (task.getExecutor().equals(executor)) {
        return task;
      }
    }
    return null;
  }
}
