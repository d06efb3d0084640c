/*
 * Stand-in for the wallet SDK's statistics reporter (com.sylara.dxmpay.stats), which uploads
 * events to the wallet's statistics service: nothing is uploaded; the last 200 events are kept in
 * memory (type and values).
 */
package com.sylara.dxmpay.stats;

import java.util.ArrayList;
import java.util.List;

public final class StatsReporter {

    private static final int MAX = 200;
    private static final List<String> EVENTS = new ArrayList<String>();

    private StatsReporter() {
    }

    public static void report(String type, List<String> values) {
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX) {
                EVENTS.remove(0);
            }
            EVENTS.add(type + (values == null ? "[]" : values.toString()));
        }
    }
}
