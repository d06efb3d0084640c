/*
 * Base fragment for a pull-to-refresh list with one action button, laid out from
 * base_fragment_editor_list. Its view fields are filled by BaseEditorListFragment_ViewBinding
 * before inflateView wires up the list, refresh header and button. A refresh gesture calls
 * onDataRefresh, which hides the load overlay and asks the subclass for items 1 to 50. The
 * subclass then calls setGoneProgress to show the list, or setLoadFailure to cover it with the
 * overlay and a reason. The button's label and action come from funtionName and funtion.
 */
package com.bravavia.bizlibrary.uibase.b;

import android.annotation.SuppressLint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：列表基类，可编辑、可删除
 */

public abstract class BaseEditorListFragment<T, P extends AbsPresenter> extends BaseMvpFragment<P> {

    /**
     * Bound from btn_delete; inflateView sets its text and click action from the subclass.
     */
    @BindView(R2.id.btn_delete)
    protected Button mBtnDelete;
    @BindView(R2.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R2.id.x_refresh_container)
    protected XRefreshView mXRefreshView;
    @BindView(R2.id.text_hint)
    protected TextView mTextHintView;
    @BindView(R2.id.load_layout)
    protected RelativeLayout mLoadLayout;
    /**
     * Item list for subclasses; inflateView replaces it with a new empty list each time it runs.
     */
    protected List<T> mPageData;

    @SuppressLint("InflateParams")
    @Override
    public void inflateView(View view) {
        // The list is configured only if bound, but mXRefreshView and mBtnDelete below are used
        // without a null check, so the layout must contain them.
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
        // Passing false adds no divider unless a subclass overrides initWidgets.
        initWidgets(false);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                onDataRefresh();
            }
        });

        mBtnDelete.setText(funtionName());
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtil reports as a fast double click are dropped, so one tap
                // does not run funtion twice.
                if (ClickUtil.isFastDoubleClick()) return;

                funtion();
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_fragment_editor_list;
    }

    protected void initWidgets(Boolean showListDivider) {
        if (showListDivider) {
            if (mRecyclerView != null) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                        1));
            }
        }
    }

    /**
     * 设置正在加载中
     */
    public void setloading() {
        // Only hides the failure overlay; the list's visibility is left as it is.
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
        }
    }

    public void setGoneProgress() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
            // Returning false lets touches pass through the hidden overlay.
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * 设置加载失败原因
     *
     * @param failReason
     */
    public void setLoadFailure(String failReason) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mTextHintView != null) {
            mTextHintView.setText(failReason);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
            // Returning true makes the visible overlay consume every touch it receives.
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    public void onDataRefresh() {
        setloading();
        // Each refresh requests the range 1 to 50, whatever data is already in mPageData.
        getDataFromServer(1, 50);
    }

    protected abstract void getDataFromServer(int startNum, int endNum);

    protected abstract void funtion();

    protected abstract String funtionName();
}
