/*
 * Process-wide entry point of the networking library. A lazily created singleton holds the
 * application context and debug flag, forwards the base URL, OkHttp client and download
 * concurrency to ApiManager, OkHttpClients and DownloadManager2, and hands out a builder for each
 * request kind. Configuration goes through the nested Builder, whose apply pushes every setting
 * into the singleton; getContext throws until apply has run with a context.
 */
package com.jalvinia.libnetwork;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalvinia.libnetwork.okhttp.OkHttpClients;
import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager2;
import com.jalvinia.libnetwork.request.BlockUploadRequest;
import com.jalvinia.libnetwork.request.DownloadRequest;
import com.jalvinia.libnetwork.request.FormRequest;
import com.jalvinia.libnetwork.request.JsonRequest;
import com.jalvinia.libnetwork.request.MultipartRequest;
import com.jalvinia.libnetwork.request.RawRequest;
import com.jalvinia.libnetwork.request.StringRequest;
import com.jalvinia.libnetwork.retrofit.api.ApiManager;

import okhttp3.OkHttpClient;

public class NetworkManager {

  /**
   * Holds only the application context (see initContext), so the static reference does not pin an
   * activity. Volatile lets the double-checked locking in getInstance publish a fully built
   * instance.
   */
  @SuppressLint("StaticFieldLeak")
  private static volatile NetworkManager instance;
  private Context context;
  private boolean debug = false;

  private NetworkManager() {
  }

  /**
   * Double-checked: the unlocked check avoids synchronizing once the instance exists, and the
   * locked check keeps two racing first callers from making two instances.
   */
  public static NetworkManager getInstance() {
    if (instance == null) {
      synchronized (NetworkManager.class) {
        if (instance == null) {
          instance = new NetworkManager();
        }
      }
    }
    return instance;
  }

  /**
   * Stores the application context, not the one passed in; a null context throws
   * NullPointerException here.
   */
  private void initContext(Context context) {
    this.context = context.getApplicationContext();
  }

  // sets the base URL used by the API service
  public void log(String baseUrl) {
    ApiManager.getInstance().setBaseUrl(baseUrl);
  }

  private void setDebug(boolean debug) {
    this.debug = debug;
  }

  public boolean isDebug() {
    return debug;
  }

  /**
   * Throws until Builder.apply has stored a context.
   */
  public Context getContext() {
    if (context == null) {
      throw new RuntimeException("NetworkManager: context not initialized!!!");
    }
    return context;
  }

  public void setOkHttpClient(OkHttpClient okHttpClient) {
    OkHttpClients.setClient(okHttpClient);
  }

  public OkHttpClient getOkHttpClient() {
    return OkHttpClients.getClient();
  }

  public void setMaxDownloadTasks(int maxDownloadTasks) {
    DownloadManager2.setMaxConcurrent(maxDownloadTasks);
  }

  public StringRequest.Builder newStringRequest() {
    return new StringRequest.Builder();
  }

  public RawRequest.Builder newRawRequest() {
    return new RawRequest.Builder();
  }

  public DownloadRequest.Builder newDownloadRequest() {
    return new DownloadRequest.Builder();
  }

  public FormRequest.Builder newFormRequest() {
    return new FormRequest.Builder();
  }

  public JsonRequest.Builder newJsonRequest() {
    return new JsonRequest.Builder();
  }

  public MultipartRequest.Builder newMultipartRequest() {
    return new MultipartRequest.Builder();
  }

  public BlockUploadRequest.Builder newBlockUploadRequest() {
    return new BlockUploadRequest.Builder();
  }

  public void cancelAllDownloads() {
    DownloadManager2.getInstance().drainQueue();
  }

  public static class Builder {
    private String baseUrl;
    private Context context;
    private OkHttpClient okHttpClient;
    /**
     * The builder has no setter for this, so apply always passes 2; calling setMaxDownloadTasks on
     * the instance changes it afterwards.
     */
    private int maxDownloadTasks = 2;
    private boolean debug = false;

    public Builder withContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder withDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public Builder withBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    public Builder withOkHttpClient(OkHttpClient client) {
      this.okHttpClient = client;
      return this;
    }

    /**
     * Each apply overwrites every setting, using null for any field never set; a missing context
     * makes initContext throw before the remaining settings are applied.
     */
    public void apply() {
      NetworkManager.getInstance().initContext(context);
      NetworkManager.getInstance().setDebug(debug);
      NetworkManager.getInstance().log(baseUrl);
      NetworkManager.getInstance().setOkHttpClient(okHttpClient);
      NetworkManager.getInstance().setMaxDownloadTasks(maxDownloadTasks);
    }
  }
}
