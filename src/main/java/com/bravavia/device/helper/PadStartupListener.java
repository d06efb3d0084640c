/*
 * Callback pair that signals the start of pad startup and its outcome.
 */
package com.bravavia.device.helper;

public interface PadStartupListener {
    void padStartupBegin();

    void padStartupComplete(boolean result);
}
