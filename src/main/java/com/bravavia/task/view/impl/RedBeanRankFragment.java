/*
 * Shows two red-bean income rankings, this week and last week, as two pages of a tabbed pager
 * whose tab views are looked up by id. The presenter from createPresenter loads a page when
 * getDataFromServer is called with its position. It reports back through the success, fail and
 * error-code callbacks. A success result is parsed on an RFThreadPool thread into a copy of that
 * page's list and sent to messageHandler, and handleMessage then refills the field list and
 * redraws the page. Fail and error-code callbacks clear the list and show the failure text
 * directly, and onDestroy drops the handler so late results are discarded.
 */
package com.bravavia.task.view.impl;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.b.BaseTabListFragment;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.task.R;
import com.bravavia.task.adapter.RedBeanRankTaskAdapter;
import com.bravavia.task.bean.RedBeanRankBean;
import com.bravavia.task.TaskResponseParser;
import com.bravavia.task.presenter.RedBeanRankPresenter;
import com.bravavia.task.presenter.impl.RedBeanRankPresenterImpl;
import com.bravavia.task.view.TaskCenterView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 红豆周收入排行
 */
public class RedBeanRankFragment extends BaseTabListFragment<AbsPresenter> implements TaskCenterView, BaseOuterHandler.IMsgCallback {

    /**
     * Refilled on the main thread from the list that getRankSuccess parses on a pool thread and
     * sends with GET_DATA_THIS_WEEK_OK; the adapter for tab 0 is built over this same list, so it
     * must never be reassigned, only cleared or refilled.
     */
    private List<RedBeanRankBean> weekRankList = new ArrayList<>();//本周红豆收入排行
    /**
     * Tab 1's counterpart of weekRankList: the last-week adapter wraps this same instance, so it
     * is only cleared and refilled, never reassigned.
     */
    private List<RedBeanRankBean> lastWeekRankList = new ArrayList<>();//上周红豆收入排行
    /**
     * The signed-in user's own rank, written on the pool thread in getRankSuccess when the
     * response has a userRanking object; it is passed on only when the tab-0 adapter is first
     * built in refreshAdapter, and stays null if no userRanking ever arrived.
     */
    private RedBeanRankBean myRankBean;
    /**
     * Built lazily by the first refreshAdapter(0); null means the tab-0 list has no layout manager
     * or adapter yet.
     */
    private RedBeanRankTaskAdapter weekRankAdapter;
    private RedBeanRankTaskAdapter lastWeekRankAdapter;

    /**
     * Message codes sent from the pool threads to handleMessage; the obj of each message is the
     * parsed List<RedBeanRankBean>.
     */
    public static final int GET_DATA_THIS_WEEK_OK = 0x66;
    public static final int GET_DATA_LAST_WEEK_OK = 0x68;
    /**
     * Calls back into this fragment's handleMessage; set to null in onDestroy, which the pool
     * tasks check before sending.
     */
    private BaseOuterHandler<RedBeanRankFragment> messageHandler = new BaseOuterHandler<>(this);

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Copies each parsed list into the field list in place, keeping the adapter's reference valid.
     * A list of three or fewer entries is shown as the empty-board failure: with 3 entries tab 0
     * shows 当前暂无人上榜, with 4 it shows the list. refreshAdapter runs in both cases, so the list view
     * is built or redrawn either way.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case GET_DATA_THIS_WEEK_OK:
                List<RedBeanRankBean> parsedWeek = (List<RedBeanRankBean>) message.obj;
                weekRankList.clear();
                weekRankList.addAll(parsedWeek);
                if (weekRankList.size() <= 3) {
                    setLoadFailure(0, "当前暂无人上榜");//无人上榜的时候，显示loadFailure
                } else {
                    setLoadSuccess(0);
                }
                refreshAdapter(0);
                break;
            case GET_DATA_LAST_WEEK_OK:
                List<RedBeanRankBean> parsedLastWeek = (List<RedBeanRankBean>) message.obj;
                lastWeekRankList.clear();
                lastWeekRankList.addAll(parsedLastWeek);
                if (lastWeekRankList.size() <= 3) {
                    setLoadFailure(1, "无人上榜");//无人上榜的时候，显示loadFailure
                } else {
                    setLoadSuccess(1);
                }
                refreshAdapter(1);
                break;
        }
    }

    /**
     * Order matters: index 0 is this week and index 1 last week, matching the positions used by
     * getDataFromServer, refreshAdapter and the two tab views.
     */
    @NonNull
    @Override
    protected List<String> initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("红豆周收入榜");
        tabs.add("上周收入榜");
        return tabs;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_fragment_viewpager;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    /**
     * No tab strip id is given; the two tab TextViews are found by their own ids in initTabWidgets
     * instead.
     */
    @Override
    protected int getTabsId() {
        return -1;
    }

    /**
     * Binds the two tab views by id, titles them from mTitles and makes each one switch the pager
     * to its own index.
     */
    @Override
    protected void initTabWidgets() {
        tabView[0] = mRootView.findViewById(R.id.tab_week);
        tabView[1] = mRootView.findViewById(R.id.tab_last_week);
        // count comes from initTabs, which gives two titles, matching the two tabView slots filled
        // above.
        final int count = mTitles.size();

        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) tabView[i];
            // Marks the first tab as selected at start; repeating it on each pass has no further
            // effect.
            tabView[0].setSelected(true);
            if (tab != null) {

                tab.setText(mTitles.get(i));
                final int index = i;
                tabView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap that ClickUtil counts as a fast double click is ignored, so a
                        // quick double tap switches pages only once.
                        if (ClickUtil.isFastDoubleClick())
                            return;
                        viewPager.setCurrentItem(index);
                    }
                });
            }
        }
        super.initTabWidgets();
    }

    /**
     * Starts the load for one page, passing that page's XRefreshView and mPagerLoadManager;
     * mPresenter is cast to RedBeanRankPresenter, which createPresenter supplies. Positions other
     * than 0 and 1 do nothing.
     */
    @Override
    public void getDataFromServer(int position) {
        switch (position) {
            case 0:
                ((RedBeanRankPresenter) mPresenter).loadRedBeanRank((XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container), mPagerLoadManager, position);
                break;
            case 1:
                ((RedBeanRankPresenter) mPresenter).getLastWeekRankList((XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container), mPagerLoadManager, position);
                break;

        }
    }

    /**
     * On the first call for a page, sets a vertical layout manager and an adapter over that page's
     * list; later calls only notify, since the adapter already holds the refilled list. Positions
     * other than 0 and 1 are ignored.
     */
    protected void refreshAdapter(int position) {
        switch (position) {
            case 0:
                if (weekRankAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
                    WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
                    weekRankAdapter = new RedBeanRankTaskAdapter(mContext, weekRankList, myRankBean);
                    recyclerView.setAdapter(weekRankAdapter);
                } else {
                    weekRankAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (lastWeekRankAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
                    WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
                    // The last-week adapter is given no user rank bean.
                    lastWeekRankAdapter = new RedBeanRankTaskAdapter(mContext, lastWeekRankList, null);
                    recyclerView.setAdapter(lastWeekRankAdapter);
                } else {
                    lastWeekRankAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * A null result returns without touching the list or the page state.
     */
    @Override
    public void getRankSuccess(final JSONObject result, int position) {
        if (result == null)
            return;
        // The pool thread fills its own copy rather than weekRankList; the field list changes only
        // when handleMessage receives the result.
        final List<RedBeanRankBean> parsedList = new ArrayList<>(weekRankList);
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                TaskResponseParser.parseRankList(result,parsedList);

                // Only this week's response is read for userRanking; fastjson's getIntValue yields
                // 0 for a missing numeric field.
                JSONObject userRankingJson = result.getJSONObject("userRanking");
                if (userRankingJson != null) {
                    String userName = userRankingJson.getString("userName");
                    int ranking = userRankingJson.getIntValue("ranking");
                    int num = userRankingJson.getIntValue("num");
                    int userId = userRankingJson.getIntValue("userId");
                    String imageUrl = userRankingJson.getString("imageUrl");
                    int scoreGrade = userRankingJson.getIntValue("scoreGrade");
                    myRankBean = new RedBeanRankBean(userName, ranking, num, userId, imageUrl, scoreGrade);
                }

                // After onDestroy the handler is null and the parsed result is dropped.
                if (messageHandler != null)
                    messageHandler.sendMessage(messageHandler.obtainMessage(GET_DATA_THIS_WEEK_OK, parsedList));
            }
        });

    }

    /**
     * Clears the week list and shows responseStr as the failure text at the given position;
     * refreshAdapter builds the adapter if the page had none yet.
     */
    @Override
    public void getRankFail(String responseStr, int position) {
        weekRankList.clear();
        setLoadFailure(position, responseStr);
        refreshAdapter(position);
    }

    /**
     * A timed-out session opens login with result code "-1" and finishes the host activity without
     * updating the page; otherwise the list is cleared and resultInfo is shown as the failure
     * text.
     */
    @Override
    public void getRankErrorCode(JSONObject result, int position) {
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        weekRankList.clear();
        setLoadFailure(position, result.getString("resultInfo"));
        refreshAdapter(position);
    }

    /**
     * Same flow as getRankSuccess for the last-week page, but no user rank is read.
     */
    @Override
    public void getLastWeekRankSuccess(final JSONObject result, int position) {
        if (result == null)
            return;
        final List<RedBeanRankBean> parsedList = new ArrayList<>(lastWeekRankList);
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                TaskResponseParser.parseRankList(result, parsedList);
                if (messageHandler != null)
                    messageHandler.sendMessage(messageHandler.obtainMessage(GET_DATA_LAST_WEEK_OK, parsedList));
            }
        });
    }

    @Override
    public void getLastWeekRankFail(String responseStr, int position) {
        lastWeekRankList.clear();
        setLoadFailure(position, responseStr);
        refreshAdapter(position);
    }

    /**
     * Same session check and failure handling as getRankErrorCode, applied to the last-week list.
     */
    @Override
    public void getLastWeekRankErrorCode(JSONObject result, int position) {
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        lastWeekRankList.clear();
        setLoadFailure(position, result.getString("resultInfo"));
        refreshAdapter(position);
    }

    /**
     * Supplies the presenter that initPresenter returns and that getDataFromServer casts to
     * RedBeanRankPresenter.
     */
    protected RedBeanRankPresenter createPresenter() {
        return new RedBeanRankPresenterImpl();
    }


    /**
     * Removes queued messages and nulls the handler before the base teardown, so a GET_DATA_*
     * message already queued never reaches handleMessage and pool tasks finishing later send
     * nothing.
     */
    @Override
    public void onDestroy() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.onDestroy();
    }
}
