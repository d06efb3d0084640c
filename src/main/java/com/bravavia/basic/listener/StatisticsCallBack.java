/*
 * Signals whether an upload succeeded or failed, with no details.
 */
package com.bravavia.basic.listener;

public interface StatisticsCallBack {
    void onUpSuccess();
    void onUpFail();
}
