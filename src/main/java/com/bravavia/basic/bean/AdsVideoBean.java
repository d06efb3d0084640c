/*
 * Holds the state of one reward video ad for two ad SDKs: a loaded flag, the RewardVideoAD object,
 * and the TTAdNative loader with the TTRewardVideoAd it produces. Plain getters and setters
 * connect them, so callers keep the flag in step with the ad objects themselves.
 */
package com.bravavia.basic.bean;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class AdsVideoBean {
    /**
     * Starts false, and only setVideoLoaded changes it, so it reads false until a caller marks the
     * ad ready.
     */
    private boolean isVideoLoaded = false;
    private RewardVideoAD rewardVideoAD;
    private TTAdNative ttAdNative;
    private TTRewardVideoAd ttRewardVideoAd;

    public boolean isVideoLoaded() {
        return isVideoLoaded;
    }

    public void setVideoLoaded(boolean videoLoaded) {
        isVideoLoaded = videoLoaded;
    }

    public RewardVideoAD getRewardVideoAD() {
        return rewardVideoAD;
    }

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }

    public TTAdNative getTtAdNative() {
        return ttAdNative;
    }

    public void setTtAdNative(TTAdNative ttAdNative) {
        this.ttAdNative = ttAdNative;
    }

    public TTRewardVideoAd getTtRewardVideoAd() {
        return ttRewardVideoAd;
    }

    public void setTtRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        this.ttRewardVideoAd = ttRewardVideoAd;
    }
}
