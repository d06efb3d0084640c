/*
 * Builder that queues a DownloadFile on DownloadManager2 and returns the observable that call
 * gives back, first attaching an optional listener.
 */
package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.callback.DownloadListener2;
import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager2;

import io.reactivex.Observable;

public class DownloadRequest extends StringRequest {
  public static class Builder extends RequestBuilder<Builder> {

    private DownloadFile downloadFile;
    private DownloadListener2 callback;

    /**
     * Despite its name, this sets the file to download; it has to be called before toObservable().
     */
    public Builder setCallback(DownloadFile downloadFile) {
      this.downloadFile = downloadFile;
      return this;
    }

    public Builder setListener(DownloadListener2 callback) {
      this.callback = callback;
      return this;
    }

    public Observable<DownloadFile> toObservable() {
      // The listener is attached only when the file has none, so a listener already set on the
      // file wins.
      if (callback != null) {
        if (downloadFile.getListener() == null) {
          downloadFile.setListener(callback);
        }
      }

      return DownloadManager2.getInstance().enqueue(downloadFile);
    }
  }
}
