/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) ad data interface.
 */
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
