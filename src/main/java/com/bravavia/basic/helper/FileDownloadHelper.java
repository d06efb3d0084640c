/*
 * Downloads a file by URL into a fixed folder on external storage through a lazily created
 * ApkDownloader, and reports timing, size and outcome to one listener. startDownload picks the
 * file name, removes any existing file or creates parent folders, then starts the download. The
 * callback records the latest progress. On finish it passes start time, end time, last received
 * length, success flag, error text and path to OnDownloadDoneListener.
 */
package com.bravavia.basic.helper;

import android.os.Environment;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.libversion.ApkDownloader;
import com.bravavia.libversion.download.DownloadCallback;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;

public class FileDownloadHelper {
    /**
     * Ends with a separator, so a file name appended to it forms a full path.
     */
    public static final String DOWNLOAD_FILE_DIR = Environment.getExternalStorageDirectory() + File.separator + "ThunderApp" + File.separator + "Download" + File.separator;

    private ApkDownloader fileDownloader;

    private final String TAG = FileDownloadHelper.class.getSimpleName();
    private long downloadStartTime;
    /**
     * One-element array updated by the callback; both it and downloadStartTime are fields of the
     * singleton and are reset by each startDownload call.
     */
    private long[] downloadSize;

    private volatile static FileDownloadHelper instance;

    private FileDownloadHelper() {
        fileDownloader = null;
    }

    public static FileDownloadHelper getInstance() {
        if (null == instance) {
            synchronized (AppUpdateManager.class) {
                if (null == instance) {
                    instance = new FileDownloadHelper();
                }
            }
        }
        return instance;
    }

    public void startDownload(String url, String fileName) {
        if (null == fileDownloader) {
            fileDownloader = new ApkDownloader();
        }
        String savePath;
        Rlog.d(TAG, "startDownload: " + url);
        if (null == fileName) {
            // Without a name, the last URL segment is used: a URL ending in /files/report.pdf
            // saves as report.pdf. String.split drops trailing empty parts, so with a trailing
            // slash the segment before the slash is used.
            String[] strArray = url.split("/");
            savePath = DOWNLOAD_FILE_DIR + strArray[strArray.length - 1];
        } else {
            savePath = DOWNLOAD_FILE_DIR + fileName;
        }

        try {
            File file = new File(savePath);
            if (file.isDirectory()) {//如果保存的路径是个目录，则取消下载
                Rlog.d(TAG, "save path is directory, cancel download");
                return;
            }
            if (file.exists()) {
                Rlog.d(TAG, "check file: file is already exists, delete it");
                file.delete();
            } else {
                if (null != file.getParentFile()) {
                    file.getParentFile().mkdirs();
                }
            }
        } catch (Exception e) {
            // Preparation errors are only logged, and the download still starts.
            SystemPrintUtil.out(e.getMessage());
        }

        downloadStartTime = System.currentTimeMillis();
        downloadSize = new long[1];
        final String finalSavePath = savePath;
        fileDownloader.download(url, savePath, new DownloadCallback() {
            @Override
            public void onSizeKnown(long totalLength) {
                Rlog.d(TAG, "file download start length = " + totalLength);
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
                Rlog.d(TAG, "file onDownloadProgress current length = " + currentLength);
                // fileSize in DownloadDone is this last reported length, or 0 if no progress
                // arrived.
                downloadSize[0] = currentLength;
            }

            @Override
            public void onFinished(boolean success, Throwable ex) {
                long downloadEndTime = System.currentTimeMillis();
                if (null != onDownloadDoneListener) {
                    // The listener is read at finish time, so one set after startDownload still
                    // gets the result; a null exception gives an empty error message.
                    onDownloadDoneListener.DownloadDone(downloadStartTime, downloadEndTime, downloadSize[0], success, (null != ex) ? ex.getLocalizedMessage() : "", finalSavePath);
                }
                if (success) {
                    Rlog.d(TAG, "file download success...");
                } else {
                    if (null != ex) {
                        Rlog.d(TAG, "file download failed..." + ex.getLocalizedMessage());
                    }
                }
            }
        });
    }


    private OnDownloadDoneListener onDownloadDoneListener;

    public interface OnDownloadDoneListener {
        void DownloadDone(long startTime, long endTime, long fileSize, boolean isSuccess, String errorMessage, String filePath);

    }

    public void setOnDownloadDoneListener(OnDownloadDoneListener onDownloadDoneListener) {
        this.onDownloadDoneListener = onDownloadDoneListener;
    }
}
