/*
 * Builder for a request whose reply is handed back as the raw OkHttp ResponseBody, run on the io
 * scheduler and delivered on the Android main thread.
 */
package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.retrofit.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class RawRequest extends StringRequest {

  public static class Builder extends RequestBuilder<Builder> {

    /**
     * Unlike the string-based builders, no error mapping is applied, so failures reach the
     * subscriber's onError.
     */
    public Observable<ResponseBody> execute() {
      return ApiManager.getInstance().createService(url)
          .rawRequest(tag, params, headers)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }
}
