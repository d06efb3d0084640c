/*
 * Builds a tabbed list screen: each title from initTabs gets its own inflated list layout, hosted
 * in a ViewPager and optionally linked to an XTabLayout. inflateView runs setUpViewPager, which
 * sizes every per-tab array from the title count, fills the adapter and then wires each page's
 * pull-to-refresh. Pull-to-refresh, the auto-refresh of the first tab and the first selection of a
 * page not marked loaded all call getDataFromServer with that tab's index. Subclasses report
 * results through startLoad, setLoadSuccess and setLoadFailure, which swap a page between its list
 * and its load_layout overlay. A page counts as loaded only after notifyLoadStatusChanged is
 * called on mPagerLoadManager.
 */
package com.bravavia.bizlibrary.uibase.b;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.b.adapter.BaseTabListPagerAdapter;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabListFragment<P extends AbsPresenter> extends BaseMvpFragment<P> {


    /**
     * Page indices of the first two tabs, in the order initTabs returns them.
     */
    protected final int TAB_1 = 0;
    protected final int TAB_2 = 1;

    protected List<String> mTitles;

    protected List<View> mContentViews;

    protected BaseTabListPagerAdapter pagerAdapter;

    /**
     * One locker per tab, created in setUpViewPager with the same length as mTitles.
     */
    protected BaseUILocker[] mTabUILocker;

    protected ViewPager viewPager;

    protected  RecyclerView mRecyclerView;

    /**
     * Sized to the tab count, but its entries are left null here; onPageSelected changes selection
     * states only once the selected page's entry is set.
     */
    protected View[] tabView;

    /**
     * Created in setUpViewPager with one slot per tab; decides whether selecting a page triggers a
     * fetch.
     */
    public PagerLoadManager mPagerLoadManager;

    /**
     * Read only while the tab widgets are built, so setDivider must be called before inflateView
     * to have any effect.
     */
    protected boolean FDivider=false;//是否划分割线

    /**
     * Like setDivider, this only affects lists built after the call, because the flag is read in
     * initSingleTabWidget.
     */
    public void setPageSelectedNeedfresh(boolean pageSelectedNeedfresh) {
        this.pageSelectedNeedfresh = pageSelectedNeedfresh;
    }

    private boolean pageSelectedNeedfresh = true;//列表是否启用条目动画
    @Override
    public void inflateView(View view) {
        Rlog.d("gameFragment", "inflateView");
        setUpViewPager();
    }

    public void setDivider(boolean divider) {
        FDivider = divider;

    }

    /**
     * Rebuilds mContentViews from scratch so that index i always holds the view of tab i.
     */
    protected void inflateTabViews() {
        mContentViews = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            inflateSingleTabView(i);
        }
    }

    protected void inflateSingleTabView(int position) {
        // Inflated without a parent, so the view is not attached to any container here.
        mContentViews.add(LayoutInflater.from(getActivity()).inflate(listLayoutId(), null));
    }

    /**
     * Order matters: the titles must exist before the arrays and the load manager are sized from
     * them, and the content views before they are added to the adapter.
     */
    private void setUpViewPager() {
        viewPager = (ViewPager) mRootView.findViewById(getViewPagerId());
        XTabLayout xTabLayout = (XTabLayout) mRootView.findViewById(getTabsId());

        pagerAdapter = new BaseTabListPagerAdapter();
        mTitles = initTabs();
        tabView = new View[mTitles.size()];
        inflateTabViews();
        mTabUILocker = new BaseUILocker[mTitles.size()];
        for (int i = 0; i < mTitles.size(); i++) {
            mTabUILocker[i] = new BaseUILocker();
        }
        mPagerLoadManager = new PagerLoadManager(mTitles.size());


        //要先给viewpager 设置 ，后才能用TabLayout和ViewPager关联起来哦
        for (int i = 0; i < mTitles.size(); i++) {
            pagerAdapter.addView(mContentViews.get(i), mTitles.get(i));
        }

        viewPager.setAdapter(pagerAdapter);
        // The tab bar is optional; without a view for getTabsId the pager still works, only
        // without tab headers.
        if (xTabLayout != null) {
            //设置最大可展示的Tab数量
            xTabLayout.setxTabDisplayNum(mTitles.size());
            xTabLayout.setupWithViewPager(viewPager);
        }

        initTabWidgets();
    }

    /**
     * Each tab layout must contain a RecyclerView with id list, or the method fails on the null
     * result.
     */
    protected void initSingleTabWidget(final int position) {
        RecyclerView recyclerView = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        if (FDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
        if (pageSelectedNeedfresh) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView.setItemAnimator(null);
        }


    }

    /**
     * Each page gets a header and a refresh listener bound to its own index. Page 0 is selected
     * before the page-change listener is added, so that selection starts no fetch; the first tab
     * is loaded by auto-refresh instead.
     */
    protected void initTabWidgets() {
        Rlog.d("gameFragment", "initTabWidgets");
        for (int i = 0; i < mContentViews.size(); i++) {
            //利用第三方需要  使用XRefreshView
            XRefreshView xRefreshView = (XRefreshView) mContentViews.get(i).findViewById(com.bravavia.bizlibrary.R.id.x_refresh_container);
            xRefreshView.setCustomHeaderView(new CustomGifHeader(getActivity()));
            //加裁过程中等待 其他界面滑动可以滑动
            xRefreshView.setMoveForHorizontal(true);

            // Final copy of the loop index, so each anonymous listener keeps its own tab position.
            final int tabPosition = i;
            xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    Rlog.d("gameFragment", "onRefresh:" + isPullDown);
                    getDataFromServer(tabPosition);
                }
            });

            initSingleTabWidget(i);

        }


        if (mContentViews.size() > 0) {
            viewPager.setCurrentItem(0);
            XRefreshView xRefreshView = (XRefreshView) mContentViews.get(0).findViewById(com.bravavia.bizlibrary.R.id.x_refresh_container);
            Rlog.d("gameFragment", "  xRefreshView.setAutoRefresh(true);");
            xRefreshView.setAutoRefresh(true);

        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(final int page) {
                // The setPageSelected hook runs before the tab highlight is updated, and
                // runningDoSomeThingOnPageSelected runs after it.
                setPageSelected(page);
                // All entries are cleared before only the selected one is marked.
                if (tabView[page] != null) {
                    for (View view : tabView) {
                        view.setSelected(false);
                    }
                    tabView[page].setSelected(true);
                }
                runningDoSomeThingOnPageSelected(page);

                // 未加载过的页面在切换到时拉取数据
                if (!mPagerLoadManager.isPageLoaded(page)) {
                    ((XRefreshView) mContentViews.get(page).findViewById(R.id.x_refresh_container)).post(new Runnable() {
                        @Override
                        public void run() {
                            getDataFromServer(page);
                        }
                    });
                }
            }

        });
    }

    /**
     * Empty hook for subclasses, called on each page selection.
     */
    public void runningDoSomeThingOnPageSelected(int page) {
    }

    /**
     * 通知 界面 选项卡 改变
     */
    protected void setPageSelected(int page) {

    }

    /**
     * Receives the tab index from pull-to-refresh, auto-refresh and first selection; the subclass
     * does the fetch and reports the result.
     */
    protected abstract void getDataFromServer(int position);

    protected abstract int getViewPagerId();

    protected abstract int getTabsId();

    /**
     * Its size fixes the tab count. An empty list yields no pages, no auto-refresh and no
     * selection events.
     */
    @NonNull
    protected abstract List<String> initTabs();

    /**
     * The layout must contain list and x_refresh_container; load_layout and text_hint are
     * optional, since the load-state methods check them for null.
     */
    protected abstract int listLayoutId();



    /**
     * Only hides the overlay and leaves the list's visibility as it is. Like the other state
     * methods, it ignores out-of-range pages and calls made before setup.
     */
    public void setLoading(int page) {
        if (mContentViews == null || mContentViews.size() <= page || page < 0) {
            return;
        }
        RelativeLayout emptyView = (RelativeLayout) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.load_layout);
        if (null == emptyView) {
            return;
        }
        emptyView.setVisibility(View.GONE);

    }

    /**
     * 加载中
     */
    public void startLoad(int page) {
        // Same guard as setLoading: a bad index or no content views means nothing changes.
        if (mContentViews == null || mContentViews.size() <= page || page < 0) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.list);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        RelativeLayout emptyView = (RelativeLayout) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.load_layout);
        if (null == emptyView) {
            return;
        }

        emptyView.setVisibility(View.VISIBLE);
        final TextView textView = (TextView) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.text_hint);
        if (textView != null) {
            textView.setText("正在加载……");
        }
    }

    /**
     * 加载成功后显示
     */
    public void setLoadSuccess(int page) {
        if (mContentViews == null || mContentViews.size() <= page || page < 0) {
            return;
        }
        RelativeLayout emptyView = (RelativeLayout) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.load_layout);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            // Returning false lets touches pass through again, which undoes the blocking listener
            // set by setLoadFailure.
            emptyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        RecyclerView recyclerView = (RecyclerView) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.list);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    public void setLoadFailure(int page, String message) {
        if (mContentViews == null || mContentViews.size() <= page || page < 0) {
            return;
        }
        // The list is hidden and the overlay shown with the message, and the overlay stays up
        // until setLoadSuccess hides it.
        RecyclerView recyclerView = (RecyclerView) mContentViews.get(page).findViewById(R.id.list);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        RelativeLayout emptyView = (RelativeLayout) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.load_layout);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;  //事件不继续分发，可以拦截外面视图处理。
                }
            });
        }
        final TextView textView = (TextView) mContentViews.get(page).findViewById(com.bravavia.bizlibrary.R.id.text_hint);
        if (textView != null) {
            textView.setText(message);
        }

    }

    /**
     * After the base cancellation, the refresh listeners are detached so later pulls no longer
     * call getDataFromServer.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        clearRefreshListeners();
    }

    /**
     * Tolerates a null list, null entries and pages with no refresh view.
     */
    private void clearRefreshListeners() {
        if (mContentViews != null) {
            for (int size = 0; size < mContentViews.size(); size++) {
                View view = mContentViews.get(size);

                XRefreshView xRefreshView = null;
                if (view != null) {
                    xRefreshView = (XRefreshView) view.findViewById(com.bravavia.bizlibrary.R.id.x_refresh_container);
                }
                if (xRefreshView != null) {
                    xRefreshView.setXRefreshViewListener(null);
                }
            }
        }
    }
}
