/*
 * A singleton that reports whether the mini-app environment is in online mode. mode is private and
 * set only in the static initializer, so isOnline always returns true.
 */
package com.sylara.dxmpay.miniapp.environment;

public final class MiniAppEnvironment {
    private static String mode;
    static {
        mode = "ONLINE";
    }
    private static MiniAppEnvironment instance = null;

    private MiniAppEnvironment() {}

    /**
     * synchronized, so concurrent first calls create just one instance.
     */
    public static synchronized MiniAppEnvironment getInstance() {
        if (instance == null) instance = new MiniAppEnvironment();
        return instance;
    }

    public final boolean isOnline() {
        return "ONLINE".equals(mode);
    }
}
