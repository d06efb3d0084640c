/*
 * Records whether each page of a pager has been loaded: every flag starts false,
 * notifyLoadStatusChanged sets it to true, and isPageLoaded reads it. One data load manager per
 * page, each created with a count of 1 and empty callbacks, is built alongside the flags.
 */
package com.bravavia.bizlibrary.uibase.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对多个ViewPage页面，又有独立的加载转态的情况，记录每个页面是否已加载。
 */
public class PagerLoadManager{

    private AbstractDataLoadManager[] mDataLoadManages;
    private int mPageCount;
    //  由于 需要直接 visiblepage.但有时候用户打开viewpage 直接滑动到某个pager，导致其他pager没有先加载，
//因此加入 加载情况列表 mViewLoadStatus  ，判断
    private List<Boolean> mViewLoadStatus;
    public PagerLoadManager(int pageCount) {
        this.mPageCount = pageCount;
        mDataLoadManages = new AbstractDataLoadManager[mPageCount];
        for (int i = 0; i < mPageCount; i++) {
            mDataLoadManages[i] = new AbstractDataLoadManager(1) {
                @Override
                public void onLoadPageComplete() {

                }

                @Override
                public void onLoadPageFailed() {

                }

                @Override
                public void onReloadPage() {

                }
            };
        }
        mViewLoadStatus = new ArrayList<>();
        for (int i = 0; i < mPageCount; i++) {
            mViewLoadStatus.add(false);
        }
    }
    /**
     * One-way: no method here sets a flag back to false, and out-of-range indices are ignored.
     */
    public void notifyLoadStatusChanged(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < mViewLoadStatus.size()) {
            mViewLoadStatus.set(pageIndex, true);
        }
    }

    /**
     * Out-of-range pages report false, so callers treat them as not yet loaded.
     */
    public boolean isPageLoaded(int visiblePage) {
        if (visiblePage >= 0 && visiblePage < mViewLoadStatus.size()) {
            return mViewLoadStatus.get(visiblePage);
        }
        return false;
    }

}
