package com.sylara.dxmpay.apollon.rest.client;

/**
 * Sees every request before it is sent, and may change it.
 */
public interface RequestListener {
    /**
     * Called before sending. Changes made through the Request's setters and headers go into the
     * sent request.
     */
    void onRequest(Request request);
}
