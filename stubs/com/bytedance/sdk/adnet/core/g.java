/*
 * Stand-in for the retry policy of the Pangle ad SDK's network layer (adnet, shrunk name g):
 * a timeout in milliseconds and a retry count.
 */
package com.bytedance.sdk.adnet.core;

public class g {

    private int timeoutMs = 10000;
    private int maxRetries = 0;

    /**
     * Sets the timeout in milliseconds; returns this policy.
     */
    public g a(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
