/*
 * Stand-in for the Pangle ad SDK's network request (shrunk name h.e.e).
 */
package com.bytedance.sdk.openadsdk.h.e;

import com.bytedance.sdk.adnet.core.Request;

public class e extends Request {
    public e(int method, String url) {
        super(method, url);
    }
}
