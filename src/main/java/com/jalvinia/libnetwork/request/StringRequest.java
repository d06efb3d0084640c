/*
 * Sends a plain request with the builder's tag, params and headers through ApiManager, optionally
 * with a caller's OkHttpClient, and wraps the reply text in a Response2 of the caller's type;
 * DownloadRequest and RawRequest extend this class.
 */
package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.model.ResponseFactory;
import com.jalvinia.libnetwork.retrofit.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

public class StringRequest extends BaseRequest {

  public static class Builder extends RequestBuilder<Builder> {

    private OkHttpClient okHttpClient;

    /**
     * Stores the OkHttpClient for createServiceWithClient; if never set, null is passed.
     */
    public Builder setHeaders(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }

    public Observable<Response2<String>> execute() {
      return executeAs(String.class);
    }

    /**
     * onErrorReturn keeps the stream from failing: it saves the throwable in the builder's error
     * field and emits its text, and the map step hands both to ResponseFactory along with url plus
     * tag. The call runs on io and is delivered on the Android main thread.
     */
    public <T> Observable<Response2<T>> executeAs(final Type type) {
      return ApiManager.getInstance().createServiceWithClient(url, okHttpClient)
          .stringRequest(tag, params, headers)
          .onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
              if (throwable == null) {
                return "Unknown throwable onErrorReturn";
              }
              error = throwable;
              return throwable.toString();
            }
          })
          .map(new Function<String, Response2<T>>() {
            @Override
            public Response2<T> apply(String s) throws Exception {
              return ResponseFactory.buildResponse(url + tag, headers, params, null,
                  error, s,
                  type);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }
}
