package com.sylara.dxmpay.apollon.rest.client.impl;

import android.text.TextUtils;

import com.sylara.dxmpay.apollon.rest.NameValuePair;
import com.sylara.dxmpay.apollon.rest.client.Request;
import com.sylara.dxmpay.apollon.rest.client.Response;
import com.sylara.dxmpay.apollon.rest.http.HttpHeaders;
import com.sylara.dxmpay.apollon.rest.http.HttpStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A Request sent with HttpURLConnection. For plain http a pinned host ip (setHostIp) is connected
 * to directly with the original Host header; https always goes by name so the certificate check
 * holds.
 */
public final class HttpConnectionRequest extends Request {

    private final String method;
    private final byte[] body;
    private final int timeoutMs;
    private String hostIp;
    private HttpURLConnection connection;

    public HttpConnectionRequest(String url, String method, List<NameValuePair> headers, byte[] body, int timeoutMs) {
        super(url);
        this.method = method;
        this.body = body;
        this.timeoutMs = timeoutMs;
        // A null header list or null entries are skipped.
        if (headers != null) {
            for (NameValuePair pair : headers) {
                if (pair != null) {
                    getHeaders().add(pair.getName(), pair.getValue());
                }
            }
        }
    }

    public void setHostIp(String ip) {
        this.hostIp = ip;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Response execute() throws IOException {
        URL url = new URL(getUrl());
        String host = url.getHost();
        // Only plain http is redirected to the pinned ip; https, an empty ip, or an ip equal to
        // the host keep the url.
        if ("http".equalsIgnoreCase(url.getProtocol()) && !TextUtils.isEmpty(hostIp) && !hostIp.equals(host)) {
            // getFile keeps both path and query.
            url = new URL(url.getProtocol(), hostIp, url.getPort(), url.getFile());
            // The server still needs the real name. The port is added only when the url names one,
            // since getPort is -1 otherwise.
            getHeaders().set("Host", url.getPort() > 0 ? host + ":" + url.getPort() : host);
        }
        // Kept in the field so close() can disconnect it.
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setRequestMethod(method);
        connection.setInstanceFollowRedirects(true);
        // addRequestProperty keeps every value of a repeated header.
        for (Map.Entry<String, List<String>> entry : getHeaders().toMap().entrySet()) {
            for (String value : entry.getValue()) {
                connection.addRequestProperty(entry.getKey(), value);
            }
        }
        // A body is sent only for POST and only when it is non-empty; other methods ignore it.
        if (body != null && body.length > 0 && "POST".equals(method)) {
            connection.setDoOutput(true);
            // Streams with a Content-Length of body.length instead of buffering the whole body.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        // Blocks until the status line is read; any body write has completed by now.
        final int code = connection.getResponseCode();
        final HttpHeaders responseHeaders = new HttpHeaders();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection stores the status line under a null key, which is left out.
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    responseHeaders.add(entry.getKey(), value);
                }
            }
        }
        // Captured, so the returned Response still reaches the connection after close() clears the
        // field.
        final HttpURLConnection conn = connection;
        return new Response() {
            @Override
            public HttpStatus getStatusCode() {
                return HttpStatus.valueOf(code);
            }

            @Override
            public HttpHeaders getHeaders() {
                return responseHeaders;
            }

            @Override
            public InputStream getBody() throws IOException {
                // For codes of 400 and above, getInputStream throws, so the error stream is
                // returned; it may be null when the server sent no body.
                return code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            }

            @Override
            public void close() {
                conn.disconnect();
            }
        };
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
