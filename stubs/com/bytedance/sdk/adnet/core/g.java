/*
 * Stand-in for the retry policy of the Pangle ad SDK's network layer (adnet, shrunk name g):
 * a timeout in milliseconds.
 */
package com.bytedance.sdk.adnet.core;

public class g {

    private int timeoutMs = 10000;

    /**
     * Sets the timeout in milliseconds; returns this policy.
     */
    public g a(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }
}
