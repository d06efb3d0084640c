/*
 * Base fragment for a pull-to-refresh list laid out from base_fragment_single_list_pull, with view
 * fields filled by BaseSingleListFragment_ViewBinding before inflateView runs. inflateView sets up
 * the list and refresh header and routes each refresh to onDataRefresh. onDataRefresh hides the
 * load overlay and requests items 1 to 50 from the subclass. The subclass then calls
 * setGoneProgress to show the list, or setLoadFailure to cover it with the overlay and a reason.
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

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.R2;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：列表基类
 */

public abstract class BaseSingleListFragment<T, P extends AbsPresenter> extends BaseMvpFragment<P> {

    @BindView(R2.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R2.id.x_refresh_container)
    protected XRefreshView mXRefreshView;
    @BindView(R2.id.text_hint)
    protected TextView mTextHintView;
    @BindView(R2.id.load_layout)
    protected RelativeLayout mLoadLayout;
    /**
     * Replaced by a new empty list on each inflateView call.
     */
    protected List<T> mPageData;

    @SuppressLint("InflateParams")
    @Override
    public void inflateView(View view) {
        // Only the list is null-checked; mXRefreshView is used directly, so the layout must
        // contain it.
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);//防止重复绘制View
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        CustomGifHeader customGifHeader = new CustomGifHeader(getActivity());
        mXRefreshView.setCustomHeaderView(customGifHeader);
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);
        mPageData = new ArrayList<>();
        initWidgets(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                onDataRefresh();
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    protected void initWidgets(Boolean showListDivider) {
        if (showListDivider) {
            // Unlike the check in inflateView, this call needs mRecyclerView to be bound whenever
            // a subclass passes true.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    1));
        }
    }
    /**
     * Hides the failure overlay only; the list keeps its current visibility.
     */
    public void setloading() {
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
        }
    }
    public void setGoneProgress() {
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
            // Returning false lets touches reach the views beneath the hidden overlay.
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadFailure(String failReason) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
            // Returning true makes the shown overlay consume the touches it receives.
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // The hint text is set even when the overlay is missing.
        if (mTextHintView != null) {
            mTextHintView.setText(failReason);
        }
    }

    public void onDataRefresh() {
        setloading();
        // The range is always 1 to 50; the caller passes no paging argument.
        getDataFromServer(1, 50);
    }

    public abstract void getDataFromServer(int staretNum, int endNum);


}
