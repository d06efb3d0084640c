/*
 * Four int switches, each hiding one feature; per the field comments, 0 means blocked. Since int
 * fields default to 0, an object built without these values reports every feature as blocked, so
 * all four should be filled before they are read.
 */
package com.bravavia.basic.bean;

public class ControlItemBean {
    private int sdkDiscoverLimit;//SDK网页发现屏蔽(为0屏蔽)
    private int discoverLimit;//网页发现屏蔽(为0屏蔽)
    private int taskLimit;//挑战答题屏蔽(为0屏蔽)
    private int trialLimit;// 新游试玩屏蔽(为0屏蔽)

    public int getSdkDiscoverLimit() {
        return sdkDiscoverLimit;
    }

    public void setSdkDiscoverLimit(int sdkDiscoverLimit) {
        this.sdkDiscoverLimit = sdkDiscoverLimit;
    }

    public int getDiscoverLimit() {
        return discoverLimit;
    }

    public void setDiscoverLimit(int discoverLimit) {
        this.discoverLimit = discoverLimit;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public int getTrialLimit() {
        return trialLimit;
    }

    public void setTrialLimit(int trialLimit) {
        this.trialLimit = trialLimit;
    }
}
