/*
 * Shows the user's red bean history with pull-to-refresh and paging, lets the user pick one of
 * their pads, and spends red beans to add days to it. A refresh calls refreshRecords, which fires
 * the user-info, device-list, record-page and wait-receive requests; their results come back
 * through the public callbacks. onUserInfoLoaded requests the package lists, and onPadListLoaded
 * builds the pad selector and selects the first pad. refreshPackageList needs both the selected
 * pad type and grade and userInfo, so the package grid is built by whichever of these paths
 * finishes last. A grid cell or the custom-days dialog sets selectedDays and realityRedBeanAmount,
 * which the confirm dialog later sends with selectedPadCode to exchangeDevice.
 */
package com.bravavia.task.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bravavia.basic.PromptCompartor;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ExchangeRedBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.ReceiveRedBeanList;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.dialog.CommonTransparencySuccessDialog;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.dialog.ReceiveRedBeanDialog;
import com.bravavia.basic.dialog.ReceiveRedBeanTipDialog;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;
import com.bravavia.bizlibrary.widget.ExchangSelectableView;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.bravavia.task.TaskResponseParser;
import com.bravavia.task.adapter.PadSelectAdapter;
import com.bravavia.task.adapter.RedBeanPackageAdapter;
import com.bravavia.task.adapter.RedBeanRecordAdapter;
import com.bravavia.task.bean.RedBeanEvent;
import com.bravavia.task.dialog.RedBeanExchangeDialog;
import com.bravavia.task.presenter.RedBeanRecordPresenter;
import com.bravavia.task.presenter.impl.RedBeanRecordPresenterImpl;
import com.bravavia.task.view.TaskRewardView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IMsgCallback so the handler field can deliver its delayed messages to handleMessage
 * on this activity.
 */
public class RedBeanRecordActivity extends BaseMvpActivity implements TaskRewardView, BaseOuterHandler.IMsgCallback {

    @BindView(R2.id.rl_load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.tv_hint)
    TextView mTextHintView;
    @BindView(R2.id.iv_hint)
    ImageView mIvHint;
    @BindView(R2.id.recycler_view)
    InnerRecyclerView mRecyclerView;
    @BindView(R2.id.xr_view)
    XRefreshView mXRefreshView;
    @BindView(R2.id.tv_red_bean_tip)
    TextView mTvRedBeanTip;
    @BindView(R2.id.rl_title)
    RelativeLayout mTipTitle;
    @BindView(R2.id.ll_select_pad)
    LinearLayout llSelectPad;
    @BindView(R2.id.iv_pad_level)
    ImageView ivPadLevel;
    @BindView(R2.id.tv_pad_name)
    TextView tvPadName;
    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R2.id.tv_pad_left_time)
    TextView tvPadLeftTime;
    @BindView(R2.id.ll_buy_pad)
    LinearLayout llBuyPad;
    @BindView(R2.id.ll_red_bean_record)
    LinearLayout llRedBeanRecord;
    @BindView(R2.id.ll_red_bean_exchange)
    LinearLayout llRedBeanExchange;
    @BindView(R2.id.tv_load_more)
    TextView tvLoadMore;
    @BindView(R2.id.text_des)
    TextView textDes;
    @BindView(R2.id.ll_pay)
    RelativeLayout llPay;
    @BindView(R2.id.listPackage)
    MeasuredGridView listPackages;
    @BindView(R2.id.tv_red_bean_num)
    TextView tvRedBeanNum;
    @BindView(R2.id.tv_reality_red_bean)
    TextView tvRealityRedBean;
    @BindView(R2.id.to_pay)
    Button toPay;

    @BindView(R2.id.scrollView)
    XScrollView scContent;

    /**
     * Accumulates every page of records loaded since the last refresh; refreshRecords and the
     * failure paths empty it.
     */
    protected RedBeanRecordAdapter recordAdapter;
    protected List<RedBeanEvent> recordList;

    /**
     * Used only for message 103, which closes the receive tip dialog and restarts the refresh.
     */
    private BaseOuterHandler<RedBeanRecordActivity> handler = new BaseOuterHandler<>(this);

    /**
     * One-based page number: refreshRecords resets it to 1 and the load-more click increments it
     * before each request.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer than this many events hides the load-more button in showRecords.
     */
    private int pageSize = 10;

    /**
     * Holds only pads of grade "5" or "1" whose grant status is not "2", sorted with
     * PromptCompartor.
     */
    private List<PadBean> padList = new ArrayList<>();
    private PopupWindow padPopupWindow;
    private View padSelectView;
    private RecyclerView padRecyclerView;
    private PadSelectAdapter padSelectAdapter;

    /**
     * Set by selectPad and sent to exchangeDevice when the confirm dialog's OK is pressed.
     */
    private String selectedPadCode;
    private String selectedPadType; // ANDROID、IOS
    private String selectedPadGrade; // 1、5
    /**
     * Maps "type_grade" keys to the daily rate passed to the custom-days dialog; selectPad only
     * requests a rate whose key is missing.
     */
    private Map<String, Integer> exchangeRateCache = new HashMap<>();

    /**
     * In each package list the last entry is the custom-days cell: refreshPackageList sets its
     * days and amount to -1, and the dialog's OK writes the user's values into it.
     */
    private List<ExchangeRedBean> androidExchangeList = new ArrayList<>();
    private List<ExchangeRedBean> gvipExchangeList = new ArrayList<>();
    private List<ExchangeRedBean> iosExchangeList = new ArrayList<>();
    private UserInfo userInfo;
    private RedBeanPackageAdapter packageAdapter;
    /**
     * -1 means no days chosen. pendingDays is the value the custom dialog opens with, and
     * selectPad resets it to -1 on every pad change.
     */
    private int selectedDays = -1, pendingDays = -1;
    /**
     * Zero blocks the pay click, so resetSelection zeroes it and a dialog amount of -1 is stored
     * as 0.
     */
    private int realityRedBeanAmount = 0;
    private RedBeanExchangeDialog exchangeDialog;
    private NewCommonDialog confirmDialog;

    private String logTag = "RedBeanRecordTag";

    private ReceiveRedBeanDialog receiveRedBeanDialog;
    private ReceiveRedBeanTipDialog receiveRedBeanTipDialog;
    /**
     * Kept from the last showReceiveTip call that had pending items; the tip title's click opens
     * the receive dialog with its list.
     */
    private ReceiveRedBeanList receiveRedBean;
    /**
     * Last header drag offset; while it is non-zero the pad selector click is ignored.
     */
    private int scrollOffsetY = 0;

    @Override
    protected AbsPresenter initPresenter() {
        // Subclasses overriding createPresenter change the presenter returned here and the one set
        // in onCreate.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_red_bean_record;
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 103 is posted 1000 ms after a receive success or failure tip; it closes the tip
        // and starts a refresh, which reloads the records and the wait-receive list.
        switch (msg.what) {
            case 103:
                if (receiveRedBeanTipDialog != null) {
                    receiveRedBeanTipDialog.dismiss();
                }
                if (mXRefreshView != null)
                    mXRefreshView.startRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(createPresenter());
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        CustomGifHeader header = new CustomGifHeader(mContext);
        mXRefreshView.setCustomHeaderView(header);
        // With auto refresh on, the first load comes through onRefresh below, since onCreate makes
        // no direct load call.
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);
        recordList = new ArrayList<>();
        // Passing false adds no divider; only a true argument adds a DividerItemDecoration.
        addDividerDecoration(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean pullDown) {
                refreshRecords();
            }

            @Override
            public void onHeaderMove(double fraction, int offsetY) {
                super.onHeaderMove(fraction, offsetY);
                // Records the drag offset so onViewClicked can ignore the pad selector while the
                // header is pulled down.
                scrollOffsetY = offsetY;
                Rlog.d(logTag, "onHeaderMove offsetY:" + offsetY);
            }
        });
        /*title*/
        setUpToolBar(R.id.title, getResources().getString(R.string.task_redbean_record));
        mTipTitle.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // The dialog opens only when receiveRedBean holds at least one waiting item.
                if (receiveRedBean == null || receiveRedBean.getWaitReceives() == null || receiveRedBean.getWaitReceives().size() == 0) {
                    return;
                }
                receiveRedBeanDialog = new ReceiveRedBeanDialog(RedBeanRecordActivity.this);
                receiveRedBeanDialog.setReceiveRedBeanListener(new ReceiveRedBeanDialog.ReceiveRedBeanListener() {
                    @Override
                    public void onReceiveClick(String s) {
                        // The outcome of receiveRbc comes back through showReceiveSuccessTip or
                        // showReceiveFailTip, which close this dialog.
                        if (mPresenter != null) {
                            ((RedBeanRecordPresenter) mPresenter).receiveRbc();
                        }
                    }

                    @Override
                    public void onCloseClick(String s) {
                        // A close callback with an empty argument leaves the dialog open.
                        if (TextUtils.isEmpty(s))
                            return;
                        receiveRedBeanDialog.dismiss();
                    }
                });
                openDialog(receiveRedBeanDialog, receiveRedBeanDialog.getArgumentsBundle(receiveRedBean.getWaitReceives()));
            }
        });

        StatisticsHelper.statisticsStatInfo("RedBeanRecordActivity", null);
    }

    public void refreshRecords() {
        // Starting again from page 1 with an empty list makes showRecords rebuild the history
        // instead of appending to old rows.
        hideLoadingLayout();
        pageIndex = 1;
        recordList.clear();
        loadRecords(pageIndex, pageSize);
    }

    /**
     * The parameters shadow the fields of the same name. The four requests are sent together, so
     * their replies can arrive in any order.
     */
    public void loadRecords(int pageIndex, int pageSize) {
        // Skipped when the activity is no longer alive or the presenter or refresh view is
        // missing.
        if (!LifeCycleChecker.isActivitySurvival(this))
            return;
        if (mPresenter == null || mXRefreshView == null)
            return;
        ((RedBeanRecordPresenter) mPresenter).getUserInfo();
        ((RedBeanRecordPresenter) mPresenter).getDeviceList();

        ((RedBeanRecordPresenter) mPresenter).getRbcRecord(mXRefreshView, pageIndex, pageSize);

        ((RedBeanRecordPresenter) mPresenter).rbcWaitReceiveList("2");
    }

    private void refreshRecordAdapter() {
        if (mRecyclerView == null)
            return;
        // The adapter is created once; later calls hand it the same recordList.
        if (recordAdapter == null) {
            recordAdapter = new RedBeanRecordAdapter(this, recordList);
            mRecyclerView.setAdapter(recordAdapter);
        } else {
            recordAdapter.setEvents(recordList);
        }
    }

    public void showRecords(JSONObject data) {
        if (tvLoadMore == null || llRedBeanRecord == null)
            return;
        // Events are parsed into a fresh list and appended to recordList, so each page adds to
        // what is already shown.
        List<RedBeanEvent> events = new ArrayList<>();
        TaskResponseParser.parseRedBeanEvents(data, events);
        // With pageSize 10, a page of 7 events hides load-more and a page of 10 shows it, even if
        // the next page turns out to be empty.
        if (events.size() < pageSize) {
            tvLoadMore.setVisibility(View.GONE);
        } else {
            tvLoadMore.setVisibility(View.VISIBLE);
        }
        // An empty first page hides the whole record section, but an empty later page, such as
        // page 2 after a full page 1, keeps the rows already shown.
        if (events.size() == 0) {
            if (pageIndex == 1) {
                llRedBeanRecord.setVisibility(View.GONE);
            }
        } else {
            llRedBeanRecord.setVisibility(View.VISIBLE);
            recordList.addAll(events);
            showRecordList();
        }

        // The adapter is refreshed even when nothing was appended.
        refreshRecordAdapter();
    }

    public void switchBaseUrlAndLoad(final String errorMsg) {
        // On success the returned base URL is stored and only the record request is repeated with
        // the current pageIndex. On failure the list is emptied and errorMsg is shown instead of
        // the poller's message.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext, baseUrl);
                if (mPresenter != null)
                    ((RedBeanRecordPresenter) mPresenter).getRbcRecord(mXRefreshView, pageIndex, pageSize);
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            @RequiresApi(api = 19)
            public void onFailure(String msg) {
                recordList.clear();
                refreshRecordAdapter();
                showLoadError(errorMsg);
            }
        });
    }

    public void onRecordRequestFailed(JSONObject result) {
        // There is no return after finish, so the update check and the error view below also run
        // for a timed-out session.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }

        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
        showLoadError(result.getString("resultInfo"));
        recordList.clear();
        refreshRecordAdapter();
    }

    public void showReceiveTip(ReceiveRedBeanList data) {
        if (mTipTitle == null || mTvRedBeanTip == null)
            return;
        // The tip is hidden when the count is zero or less or when no waiting items exist; for
        // example, a count of 0 with three waiting items still hides it.
        if (data == null || data.getRbcCount() <= 0 || data.getWaitReceives() == null || data.getWaitReceives().size() <= 0) {
            mTipTitle.setVisibility(View.GONE);
        } else {
            mTipTitle.setVisibility(View.VISIBLE);
            mTvRedBeanTip.setText("您有" + data.getRbcCount() + "红豆暂时未领取哦");
            // Stored only on the visible branch, so hiding the tip keeps the older data.
            receiveRedBean = data;
        }
    }

    public void showReceiveSuccessTip() {
        if (receiveRedBeanDialog != null) {
            receiveRedBeanDialog.dismiss();
        }
        // Global flag set only on success; the failure path leaves it unchanged.
        GlobalUtil.needCloneReceiveRedBeanTip = true;
        receiveRedBeanTipDialog = new ReceiveRedBeanTipDialog();
        openDialog(receiveRedBeanTipDialog, receiveRedBeanTipDialog.getArgumentsBundle(ReceiveRedBeanTipDialog.RECEIVE_RED_BEAN_SUCCESS));
        if (handler != null) {
            // Removing any pending 103 first means repeated tips leave one delayed
            // close-and-refresh, due 1000 ms after the latest tip.
            handler.removeMessages(103);
            handler.sendEmptyMessageDelayed(103, 1000L);
        }
    }

    public void showReceiveFailTip() {
        if (receiveRedBeanDialog != null) {
            receiveRedBeanDialog.dismiss();
        }
        receiveRedBeanTipDialog = new ReceiveRedBeanTipDialog();
        openDialog(receiveRedBeanTipDialog, receiveRedBeanTipDialog.getArgumentsBundle(ReceiveRedBeanTipDialog.RECEIVE_RED_BEAN_ERROR));
        if (handler != null) {
            // Same scheduling as the success path, so a failed receive also refreshes the screen
            // after one second.
            handler.removeMessages(103);
            handler.sendEmptyMessageDelayed(103, 1000L);
        }
    }

    protected RedBeanRecordPresenter createPresenter() {
        return new RedBeanRecordPresenterImpl();
    }

    protected void addDividerDecoration(Boolean addDecoration) {
        // The parameter is a boxed Boolean, so a null argument would throw on unboxing.
        if (addDecoration) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        }
    }

    public void hideLoadingLayout() {
        if (mLoadLayout != null)
            mLoadLayout.setVisibility(View.GONE);
    }

    public void showRecordList() {
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
            // 设置空白区域touch事件不消费
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content and pay bar and puts up the load layout, which consumes touches; the
     * btn_refresh click restores the hidden views.
     */
    public void showLoadError(String message) {
        if (scContent != null)
            scContent.setVisibility(View.GONE);
        if (llPay != null)
            llPay.setVisibility(View.GONE);
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
            // 设置空白区域touch事件消费
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (mTextHintView != null)
            mTextHintView.setText(message);
    }

    public void onPadListLoaded(DeviceBean deviceBean) {
        List<PadBean> deviceList = deviceBean.getPadList();
        padList.clear();
        PadBean padBean;
        // Pads with grant status "2" are skipped and only grades "5" and "1" are kept. For
        // example, grades 1, 3 and 5 where the grade-5 pad has status "2" leave only the grade-1
        // pad.
        for (int i = 0; i < deviceList.size(); i++) {
            padBean = deviceList.get(i);
            if (padBean != null) {
                Rlog.d("activation", "padList:" + deviceList.get(i).getPadName() + "等级：" + deviceList.get(i).getPadGrade());
                if (TextUtils.equals("2", padBean.getPadGrantStatus()))
                    continue;
                if (TextUtils.equals("5", padBean.getPadGrade())) {
                    padList.add(padBean);
                } else if (TextUtils.equals("1", padBean.getPadGrade())) {
                    padList.add(padBean);
                }
            }
        }
        // padList is updated even when these views are missing, but then no selector is built.
        if (llBuyPad == null || llRedBeanExchange == null)
            return;
        if (padList.size() == 0) {
            llBuyPad.setVisibility(View.VISIBLE);
            llRedBeanExchange.setVisibility(View.GONE);
        } else {
            // After sorting, showPadSelector builds the popup and selects index 0, so the first
            // sorted pad becomes the default.
            Collections.sort(padList, new PromptCompartor());
            showPadSelector();
            llBuyPad.setVisibility(View.GONE);
            llRedBeanExchange.setVisibility(View.VISIBLE);
        }
    }

    public void onPadListFailed(String errorMsg) {
        showLoadError(errorMsg);
    }

    public void cacheExchangeRate(String padType, String padGrade, int dayRbcRate) {
        // Builds keys such as "IOS_1" from the pad type and grade, the same form that selectPad
        // and showExchangeDialog look up.
        exchangeRateCache.put(padType + "_" + padGrade, dayRbcRate);
    }

    @OnClick({R2.id.ll_select_pad, R2.id.tv_buy_pad, R2.id.tv_load_more, R2.id.to_pay, R2.id.btn_refresh})
    public void onViewClicked(View view) {
        // The annotation lists R2 ids while the checks compare against R ids.
        if (view.getId() == R.id.ll_select_pad) {
            if (scrollOffsetY != 0)
                return;
            // The popup exists only after pads have loaded, and a click while it is showing does
            // nothing.
            if (padPopupWindow != null && !padPopupWindow.isShowing()) {
                padPopupWindow.showAsDropDown(llSelectPad, 0, 0);
                ivArrow.setImageResource(R.drawable.task_icon_arrow_up);
            }
        } else if (view.getId() == R.id.tv_buy_pad) {
            if (ClickUtil.isFastDoubleClick())
                return;

            // The click only registers the listener on the helper; which purchase path runs is
            // decided by PurchaseProcessCheckHelper.
            PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                @Override
                public void onOldPurchase() {
                    StatisticsHelper.statisticsStatInfo("RedBeanRecordToOldPayProcess", null);
                    GlobalJumpUtil.launchPurchasePad(mContext, 0, "OldRedBeanRecordBuyVip");
                }

                @Override
                public void onDevReNewPurchase() {
                    StatisticsHelper.statisticsStatInfo("RedBeanRecordToNewPayProcess", null);
                    GlobalJumpUtil.launchPurchase(mContext, "RedBeanRecordBuyVip");
                }
            });

        } else if (view.getId() == R.id.tv_load_more) {
            if (mPresenter != null) {
                // The page number is advanced before the request, and showRecords appends the new
                // page to recordList.
                pageIndex++;
                ((RedBeanRecordPresenter) mPresenter).getRbcRecord(mXRefreshView, pageIndex, pageSize);
            }
        } else if (view.getId() == R.id.to_pay) {
            if (ClickUtil.isFastDoubleClick())
                return;
            // An amount of 0 means no package or custom value is selected.
            if (realityRedBeanAmount == 0) {
                return;
            }
            // The confirm dialog shows the amount; pressing OK sends selectedPadCode and
            // selectedDays as they are at that moment.
            showConfirmDialog("即将消费" + realityRedBeanAmount + "颗红豆兑换小貓手机时间， 是否确定？");
        } else if (view.getId() == R.id.btn_refresh) {
            if (mXRefreshView != null) {
                // Re-arms the refresh header, starts a refresh, and shows the views that
                // showLoadError hid.
                CustomGifHeader header = new CustomGifHeader(mContext);
                mXRefreshView.setCustomHeaderView(header);
                mXRefreshView.setAutoRefresh(true);
                mXRefreshView.setMoveForHorizontal(true);
                mXRefreshView.startRefresh();
            }
            if (scContent != null)
                scContent.setVisibility(View.VISIBLE);
            if (llPay != null)
                llPay.setVisibility(View.VISIBLE);
        }
    }

    public void onExchangeListLoaded(JSONObject data) {
        // Fills the Android and gvip lists from one response; the iOS list arrives separately in
        // onIosListLoaded. Each call rebuilds the grid if a pad and the user info are already
        // known.
        TaskResponseParser.parseExchangeRedBeans(data, androidExchangeList, gvipExchangeList);
        refreshPackageList();
    }

    public void onIosListLoaded(JSONObject data) {
        TaskResponseParser.parseExchangeRedBeanList(data, iosExchangeList);
        refreshPackageList();
    }

    public void onLoadFailed(String errorMsg) {
        showLoadError(errorMsg);
    }

    public void onCommonFailed(JSONObject data) {
        // Reads the message from "msg", while the other failure handlers read "resultInfo".
        showLoadError(data.getString("msg"));
    }

    public void onExchangeSuccess(JSONObject data, int tip) {
        // 刷新pad信息
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        if (!LifeCycleChecker.isActivitySurvival(this))
            return;
        // The tip value passed in is shown as the number of days in the success message.
        showSuccessDialog("成功兑换小貓手机" + tip + "天");
    }

    public void onConnectFailed(String errorMsg) {
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    public void onResultFailed(JSONObject data) {
        // Unlike onRecordRequestFailed, this returns after a session timeout, so no toast or
        // update check follows.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        ToastHelper.show(data.getString("resultInfo"));
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(data.getInteger("resultCode"));
    }

    public void onUserInfoLoaded(UserInfo info) {
        // Stores the result in shared data even when it is null; only a non-null result shows the
        // balance and requests the packages.
        CCSharedData.setUserData("user_info", info);
        this.userInfo = info;
        if (userInfo != null) {
            if (tvRedBeanNum != null)
                tvRedBeanNum.setText(String.valueOf(userInfo.getRbcAmount()));
            if (mPresenter != null) {
                ((RedBeanRecordPresenter) mPresenter).getPadRbcStandard("", null);
                ((RedBeanRecordPresenter) mPresenter).getPadRbcStandardIos("IOS", "1");
            }
        }
    }

    public void reloadWithRollPolling(String errorMsg) {
        // Retries only getUserInfo after a new base URL is set; on failure the poller's own
        // message is shown.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext, baseUrl);
                if (mPresenter != null)
                    ((RedBeanRecordPresenter) mPresenter).getUserInfo();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String msg) {
                showLoadError(msg);
            }
        });
    }

    public void onKickedOut(String code) {
        ToastHelper.show(code);
        // Opens the login screen with the flag true and code 2, then closes this screen.
        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        finish();
    }

    //------------------------------------

    private void showSuccessDialog(String activationMsg) {
        // Closing the dialog opens the main screen, and the Runnable below closes it after 2000
        // ms.
        final CommonTransparencySuccessDialog dialog = new CommonTransparencySuccessDialog();
        openDialog(dialog, dialog.getArgumentsBundle(activationMsg));
        dialog.setOnDismissListener(new CommonTransparencySuccessDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                GlobalJumpUtil.launchMain(mContext);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    private void showConfirmDialog(String msg) {
        // Created once and reused; the listener reads selectedPadCode and selectedDays each time
        // OK is pressed, so it always uses the latest selection.
        if (confirmDialog == null) {
            confirmDialog = new NewCommonDialog();
            confirmDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    Rlog.d(logTag, "ConfirmDialog ok");
                    if (mPresenter != null)
                        ((RedBeanRecordPresenter) mPresenter).exchangeDevice(selectedPadCode, selectedDays);
                }
            });
        }
        openDialog(confirmDialog, confirmDialog.getArgumentsBundle("确认兑换", msg, "确认", "取消"));
    }

    private void showExchangeDialog() {
        // Rates are keyed as "TYPE_GRADE", e.g. "ANDROID_1" or "IOS_5", which matches the key
        // built in cacheExchangeRate; the dialog cannot compute amounts until getRbcExchangeRate
        // has filled the entry.
        Integer rate = exchangeRateCache.get(selectedPadType + "_" + selectedPadGrade);
        // Without a cached rate the dialog is not opened and a toast asks the user to wait.
        if (rate == null) {
            ToastHelper.show("暂未获取到红豆兑换比例，请稍候");
            return;
        }
        exchangeDialog = new RedBeanExchangeDialog();
        exchangeDialog.setOkClickeListener(new RedBeanExchangeDialog.OkListener() {
            @Override
            public void onOk(int days, int amount) {
                Rlog.d(logTag, "other day = " + days + " amount = " + amount);
                if (packageAdapter != null) {
                    if (TextUtils.equals("ANDROID", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
                        androidExchangeList.get(androidExchangeList.size() - 1).setDays(days);
                        androidExchangeList.get(androidExchangeList.size() - 1).setRbcAmount(amount);
                        packageAdapter.setBeans(androidExchangeList);
                    } else if (TextUtils.equals("IOS", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
                        iosExchangeList.get(iosExchangeList.size() - 1).setDays(days);
                        iosExchangeList.get(iosExchangeList.size() - 1).setRbcAmount(amount);
                        packageAdapter.setBeans(iosExchangeList);
                    } else if (TextUtils.equals("5", selectedPadGrade)) {
                        gvipExchangeList.get(gvipExchangeList.size() - 1).setDays(days);
                        gvipExchangeList.get(gvipExchangeList.size() - 1).setRbcAmount(amount);
                        packageAdapter.setBeans(gvipExchangeList);
                    }
                    packageAdapter.notifyDataSetChanged();
                }
                selectedDays = days;
                pendingDays = days;
                // An amount of -1 is stored as 0, which keeps the pay click blocked.
                if (amount == -1) {
                    realityRedBeanAmount = 0;
                } else {
                    realityRedBeanAmount = amount;
                }
                tvRealityRedBean.setText(realityRedBeanAmount + " 红豆");

                // Zero or -1 days disables the pay button even when an amount is shown.
                if (days == 0 || days == -1) {
                    setPayEnabled(false);
                } else {
                    setPayEnabled(true);
                }
            }
        });
        exchangeDialog.setOnCancelClickedListener(new RedBeanExchangeDialog.CancelListener() {
            @Override
            public void onCancel() {
                // 恢复之前数值
                if (TextUtils.equals("ANDROID", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
                    selectedDays = androidExchangeList.get(androidExchangeList.size() - 1).getDays();
                    pendingDays = selectedDays;
                    realityRedBeanAmount = androidExchangeList.get(androidExchangeList.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(realityRedBeanAmount + " 红豆");
                } else if (TextUtils.equals("IOS", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
                    selectedDays = iosExchangeList.get(iosExchangeList.size() - 1).getDays();
                    pendingDays = selectedDays;
                    realityRedBeanAmount = iosExchangeList.get(iosExchangeList.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(realityRedBeanAmount + " 红豆");
                } else if (TextUtils.equals("5", selectedPadGrade)) {
                    selectedDays = gvipExchangeList.get(gvipExchangeList.size() - 1).getDays();
                    pendingDays = selectedDays;
                    realityRedBeanAmount = gvipExchangeList.get(gvipExchangeList.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(realityRedBeanAmount + " 红豆");
                }
                if (pendingDays == -1)
                    resetSelection();
            }
        });
        // pendingDays is passed in so the dialog reopens with the previous custom value, or -1
        // after a pad change.
        openDialog(exchangeDialog, exchangeDialog.getArgumentsBundle("输入兑换天数", rate, pendingDays, "确认", "取消"));
    }

    private void refreshPackageList() {
        // 刷新列表信息
        if (selectedPadType == null || selectedPadGrade == null || userInfo == null || listPackages == null)
            return;
        if (TextUtils.equals("ANDROID", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
            // Each rebuild clears the custom cell to -1 so it starts empty. Grades other than "1"
            // and "5", or grade "1" pads of another type, keep the previous packageAdapter.
            if (androidExchangeList.size() != 0) {
                androidExchangeList.get(androidExchangeList.size() - 1).setDays(-1);
                androidExchangeList.get(androidExchangeList.size() - 1).setRbcAmount(-1);
            }
            // The user's red bean balance is passed to the adapter along with the list.
            packageAdapter = new RedBeanPackageAdapter(mContext, androidExchangeList, userInfo.getRbcAmount());
        } else if (TextUtils.equals("IOS", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
            if (iosExchangeList.size() != 0) {
                iosExchangeList.get(iosExchangeList.size() - 1).setDays(-1);
                iosExchangeList.get(iosExchangeList.size() - 1).setRbcAmount(-1);
            }
            packageAdapter = new RedBeanPackageAdapter(mContext, iosExchangeList, userInfo.getRbcAmount());
        } else if (TextUtils.equals("5", selectedPadGrade)) {
            if (gvipExchangeList.size() != 0) {
                gvipExchangeList.get(gvipExchangeList.size() - 1).setDays(-1);
                gvipExchangeList.get(gvipExchangeList.size() - 1).setRbcAmount(-1);
            }
            packageAdapter = new RedBeanPackageAdapter(mContext, gvipExchangeList, userInfo.getRbcAmount());
        }
        listPackages.setAdapter(packageAdapter);

        listPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked view is cast to ExchangSelectableView; a cell that cannot be
                // selected clears any current selection instead.
                if (!((ExchangSelectableView) view).isSelectEnabled()) {
                    resetSelection();
                    return;
                }

                if (TextUtils.equals("ANDROID", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
                    // The last position opens the custom-days dialog; any other cell applies its
                    // fixed days and amount at once and enables pay.
                    if (position == androidExchangeList.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = androidExchangeList.get(position).getDays();
                        tvRealityRedBean.setText(androidExchangeList.get(position).getRbcAmount() + " 红豆");
                        realityRedBeanAmount = androidExchangeList.get(position).getRbcAmount();
                        setPayEnabled(true);
                    }
                } else if (TextUtils.equals("IOS", selectedPadType) && TextUtils.equals("1", selectedPadGrade)) {
                    if (position == iosExchangeList.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = iosExchangeList.get(position).getDays();
                        tvRealityRedBean.setText(iosExchangeList.get(position).getRbcAmount() + " 红豆");
                        realityRedBeanAmount = iosExchangeList.get(position).getRbcAmount();
                        setPayEnabled(true);
                    }
                } else if (TextUtils.equals("5", selectedPadGrade)) {
                    if (position == gvipExchangeList.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = gvipExchangeList.get(position).getDays();
                        tvRealityRedBean.setText(gvipExchangeList.get(position).getRbcAmount() + " 红豆");
                        realityRedBeanAmount = gvipExchangeList.get(position).getRbcAmount();
                        setPayEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * A disabled button also gets a flat background colour in place of the button drawable.
     */
    private void setPayEnabled(boolean enabled) {
        if (toPay == null)
            return;
        if (enabled) {
            toPay.setEnabled(true);
            toPay.setBackgroundResource(R.drawable.basic_bg_btn);
        } else {
            toPay.setEnabled(false);
            toPay.setBackgroundColor(getResources().getColor(R.color.basic_brivitor_text_home_tab));
        }
    }

    /**
     * Builds a new selector view, adapter and popup on every call, replacing the previous ones.
     */
    private void showPadSelector() {
        if (padList == null || padList.size() == 0) {
            return;
        }
        // 初始化pad选择器
        padSelectView = LayoutInflater.from(mContext).inflate(R.layout.task_list_device_select, null, false);
        padRecyclerView = (RecyclerView) padSelectView.findViewById(R.id.list_device);
        padSelectAdapter = new PadSelectAdapter(mContext, padList, selectedPadCode);
        padRecyclerView.setAdapter(padSelectAdapter);
        padRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        padSelectAdapter.setItemClickListener(new PadSelectAdapter.PadItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectPad(position);
                padPopupWindow.dismiss();
            }
        });

        // 最多显示4条，多余的需要滑动显示
        int height;
        // The popup shows at most four rows. With six pads the height is 4 × px_135 plus 2 × 6 dp;
        // with three pads it is 3 × px_135 plus the same 12 dp.
        if (padList.size() > 4) {
            height = getResources().getDimensionPixelSize(R.dimen.px_135) * 4 + DpToPxUtil.dip2px(mContext, 6) * 2;
        } else {
            height = getResources().getDimensionPixelSize(R.dimen.px_135) * padList.size() + DpToPxUtil.dip2px(mContext, 6) * 2;
        }
        // Created focusable, so the popup takes focus while it is showing.
        padPopupWindow = new PopupWindow(padSelectView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        padPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        padPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the arrow back to its down state however the popup is closed.
                ivArrow.setImageResource(R.drawable.task_icon_arrow_down);
            }
        });

        // Selecting index 0 sets the type and grade that the package grid needs.
        selectPad(0);
    }

    private void selectPad(int index) {
        // 重置当前选中信息
        selectedPadType = null;
        selectedPadCode = null;
        selectedPadGrade = null;

        if (padSelectAdapter == null || padList == null || padList.size() == 0 || ivPadLevel == null || tvPadName == null || ivArrow == null)
            return;

        // A pad change drops any pending custom value and clears the shown amount and pay state.
        pendingDays = -1;
        resetSelection();

        PadBean padBean;
        if (padList.size() > index) {
            padBean = padList.get(index);
            if (padBean != null) {
                selectedPadCode = padBean.getPadCode();
                if (!TextUtils.equals(selectedPadType, padBean.getPadType()) || !TextUtils.equals(selectedPadGrade, padBean.getPadGrade())) {
                    selectedPadType = padBean.getPadType();
                    selectedPadGrade = padBean.getPadGrade();
                    // 查询兑换比例
                    if (!exchangeRateCache.containsKey(selectedPadType + "_" + selectedPadGrade) && mPresenter != null) {
                        ((RedBeanRecordPresenter) mPresenter).getRbcExchangeRate(selectedPadType, selectedPadGrade);
                    }

                    refreshPackageList();
                }

                padSelectAdapter.setSelectedCode(selectedPadCode);
                padSelectAdapter.notifyDataSetChanged();

                tvPadName.setText(padBean.getPadName());
                tvPadLeftTime.setText("剩余时间：" + padBean.getLeftTime());
                // The grade is always "1" or "5" here because padList keeps only those grades.
                switch (padBean.getPadGrade()) {
                    case "1":
                        // vip
                        if ("ANDROID".equals(padBean.getPadType())) {
                            ivPadLevel.setImageResource(R.drawable.task_icon_pad_vip);
                        } else {
                            ivPadLevel.setImageResource(R.drawable.task_icon_pad_ios_vip);
                        }
                        break;
                    case "5":
                        // gvip
                        ivPadLevel.setImageResource(R.drawable.task_icon_pad_gvip);
                        break;
                }
            }
        }
        ivArrow.setImageResource(R.drawable.task_icon_arrow_down);
    }

    private void resetSelection() {
        // Leaves pendingDays unchanged; selectPad and the cancel path manage that field
        // themselves.
        selectedDays = -1;
        realityRedBeanAmount = 0;
        if (tvRealityRedBean == null)
            return;
        tvRealityRedBean.setText("0 红豆");
        setPayEnabled(false);
    }
}
