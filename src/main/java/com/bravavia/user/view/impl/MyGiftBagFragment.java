/*
 * Shows the user's gift bags in three pager tabs, titled unused, used and expired, each with its
 * own list and a status panel for loading and messages. getDataFromServer takes a tab index and
 * requestData hands that tab's refresh container and a status code to the presenter. Per-index
 * callbacks such as onGiftListLoaded and onRequestError then fill the matching gift list, switch
 * between list and status panel, and attach an adapter. One index, 0 to 2, links titles, header
 * views, pager pages, content views and gift lists, so their orders must agree.
 */
package com.bravavia.user.view.impl;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.b.BaseTabListFragment;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.R;
import com.bravavia.user.adapter.MyGiftBagAdapter;
import com.bravavia.user.bean.GiftBean;
import com.bravavia.user.UserJsonParser;
import com.bravavia.user.presenter.MyGiftBagPresenter;
import com.bravavia.user.presenter.impl.MyGiftBagPresenterIml;
import com.bravavia.user.view.AvatarView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包列表Fragment类
 *
 */

public class MyGiftBagFragment extends BaseTabListFragment<AbsPresenter> implements AvatarView {

    /**
     * One adapter per tab; each setupAdapter call replaces all three fields and attaches only the
     * one for its index.
     */
    MyGiftBagAdapter unusedAdapter, usedAdapter, expiredAdapter;
    /**
     * Gift lists by tab index (0 unused, 1 used, 2 expired); onGiftListLoaded clears and refills
     * the one matching the index it gets.
     */
    List<GiftBean> unusedGifts = new ArrayList<>();
    List<GiftBean> usedGifts = new ArrayList<>();
    List<GiftBean> expiredGifts = new ArrayList<>();

    @Override
    public void inflateView(View rootView) {
        super.inflateView(rootView);
        // initTabViews reads mRootView, mTitles and viewPager, so it is called only after
        // super.inflateView.
        initTabViews();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @NonNull
    @Override
    protected List<String> initTabs() {
        // This order fixes the tab indices used everywhere else: unused is 0, used is 1, expired
        // is 2.
        List<String> tabs = new ArrayList<>();
        tabs.add("未使用");
        tabs.add("已使用");
        tabs.add("已过期");
        return tabs;
    }

    @Override
    protected int getTabsId() {
        return 0;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.user_fragment_gift_bag_list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_gift_bag_tab_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    protected void initTabViews() {
        // Header order must match title and page order, since index i selects both mTitles.get(i)
        // and pager page i.
        final View[] views = new View[]{mRootView.findViewById(R.id.tab_available),
                mRootView.findViewById(R.id.tab_unavailable),
                mRootView.findViewById(R.id.tab_expire)};
        for (int i = 0; i < views.length; i++) {
            final TextView indicatorText = (TextView) views[i].findViewById(R.id.indicator_text);
            final ImageView tabUnderline = (ImageView) views[i].findViewById(R.id.tab_underline);
            indicatorText.setText(mTitles.get(i));
            // Only the first header starts selected; its typeface is left as is until
            // onPageSelected runs.
            if (i == 0) {
                indicatorText.setSelected(true);
                tabUnderline.setSelected(true);
            }
            // Copied into a final local so each click listener keeps its own index rather than the
            // loop variable.
            final int tabIndex = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks that ClickUtil.isFastDoubleClick reports as rapid repeats are
                    // dropped, so the page does not change.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one header is highlighted; for position 2 the third header becomes
                // selected and bold, the first two unselected and normal.
                for (int i = 0; i < views.length; i++) {
                    final TextView indicatorText = (TextView) views[i].findViewById(R.id.indicator_text);
                    final ImageView tabUnderline = (ImageView) views[i].findViewById(R.id.tab_underline);
                    if (i == position) {
                        indicatorText.setSelected(true);
                        tabUnderline.setSelected(true);
                        indicatorText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        indicatorText.setSelected(false);
                        tabUnderline.setSelected(false);
                        indicatorText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    protected void getDataFromServer(int i) {

        // Indices outside 0 to 2 start no request.
        if (i == 0 || i == 1 || i == 2) {
            requestData(i);
        }

    }

    private void requestData(int i) {
        // setLoading hides this tab's status panel before the request goes out.
        setLoading(i);
        // The status code sent differs from the tab index: tab 0 sends 2, tab 1 sends 1, tab 2
        // sends 3; any index other than 0 or 1 takes the last branch.
        if (i == 0) {
            ((MyGiftBagPresenter) mPresenter).loadGiftList((XRefreshView) mContentViews.get(i).findViewById(R.id.x_refresh_container), 2, i);
        } else if (i == 1) {
            ((MyGiftBagPresenter) mPresenter).loadGiftList((XRefreshView) mContentViews.get(i).findViewById(R.id.x_refresh_container), 1, i);
        } else {
            ((MyGiftBagPresenter) mPresenter).loadGiftList((XRefreshView) mContentViews.get(i).findViewById(R.id.x_refresh_container), 3, i);
        }
    }

    private void refreshPresenter() {
        if (mPresenter != null) {
            ((MyGiftBagPresenter) mPresenter).setGiftTag();
        }
    }

    protected void setupAdapter(int i) {

        // Without an attached activity no layout manager or adapter is set up.
        if (getActivity() == null) {
            return;
        }

        RecyclerView deviceList = (RecyclerView) mContentViews.get(i).findViewById(R.id.list);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        deviceList.setLayoutManager(layoutManager);

        // All three adapters are rebuilt over the field lists on every call, even though only one
        // is attached below.
        unusedAdapter = new MyGiftBagAdapter(mContext, unusedGifts);
        usedAdapter = new MyGiftBagAdapter(mContext, usedGifts);
        expiredAdapter = new MyGiftBagAdapter(mContext, expiredGifts);

        switch (i) {
            case 0:
                deviceList.setAdapter(unusedAdapter);
                break;
            case 1:
                deviceList.setAdapter(usedAdapter);
                break;
            case 2:
                deviceList.setAdapter(expiredAdapter);
                break;
            default:
                break;
        }

    }

    @Override
    public void setLoading(int i) {
        // Returns on a null view list or an index out of range; with three content views, index 3
        // or -1 changes nothing.
        if (mContentViews == null || mContentViews.size() <= i || i < 0) {
            return;
        }

        LinearLayout statusLayout = (LinearLayout) mContentViews.get(i).findViewById(R.id.load_layout);
        if (statusLayout == null) {
            return;
        }
        statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void startLoad(int i) {
        if (mContentViews == null || mContentViews.size() <= i || i < 0) {
            return;
        }

        // While loading, the list is hidden and the status panel shows the loading text instead.
        RecyclerView list = (RecyclerView) mContentViews.get(i).findViewById(R.id.list);
        if (list != null) {
            list.setVisibility(View.GONE);
        }

        LinearLayout statusLayout = (LinearLayout) mContentViews.get(i).findViewById(R.id.load_layout);
        if (statusLayout == null) {
            return;
        }

        statusLayout.setVisibility(View.VISIBLE);
        TextView hintText = (TextView) mContentViews.get(i).findViewById(R.id.text_hint);
        if (hintText != null) {
            hintText.setText("正在加载……");
        }
    }

    @Override
    public void setLoadSuccess(int i) {

        if (mContentViews == null || mContentViews.size() <= i || i < 0) {
            return;
        }

        LinearLayout statusLayout = (LinearLayout) mContentViews.get(i).findViewById(R.id.load_layout);
        if (statusLayout != null) {
            statusLayout.setVisibility(View.GONE);

            // Returning false lets touches pass through, replacing the consuming listener that
            // setLoadFailure installs.
            statusLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

        }
        RecyclerView list = (RecyclerView) mContentViews.get(i).findViewById(R.id.list);
        if (list != null) {
            list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadFailure(int i, String msg) {

        if (mContentViews == null || mContentViews.size() <= i || i < 0) {
            return;
        }

        RecyclerView list = (RecyclerView) mContentViews.get(i).findViewById(R.id.list);
        if (list != null) {
            list.setVisibility(View.GONE);
        }

        LinearLayout statusLayout = (LinearLayout) mContentViews.get(i).findViewById(R.id.load_layout);
        if (statusLayout != null) {
            statusLayout.setVisibility(View.VISIBLE);

            // Returning true consumes every touch on the panel while the message is shown.
            statusLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // The hint text is set even when no status panel is found.
        TextView hintText = (TextView) mContentViews.get(i).findViewById(R.id.text_hint);
        if (hintText != null) {
            hintText.setText(msg);
        }
    }


    protected MyGiftBagPresenter createPresenter() {
        return new MyGiftBagPresenterIml();
    }

    @Override
    public void onGiftListLoaded(JSONObject data, int i) {

        if (i == 0) {
            // Clearing first makes the new response replace the old contents; an empty result is
            // shown as a failure with the no-gift-bags message.
            unusedGifts.clear();
            UserJsonParser.parseGiftList(data, unusedGifts);
            if (unusedGifts.size() != 0) {
                setLoadSuccess(i);
            } else {
                setLoadFailure(i, "暂无礼包哦");
            }
        } else if (i == 1) {
            usedGifts.clear();
            UserJsonParser.parseGiftList(data, usedGifts);
            if (usedGifts.size() != 0) {
                setLoadSuccess(i);
            } else {
                setLoadFailure(i, "暂无礼包哦");
            }
        } else {
            expiredGifts.clear();
            UserJsonParser.parseGiftList(data, expiredGifts);
            if (expiredGifts.size() != 0) {
                setLoadSuccess(i);
            } else {
                setLoadFailure(i, "暂无礼包哦");
            }
        }

        // The adapter is attached after the list has been refilled and the panel switched.
        setupAdapter(i);
        // After each tab's list loads, the presenter saves the gift reminder again, provided a
        // presenter exists.
        refreshPresenter();
    }

    @Override
    public void showLoadError(String error, int index) {
        setLoadFailure(index, error);
    }

    @Override
    public void onRequestError(JSONObject requestFailedResult, int i) {
        // The message shown comes from resultInfo; resultCode then goes to the update check.
        setLoadFailure(i, requestFailedResult.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(requestFailedResult.getInteger("resultCode"));

    }

    @Override
    public void onResultSuccess(JSONObject result) {
        // The activity result is set only when LifeCycleChecker.isFragmentSurvival returns true.
        if (LifeCycleChecker.isFragmentSurvival(this)) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void handleUpdateCheck(JSONObject result) {
        // Runs the same update check as onRequestError, with this result's resultCode.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
    }
}
