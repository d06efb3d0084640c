/*
 * Wraps an OkHttp response body so that every read through its source reports progress. source()
 * lazily buffers a ForwardingSource over the delegate's source. Each read adds the bytes received
 * to a running total and passes that total, the delegate's content length and an end-of-stream
 * flag to the callback.
 */
package com.jalvinia.libnetwork.okhttp.download.body;

import android.support.annotation.NonNull;

import com.jalvinia.libnetwork.okhttp.download.callback.ProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ProgressCallback listener;
    /**
     * Created on the first source() call and reused afterwards, so the byte count keeps
     * accumulating across callers.
     */
    private BufferedSource bodyBuffer;

    public ProgressResponseBody(ResponseBody responseBody, ProgressCallback listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bodyBuffer == null) {
            bodyBuffer = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bodyBuffer;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing, so the total stays at the
                // bytes received, and the callback then gets done = true.
                totalRead += read != -1 ? read : 0;
                if (listener != null) {
                    listener.onProgress(totalRead, responseBody.contentLength(), read == -1);
                }
                return read;
            }
        };
    }
}
