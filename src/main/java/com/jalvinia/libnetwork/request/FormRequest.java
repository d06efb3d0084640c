/*
 * Sends a form-encoded request through ApiManager, using a caller-supplied OkHttpClient when one
 * is set, and turns the reply into a Response2 of the caller's type. Fields are collected on the
 * Builder; executeAs builds the stream, which runs on the io scheduler and delivers on the Android
 * main thread.
 */
package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.model.ResponseFactory;
import com.jalvinia.libnetwork.retrofit.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.OkHttpClient;

public class FormRequest extends BaseRequest {

  public static class Builder extends RequestBuilder<Builder> {

    private OkHttpClient okHttpClient;
    private Map<String, String> formFields = new HashMap<>(0);

    private void ensureFormFields() {
      if (formFields == null) {
        formFields = new HashMap<>();
      }
    }

    public Builder addField(String key, String value) {
      if (TextUtils.isEmpty(key)) {
        return this;
      }
      ensureFormFields();
      formFields.put(key, value == null ? "" : value);
      return this;
    }

    /**
     * Skips empty keys and maps null values to empty strings, as addField does; a null map throws
     * NullPointerException.
     */
    public Builder addFields(Map<String, String> formFields) {
      ensureFormFields();
      Iterator<Entry<String, String>> iterator = formFields.entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<String, String> entry = iterator.next();
        if (TextUtils.isEmpty(entry.getKey())) {
          continue;
        }
        this.formFields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
      }
      return this;
    }

    /**
     * Stores the OkHttpClient that executeAs passes to createServiceWithClient; if never set, null
     * is passed.
     */
    public Builder setHeaders(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }

    public Observable<Response2<String>> execute() {
      return executeAs(String.class);
    }

    /**
     * A failure does not reach onError: onErrorReturn records the throwable in the builder's error
     * field and emits its text, and the map step passes both to ResponseFactory, which builds the
     * Response2 from them. The URL given there is url and tag joined.
     */
    public <T> Observable<Response2<T>> executeAs(final Type type) {
      return ApiManager.getInstance().createServiceWithClient(url, okHttpClient)
          .formRequest(tag, params, headers, formFields)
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
              return ResponseFactory.buildResponse(url + tag, headers, params, formFields,
                  error, s,
                  type);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }
}
