/*
 * Stand-in for the remote-pay statistics of the wallet SDK (com.sylara.dxmpay.stat), which upload
 * to the wallet's statistics service: nothing is uploaded; the last 200 events are kept in memory.
 */
package com.sylara.dxmpay.stat;

import java.util.ArrayList;
import java.util.List;

public final class Statistics {

    private static final int MAX = 200;
    private static final Statistics INSTANCE = new Statistics();
    private static final List<String> EVENTS = new ArrayList<String>();

    private Statistics() {
    }

    public static Statistics getInstance() {
        return INSTANCE;
    }

    /** An event of the pay flow. */
    public static void logEvent(String name, List<String> values) {
        keep("log:" + name, values);
    }

    /** A business event sent at once. */
    public static void sendEvent(String name, List<String> values) {
        keep("send:" + name, values);
    }

    private static void keep(String name, List<String> values) {
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX) {
                EVENTS.remove(0);
            }
            EVENTS.add(name + (values == null ? "[]" : values.toString()));
        }
    }
}
