/*
 * Lets DownloadController hand back a task it has just moved from "none" to "0".
 */
package com.bravavia.bizdownload.listener;

import com.bravavia.bizdownload.core.DownloadTask;

public interface UrlCallBack {
    //下载状态为"none"时回调，用于重新获取下载参数
    void onDownloadTask(DownloadTask task);
}
