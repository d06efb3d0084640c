/*
 * Stand-in for the Pangle (bytedance openadsdk) constants the code uses.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;
}
