/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) video options: the stand-in SDK plays no video,
 * so the options are taken and not kept.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
