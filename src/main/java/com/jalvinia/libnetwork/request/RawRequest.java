package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.retrofit.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.v;

import okhttp3.t;

public class RawRequest extends StringRequest {

  public static class Builder extends RequestBuilder<Builder> {

    /**
     * Gives back the unconverted response with no error mapping, so failures reach the
     * subscriber's onError.
     */
    public v<t> execute() {
      return ApiManager.getInstance().createService(url)
          .rawRequest(tag, params, headers)
          .subscribeOn(Schedulers.b())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }
}
