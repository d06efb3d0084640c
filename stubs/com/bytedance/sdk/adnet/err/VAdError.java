/*
 * Stand-in for the error type of the Pangle ad SDK's network layer (adnet).
 */
package com.bytedance.sdk.adnet.err;

public class VAdError extends Exception {

    public VAdError(String message) {
        super(message);
    }

    public VAdError(Throwable cause) {
        super(cause);
    }
}
