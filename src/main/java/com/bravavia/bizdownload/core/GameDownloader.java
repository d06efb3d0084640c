/*
 * Runs one task's download through a NetworkManager download request and turns its callbacks into
 * task state changes, DAO writes and DownloadController.postDownloadProgress calls. start builds
 * the target path filePath/packageName.apk and subscribes. The resulting Disposable is kept so
 * cancel can dispose it. Each callback sets the task's state string and posts progress. Pause,
 * cancel, result and error also write the task through the download DAO. Each callback catches its
 * own exceptions and only logs them, so storage or listener failures do not propagate.
 */
package com.bravavia.bizdownload.core;

import android.content.Context;
import android.os.Environment;

import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.db.DownloadDataBase;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.callback.DownloadListener2;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class GameDownloader {

    private Context context;
    /**
     * The same object the controller registered. Callbacks change its state and sizes in place.
     */
    private DownloadTask task;
    private static final String TAG = "a";


    /**
     * Set by startDownload. Until then, or once disposed, cancel does nothing.
     */
    private Disposable subscription;

    public DownloadTask getTask() {
        return task;
    }

    public GameDownloader(DownloadTask task, Context context) {
        this.context = context.getApplicationContext();
        this.task = task;
    }

    public void start() {
        // Without mounted external storage nothing is started or posted, yet the controller has
        // already placed this downloader in its map.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //提示sdcard的状态
            Rlog.e(TAG, "Unable to update app version for sdcard not mounted!");
        } else {
            // Must match the path DownloadController deletes: filePath/packageName.apk.
            startDownload(task.getUrl(), task.getFilePath() + File.separator + task.getPackageName() + ".apk");
        }

    }

    private void startDownload(String url, String filepath) {

        DownloadFile downloadFile = new DownloadFile.Builder()
                .url(url)
                .savePath(filepath)
                .resume(true)
                .build();

        subscription = NetworkManager.getInstance().newDownloadRequest().setCallback(downloadFile)
                .setListener(new DownloadListener2() {
                    /**
                     * 开始下载
                     */
                    @Override
                    public void onStart(DownloadFile file) {
                        super.onStart(file);
                        // Sizes are posted as -1 rather than real lengths, as they also are with
                        // status "2". Listeners must expect that.
                        task.setDownloadState("0");
                        try {
                            DownloadController.getInstance(context).postDownloadProgress(
                                    task.getPackageName(),
                                    "0",
                                    -1,
                                    -1);
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }

                    @Override
                    public void onPause(DownloadFile file) {
                        //暂停时，重新查询数据库的最新task，判断是不是none
                        DownloadTask task2;
                        try {
                            task2 = DownloadController.getInstance(context)
                                    .queryByPackageName(task.getPackageName());
                            Thread.sleep(120);
                            // No stored row gives "none", so a later controlToDownloadByTask sends
                            // the task to the URL callback. A stored row gives "4", which also
                            // makes postDownloadProgress drop the map entry.
                            if (null == task2) {
                                task.setDownloadState("none");
                            } else {
                                task.setDownloadState("4");
                            }
                            DownloadController.getInstance(context).postDownloadProgress(
                                    task.getPackageName(),
                                    task.getDownloadState(),
                                    task.getTotalSize(),
                                    task.getFinishedSize());
                            DownloadDataBase.getDataBase(context).
                                    newDownloadDao().update(task);
                            // Calls the manager-wide cancelAllDownloads rather than disposing only
                            // this subscription.
                            NetworkManager.getInstance().cancelAllDownloads();
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(DownloadFile file) {
                        super.onCancel(file);
                        try {
                            task.setTotalSize(file.getTotalLength());
                            task.setDownloadState("0");
                            task.setTotalSize(file.getTotalLength());
                            task.setFinishedSize(file.getAlreadyLength());
                            // Stored with insert, not update, together with the lengths reached so
                            // far. This is one place where a task gets its database row.
                            long row = DownloadDataBase.getDataBase(context).
                                    newDownloadDao().insert(task);
                            Rlog.d("DownloadingCount",
                                    "插入数据库:" + task.getFileName());
                            Rlog.i(TAG, GameDownloader.class, "insert row:" + row);
                            // Posts "0", which is not a removal status, so the map entry stays.
                            // pauseDownloadByTask removes the entry itself.
                            DownloadController.getInstance(context).postDownloadProgress(
                                    task.getPackageName(),
                                    "0",
                                    file.getTotalLength(),
                                    file.getAlreadyLength());
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }

                    @Override
                    public void onFinish(DownloadFile file) {
                        try {
                            // Posts "1" without a database write. For a finished download, the
                            // stored state is written by handleResult.
                            task.setFinishedSize(file.getAlreadyLength());
                            task.setDownloadState("1");
                            DownloadController.getInstance(context).postDownloadProgress(
                                    task.getPackageName(),
                                    "1",
                                    file.getTotalLength(),
                                    file.getAlreadyLength());
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                }).toObservable()
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object file) throws Exception {

                                   handleResult((DownloadFile) file);
                               }

                               /**
                                * 运行下载任务后的回调
                                *
                                * @param file 下载文件
                                */
                               public void handleResult(DownloadFile file) throws Exception {
                                   try {
                                       // Equal lengths count as complete and give "3". Anything
                                       // else gives "4": for example, 500 of 1000 bytes gives "4".
                                       // Both statuses remove the map entry, and both are posted
                                       // before the DAO update.
                                       if (file.getAlreadyLength() == file.getTotalLength()) {
                                           task.setDownloadState("3");
                                       } else {
                                           task.setDownloadState("4");
                                       }
                                       DownloadController.getInstance(context).postDownloadProgress(
                                               task.getPackageName(),
                                               task.getDownloadState(),
                                               file.getTotalLength(),
                                               file.getAlreadyLength());
                                       DownloadDataBase.getDataBase(context).
                                               newDownloadDao().update(task);
                                   } catch (Exception e) {
                                       SystemPrintUtil.out(e.getMessage());
                                   }

                               }
                           }
                        , new Consumer() {
                            @Override
                            public void accept(Object throwable) throws Exception {
                                // The error consumer is untyped, so the argument is cast back to
                                // Throwable.
                                handleError((Throwable) throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                Rlog.d("GameDownloader", throwable.getMessage());
                                try {
                                    // Posts "2", which removes the map entry, before setting and
                                    // storing the task's state.
                                    DownloadController.getInstance(context).
                                            postDownloadProgress(task.getPackageName(),
                                                    "2",
                                                    -1,
                                                    -1);
                                    task.setDownloadState("2");
                                    DownloadDataBase.getDataBase(context).newDownloadDao().
                                            update(task);
                                } catch (Exception e) {
                                    SystemPrintUtil.out(e.getMessage());
                                }
                            }
                        }
                );
    }

    /**
     * Only disposes the subscription. This method itself changes no task state or database row.
     */
    public void cancel() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }

    }

}
