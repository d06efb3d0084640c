/*
 * Single-list screen base that joins the presenter handling of BaseMvpActivity with the refresh
 * list of BaseListActivity, but keeps BaseLayoutActivity's container. Its main view is
 * base_fragment_single_list_pull, and its views are injected with @BindView. onCreate creates and
 * attaches the presenter, configures the RecyclerView and XRefreshView, and routes every refresh
 * to getDataFromServer for page 1. The success and failure helpers switch between the list and a
 * load layout that holds a hint text and an optional image.
 */
package com.bravavia.bizlibrary.uibase.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity的基类，提供常用的mPageData处理方法
 *
 * @param <T> 页面数据模型
 */
public abstract class BaseSingleListActivity<T, P extends AbsPresenter> extends BaseLayoutActivity implements IBaseView<P> {
    protected P mPresenter;

    @BindView(value = R.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(value = R.id.x_refresh_container)
    protected XRefreshView mXRefreshView;
    @BindView(value = R.id.text_hint)
    protected TextView mTextHintView;
    @BindView(value = R.id.iv_hint)
    protected ImageView mIvHint;
    @BindView(value = R.id.load_layout)
    protected RelativeLayout mLoadLayout;

    protected List<T> mPageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the main view and runs ButterKnife.bind, so the @BindView fields
        // are already set when the code below uses them.
        super.onCreate(savedInstanceState);
        P presenter = initPresenter();
        setPresenter(presenter);
        // Items are laid out vertically; fixed size tells RecyclerView that item changes do not
        // resize the list itself.
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        CustomGifHeader headerView = new CustomGifHeader(mContext);
        mXRefreshView.setCustomHeaderView(headerView);
        // Auto refresh asks XRefreshView to begin loading on its own; each refresh, pull-down or
        // pull-up, reaches onDataRefresh.
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);

        mPageData = new ArrayList<>();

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

    @Override
    public int getMainViewLayoutId() {
        // addMainView inflates this layout into fragmentContainer. It must contain every view the
        // binding class looks up, or binding fails.
        return R.layout.base_fragment_single_list_pull;
    }

    protected abstract P initPresenter();

    @Override
    public void setPresenter(P presenter) {
        // The presenter is attached only for a non-null result, and onDestroy later detaches it
        // and clears the field.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.initContext(this);
        }
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    public void openDialog(BaseMvpFragment fragment, BaseDialog dialog, Bundle bundle) {
        FragmentUtil.openDialog(fragment, dialog, bundle);
    }

    /**
     * 初始化控件属性
     */
    protected void initWidgets(Boolean line) {
        if (line) {
            // LinearLayout.VERTICAL selects the divider orientation for the vertical list.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayout.VERTICAL));
        }
    }

    /**
     * 设置加载中
     */
    public void setloading() {
        mLoadLayout.setVisibility(View.GONE);
    }

    /**
     * 设置完成
     */
    public void setGoneProgress() {
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
            // Returning false lets touches pass through once the load layout is hidden.
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置加载失败并显示错误信息
     *
     * @param textHint 错误信息
     */
    public void setLoadFailure(String textHint, int id) {
        setLoadFailure(textHint);
        // An id of 0 leaves the hint image as it was; a non-zero drawable id shows that image.
        if (id != 0) {
            if (mIvHint != null) {
                mIvHint.setVisibility(View.VISIBLE);
                mIvHint.setImageResource(id);
            }
        }
    }

    /**
     * 设置加载失败并显示错误信息
     *
     * @param textHint 错误信息
     */
    public void setLoadFailure(String textHint) {
        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.GONE);
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
            // Returning true makes the visible failure layout consume every touch.
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (mTextHintView != null)
            mTextHintView.setText(textHint);
    }


    /**
     * 下拉刷新
     */
    public void onDataRefresh() {
        setloading();
        // Refresh always reloads from page 1 with 50 items.
        getDataFromServer(1, 50);
    }

    /**
     * 获取数据
     *
     * @param pageNumber 显示开始条数
     * @param pageSize   获取数据量
     */
    public abstract void getDataFromServer(int pageNumber, int pageSize);
}
