package com.bravavia.transaction.add.view.impl;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.b.BaseTabListFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.activity.AuthorizationInfoActivity;
import com.bravavia.transaction.add.adapter.AuthorizationManageAdapter;
import com.bravavia.transaction.add.presenter.AuthorizationManagePresenter;
import com.bravavia.transaction.util.TransactionJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @作用: 授权管理 — two tabs, the pads this account granted out (grantType "1": to an account or as
 * a grant code) and the pads granted to it ("2"). A row opens the grant's details
 * (AuthorizationInfoActivity), where the owner cancels it; coming back reloads the shown tab.
 */
public class AuthorizationManageFragment extends BaseTabListFragment {

    /**
     * The index is the tab position, so this order must match initTabs: my grants first, then
     * received grants.
     */
    private static final String[] GRANT_TYPES = {"1", "2"};
    /**
     * An array of a generic type can only be created raw, which is why the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private final List<GrantListBean>[] grants = new List[]{new ArrayList<GrantListBean>(), new ArrayList<GrantListBean>()};
    /**
     * Filled per tab in initSingleTabWidget. An entry is null until its tab is set up, which
     * showAuthorizationList allows for.
     */
    private final AuthorizationManageAdapter[] adapters = new AuthorizationManageAdapter[2];
    private boolean openedDetail;

    @Override
    protected AbsPresenter initPresenter() {
        return new com.bravavia.transaction.add.presenter.impl.AuthorizationManagePresenter();
    }

    @NonNull
    @Override
    protected List<String> initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.transaction_my_grants));
        tabs.add(getString(R.string.transaction_received_grants));
        return tabs;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_tab_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    protected int getTabsId() {
        return R.id.tabs;
    }

    @Override
    protected void initSingleTabWidget(final int position) {
        super.initSingleTabWidget(position);
        adapters[position] = new AuthorizationManageAdapter(mContext, grants[position]);
        adapters[position].setOnItemClickListener(new AuthorizationManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Ignores a click on a row that is no longer in the tab's list.
                if (index < 0 || index >= grants[position].size()) {
                    return;
                }
                // Marks that the detail screen was opened, so onResume reloads only after
                // returning from it.
                openedDetail = true;
                launchActivity(AuthorizationInfoActivity.getStartIntent(mContext, grants[position].get(index), false, false));
            }
        });
        ((RecyclerView) ((View) mContentViews.get(position)).findViewById(R.id.list)).setAdapter(adapters[position]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A grant may have been cancelled on the detail screen.
        if (openedDetail && viewPager != null) {
            openedDetail = false;
            getDataFromServer(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void getDataFromServer(int position) {
        // Positions outside the two tabs and a missing presenter are ignored.
        if (mPresenter == null || position < 0 || position >= GRANT_TYPES.length) {
            return;
        }
        setLoading(position);
        XRefreshView refreshView = (XRefreshView) ((View) mContentViews.get(position)).findViewById(R.id.x_refresh_container);
        ((AuthorizationManagePresenter) mPresenter).loadAuthorizationList(GRANT_TYPES[position], refreshView,
                mPagerLoadManager, position);
    }

    public void showAuthorizationList(JSONObject response, int position) {
        TransactionJsonParser.parseGrantList(response, grants[position]);
        if (adapters[position] != null) {
            adapters[position].notifyDataSetChanged();
        }
        // An empty list is shown through the failure state, with a message chosen for the tab.
        if (grants[position].isEmpty()) {
            setLoadFailure(position, position == 0 ? "您还没有授权云手机" : "暂无被授权的云手机");
        } else {
            setLoadSuccess(position);
        }
    }

    public void showLoadError(ErrorBean error, int position) {
        setLoadFailure(position, error.getErrorMsg());
    }

    public void showLoadFailure(JSONObject response, int position) {
        // A timed-out session sends the user to log in and closes this screen instead of showing
        // the message.
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
            return;
        }
        setLoadFailure(position, response.getString("resultInfo"));
    }
}
