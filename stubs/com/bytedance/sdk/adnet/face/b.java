/*
 * Stand-in for the HTTP stack interface of the Pangle ad SDK's network layer (adnet, shrunk name
 * b).
 */
package com.bytedance.sdk.adnet.face;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;
import java.util.Map;

public interface b {
    com.bytedance.sdk.adnet.core.b performRequest(Request request, Map<String, String> additionalHeaders)
            throws IOException, VAdError;
}
