/*
 * Stand-in for the remote-pay statistics of the wallet SDK (com.sylara.dxmpay.stat), which upload
 * to the wallet's statistics service: nothing is uploaded or kept.
 */
package com.sylara.dxmpay.stat;

import java.util.List;

public final class Statistics {

    private static final Statistics INSTANCE = new Statistics();

    private Statistics() {
    }

    public static Statistics getInstance() {
        return INSTANCE;
    }

    /** An event of the pay flow. */
    public static void logEvent(String name, List<String> values) {
    }

    /** A business event sent at once. */
    public static void sendEvent(String name, List<String> values) {
    }
}
