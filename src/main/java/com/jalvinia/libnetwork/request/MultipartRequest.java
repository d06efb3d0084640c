/*
 * Uploads one or more files together with text fields as a multipart form through ApiManager, and
 * converts the reply into a Response2 of the caller's type. executeAs builds the parts
 * immediately, so file sizes are read and bodies wrapped for progress when the observable is
 * created, not when it is subscribed. The request runs on the io scheduler; delivery goes to the
 * Android main thread when enabled is set and otherwise stays on io.
 */
package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.progress.TaskProgressListener;
import com.jalvinia.libnetwork.okhttp.upload.progress.UploadTask;
import com.jalvinia.libnetwork.okhttp.upload.progress2.ProgressRequestBody;
import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.model.ResponseFactory;
import com.jalvinia.libnetwork.retrofit.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartRequest extends BaseRequest {

  public static class Builder extends RequestBuilder<Builder> {

    private UploadTask uploadParams;
    private Map<String, String> formFields = new HashMap<>();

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

    public Builder setUploadParams(UploadTask uploadParams) {
      this.uploadParams = uploadParams;
      return this;
    }

    /**
     * Text fields come first, then one part per file, each using the task's tag as part name and
     * the file's last path segment as file name. Each file body is wrapped in ProgressRequestBody,
     * with a TaskProgressListener around the task's listener when there is one. The summed file
     * sizes are stored through setUploadedLength; for example, files of 100 and 250 bytes store
     * 350.
     */
    private List<MultipartBody.Part> buildMultipartParts() {
      MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
          .setType(MultipartBody.FORM);

      for (Map.Entry<String, String> entry : formFields.entrySet()) {
        multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
      }

      long totalLength = 0;
      for (UploadFile fileInfo : uploadParams.getFiles()) {
        File file = new File(fileInfo.getFilePath());
        totalLength += file.length();

        RequestBody requestBody =
            RequestBody.create(MediaType.parse(guessMimeType(fileInfo.getFilePath())), file);
        RequestBody contentBody;
        if (uploadParams.getListener() != null) {
          contentBody = new ProgressRequestBody(requestBody, fileInfo,
              new TaskProgressListener(uploadParams.getListener()));
        } else {
          contentBody = new ProgressRequestBody(requestBody, fileInfo, null);
        }
        multipartBuilder.addFormDataPart(uploadParams.getTag(),
                resolveFileName(file.getAbsolutePath()), contentBody);
      }
      uploadParams.setUploadedLength(totalLength);
      return multipartBuilder.build().parts();
    }

    public Observable<Response2<String>> execute() {
      return executeAs(String.class);
    }

    public <T> Observable<Response2<T>> executeAs(final Type type) {
      // Returns null when there is no upload task, before any service is created.
      if (uploadParams == null) {
        return null;
      }

      // Errors become text plus the recorded error field, so subscribers get a Response2 instead
      // of onError.
      final Observable<Response2<T>> observable =
              ApiManager.getInstance().createService(url)
                  .multipartRequest(tag, buildMultipartParts())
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
                  }).subscribeOn(Schedulers.io());

      if (enabled) {
        return observable.observeOn(AndroidSchedulers.mainThread());
      } else {
        return observable.observeOn(Schedulers.io());
      }
    }

    /**
     * The lookup goes by the file extension, which URL encoding leaves intact even though it
     * encodes the slashes; unknown types fall back to application/octet-stream.
     */
    private String guessMimeType(String path) {
      FileNameMap fileNameMap = URLConnection.getFileNameMap();
      String contentTypeFor = null;
      try {
        contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      if (contentTypeFor == null) {
        contentTypeFor = "application/octet-stream";
      }
      return contentTypeFor;
    }

    /**
     * Example: "/sdcard/pics/a.jpg" gives "a.jpg"; a path with no slash is returned whole, a path
     * ending in a slash gives an empty name, and an empty path gets a placeholder name containing
     * the current time.
     */
    private String resolveFileName(String filePath) {
      if (TextUtils.isEmpty(filePath)) {
        return "unkonw_file_name_" + System.currentTimeMillis();
      }

      int proof = filePath.lastIndexOf("/");
      if (!filePath.contains("/")) {
        return filePath;
      }

      return filePath.substring(proof + 1, filePath.length());
    }
  }
}
