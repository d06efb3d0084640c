/*
 * Stand-in for the wallet SDK's statistics reporter (com.sylara.dxmpay.stats), which uploads
 * events to the wallet's statistics service: nothing is uploaded or kept.
 */
package com.sylara.dxmpay.stats;

import java.util.List;

public final class StatsReporter {

    private StatsReporter() {
    }

    public static void report(String type, List<String> values) {
    }
}
