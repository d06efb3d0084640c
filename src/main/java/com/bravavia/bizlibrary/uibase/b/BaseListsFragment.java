/*
 * Base fragment for a pull-to-refresh list whose layout comes from the subclass: inflateView looks
 * up the list, refresh container, prompt view and prompt text on mRootView through the four
 * abstract id getters. It then sets up the list and refresh header and routes each refresh to
 * getDataFromServer. It finishes by calling initView for subclass setup. The subclass reports
 * results through setGoneProgress or setLoadFailure.
 */
package com.bravavia.bizlibrary.uibase.b;

import android.annotation.SuppressLint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：列表基类
 */

public abstract class BaseListsFragment<T, P extends AbsPresenter> extends BaseMvpFragment<P> {

    /**
     * These four views are looked up by id in inflateView, not bound by annotation, so they are
     * null until it runs.
     */
    protected RecyclerView mRecyclerView;
    protected XRefreshView mXRefreshView;
    protected TextView mPromptText;
    protected RelativeLayout mPromptView;
    protected List<T> mPageData;

    @SuppressLint("InflateParams")
    @Override
    public void inflateView(View view) {
        // mXRefreshView is used below without a null check, so getRefreshContainerId must name an
        // XRefreshView present in mRootView.
        mXRefreshView = (XRefreshView) mRootView.findViewById(getRefreshContainerId());
        mRecyclerView = (RecyclerView) mRootView.findViewById(getListId());
        mPromptView=(RelativeLayout) mRootView.findViewById(getLoadLayoutId());
        mPromptText=(TextView) mRootView.findViewById(getTextHintId());
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        //初始化header
        CustomGifHeader customGifHeader = new CustomGifHeader(getActivity());
        mXRefreshView.setCustomHeaderView(customGifHeader);
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);
        mPageData = new ArrayList<>();
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                onDataRefresh();
            }
        });
        // initWidgets runs before initView, so a subclass's initView sees a list that already has
        // its layout manager and item animator.
        initWidgets(false);
        initView(mRootView);

    }

    /**
     * 设置加载中的样式
     */
    public void setloading() {
        if (mPromptView != null) {
            mPromptView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载成功的样式
     */
    public void setGoneProgress() {
        // Nothing changes unless both the list and the prompt view were found.
        if (mRecyclerView != null&&mPromptView!=null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mPromptView.setVisibility(View.GONE);
            mPromptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * 设置加载失败样式
     *
     * @param failReason
     */
    public void setLoadFailure(String failReason) {
        // Only the text and touch handling change here; the visibility of the prompt view and the
        // list is left as it was, and if either view is missing the whole step is skipped.
        if (mPromptView != null&&mPromptText!=null) {
            mPromptText.setText(failReason);
            mPromptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    protected void initWidgets(Boolean showListDivider) {
        if (showListDivider) {
            // The divider is skipped while the hosting activity is finishing.
            if (mRecyclerView != null&&!getActivity().isFinishing() ) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                        1));
            }
        }
    }

    public void onDataRefresh() {
        // Unlike the other list bases, this sets no loading state and passes no range before
        // fetching.
        getDataFromServer();
    }

    protected abstract void getDataFromServer();

    protected abstract void initView(View view);
    public abstract int getListId();
    public abstract int getRefreshContainerId();
    public abstract int getTextHintId();
    public abstract int getLoadLayoutId();

}
