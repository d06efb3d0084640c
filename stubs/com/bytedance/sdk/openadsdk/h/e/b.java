/*
 * Stand-in for the Pangle ad SDK's network executor interface (shrunk name h.e.b).
 */
package com.bytedance.sdk.openadsdk.h.e;

import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;

public interface b {
    a a(f request) throws IOException, VAdError;
}
