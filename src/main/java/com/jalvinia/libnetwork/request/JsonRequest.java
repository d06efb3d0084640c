/*
 * Posts a JSON body through ApiManager's default service and converts the reply into a Response2
 * of the caller's type, running on the io scheduler and delivering on the Android main thread.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequest extends BaseRequest {

  public static class Builder extends RequestBuilder<Builder> {

    private RequestBody body;

    /**
     * The body is built right away with media type application/json; if this is never called, body
     * stays null.
     */
    public Builder setBody(String jsonBody) {
      this.body = RequestBody
          .create(MediaType.parse("application/json"), jsonBody);
      return this;
    }

    public Observable<Response2<String>> execute() {
      return executeAs(String.class);
    }

    /**
     * As in the other request builders, a failure becomes its text and is recorded in the error
     * field, so subscribers get a Response2 from ResponseFactory instead of onError; form fields
     * are passed as null.
     */
    public <T> Observable<Response2<T>> executeAs(final Type type) {
      return ApiManager.getInstance().createService(url)
          .jsonRequest(tag, params, headers, body)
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
          }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }
}
