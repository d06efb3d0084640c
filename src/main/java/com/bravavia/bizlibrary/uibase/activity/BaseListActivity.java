/*
 * List screen base built on BaseMvpActivity. It replaces the content with a list layout, wires a
 * RecyclerView and an XRefreshView, and turns every refresh into a getDataFromServer call for the
 * first page. Subclasses supply the layout id and the data loading, and report results back with
 * setGoneProgress on success or setLoadFailure with a message. mPageData starts as an empty list
 * for subclasses to fill.
 */
package com.bravavia.bizlibrary.uibase.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T, P extends AbsPresenter> extends
        BaseMvpActivity<P> {

    protected RecyclerView mRecyclerView;
    protected XRefreshView mXRefreshView;
    protected TextView mTextHintView;
    protected RelativeLayout mLoadLayout;

    protected List<T> mPageData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By default this runs after BaseMvpActivity has already set base_activity_layout and
        // created the presenter, so this layout replaces that content. A getLayoutId of 0 selects
        // base_activity_list.
        if (getLayoutId() == 0) {
            setContentView(R.layout.base_activity_list);
        } else {
            setContentView(getLayoutId());
        }


        mXRefreshView = (XRefreshView) findViewById(R.id.x_refresh_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mLoadLayout = (RelativeLayout) findViewById(R.id.load_layout);
        mTextHintView = (TextView) findViewById(R.id.text_hint);

        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        CustomGifHeader headerView = new CustomGifHeader(this);
        mXRefreshView.setCustomHeaderView(headerView);
        // Auto refresh asks XRefreshView to start a refresh on its own; any refresh reaches
        // onDataRefresh through the listener set below.
        mXRefreshView.setAutoRefresh(true);

        mXRefreshView.setMoveForHorizontal(true);

        mPageData = new ArrayList<>();

        // Passing false adds no divider; subclasses that want one override initWidgets or call it
        // with true.
        initWidgets(false);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 当下拉或者上拉刷新动画开始的时候触发
             * 下拉刷新时，isPullDown=true，上拉加载时，isPullDown=false
             *
             * @param isPullDown
             */
            @Override
            public void onRefresh(boolean isPullDown) {
                onDataRefresh();
            }
        });

    }



    /**
     * /**********************************************************************************************
     *
     * @value 初始化控件属性
     **********************************************************************************************/
    protected void initWidgets(Boolean line) {
        if (line) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        }
    }

    /**
     * 设置加载中
     */
    public void setLoading() {
        mLoadLayout.setVisibility(View.GONE);
    }

    /**
     * 设置完成
     */
    public void setGoneProgress() {
        mLoadLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Returning false lets touches pass through the hidden load layout.
        mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * 设置加载失败并显示错误信息
     *
     * @param textHint 错误信息
     */
    public void setLoadFailure(String textHint) {
        mRecyclerView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
        mTextHintView.setText(textHint);
        // Returning true makes the failure layout consume touches so they do not reach views
        // behind it.
        mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * 下拉刷新
     */
    public void onDataRefresh() {
        setLoading();
        // Always requests page 1 with 50 items, so a refresh never continues from a later page.
        getDataFromServer(1, 50);
    }

    /**
     * 获取数据
     *
     * @param pageNumber 显示开始条数
     * @param pageSize   获取数据量
     */
    public abstract void getDataFromServer(int pageNumber, int pageSize);

    /**
     * 获取布局id
     *
     * @return 布局id，为0时使用默认列表布局
     */
    protected abstract int getLayoutId();
}
