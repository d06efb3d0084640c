/*
 * Tracks a success flag for each finished request; once the expected number has arrived, the page
 * is reported failed if any flag is false, else complete.
 */
package com.bravavia.bizlibrary.uibase.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：数据加载管理类
 */
public abstract class AbstractDataLoadManager {

    private int mRequestCount;
    private List<Boolean> requestLoadStatus;

    public AbstractDataLoadManager(int requestCount) {
        this.mRequestCount = requestCount;
        requestLoadStatus = new ArrayList<>();
    }


    public abstract void onLoadPageComplete();

    public abstract void onLoadPageFailed();

    public abstract void onReloadPage();

    /**
     * With a count of 3 and results true, false, true, the first two calls do nothing and the
     * third calls onLoadPageFailed.
     */
    public void notifySingleRequestComplete(boolean isSuccess) {
        requestLoadStatus.add(isSuccess);
        if (requestLoadStatus.size() >= mRequestCount) {
            for (Boolean singleRequestLoadStatus : requestLoadStatus) {
                if (!singleRequestLoadStatus) {
                    onLoadPageFailed();
                    return;
                }
            }
            onLoadPageComplete();
        }
    }
}
