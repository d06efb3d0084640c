/*
 * Stand-in for the default HTTP stack of the Pangle ad SDK's network layer (adnet, shrunk name k).
 * The ad servers are not reached from here: every request fails with VAdError, which the ad code
 * treats as "no ad".
 */
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;
import java.util.Map;

public class k implements com.bytedance.sdk.adnet.face.b {

    @Override
    public b performRequest(Request request, Map<String, String> additionalHeaders)
            throws IOException, VAdError {
        // Never sent, unlike the SDK's stack.
        throw new VAdError("ad network not available: " + (request == null ? null : request.getUrl()));
    }
}
