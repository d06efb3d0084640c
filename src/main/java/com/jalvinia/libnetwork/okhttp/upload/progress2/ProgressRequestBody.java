/*
 * Wraps a request body so that every chunk OkHttp writes passes through a counting sink. The sink
 * reports the running total, the body's length and whether the two match to the progress listener.
 */
package com.jalvinia.libnetwork.okhttp.upload.progress2;

import android.support.annotation.NonNull;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.UploadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

  private final UploadFile uploadSource;
  private final RequestBody requestBody;
  private final UploadProgressListener progressListener;

  public ProgressRequestBody(RequestBody requestBody, UploadFile uploadSource,
      UploadProgressListener listener) {
    this.requestBody = requestBody;
    this.uploadSource = uploadSource;
    this.progressListener = listener;
  }

  @Override
  public MediaType contentType() {
    return requestBody.contentType();
  }

  @Override
  public long contentLength() throws IOException {
    return requestBody.contentLength();
  }

  @Override
  public void writeTo(@NonNull BufferedSink sink) throws IOException {
    // A new counting sink is made per call, so a second writeTo() restarts the count at zero;
    // flush pushes buffered bytes through it before returning.
    BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
    requestBody.writeTo(bufferedSink);
    bufferedSink.flush();
  }

  private Sink wrapSink(Sink delegate) {
    return new ForwardingSink(delegate) {
      long bytesWritten = 0L;
      long contentLength = 0L;

      @Override
      public void write(@NonNull Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);

        if (contentLength == 0) {
          // Fetched on the first write and reused afterwards; a body of unknown length reports -1,
          // and done is then never set.
          contentLength = contentLength();
        }

        bytesWritten += byteCount;
        if (progressListener != null) {
          // A 500-byte body written as 200 then 300 bytes reports 200 (not done) and then 500
          // (done).
          progressListener.onProgress(uploadSource, bytesWritten, contentLength,
              bytesWritten == contentLength);
        }
      }


    };
  }

}
