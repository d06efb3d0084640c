/*
 * Stand-in for the Pangle ad SDK's request description (shrunk name h.e.f): a = method, b = url,
 * c = timeout in ms (-1 for the default), d = body, e = extra headers.
 */
package com.bytedance.sdk.openadsdk.h.e;

import java.util.HashMap;
import java.util.Map;

public class f {
    public int a;
    public String b;
    public long c = -1;
    public byte[] d;
    public Map<String, String> e = new HashMap<String, String>();

    public f(int method, String url) {
        this.a = method;
        this.b = url;
    }
}
