/*
 * Decides whether a download can be skipped by checking the stored progress record against the
 * local file. Along the way it may reset the record or delete the file, so that the next download
 * starts from zero.
 */
package com.jalvinia.libnetwork.okhttp.download.util;

import android.text.TextUtils;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.utils.FileUtils2;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.db.dao.DownloadDao;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;

import java.io.File;

public class DownloadUtils {
    /**
     * Check the file is download complete or not
     *
     * @param downloadFile the download file
     * @return The download file's complete or not
     */
    public static boolean isDownloadComplete(DownloadFile downloadFile) {
        DownloadDao downloadDao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
        // find writes the stored row's values into downloadFile itself, which is why its return
        // value is ignored.
        downloadDao.find(downloadFile);

        final File saveFile = new File(downloadFile.getFileLocalPath());
        // If the stored length is positive and the file exists, the method returns false so the
        // download can resume. Only a zero stored length with an existing file leads to the md5
        // check.
        if (downloadFile.getAlreadyLength() > 0L) {
            /* 文件不存在: 将原数据（已下载的字节数）清零，进行完整的文件下载 */
            if (!saveFile.exists()) {
                downloadFile.setAlreadyLength(0L);
                downloadDao.save(downloadFile);
            }
        } else if (saveFile.exists()) {
            /* 文件存在，检测文件的md5值，验证是否已完全下载 */
            String md5 = FileUtils2.getFileMd5(downloadFile.getFileLocalPath());
            // 若已下载文件md5存在,服务端md5存在,且两者相等,则表示下载完成
            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(downloadFile.getMd5()) && md5.equals(downloadFile.getMd5())) {
                // The completed length is set only on the object in memory and is not saved.
                downloadFile.setAlreadyLength(downloadFile.getTotalLength());
                return true;
            } else {
                /*文件md5值不对，删除文件，完整下载*/
                saveFile.delete();
            }
        }
        return false;
    }
}
