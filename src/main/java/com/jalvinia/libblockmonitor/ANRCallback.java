/*
 * Receives ANR reports: a type code, a trace path or log text, and the watchdog error.
 */
package com.jalvinia.libblockmonitor;

import com.github.anrwatchdog.ANRError;

public interface ANRCallback {
    void onAnrDetected(int type, String anrPathOrLogcat, ANRError error);
}
