package com.sylara.dxmpay.apollon.rest.client;

import com.sylara.dxmpay.apollon.rest.http.HttpHeaders;
import com.sylara.dxmpay.apollon.rest.http.HttpStatus;

import java.io.IOException;
import java.io.InputStream;

/**
 * The answer to a Request: status, headers and body stream.
 */
public interface Response {

    HttpStatus getStatusCode() throws IOException;

    HttpHeaders getHeaders();

    /**
     * Read the body before close.
     */
    InputStream getBody() throws IOException;

    void close();
}
