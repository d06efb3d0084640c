package com.sylara.dxmpay.miniapp;

/**
 * Build switches of the mini-app.
 */
public final class AppConfig {
    /** Debug logging; off in the shipped SDK. */
    public static final boolean DEBUG = false;

    /**
     * Holds constants only and has no instances.
     */
    private AppConfig() {
    }
}
