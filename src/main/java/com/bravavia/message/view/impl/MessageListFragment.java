/*
 * Lists one category of messages chosen by setType. "系统提示" loads notices, "活动资讯" loads event
 * information, and any other non-null value loads the plain message list. getDataFromServer routes
 * each load to the presenter. The public on… and show… methods then fill an adapter or the load
 * layout with a result or an error. Both adapters append one footer row. Expanded rows are
 * remembered by position in a sparse array. When setAutoMarkRead(true) was called, a loaded
 * information list marks its unread entries read.
 */
package com.bravavia.message.view.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.bravavia.bizlibrary.uibase.b.BaseSingleListFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.widget.LinearItemDecoration;
import com.bravavia.message.R;
import com.bravavia.message.adapter.EventInfoItem;
import com.bravavia.message.adapter.MessageBottomItem;
import com.bravavia.message.adapter.MessageInformationItem;
import com.bravavia.message.adapter.MessageItem;
import com.bravavia.message.bean.MessageInformationBean;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.message.presenter.MessageListPresenter;
import com.bravavia.message.presenter.impl.MessageListPresenterImpl;
import com.bravavia.message.view.MessageListView;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.tinker.android.utils.SparseBoolArray;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseSingleListFragment implements
        EventInfoItem.InformationClickListener,
        MessageItem.MessageItemListener,
        MessageListView {
    /**
     * Category label; it must be set before getDataFromServer runs, or no request is made.
     */
    private String type;
    private List<MessageInformationBean> informationBeans = new ArrayList<>();
    private BaseRvAdapter<MessageInformationBean> infoAdapter;
    private BaseRvAdapter<NoticeMsgListBean> noticeAdapter;
    /**
     * Holds the positions whose "look more" was tapped; a key's presence means the row is
     * expanded.
     */
    private SparseBoolArray sparseBooleanArray = new SparseBoolArray();
    private boolean isFromDialog;


    /**
     * Stored as isFromDialog; it only affects onInfoListLoaded, which then marks unread entries
     * read.
     */
    public void setAutoMarkRead(boolean autoMarkRead) {
        isFromDialog = autoMarkRead;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected MessageListPresenter createPresenter() {
        return new MessageListPresenterImpl();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initWidgets(Boolean arg) {
        // Assumes the RecyclerView's layout params are margin params; it adds a 20dp top margin
        // and 19dp vertical dividers.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        params.topMargin = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 20);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.addItemDecoration(
                new LinearItemDecoration(LinearLayoutManager.VERTICAL, DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 19), 0));
        initEmptyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sparseBooleanArray.clear();
    }

    @Override
    public void getDataFromServer(int page, int pageSize) {
        // The loading state is shown even when type or mPresenter is null, in which case no
        // request follows.
        setloading();
        int fragment_type;//设置当前要显示什么类型的消息
        // For example, type "活动资讯" gives fragment_type 1, and type "其他" gives 2.
        if (this.type != null && mPresenter != null) {
            if (this.type.equals("系统提示")) {
                fragment_type = 0;
            } else if (this.type.equals("活动资讯")) {
                fragment_type = 1;
            } else {
                fragment_type = 2;
            }
            Rlog.d("AaaaMessage", "Fragment_type:" + fragment_type);
            // Event information needs no login; any existing info adapter is refreshed before the
            // new load is requested.
            if (fragment_type == 1) {
                if (infoAdapter != null) {
                    infoAdapter.notifyDataSetChanged();
                }
                ((MessageListPresenter) mPresenter).loadEventMessages(mXRefreshView);
            } else {
                // Notices and messages need a logged-in user; otherwise the login screen opens and
                // the host activity finishes without loading.
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");

                    super.finishActivity();
                    return;
                }
                if (fragment_type == 0) {
                    ((MessageListPresenter) mPresenter).loadNoticeList(mXRefreshView);
                } else if (fragment_type == 2) {
                    ((MessageListPresenter) mPresenter).loadMessageList(mXRefreshView);
                }
            }
        }
    }

    /**
     * Used only by markUnreadAsRead to skip the comma before the first id; it is reset at the
     * start of each call.
     */
    private boolean first = true;

    /**
     * Builds a comma-separated list of unread information ids. For example, ids 5 (unread), 7
     * (read) and 9 (unread) give "5,9". With nothing unread, an empty string is still sent to the
     * presenter.
     */
    private void markUnreadAsRead() {
        first = true;
        StringBuilder unreadIds = new StringBuilder();
        for (MessageInformationBean information : informationBeans) {
            // String concatenation compares isRead as text whatever its type; a null becomes
            // "null" and counts as read.
            String stringRead = "" + information.getIsRead();
            if ("0".equals(stringRead)) {
                if (first) {
                    unreadIds.append(information.getInformationId());
                    first = false;
                } else {
                    unreadIds.append(",");
                    unreadIds.append(information.getInformationId());
                }

            }
        }
        ((MessageListPresenter) mPresenter).markEventMessageRead(unreadIds.toString());
    }

    @Override
    public void onInformationClick(MessageInformationBean bean) {
        GlobalJumpUtil.launchWeb(mContext, "red_finger_web", bean.getInformationTitle(), bean.getInformationDetailUrl());
    }

    /**
     * Replaces the list and builds a new adapter on every non-empty load. An empty result shows
     * the empty message and keeps the old adapter.
     */
    public void onInfoListLoaded(List<MessageInformationBean> data) {
        informationBeans = data;
        if (informationBeans.size() > 0) {
            setGoneProgress();
            infoAdapter = new BaseRvAdapter<MessageInformationBean>(informationBeans) {
                @Override
                public int getItemCount() {
                    // One extra row serves as a footer. For 3 items the count is 4, and position 3
                    // gets view type -1.
                    return super.getItemCount() + 1;
                }

                @Override
                public int getItemViewType(int position) {
                    //若为最后一个则展示底部
                    if (position == getItemCount() - 1) {
                        return -1;
                    }
                    return super.getItemViewType(position);
                }

                @NonNull
                @Override
                public AdapterItem<MessageInformationBean> onCreateItem(int type) {
                    // View type -1 creates the footer item; every other position gets an
                    // EventInfoItem that reports taps back to this fragment.
                    if (type == -1) {
                        return new MessageInformationItem();
                    } else {
                        return new EventInfoItem(MessageListFragment.this);
                    }
                }
            };
            mRecyclerView.setAdapter(infoAdapter);
            // Marking runs after the adapter is set and uses the list just loaded.
            if (isFromDialog) {
                markUnreadAsRead();
            }
        } else {
            setLoadFailure("哎呦,暂无消息哦");
        }
    }

    /**
     * The adapter is updated even for an empty list, so stale rows are replaced. The presenter is
     * then asked to mark the unread notices in this data.
     */
    public void onNoticeListLoaded(List<NoticeMsgListBean> data) {
        if (data.size() > 0) {
            setGoneProgress();
        } else {
            setLoadFailure("哎呦,暂无消息哦");
        }
        updateNoticeAdapter(data);
        ((MessageListPresenter) mPresenter).markUnreadNotices(data);
    }

    /**
     * Behaves the same as onNoticeListLoaded.
     */
    public void onNoticeListUpdated(List<NoticeMsgListBean> data) {
        if (data.size() > 0) {
            setGoneProgress();
        } else {
            setLoadFailure("哎呦,暂无消息哦");
        }
        updateNoticeAdapter(data);
        ((MessageListPresenter) mPresenter).markUnreadNotices(data);
    }

    /**
     * A timed-out session sends the user to login and finishes the activity. Other failures show
     * resultInfo in the load layout and as a toast, then pass resultCode to the update check.
     */
    public void onRequestFailed(JSONObject jsonObject) {
        setGoneProgress();
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        setLoadFailure(jsonObject.getString("resultInfo"));
        ToastHelper.show(jsonObject.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }

    /**
     * The url argument is shown only when polling fails. On success the address from the helper
     * becomes the network base URL and the list refreshes.
     */
    public void pollServerAddress(final String url) {
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                NetworkInitor.setBaseUrl(mContext, url);
                onDataRefresh();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String errorMsg) {
                setLoadFailure(url);
            }
        });
    }

    public void showLoadFailure(String url) {
        setLoadFailure(url);
    }

    /**
     * Does nothing once the fragment has no activity; otherwise it shows the text, opens login and
     * finishes the activity.
     */
    public void onSessionExpired(String jsonObject) {
        if (mActivity != null) {
            ToastHelper.show(jsonObject);

            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        }
    }

    public void onUpdateNoticeSuccess(JSONObject jsonObject) {
        Rlog.d("messageListFuntion", "getUpdateNoticeMsgSuccess");
        // getDataFromServer ignores its page arguments, so this simply reloads the current
        // category.
        getDataFromServer(1, 50);
    }

    public void showErrorMessage(String errorMessage) {
        setLoadFailure(errorMessage);
        ToastHelper.show(errorMessage);
    }

    public void showToast(String message) {
        ToastHelper.show(message);
    }

    /**
     * The notice adapter is created and attached only once; later calls swap its data through
     * setData, so the RecyclerView keeps the same adapter.
     */
    private void updateNoticeAdapter(List<NoticeMsgListBean> data) {
        if (noticeAdapter == null) {
            noticeAdapter = new BaseRvAdapter<NoticeMsgListBean>(data) {
                @Override
                public int getItemCount() {
                    return super.getItemCount() + 1;
                }

                @Override
                public int getItemViewType(int position) {
                    //若为最后一个则展示底部
                    if (position == getItemCount() - 1) {
                        return -1;
                    }
                    return super.getItemViewType(position);
                }

                @NonNull
                @Override
                public AdapterItem<NoticeMsgListBean> onCreateItem(int type) {
                    if (type == -1) {
                        // Footer row for the notice list; all other rows are MessageItems that
                        // report clicks to this fragment.
                        return new MessageBottomItem();
                    } else {
                        return new MessageItem(MessageListFragment.this);
                    }
                }
            };
            mRecyclerView.setAdapter(noticeAdapter);
        } else {
            noticeAdapter.setData(data);
        }
    }

    @Override
    public void onUseClick() {
        GlobalJumpUtil.launchMyGiftBag(getActivity());
    }

    @Override
    public boolean isExpanded(int position) {
        // Only the key's presence is checked; the stored value is never read.
        return sparseBooleanArray.containsKey(position);
    }

    @Override
    public void onLookMoreClick(int position) {
        sparseBooleanArray.put(position, true);
    }

    /**
     * Assumes the load layout sits in a RelativeLayout; it drops the layout's top margin, centers
     * the view and swaps in the empty-state icon.
     */
    private void initEmptyView() {
        //去掉布局文件中的头部距离
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoadLayout.getLayoutParams();
        params.topMargin = 0;
        //居中显示
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView = (ImageView) mLoadLayout.findViewById(R.id.iv_hint);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.message_icon_empty));
        mLoadLayout.setLayoutParams(params);

    }


}
