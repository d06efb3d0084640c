package com.sylara.dxmpay.miniapp.bridge;

/**
 * Receives the answer (usually JSON text) to one bridge call.
 */
public interface ResponseCallback {
    /**
     * A back function keeps its callback and is called on every back, so this may run more than
     * once.
     */
    void onResult(String data);
}
