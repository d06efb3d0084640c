/*
 * Shows a pull-to-refresh list of tasks, with an optional recharge header row, and routes the
 * adapter's item, reload, question and recharge clicks to navigation or a dialog. Every refresh
 * runs loadData, which asks the presenter for user info when the user is logged in and always asks
 * it to refresh tasks. The presenter answers through the VideoAwardView callbacks: showSignInData
 * replaces the task list, showUserInfo and showMessage update the header balance, and
 * updateUserInfo and showSignInSuccess flip loggedIn. The callbacks share taskList, loggedIn and
 * userInfo, and refreshAdapter pushes all three into the adapter at once.
 */
package com.bravavia.task.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.HuoSuUserInfo;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.dialog.RedCoinRechargeStatementDialog;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.bravavia.task.adapter.NewTaskAdapter;
import com.bravavia.task.presenter.TaskListPresenter;
import com.bravavia.task.presenter.impl.TaskPresenter;
import com.bravavia.task.view.VideoAwardView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class NewTaskActivity extends BaseMvpActivity implements VideoAwardView, BaseOuterHandler.IMsgCallback {
    /**
     * Assigned by NewTaskActivity_ViewBinding and nulled again by its unbind, so it is only usable
     * between those two calls.
     */
    @BindView(R2.id.x_refresh_container)
    XRefreshView xRefreshContainer;
    @BindView(R2.id.list)
    RecyclerView list;
    private NewTaskAdapter adapter;
    /**
     * Starts true, so the header is assumed until loadData or updateUserInfo decides otherwise; it
     * also sets the removal offset in showSignInData (row 0 is the header when true).
     */
    private boolean loggedIn = true;
    /**
     * The adapter is first built on this instance, but showSignInData swaps in a new list, so
     * refreshAdapter hands the current reference back through setTasks.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    /**
     * Last user info received; showMessage resets it to null, which makes refreshAdapter show a
     * balance of "0".
     */
    private HuoSuUserInfo userInfo;

    @Override
    protected AbsPresenter initPresenter() {
        // loadData and updateUserInfo cast mPresenter to TaskListPresenter, so an override of
        // createPresenter must still return one.
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the @BindView fields, so it has to run after super.onCreate has set up the layout.
        initViews();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_home;
    }

    private void initViews() {
        CustomGifHeader header = new CustomGifHeader(mContext);
        header.setBackgroundColor(mContext.getResources().getColor(R.color.basic_brivitor_bg_window));
        xRefreshContainer.setCustomHeaderView(header);
        // With auto-refresh on, the listener below fires without a pull, so the first loadData
        // comes from here and not from onCreate.
        xRefreshContainer.setAutoRefresh(true);
        xRefreshContainer.setMoveForHorizontal(true);
        xRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean cause) {
                loadData();
            }

        });
        if (list != null) {
            list.setHasFixedSize(true);
            list.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            list.setItemAnimator(new DefaultItemAnimator());
        }
        // Builds the adapter only once, so a repeated initViews keeps the existing adapter and its
        // listener.
        if (adapter == null) {
            adapter = new NewTaskAdapter(mContext, taskList);
            adapter.setItemClickListener(new NewTaskAdapter.TaskItemClickListener() {
                @Override
                public void onAdClick(AdvertisementImage advertisementImage) {

                }

                @Override
                public void onItemClick(View view, int position, View animView) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Position is checked against the current list so a click left over from
                    // before a refresh that shrank the list cannot index past its end.
                    if (taskList != null && position < taskList.size()) {
                        GlobalJumpUtil.launchGameDetail(mContext, taskList.get(position).getGameName(), taskList.get(position).getGameId(), taskList.get(position).getTaskId(), "task");
                    }
                }

                @Override
                public void onReloadClick(View view, int position) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    loadData();
                }

                @Override
                public void onQuestionClick() {
                    RedCoinRechargeStatementDialog dialog = new RedCoinRechargeStatementDialog();
                    dialog.setShowsDialog(true);
                    DialogUtil.openDialog(NewTaskActivity.this, dialog, null);
                }

                @Override
                public void onRechargeClick() {
                    GlobalJumpUtil.launchRedCoinRecharge(mContext);
                }
            });
        }
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    private void loadData() {
        // Logged in: user info is fetched as well as tasks; the presenter's replies arrive later
        // through showUserInfo and showSignInData.
        boolean userNotLogin = DataManager.instance().getSpFetcher().isUserNotLogin();
        if (userNotLogin) {
            // A logged-out user skips getHuoSuUserInfo but still gets refreshTasks, so the list
            // refreshes either way and only the header state differs.
            loggedIn = false;
        } else {
            ((TaskListPresenter) mPresenter).getHuoSuUserInfo();
        }
        ((TaskListPresenter) mPresenter).refreshTasks(xRefreshContainer);
    }

    @Override
    public void handleMessage(Message msg) {

    }


    protected TaskListPresenter createPresenter() {
        return new TaskPresenter();
    }


    private void refreshAdapter() {
        // Rebuilds the whole adapter state from the fields: header per loggedIn, balance from
        // userInfo's remain or "0" when either is null, load-failed and hidden flags cleared, then
        // a full redraw.
        adapter.setHasRechargeHeader(loggedIn);
        if (userInfo != null && userInfo.getRemain() != null) {
            adapter.setBalance(userInfo.getRemain().toString());
        } else {
            adapter.setBalance("0");
        }
        adapter.setLoadFailed(false);
        adapter.setHidden(false);
        adapter.setTasks(taskList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAdvertisements(List<AdvertisementImage> advertisements) {
    }

    @Override
    public void showSignInData(JSONObject response) {
        // The old size is taken before clearing so the removal notice covers every old row. With 5
        // tasks and loggedIn true, positions 1–5 are removed and the header at 0 stays; when
        // logged out, positions 0–4 are removed.
        int temp = taskList.size();
        taskList.clear();
        if (adapter != null) {
            if (loggedIn) {
                adapter.notifyItemRangeRemoved(1, temp);
            } else {
                adapter.notifyItemRangeRemoved(0, temp);
            }
        }
        // Without a "response" key the list stays empty and refreshAdapter is not called, so the
        // adapter keeps its earlier flags and balance.
        if (response != null && response.containsKey("response")) {
            List<TaskBean> array = JSONObject.parseArray(response.getString("response"), TaskBean.class);
            taskList = array;
            refreshAdapter();
        }
    }

    @Override
    public void showUserInfo(HuoSuUserInfo userInfo) {
        // A null argument is ignored and the previous userInfo and balance stay.
        if (userInfo != null) {
            this.userInfo = userInfo;
            if (adapter != null) {
                if (userInfo != null && userInfo.getRemain() != null) {
                    adapter.setBalance(userInfo.getRemain().toString());
                } else {
                    adapter.setBalance("0");
                }
                // Payload 1 asks for a partial rebind of row 0, the header, rather than a full
                // redraw.
                adapter.notifyItemChanged(0,1);
            }
        }
    }

    @Override
    public void showVideoReward(VideoRewardBean bean) {

    }

    @Override
    public void showConfig(String key, ConfigValueBean configValueBean) {

    }

    @Override
    public void showMessage(String msg) {
        // Any message clears the cached user info and shows a zero balance on the header before
        // the toast.
        userInfo = null;
        adapter.setBalance("0");
        adapter.notifyItemChanged(0,1);
        ToastHelper.show(msg);
    }

    @Override
    public void updateUserInfo(HuoSuUserInfo userInfo) {
        // A member id of 0 counts as logged out, the same as null, and the header is removed at
        // once.
        if (userInfo == null || userInfo.getMemId() == 0) {
            loggedIn = false;
            if (adapter != null) {
                adapter.setHasRechargeHeader(loggedIn);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The adapter's header flag is not changed here; it follows loggedIn at the next
            // refreshAdapter, while the presenter is asked for the red-coin balance.
            loggedIn = true;
            if (mPresenter != null) {
                ((TaskListPresenter) mPresenter).getRedCoinBalance();
            }
        }
    }

    @Override
    public void showSignInSuccess() {
        // Takes the same path as the logged-out branch of updateUserInfo: flag cleared, header
        // dropped, full redraw.
        loggedIn = false;
        if (adapter != null) {
            adapter.setHasRechargeHeader(loggedIn);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @OnClick({R2.id.back})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before the id check.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }
}
