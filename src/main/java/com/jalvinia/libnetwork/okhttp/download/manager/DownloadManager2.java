/*
 * Queues download tasks and runs at most maxConcurrent of them at once. enqueue returns a cold
 * Observable: subscribing puts a record into the bounded waiting queue on an IO thread, and
 * scheduleNext moves records into the running list and starts their HTTP request. When a request
 * completes or fails, onTaskFinished saves the task, frees its slot and schedules the next one.
 * Disposing the subscription cancels the task wherever it is found, and every queue and list
 * change happens under the instance's lock.
 */
package com.jalvinia.libnetwork.okhttp.download.manager;

import android.text.TextUtils;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.retrofit.api.ApiManager;
import com.jalvinia.libnetwork.utils.Logger;
import com.jalvinia.libnetwork.utils.UrlUtils;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.rx.function.DownloadMapFunction;
import com.jalvinia.libnetwork.okhttp.download.db.dao.DownloadDao;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.jalvinia.libnetwork.okhttp.download.util.DownloadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadManager2 {

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadManager2 instance;
    /**
     * Holds up to 128 records; offer fails when the queue is full and the subscriber gets an
     * error.
     */
    private BlockingQueue<DownloadRecord> waitingQueue;
    private List<DownloadRecord> runningList;
    /**
     * Static and read on each scheduleNext call, so a change affects later scheduling; the list's
     * initial capacity uses only the value at construction.
     */
    private static int maxConcurrent = 2;

    private DownloadManager2() {
        waitingQueue = new LinkedBlockingQueue<>(128);
        runningList = new ArrayList<>(maxConcurrent);
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    public static void setMaxConcurrent(int maxConcurrent) {
        // Raising the limit does not start waiting tasks by itself; call drainQueue afterwards.
        DownloadManager2.maxConcurrent = maxConcurrent;
    }

    /**
     * 用户每次调用此方法可新增一条下载任务
     */
    public synchronized Observable<DownloadFile> enqueue(final DownloadFile task) {
        // Nothing is queued until subscription, and each subscription creates a new record, so
        // subscribing twice queues the task twice.
        return Observable.create(new ObservableOnSubscribe<DownloadFile>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadFile> emitter) throws Exception {
                subscribeTask(task, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnDispose(new Action() {
            // Runs when the subscriber disposes: the task is removed from the running list or the
            // waiting queue, and then the listener gets onPause.
            @Override
            public void run() throws Exception {
                cancelTask(task);
                Logger.error("DownloadManager", "\n onDispose: " + task.getFileUrl());
                if (task.getListener() != null) {
                    task.getListener().onPause(task);
                }
            }
        });
    }


    /**
     * 准备任务队列,当有下载任务订阅时,首先把一条下载任务加入准备队列
     */
    private synchronized void subscribeTask(DownloadFile task, ObservableEmitter<DownloadFile> emitter) {
        Logger.error("DownloadManager", "onSubscribe: " + Thread.currentThread().getName());
        try {
            DownloadRecord record = new DownloadRecord(task, emitter);
            if (waitingQueue.offer(record)) {
                if (task.getListener() != null) {
                    task.getListener().onStart(task);
                }
                scheduleNext();
            } else {
                // With 128 records already waiting, the new task is rejected with this error.
                emitter.onError(new IllegalStateException("running task too many!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * scheduleNext方法会在三个地方调用:
     * 1. subscribeTask()当有下载任务订阅时,首先调用scheduleNext方法
     * 2. onTaskFinished()下载任务完成时,会调用scheduleNext方法
     * 3. drainQueue()
     */
    private synchronized void scheduleNext() {
        // Returns without work when all slots are taken or nothing is waiting. Each call starts at
        // most one task, and the calls from onTaskFinished start further ones.
        if (runningList.size() >= maxConcurrent || waitingQueue.size() == 0) return;
        Logger.error("DownloadManager", "scheduleNext: " + Thread.currentThread().getName());
        DownloadRecord record = waitingQueue.poll();
        if (record != null) {
            ObservableEmitter<DownloadFile> emitter = record.getEmitter();
            // 先加入运行列表,已下载完成的任务会同步调用onTaskFinished并被移除
            runningList.add(record);
            try {
                // Because the lock is reentrant, the synchronous onTaskFinished for an already
                // finished task runs in here and may start the next record before this disposable
                // is stored.
                record.setDisposable(startDownload(record.getTask(), emitter));
            } catch (RuntimeException e) {
                // A failed start gives its slot back, reports the error to the subscriber and is
                // rethrown to the caller, which catches and prints it.
                runningList.remove(record);
                emitter.onError(e);
                throw e;
            }
        }
    }

    private Disposable startDownload(final DownloadFile task, final ObservableEmitter<DownloadFile> emitter) {
        String s = task.getFileLocalPath();
        if (TextUtils.isEmpty(task.getFileUrl()) || TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("url and fileLocalPath must not be null");
        }

        // The lookup runs before the completeness check and before the Range value is built, and
        // both of these read the task.
        SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext()).find(task);
        if (DownloadUtils.isDownloadComplete(task)) {
            // With no subscribeOn this runs synchronously inside scheduleNext, emitting the task
            // and freeing its slot without a network request.
            return Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> voidEmitter) throws Exception {
                    emitter.onNext(task);
                    getInstance().onTaskFinished(task);
                }
            }).subscribe();
        }

        // Resuming from 4096 stored bytes sends bytes=4096-; otherwise bytes=0- requests the whole
        // file.
        String range = "bytes=" + (task.isResume() ? task.getAlreadyLength() : 0) + "-";
        return ApiManager.getInstance()
                .getDownloadService(task)
                .download(range, UrlUtils.getPath(task.getFileUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new DownloadMapFunction(task))
                .subscribe(new Consumer<DownloadFile>() {
                    @Override
                    public void accept(DownloadFile task) throws Exception {
                        emitter.onNext(task);
                        getInstance().onTaskFinished(task);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also go through onTaskFinished, so a failed task frees its slot
                        // and saves its state just like a completed one.
                        emitter.onError(throwable);
                        getInstance().onTaskFinished(task);
                    }
                });
    }

    /**
     * Finds the record by equals. A running record has its request disposed, its state saved and
     * its slot freed; a waiting record is only dropped from the queue.
     */
    private synchronized void cancelTask(DownloadFile task) {
        DownloadRecord record = findRunning(task);
        if (record != null) {
            record.getDisposable().dispose();
            recordStop(task);
            runningList.remove(record);
        } else {
            DownloadRecord waitingRecord = findWaiting(task);
            if (waitingRecord != null) {
                waitingQueue.remove(waitingRecord);
            }
        }
    }

    private void recordStop(final DownloadFile file) {
        // Saving runs on an IO thread, the caller does not wait for it, and failures are only
        // logged.
        Observable.create(new ObservableOnSubscribe<DownloadFile>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadFile> emitter) {
                try {
                    DownloadDao dao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
                    long progress = file.getTotalLength();
                    if (progress != 0 && progress == file.getAlreadyLength()) {
                        dao.save(file);
                    } else {
                        dao.save(file);
                    }
                } catch (Exception e) {
                    Logger.error("DownloadManager", "handle onDownloadStopped exception: " + e.getMessage());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 我们在DownloadMapFunction中处理完下载任务后会调用这个方法
     */
    private synchronized void onTaskFinished(DownloadFile task) {
        // Reached from the success and error consumers and from the already-complete path in
        // startDownload. It removes the record if it is still running and fills the freed slot
        // from the queue.
        try {
            Logger.error("DownloadManager", "notifyDownloadFinish: " + Thread.currentThread().getName());
            recordStop(task);
            DownloadRecord record = findRunning(task);
            if (record != null) {
                runningList.remove(record);
            }
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets callers start waiting tasks when slots are free, for example after raising
     * maxConcurrent; exceptions from starting a task are printed, not thrown.
     */
    public synchronized void drainQueue() {
        try {
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan using DownloadFile.equals that returns the first match or null.
     */
    private DownloadRecord findRunning(DownloadFile task) {
        for (DownloadRecord record : runningList) {
            if (record.getTask().equals(task)) {
                return record;
            }
        }
        return null;
    }

    private DownloadRecord findWaiting(DownloadFile task) {
        for (DownloadRecord record : waitingQueue) {
            if (record.getTask().equals(task)) {
                return record;
            }
        }
        return null;
    }

}
