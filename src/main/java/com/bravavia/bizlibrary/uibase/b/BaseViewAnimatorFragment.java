/*
 * Shows a three-state screen whose root view must be a ViewAnimator: child 0 while loading, child
 * 1 on failure, child 2 with content. A data load manager created with getRequestCount switches to
 * child 2 on completion and to child 1 on failure; reloading switches back to child 0 and calls
 * loadPage again. Tapping the getRefreshContainer view triggers that reload, and fast repeated
 * taps are ignored. inflateView starts the first load at its end.
 */
package com.bravavia.bizlibrary.uibase.b;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ViewAnimator;

import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public abstract class BaseViewAnimatorFragment<P extends AbsPresenter> extends BaseMvpFragment<P> {
    private ViewAnimator viewAnimator;
    public AbstractDataLoadManager mDataLoadManager;
    @SuppressLint("InflateParams")
    @Override
    public void inflateView(View view) {
        // The callbacks read viewAnimator only when they run, so it is assigned before loadPage
        // can report a result.
        mDataLoadManager = new AbstractDataLoadManager(getRequestCount()) {
            @Override
            public void onLoadPageComplete() {
                viewAnimator.setDisplayedChild(2);
            }

            @Override
            public void onLoadPageFailed() {
                viewAnimator.setDisplayedChild(1);
            }

            @Override
            public void onReloadPage() {
                viewAnimator.setDisplayedChild(0);
                Rlog.d("fix_bug","BaseViewAnimatorFragment_mDataLoadManager_loadPage");
                loadPage();
            }
        };
        // The root is cast directly; any other root type fails here.
        viewAnimator= (ViewAnimator) mRootView;
        viewAnimator.findViewById(getRefreshContainer()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()){
                    return;
                }
                mDataLoadManager.onReloadPage();
            }
        });
        Rlog.d("fix_bug","BaseViewAnimatorFragment_inflateView_loadPage");
        loadPage();
    }

    public abstract int getRefreshContainer();
    protected abstract int getRequestCount();
    protected abstract void loadPage();
}
