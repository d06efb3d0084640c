/*
 * Receives each DownloadMessage broadcast by DownloadController.postDownloadProgress.
 */
package com.bravavia.bizdownload.listener;

import com.bravavia.bizdownload.beans.DownloadMessage;

public interface MessageListener {

    void onMessage(DownloadMessage message);
}
