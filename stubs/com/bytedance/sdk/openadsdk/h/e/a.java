/*
 * Stand-in for the Pangle ad SDK's network response interface (shrunk name h.e.a).
 */
package com.bytedance.sdk.openadsdk.h.e;

public interface a {
    /** HTTP status code. */
    int a();

    /** Response body as text. */
    String b();

    /** True for a 2xx status. */
    boolean c();
}
