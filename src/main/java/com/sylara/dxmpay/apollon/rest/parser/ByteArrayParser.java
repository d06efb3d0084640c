/*
 * Reads a whole response body into a byte array, sizing the buffer from the Content-Length header.
 */
package com.sylara.dxmpay.apollon.rest.parser;

import com.sylara.dxmpay.apollon.rest.RestRuntimeException;
import com.sylara.dxmpay.apollon.rest.client.Response;
import com.sylara.dxmpay.apollon.rest.http.HttpHeaders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteArrayParser extends ResponseParser<byte[]> {

    @Override
    protected final byte[] parseBody(final Class<?> clazz, final Response res) throws IOException, RestRuntimeException {
        final HttpHeaders header = res.getHeaders();
        long length = header.getContentLength();

        // A non-negative length presizes the buffer, e.g. 1200 bytes for Content-Length 1200,
        // though it still grows if the body is longer. A negative length starts at 4096 bytes.
        // copyStream closes the body stream in both cases.
        if (length >= 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream((int) length);
            copyStream(res.getBody(), baos);
            return baos.toByteArray();
        }

        InputStream input = res.getBody();
        ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
        copyStream(input, baos);
        return baos.toByteArray();
    }
}
