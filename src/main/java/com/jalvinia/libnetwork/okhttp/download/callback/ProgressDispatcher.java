/*
 * Turns raw byte counts from the response body into the task's download state and hands that state
 * to a delivery strategy. The constructor picks synchronous or main-thread delivery from the
 * task's flag. Each onProgress call adjusts the count for resumed downloads, stores it on the
 * task, persists it once the stream ends and then runs the strategy.
 */
package com.jalvinia.libnetwork.okhttp.download.callback;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.utils.Logger;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.callback.strategy.DownloadStrategy;
import com.jalvinia.libnetwork.okhttp.download.callback.strategy.impl.HandlerDownloadStrategy;
import com.jalvinia.libnetwork.okhttp.download.callback.strategy.impl.SyncDownloadStrategy;
import com.jalvinia.libnetwork.okhttp.download.db.dao.DownloadDao;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;

public class ProgressDispatcher implements ProgressCallback {

    private DownloadFile downloadInfo;
    private DownloadStrategy strategy;
    /**
     * Latched true by the first call with done set; later calls return immediately.
     */
    private boolean finished;

    public ProgressDispatcher(DownloadFile downloadInfo) {
        this.downloadInfo = downloadInfo;
        if (downloadInfo.isSyncCallback()) {
            strategy = new SyncDownloadStrategy(downloadInfo);
        } else {
            strategy = new HandlerDownloadStrategy(downloadInfo);
        }
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        if (finished) {
            return;
        }
        finished = done;
        if (downloadInfo == null) return;
        // 断点续传时响应长度只包含剩余部分,需要加上已下载的部分
        if (total >= 0 && downloadInfo.getTotalLength() > total) {
            // Example: with a stored total of 1000, a resumed response length of 600 and 100 bytes
            // read so far, progress becomes 100 + 400 = 500. An unknown length of -1 takes the
            // else branch and is stored as the total.
            progress += downloadInfo.getTotalLength() - total;
        } else {
            downloadInfo.setTotalLength(total);
        }
        downloadInfo.setAlreadyLength(progress);

        if (done) {
            saveProgress();
            Logger.error("update", "download done");
        }

        strategy.execute();
    }

    private void saveProgress() {
        DownloadDao dao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
        // Nothing is saved while the total is still 0.
        if (downloadInfo.getTotalLength() != 0) {
            if (downloadInfo.getTotalLength() == downloadInfo.getAlreadyLength()) {
                dao.save(downloadInfo);
            } else {
                dao.save(downloadInfo);
            }
        }
    }
}
