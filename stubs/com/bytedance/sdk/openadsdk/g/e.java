/*
 * Stand-in for the Pangle ad SDK's holder of a host-supplied HTTP stack (shrunk name g.e): none
 * is set unless a caller sets one, and then the SDK's default stack is used.
 */
package com.bytedance.sdk.openadsdk.g;

public final class e {

    private static volatile com.bytedance.sdk.adnet.face.b sStack;

    private e() {
    }

    public static com.bytedance.sdk.adnet.face.b a() {
        return sStack;
    }

    public static void a(com.bytedance.sdk.adnet.face.b stack) {
        sStack = stack;
    }
}
