/*
 * Shows the message hub screen. When the user is logged in, each load asks the presenter for the
 * latest message summary, and the showLastMessage callback records three red-dot flags and binds
 * the summary to one adapter. The adapter is created on the first callback and reused after that,
 * so its click listener reads the flags from fields at click time. Tapping a category sets
 * RESULT_OK and opens MessageListActivity with a fixed title and the matching flag. An OK result
 * coming back triggers a reload, and every onStart after the first load refreshes.
 */
package com.bravavia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.message.R;
import com.bravavia.message.adapter.MyMessageAdapter;
import com.bravavia.message.bean.LastMessage;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.message.presenter.LastMessagePresenter;
import com.bravavia.message.presenter.impl.LastMessagePresenterImpl;
import com.bravavia.message.view.MessageInfoView;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Describe 消息页面
 */
public class MyMessageActivity extends BaseSingleListActivity implements MessageInfoView {

    /**
     * Created lazily by the first showLastMessage call and null until then; that null check is how
     * the method chooses between creating and updating.
     */
    protected MyMessageAdapter adapter;
    /**
     * Red-dot flags for the three categories. getDataFromServer clears them before each load, and
     * showLastMessage sets them from the server status codes.
     */
    private boolean megRedShown = false;
    private boolean infoRedShown = false;
    private boolean noticeRedShown = false;
    /**
     * Keeps the first onStart from calling onDataRefresh. Only after getDataFromServer has run
     * once does each onStart refresh.
     */
    private boolean isFirstLoad = true;

    @Override
    protected AbsPresenter initPresenter() {
        // Gets the presenter through an overridable factory, so a subclass can supply another
        // LastMessagePresenter while loadMessages still casts mPresenter to that interface.
        return createPresenter();
    }

    protected LastMessagePresenter createPresenter() {
        return new LastMessagePresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.message));
        // Sets the result to OK as soon as the screen opens, so the caller receives RESULT_OK
        // however this screen is left.
        setResult(RESULT_OK);
        StatisticsHelper.statisticsStatInfo("MyMessageActivity", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reloads page 1 with a page size of 50 whenever a screen started from here returns
            // RESULT_OK.
            getDataFromServer(1, 50);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped before the first load so opening the screen does not start an extra refresh.
        if (!isFirstLoad) {
            onDataRefresh();
        }
    }

    @Override
    public void getDataFromServer(int currentPage, int pageSize) {
        // Flags are reset before the request so values from the previous load are not passed to
        // MessageListActivity if the new summary does not set them.
        infoRedShown = false;
        megRedShown = false;
        noticeRedShown = false;
        // Logged-out users get no request. The progress view is hidden and the pull-to-refresh is
        // stopped with false so the spinner does not keep running.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            loadMessages();
        } else {
            setGoneProgress();
            if (mXRefreshView != null) {
                mXRefreshView.stopRefresh(false);
            }
        }
        // Set on both branches, so even a logged-out first visit enables refresh on later onStart
        // calls.
        isFirstLoad = false;
    }

    /**
     * Hands the refresh view to the presenter. On this path the activity itself never calls
     * stopRefresh.
     */
    private void loadMessages() {
        ((LastMessagePresenter) mPresenter).loadLastMessage(mXRefreshView);
    }

    @Override
    public void showLastMessage(LastMessage lastMessage) {
        // Code 0 means a red dot and 1 means none. Any other code leaves the flag false, as reset
        // by getDataFromServer. lastMessage and its red status must be non-null here.
        switch (lastMessage.getRedStatus().getMegRedStatus()) {
            case 0://有红点
                megRedShown = true;
                break;
            case 1://无红点
                megRedShown = false;
                break;
        }
        switch (lastMessage.getRedStatus().getInfoRedStatus()) {
            case 0://有红点
                infoRedShown = true;
                break;
            case 1://无红点
                infoRedShown = false;
                break;
        }
        switch (lastMessage.getRedStatus().getNoticeRedStatus()) {
            case 0://有红点
                noticeRedShown = true;
                break;
            case 1://无红点
                noticeRedShown = false;
                break;
        }
        // The first callback builds the adapter and its listener and attaches it to the recycler.
        // Later callbacks only swap in the new summary and redraw the whole list.
        if (adapter == null) {
            adapter = new MyMessageAdapter(mContext, lastMessage);
            adapter.setOnNoticItemClickListener(new MyMessageAdapter.OnHeadItemClickListener() {
                @Override
                public void onInformationClick(View view, String title, String itemUrl) {
                    Rlog.d("MyMessage", "informationClick " + " url :" + itemUrl);
                    // A null or empty URL is ignored, so tapping that item does nothing.
                    if (!TextUtils.isEmpty(itemUrl)) {
                        GlobalJumpUtil.launchWeb(mContext, "red_finger_web", title, itemUrl);
                    }
                }

                @Override
                public void onSystemAnnouncementClick(View view) {
                    // Each category handler returns early without a context. Otherwise it sets
                    // RESULT_OK again before launching the list screen.
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    // megRedShown is read at click time, so the list screen gets the status from
                    // the latest load.
                    launchActivity(MessageListActivity.createIntent(mContext, "\u7cfb\u7edf\u63d0\u793a", megRedShown));
                }

                @Override
                public void onActivityInformationClick(View view) {
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    launchActivity(MessageListActivity.createIntent(mContext, "\u6d3b\u52a8\u8d44\u8baf", infoRedShown));
                }

                @Override
                public void onNotificationMessageClick(View view) {
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    launchActivity(MessageListActivity.createIntent(mContext, "\u901a\u77e5\u6d88\u606f", noticeRedShown));
                }

                @Override
                public void onNoticeClick(View view, NoticeMsgListBean msg) {
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    String title;
                    // Message type "1" picks the same title as the system category. Any other
                    // type, including null, picks the notification title. The red flag passed is
                    // noticeRedShown in both cases.
                    if ("1".equals(msg.getMsgType())) {
                        title = "\u7cfb\u7edf\u63d0\u793a";
                    } else {
                        title = "\u901a\u77e5\u6d88\u606f";
                    }
                    launchActivity(MessageListActivity.createIntent(mContext, title, noticeRedShown));
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            // The summary object is replaced, so the whole list is redrawn.
            adapter.setLastMessage(lastMessage);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessageText(String text) {
        // Only the progress view is hidden; the text itself is not shown anywhere.
        setGoneProgress();
    }
}
