/*
 * Runs a monthly sign-in screen. It asks a TaskSignInPresenter for the sign-in task, ad settings,
 * user info, growth records and level data, and gets the results back through the public callback
 * methods. From them it draws a seven-column calendar, award overlays, a paged growth-record list
 * and level progress. Results go through uiHandler messages, so the steps run in a fixed order on
 * handleMessage: getCalender sends SET_DATA, and setData then posts HANDLE_CALENDER. Two
 * AdsSignInHelper instances report to this activity; callbacks with type 1 drive the page's video
 * ad, and other types drive the optional watch-video sign-in. Flags such as todaySigned,
 * videoAdReady, chooseAdSelected and pendingVideoReward carry state between those callbacks and
 * user clicks.
 */
package com.bravavia.task.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.CalenderDayBean;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.dialog.RemindBuyVipDialog;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.task.AdsSignInHelper;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.bravavia.task.TaskResponseParser;
import com.bravavia.task.TextHighlighter;
import com.bravavia.task.adapter.LevelGrowthAdapter;
import com.bravavia.task.adapter.SignInCalenderAdapter;
import com.bravavia.task.bean.AdVideoInfoBean;
import com.bravavia.task.bean.CheckGradeRemindBean;
import com.bravavia.task.bean.GrowthRecordBean;
import com.bravavia.task.bean.SignInAwardBean;
import com.bravavia.task.bean.SignInTaskBean;
import com.bravavia.task.bean.UserLevelBean;
import com.bravavia.task.dialog.SignInVideoAdsIntervalHintDialog;
import com.bravavia.task.presenter.TaskSignInPresenter;
import com.bravavia.task.presenter.impl.TaskSignInPresenterImpl;
import com.bravavia.task.view.TaskDetailView;
import com.bravavia.task.widget.ClickIntercepterView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view, the ad helpers' callback and the handler's message callback.
 * Every presenter call casts mPresenter, which comes from createPresenter, to TaskSignInPresenter.
 */
public class TaskSignInActivity extends BaseMvpActivity implements AdsSignInHelper.SignInAdCallback,
        TaskDetailView, BaseOuterHandler.IMsgCallback {
    /**
     * Message codes that handleMessage switches on, one UI step per code, so the values must stay
     * distinct.
     */
    public static final int HANDLE_CALENDER = 123;
    public static final int VIDEO_AD_TIME_INTERVAL = 130;
    public static final int SET_DATA = 124;
    public static final int COMPLETE_SIGN_IN = 125;
    public static final int GET_LEVEL_INFO_DATA = 126;
    public static final int RECEIVE_VIDEO_REWARD = 127;
    /**
     * Number of growth records per page. The end-of-list test in getUserLevelGrowthRecordSuccess
     * compares against the same count of 10.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Views injected by ButterKnife from task_activity_sign_in; many methods null-check them
     * before use.
     */
    @BindView(R2.id.iv_title_back)
    ImageView mBackView;
    @BindView(R2.id.rl_bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R2.id.tv_red_bean_num)
    TextView mTvRedBeanNum;
    @BindView(R2.id.rl_sign_in)
    RelativeLayout mRlSignLayout;
    @BindView(R2.id.btn_sign_in)
    TextView mBtnSignIn;
    @BindView(R2.id.cli_toMonth)
    TextView mToMonth;
    @BindView(R2.id.cli_complete_days)
    TextView mCompleteDaysNum;
    @BindView(R2.id.grade_integral)
    ProgressBar mIntegralProgressBar;
    @BindView(R2.id.everyday_task_describe)
    TextView mEverydayTaskDescribe;
    @BindView(R2.id.cli_calendar_list)
    RecyclerView mCalendarList;
    @BindView(R2.id.btn_red_bean_exchange)
    TextView mBtnRedBeanExchange;
    @BindView(R2.id.my_level)
    TextView mMyLevel;
    @BindView(R2.id.iv_level_img)
    ImageView mIvLevelImg;
    @BindView(R2.id.tv_level_size)
    TextView mTvLevelSize;
    @BindView(R2.id.tv_level_integral)
    TextView mTvLevelIntegral;
    @BindView(R2.id.level_upgrade_size)
    TextView mLevelUpgradeSize;
    @BindView(R2.id.tv_level_distance)
    TextView mTvLevelDistance;
    @BindView(R2.id.iv_level_size)
    ImageView mIvLevelSize;
    @BindView(R2.id.iv_level_red_bean)
    ImageView mIvLevelRedBean;
    @BindView(R2.id.rl_grade_remind_award)
    RelativeLayout mRlGradeRemindAward;
    @BindView(R2.id.iv_grade_remind_img_size)
    ImageView mIvGradeRemindImgSize;
    @BindView(R2.id.tv_grade_red_bean_size)
    TextView mTvGradeRedBeanSize;
    @BindView(R2.id.tv_level_data_more)
    TextView mTvLevelDataMore;
    @BindView(R2.id.task_sign_in_guide_layout)
    FrameLayout mTaskSignInGuideLayout;
    @BindView(R2.id.task_sign_in_guide_1)
    ImageView mTaskSignInGuide1;
    @BindView(R2.id.task_sign_in_guide_2)
    ImageView mTaskSignInGuide2;
    @BindView(R2.id.ll_choose_ad)
    RelativeLayout mLlChooseAd;
    @BindView(R2.id.ad_ll)
    ConstraintLayout mAdLl;
    @BindView(R2.id.iv_choose_ad_video)
    ImageView mIvChooseAdVideo;
    @BindView(R2.id.tv_video_sign_reward)
    TextView mTvVideoSignReward;
    @BindView(R2.id.iv_video_sign_in)
    ImageView mIvVideoSignIn;
    @BindView(R2.id.rl_sign_in_award)
    RelativeLayout mRlSignInAward;
    @BindView(R2.id.ll_award_integral)
    LinearLayout mllAwardIntegral;
    @BindView(R2.id.tv_award_integral)
    TextView mTvAwardIntegral;
    @BindView(R2.id.ll_award_redBean)
    LinearLayout mllAwardRedBean;
    @BindView(R2.id.tv_award_redBean)
    TextView mTvAwardRedBean;
    @BindView(R2.id.ll_calendar_group)
    LinearLayout mllCalendarGroup;
    @BindView(R2.id.layout_ad_container)
    RelativeLayout mAdsRelativeLayout;
    @BindView(R2.id.layout_video_ad_time_interval)
    protected ConstraintLayout mVideoAdTimeInterval;
    @BindView(R2.id.tv_ad_video_time_interval)
    protected TextView mTvAdVideoTimeInterval;
    @BindView(R2.id.layout_video_ad_container)
    protected ConstraintLayout mVideoAdContainer;
    @BindView(R2.id.tv_ad_video_desc)
    protected TextView mVideoAdDesc;
    @BindView(R2.id.iv_ad_video_flat)
    protected ImageView mVideoAdFlat;
    @BindView(R2.id.load_layout)
    protected RelativeLayout mLoadLayout;
    @BindView(R2.id.avi_load_gif)
    protected AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.tv_load)
    protected TextView mLoadTv;
    @BindView(R2.id.tv_ad_video_reward)
    TextView mTvSignAdVideoReward;
    @BindView(R2.id.layout_video_reward)
    protected ConstraintLayout mLayoutVideoReward;
    @BindView(R2.id.tv_reward_desc)
    protected TextView mTvRewardDesc;
    @BindView(R2.id.click_interceptor)
    ClickIntercepterView mClickInterceptView;
    @BindView(R2.id.iv_default_ads)
    ImageView mIvDefaultAds;
    @BindView(R2.id.recycler_view)
    protected InnerRecyclerView mRecyclerView;

    /**
     * Created in the constructor with this activity as its callback, so messages sent through it
     * end up in handleMessage.
     */
    private BaseOuterHandler<TaskSignInActivity> uiHandler;

    /**
     * Year, month (1 to 12) and day of month on display, set by getCalender from the server's
     * sign-in month or from the device clock.
     */
    private int year;
    private int month;
    private int day;
    private SignInCalenderAdapter calendarAdapter;
    /**
     * Calendar.DAY_OF_WEEK of the displayed month's first day, where Sunday is 1; the calendar
     * adapter gets it to offset the grid.
     */
    private int firstWeekday;
    /**
     * One entry per day of the displayed month; getCalender clears and refills it in place, so the
     * adapter holding this list sees the new days after notifyDataSetChanged.
     */
    private ArrayList<CalenderDayBean> calendarDays;
    /**
     * Points for today's sign-in. -1 means not computed yet, and HANDLE_CALENDER skips pushing it
     * to the adapter in that case.
     */
    private int todayScore = -1;
    private List<GrowthRecordBean> growthRecords;
    private LevelGrowthAdapter levelAdapter;
    private UserLevelBean userLevel;
    /**
     * Cleared whenever the ad area is hidden because of a failure or close. While it is false,
     * HANDLE_CALENDER shows the calendar group instead.
     */
    private boolean adAvailable = true;
    private boolean calendarShown = false;
    /**
     * Whether today's day appears in the server's sign-in list; it chooses between the toast and
     * the sign-in flow in onSignInClicked.
     */
    private boolean todaySigned = false;
    /**
     * Task code from the last successful sign-in task response; it is required before submitSignIn
     * can be called.
     */
    private String taskCode;
    /**
     * Set when the page video ad starts playing. onResume uses it, together with videoRewardBean,
     * to show the reward tip once.
     */
    private boolean pendingVideoReward = false;
    private VideoRewardBean videoRewardBean;
    /**
     * Last growth-record page requested. loadNextPage increments it before the request, and both
     * failure callbacks decrement it back.
     */
    private int pageIndex = 0;
    /**
     * Load-more state: 0 means more can be loaded, 1 loading, 2 failed, 3 no more records. It
     * drives updateLoadMoreText and the level_data_more click.
     */
    private int loadMoreState = 0;
    /**
     * Award from a watch-video sign-in. It is kept until the reward video closes, then shown by
     * onVideoADClosed.
     */
    private SignInAwardBean pendingAward;
    private boolean pendingAwardShow = false;
    /**
     * True when the sign-in switch is 1 and the stored "userSignInOrReward" flag is false. The
     * sign-in click then opens the VIP dialog instead of signing in.
     */
    private boolean signInNeedVip = false;
    /**
     * Config value for config_ad_video_has_pad_switch. While it is "1", tapping the page video ad
     * needs the "userSignInOrReward" flag; a failed config fetch resets it to "1".
     */
    private String videoAdSwitch = "1";
    /**
     * signInAdsHelper serves the page ad (image/text or video); rewardVideoHelper serves the
     * optional watch-video sign-in.
     */
    private AdsSignInHelper signInAdsHelper;
    private AdsSignInHelper rewardVideoHelper;
    /**
     * Platform ids of the ads each helper loaded; they are passed back to showVideoAd and into
     * statistics tags.
     */
    private int platformId;
    private int rewardPlatformId;
    /**
     * Remaining wait, in milliseconds, before the page video ad can be watched again;
     * VIDEO_AD_TIME_INTERVAL takes 1000 off it per tick.
     */
    private int countdownMillis = 0;
    /**
     * Whether the user has the watch-video option checked. updateChooseAdState keeps it in line
     * with the icon it shows.
     */
    private boolean chooseAdSelected = true;
    /**
     * True once the sign-in reward video has loaded, false after it fails. Together with
     * chooseAdSelected it decides whether a sign-in click plays the video.
     */
    private boolean videoAdReady = false;
    private AdVideoInfoBean signInVideoAdInfo;
    private AdVideoInfoBean rewardVideoAdInfo;

    /**
     * Creates the lists and the level bean before onCreate, so callbacks that append to or read
     * them never find them null.
     */
    public TaskSignInActivity() {
        calendarDays = new ArrayList<>();
        growthRecords = new ArrayList<>();
        userLevel = new UserLevelBean();
        uiHandler = new BaseOuterHandler<>(this);
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Runs every UI step posted to uiHandler. Calendar drawing, data binding, the countdown tick
     * and delayed hides are all chosen by msg.what.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_CALENDER:
                Rlog.d("taskSignIn", "HANDLE_CALENDER：");

                // The adapter is created once and holds calendarDays. Later passes only notify it,
                // since getCalender refills the same list.
                if (calendarAdapter == null) {
                    calendarAdapter = new SignInCalenderAdapter(this, calendarDays, day, firstWeekday);
                    if (mCalendarList != null) {
                        Rlog.d("taskSignIn", " mCalendarList.setAdapter(mAdapter)");
                        mCalendarList.setAdapter(calendarAdapter);
                        // Scrolls so today's row is in view. For example, day 20 scrolls to
                        // position 13, and days 1 to 7 need no scroll.
                        if (day > 7) {
                            mCalendarList.scrollToPosition(day - 7);
                        }
                    }
                    if (mToMonth != null) {
                        mToMonth.setText(month + "");
                    }
                } else {
                    calendarAdapter.notifyDataSetChanged();
                    if (day > 7) {
                        if (mCalendarList != null) {
                            mCalendarList.scrollToPosition(day - 7);
                        }
                    }
                }
                // A score computed by setData before the adapter existed is handed over here.
                // setData cannot push it itself while calendarAdapter is still null.
                if (todayScore != -1) {
                    calendarAdapter.setTodayPoints(todayScore);
                }

                if (mRlSignLayout != null) {
                    mRlSignLayout.setVisibility(View.VISIBLE);
                }

                // The calendar group is only forced visible when no ad is available; otherwise the
                // ad area keeps that place.
                calendarShown = true;
                if (mllCalendarGroup != null && mClickInterceptView != null) {
                    if (!adAvailable) {
                        if (mIvDefaultAds != null) {
                            mIvDefaultAds.setVisibility(View.GONE);
                        }
                        mllCalendarGroup.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case SET_DATA:
                // Runs on the handler after getCalender, so todaySigned already reflects the
                // rebuilt calendar.
                setData(todaySigned, (SignInTaskBean) msg.obj);
                break;
            case COMPLETE_SIGN_IN:
                Rlog.d("taskSignIn", "mRlSignInAward.setVisibility(View.GONE);");
                // Fires 2000 ms after the award overlay opened. It hides the overlay, then
                // refreshes the grade reminder and the sign-in switch; the switch result requests
                // the sign-in task again.
                if (mRlSignInAward != null && mPresenter != null) {
                    mRlSignInAward.setVisibility(View.GONE);
                    ((TaskSignInPresenter) mPresenter).checkGradeRemind();
                    ((TaskSignInPresenter) mPresenter).getTaskSignInSwitch();
                    // Clears the growth list and reloads all pages seen so far in one request:
                    // page 1 with size pageIndex*10. For example, after three pages it asks for 30
                    // rows, and pageIndex stays 3.
                    if (this.growthRecords != null && levelAdapter != null) {
                        growthRecords.clear();
                        levelAdapter.notifyDataSetChanged();
                        ((TaskSignInPresenter) mPresenter).getUserLevelGrowthRecord(1, pageIndex * PAGE_SIZE);
                        loadMoreState = 1;
                        updateLoadMoreText();
                    }
                }

                break;

            case VIDEO_AD_TIME_INTERVAL:
                if (mTvAdVideoTimeInterval != null && uiHandler != null) {
                    // Tick of the countdown. Each message takes 1000 ms off and schedules the next
                    // one; for example, 2500 becomes 1500, then 500, then -500, which stops the
                    // ticks and reloads the sign-in data.
                    countdownMillis = countdownMillis - 1000;
                    if (countdownMillis < 0) {
                        uiHandler.removeMessages(VIDEO_AD_TIME_INTERVAL);
                        loadSignInData();
                        break;
                    }
                    String showTime = formatTime(countdownMillis);
                    mTvAdVideoTimeInterval.setText(showTime);
                    // Removing pending ticks before scheduling one keeps a single countdown
                    // running, even if another tick was already queued.
                    uiHandler.removeMessages(VIDEO_AD_TIME_INTERVAL);
                    uiHandler.sendEmptyMessageDelayed(VIDEO_AD_TIME_INTERVAL, 1000);
                }
                break;

            case GET_LEVEL_INFO_DATA:
                // Level info is requested only after a growth-record response or failure, so the
                // two requests run one after the other.
                if (mPresenter != null) {
                    ((TaskSignInPresenter) mPresenter).getUserLevelInfo();
                }
                break;
            case RECEIVE_VIDEO_REWARD:
                // Sent 2000 ms after showVideoRewardTip to hide the reward tip again.
                if (mLayoutVideoReward != null) {
                    mLayoutVideoReward.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sets up the fixed grid and list layouts, then starts the first loads: sign-in data, the
     * first growth-record page and the grade reminder. It also shows the cached red-bean balance
     * before getUserInfo returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seven columns, one per weekday. Vertical scrolling is turned off, so positioning is done
        // only through scrollToPosition in handleMessage.
        mCalendarList.setLayoutManager(new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        loadSignInData();

        if (this.mClickInterceptView != null) {
            // The interceptor's tap result comes from a 1000 ms fast-click check on each tap.
            mClickInterceptView.setTapListener(new ClickIntercepterView.TapListener() {

                @Override
                public boolean onTap() {
                    Rlog.e("TaskSignInActivity", "onSingleTapConfirmed");
                    return ClickUtil.isFastDoubleClick(1000);
                }
            });
        }

        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);

            // Vertical scrolling is disabled on the wrap-content manager, so the growth list grows
            // to its full height inside the page.
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        if (mPresenter != null) {
            // Loads page 1, because pageIndex starts at 0 and loadNextPage increments it first.
            loadNextPage();
            ((TaskSignInPresenter) mPresenter).checkGradeRemind();
        }

        StatisticsHelper.statisticsStatInfo("TaskSignInActivity", null);

        // Uses the user info cached under "user_info" and returns early when it is missing.
        // getUserInfoSuccess refreshes both the cache and the label later.
        Object object = CCSharedData.getUserData("user_info");
        if (object == null) {
            return;
        }
        UserInfo userInfo = (UserInfo) object;
        if (userInfo != null) {
            if (mTvRedBeanNum != null) {
                mTvRedBeanNum.setText(userInfo.getRbcAmount() + "");
            }
        }
    }

    /**
     * Moves to the next page and marks loading (state 1), which blanks the load-more text until a
     * response sets 0, 2 or 3.
     */
    private void loadNextPage() {
        if (mPresenter == null)
            return;
        pageIndex = pageIndex + 1;
        ((TaskSignInPresenter) mPresenter).getUserLevelGrowthRecord(pageIndex, PAGE_SIZE);
        loadMoreState = 1;
        updateLoadMoreText();
    }


    /**
     * Formats milliseconds as H:MM:SS, with the hour not zero-padded. For example, 3725000 gives
     * hour 1, minute 2 and second 5, so "1:02:05". Values below one second show "0:00:00".
     */
    private String formatTime(int time) {
        int hour = time / 1000 / 3600;
        int minute = (time - (1000 * 3600 * hour)) / 1000 / 60;
        int second = (time - (1000 * 3600 * hour) - (1000 * 60 * minute)) / 1000;

        String buffer = "";

        buffer = buffer + hour + ":";
        buffer = (minute > 9) ? buffer + minute + ":" : buffer + "0" + minute + ":";
        buffer = (second > 9) ? buffer + second : buffer + "0" + second;

        return buffer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Rlog.e("TaskSignInActivity", "onResume, setInterceptClick( true )");
        // Shows the video reward tip on return from the ad, but only if the reward response has
        // already stored videoRewardBean.
        if (pendingVideoReward && videoRewardBean != null) {
            pendingVideoReward = false;
            showVideoRewardTip();
        }
        // Shows a deferred sign-in award once, clearing the flag first so a later resume does not
        // show it again.
        if (pendingAwardShow && pendingAward != null) {
            pendingAwardShow = false;
            showSignInAward(pendingAward);
        }
    }

    protected TaskSignInPresenter createPresenter() {
        return new TaskSignInPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_sign_in;
    }

    /**
     * One handler for all bound clicks. A fast-double-click check drops repeated taps before the
     * view id chooses the action.
     */
    @OnClick({R2.id.iv_title_back,
            R2.id.btn_red_bean_exchange,
            R2.id.tv_title_level,
            R2.id.rl_sign_in,
            R2.id.task_sign_in_guide_1,
            R2.id.task_sign_in_guide_2,
            R2.id.btn_grade_remind,
            R2.id.rl_grade_remind_award,
            R2.id.level_data_more,
            R2.id.layout_video_ad_container,
            R2.id.ll_choose_ad,
    })
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (R.id.iv_title_back == view.getId()) {
            onBackPressed();

        } else if (R.id.tv_title_level == view.getId()) {
            GlobalJumpUtil.launchMyLevel(this);

        } else if (R.id.rl_sign_in == view.getId()) {
            onSignInClicked();

        } else if (R.id.task_sign_in_guide_1 == view.getId()) {
            // Two-step guide: the first tap swaps guide image 1 for image 2, and the second hides
            // the guide and then checks the grade reminder.
            mTaskSignInGuideLayout.setVisibility(View.VISIBLE);
            mTaskSignInGuide1.setVisibility(View.GONE);
            mTaskSignInGuide2.setVisibility(View.VISIBLE);

        } else if (R.id.task_sign_in_guide_2 == view.getId()) {
            mTaskSignInGuideLayout.setVisibility(View.GONE);
            mTaskSignInGuide1.setVisibility(View.GONE);
            mTaskSignInGuide2.setVisibility(View.GONE);
            ((TaskSignInPresenter) mPresenter).checkGradeRemind();

        } else if (R.id.btn_grade_remind == view.getId()) {
            mRlGradeRemindAward.setVisibility(View.GONE);

        } else if (R.id.rl_grade_remind_award == view.getId()) {
            // Clicks on the remind overlay itself are swallowed
        } else if (R.id.level_data_more == view.getId()) {
            // Loads the next page only from state 0. Taps while loading, after a failure or at the
            // end of the list do nothing.
            if (this.loadMoreState == 0) loadNextPage();
        }else if(R.id.layout_video_ad_container == view.getId()){
            StatisticsHelper.statisticsStatInfo("click_sign_in_video_ads_place","platformName:"+platformId);
            boolean isNeedBuy = false;
            // Watching the page video needs the "userSignInOrReward" flag only while videoAdSwitch
            // is "1"; for any other value the ad is shown straight away.
            if ("1".equals(videoAdSwitch)) {
                isNeedBuy = !(Boolean) SPUtils.get(mContext, "userSignInOrReward", false);
            }
            if (isNeedBuy){
                RemindBuyVipDialog dialog = new RemindBuyVipDialog();
                dialog.setOnOkClickListener(new RemindBuyVipDialog.OnOkClickListener() {
                    @Override
                    public void onOkClicked() {
                        PurchaseProcessCheckHelper.instance(TaskSignInActivity.this).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                            @Override
                            public void onDevReNewPurchase() {
                                StatisticsHelper.statisticsStatInfo("TaskSignInToNewPayProcess", null);
                                GlobalJumpUtil.launchPurchase(TaskSignInActivity.this,"TaskSignInClickVideoAdsRemindBuyVip");
                            }

                            @Override
                            public void onOldPurchase() {
                                StatisticsHelper.statisticsStatInfo("TaskSignInToOldPayProcess", null);
                                GlobalJumpUtil.launchPurchaseGuide(TaskSignInActivity.this,"OldTaskSignInClickVideoAdsRemindBuyVip");
                            }
                        });
                    }
                });
                openDialog(dialog, dialog.getArgumentsBundle("","暂不可观看，成为VIP用户才能领取视频福利喲~",""));
            } else {
                boolean isSuccess = false;
                if(signInAdsHelper != null) {
                    // A return of 0 from showVideoAd counts as shown. Any other value opens the
                    // interval hint dialog, and dismissing it reports the failure through
                    // signVideoAdFail, which reloads the sign-in data.
                    if(signInAdsHelper.showVideoAd(platformId) == 0) {
                        isSuccess = true;
                    } else {
                        SignInVideoAdsIntervalHintDialog dialog = new SignInVideoAdsIntervalHintDialog();
                        dialog.setonDismissListener(new SignInVideoAdsIntervalHintDialog.DismissListener(){
                            @Override
                            public void onDismiss3() {
                                if(mPresenter!=null)
                                    ((TaskSignInPresenter) mPresenter).signVideoAdFail();
                            }
                        });
                        openDialog(dialog, dialog.getArgumentsBundle("奖励已经领完了，下个时间段再来吧","", ""));
                    }
                }
                // Marks that a reward may come when the activity resumes after the video.
                if(isSuccess ) {
                    pendingVideoReward = true;
                }
            }
        }else if(R.id.ll_choose_ad == view.getId()){
            // Toggles the watch-video option. Passing 3 or 1 lets updateChooseAdState redraw it
            // and set chooseAdSelected to match.
            chooseAdSelected = !chooseAdSelected;
            updateChooseAdState(chooseAdSelected ? 3 : 1);

        } else if (R.id.btn_red_bean_exchange == view.getId()) {
            startActivity(new Intent(TaskSignInActivity.this, RedBeanRecordActivity.class));
        }
    }

    /**
     * Maps loadMoreState to the footer text: a load prompt for 0, blank for 1 and 2, and an
     * end-of-list notice for 3.
     */
    private void updateLoadMoreText() {
        if (mTvLevelDataMore != null) {
            if (this.loadMoreState == 0)
                mTvLevelDataMore.setText("点击加载更多");
            else if (this.loadMoreState == 1) {
                mTvLevelDataMore.setText("");
            } else if (this.loadMoreState == 2) {
                mTvLevelDataMore.setText("");
            } else if (this.loadMoreState == 3) {
                mTvLevelDataMore.setText("暂无更多记录");
            }
        }
    }

    /**
     * Binds the sign-in task to the header: completed-day count, today's score and the daily
     * remark. It then updates the sign button and posts HANDLE_CALENDER from a pool thread to draw
     * the calendar.
     */
    public void setData(boolean isSigned, SignInTaskBean signInTaskBean) {
        // calendarDays must be non-empty here because the progress log divides by its size.
        // getCalender fills it before sending SET_DATA.
        if (signInTaskBean != null && signInTaskBean.getSigninTask() != null
                && mCompleteDaysNum != null && calendarDays.size() > 0) {
            Rlog.d("taskSignIn", "" + signInTaskBean.getSigninTask().getFinishCount());
            mCompleteDaysNum.setText(String.valueOf(signInTaskBean.getSigninTask().getFinishCount()));
            todayScore = computeSignInScore(signInTaskBean);
            if (calendarAdapter != null) {
                calendarAdapter.setTodayPoints(todayScore);
            }

            Rlog.d("taskSignIn", "allDate.size()：" + calendarDays.size());
            Rlog.d("taskSignIn", "progress:" + signInTaskBean.getSigninTask().getFinishCount() * 100 / calendarDays.size());

            String remark = null;
            if (signInTaskBean.getSigninSubTaskList() != null
                    && signInTaskBean.getSigninSubTaskList().size() > 0) {

                // The remark comes from the first sub-task whose finishStatus is not 3; if all are
                // 3, it stays null.
                for (SignInTaskBean.SigninSubTaskListBean subBean :
                        signInTaskBean.getSigninSubTaskList()) {

                    if (subBean.getFinishStatus() != 3) {
                        remark = subBean.getRemark();
                        Rlog.d("taskSignIn", "subBean.getRemark()" + remark);
                        break;
                    }
                }
            }

            if (mEverydayTaskDescribe != null) {
                Rlog.d("taskSignIn", "remark" + remark);
                if (TextUtils.isEmpty(remark)) {
                    Rlog.d("taskSignIn", "");
                    // With no sub-task remark, a month with every day completed leaves the text
                    // unchanged (the empty remark is skipped below); otherwise the main task's
                    // remark is used.
                    if (signInTaskBean.getSigninTask().getFinishCount() == calendarDays.size()) {
                        remark = "";
                    } else {
                        remark = signInTaskBean.getSigninTask().getRemark();
                    }
                }

                if (!TextUtils.isEmpty(remark)) {
                    mEverydayTaskDescribe.setText(remark);
                }
            }
        }

        // Runs even when the bean or calendar is unusable, so the button still shows the signed or
        // unsigned state.
        updateSignState(isSigned);
        // The calendar message is sent from the pool but handled on uiHandler. It therefore lands
        // after the current SET_DATA step has finished.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {

                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(HANDLE_CALENDER);
                    }


            }
        });
    }

    /**
     * Score for signing in today: the task's base award plus the award of the first sub-task whose
     * start condition equals the sign-in count including today. For example, 6 earlier sign-ins, a
     * base of 10 and a sub-task starting at 7 worth 20 give 30.
     */
    private int computeSignInScore(SignInTaskBean signInTaskBean) {
        int score = 0;
        if (signInTaskBean == null || signInTaskBean.getSigninTask() == null) {
            return score;
        }

        // With no sign-in list or no sub-tasks, only the base award counts.
        if (signInTaskBean.getUserSigninList() == null
                || signInTaskBean.getSigninSubTaskList() == null
                || signInTaskBean.getSigninSubTaskList().size() == 0) {
            return signInTaskBean.getSigninTask().getScoreAward();
        }

        // Adds 1 for the sign-in being made now, so sub-tasks are matched on the count after
        // today.
        int hasSigned = signInTaskBean.getUserSigninList().size() + 1;

        score = signInTaskBean.getSigninTask().getScoreAward();
        for (int i = 0; i < signInTaskBean.getSigninSubTaskList().size(); i++) {
            SignInTaskBean.SigninSubTaskListBean subTaskBean = signInTaskBean.getSigninSubTaskList().get(i);
            if (subTaskBean.getConditionValueStart() == hasSigned) {
                score += subTaskBean.getScoreAward();
                break;
            }
        }
        return score;
    }

    /**
     * Stores the task code and builds the calendar on the UI thread. A null bean or task is
     * treated as a failure and hides the calendar.
     */
    public void getSignInTaskSuccess(final SignInTaskBean signInTaskBean) {
        if (signInTaskBean == null || signInTaskBean.getSigninTask() == null) {
            getSignInTaskFail();
        } else {
            taskCode = signInTaskBean.getSigninTask().getTaskCode();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCalender(signInTaskBean);
                }
            });

        }
    }

    /**
     * Hides the calendar (keeping its space) and clears calendarShown.
     */
    public void getSignInTaskFail() {
        if (mllCalendarGroup != null) {
            mllCalendarGroup.setVisibility(View.INVISIBLE);
            calendarShown = false;
        }
    }

    /**
     * Re-requests the sign-in task and sets a global refresh flag. For type 1 (a video sign-in)
     * the award is kept and shown when the video closes; for any other type it is shown now.
     */
    public void toCompleteTaskSuccess(SignInAwardBean signInAwardBean, int type) {
        if (mPresenter != null)
            ((TaskSignInPresenter) mPresenter).requestSignInTask(false);
        GlobalUtil.needRefreshSignInInfo = true;
        Rlog.d("taskSignIn", "");
        if (type == 1) {
            pendingAward = signInAwardBean;
            loadSignInData();
        } else {
            showSignInAward(signInAwardBean);
        }
    }

    /**
     * Shows the award overlay, hiding the points or red-bean row when its value is 0.
     * COMPLETE_SIGN_IN then hides the overlay 2000 ms later.
     */
    private void showSignInAward(SignInAwardBean signInAwardBean) {
        // Returns early once the activity is no longer alive, so late responses do not touch the
        // views.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }

        if (mRlSignInAward != null && mllAwardIntegral != null && signInAwardBean != null) {
            mRlSignInAward.setVisibility(View.VISIBLE);
            if (signInAwardBean.getScoreAward() != 0) {
                mllAwardIntegral.setVisibility(View.VISIBLE);
                mTvAwardIntegral.setText(String.valueOf(signInAwardBean.getScoreAward()));
            } else {
                mllAwardIntegral.setVisibility(View.GONE);
            }
            if (signInAwardBean.getRbcAward() != 0) {
                mllAwardRedBean.setVisibility(View.VISIBLE);
                mTvAwardRedBean.setText(String.valueOf(signInAwardBean.getRbcAward()));
            } else {
                mllAwardRedBean.setVisibility(View.GONE);
            }

            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    Rlog.d("taskSignIn", "run");
                        if (uiHandler != null) {
                            Rlog.d("taskSignIn", "sendEmptyMessageDelayed");
                            uiHandler.sendEmptyMessageDelayed(COMPLETE_SIGN_IN, 2000);
                        }

                }
            });
        }
    }

    public void toCompleteTaskFail(String result) {
        Rlog.d("taskSignIn", "签到toCompleteTaskFail");
        ToastHelper.show(result);

    }

    /**
     * Routes an ad-platform response by type. A null bean hides the whole ad area, "2" loads an
     * image/text ad, "5" loads the sign-in reward video, and any other type (such as "3") loads
     * the page video ad.
     */
    public void getAdPlatformSuccess(String type, SplashAdsBean splashAdsBean) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }

        if (splashAdsBean == null) {
            adAvailable = false;
            mAdLl.setVisibility(View.GONE);
            mClickInterceptView.setVisibility(View.GONE);
            mVideoAdContainer.setVisibility(View.GONE);
            mVideoAdTimeInterval.setVisibility(View.GONE);

        } else if ("2".equals(type)) {
            mAdLl.setVisibility(View.VISIBLE);
            mVideoAdContainer.setVisibility(View.GONE);
            mVideoAdTimeInterval.setVisibility(View.GONE);

            // Hides the ad area and marks ads unavailable when no allowed platform with the
            // TX_SDK_ID id is found.
            if (!tryRefreshTxAd(splashAdsBean.getPlatforms())) {
                adAvailable = false;
                mClickInterceptView.setVisibility(View.GONE);
                mAdLl.setVisibility(View.GONE);
            }
        } else if ("5".equals(type)) {
            loadRewardVideoAd(splashAdsBean);
        } else {
            mAdLl.setVisibility(View.VISIBLE);
            mClickInterceptView.setVisibility(View.GONE);
            mVideoAdTimeInterval.setVisibility(View.GONE);
            loadSignInVideoAd(splashAdsBean);
        }
    }

    /**
     * Loads the page video ad from the first platform entry. A missing ad info, platform list,
     * entry, appId or adId, or an unknown platform id, falls back through getVideoAdInfoFail("1")
     * to an image ad.
     */
    private void loadSignInVideoAd(SplashAdsBean splashAdsBean) {
        if (signInVideoAdInfo == null) {
            getVideoAdInfoFail("1");
            return;
        }
        if (splashAdsBean.getPlatforms() == null || splashAdsBean.getPlatforms().size() == 0) {
            getVideoAdInfoFail("1");
            return;
        }
        SplashAdsBean.PlatformsBean platformsBean = splashAdsBean.getPlatforms().get(0);
        if (platformsBean == null) {
            getVideoAdInfoFail("1");
            return;
        }
        String appId = platformsBean.getAppId();
        if (TextUtils.isEmpty(appId)) {
            getVideoAdInfoFail("1");
            return;
        }
        String adId = platformsBean.getAdId();
        if (TextUtils.isEmpty(adId)) {
            getVideoAdInfoFail("1");
            return;
        }

        // The helper is created once and attached to mAdsRelativeLayout. tryRefreshTxAd may
        // replace it.
        if (signInAdsHelper == null) {
            signInAdsHelper = new AdsSignInHelper(TaskSignInActivity.this, mAdsRelativeLayout);
            signInAdsHelper.setCallback(TaskSignInActivity.this);
        }
        platformId = platformsBean.getPlatformId();
        String adPlatformId = platformsBean.getAdPlatformId();
        Rlog.d("", "" + platformId);
        // Only TX_SDK_ID and CSJ_SDK_ID have loaders; any other id takes the fallback.
        switch (platformId) {
            case AdsSignInHelper.TX_SDK_ID:
                Rlog.d("", "" + appId + "" + adId);
                signInAdsHelper.loadTxVideoAD(adPlatformId,appId, adId);
                break;
            case AdsSignInHelper.CSJ_SDK_ID:
                Rlog.d("", "" + appId + "" + adId);
                signInAdsHelper.loadCsjVideoAD(adPlatformId,appId, adId);
                break;
            default:
                getVideoAdInfoFail("1");
        }
    }

    /**
     * Same checks as loadSignInVideoAd but for the sign-in reward video. Failures call
     * getVideoAdInfoFail("3"), which only clears videoAdReady.
     */
    private void loadRewardVideoAd(SplashAdsBean splashAdsBean) {
        if (rewardVideoAdInfo == null) {
            getVideoAdInfoFail("3");
            return;
        }
        if (splashAdsBean.getPlatforms() == null || splashAdsBean.getPlatforms().size() == 0) {
            getVideoAdInfoFail("3");
            return;
        }
        SplashAdsBean.PlatformsBean platformsBean = splashAdsBean.getPlatforms().get(0);
        if (platformsBean == null) {
            getVideoAdInfoFail("3");
            return;
        }
        String appId = platformsBean.getAppId();
        if (TextUtils.isEmpty(appId)) {
            getVideoAdInfoFail("3");
            return;
        }
        String adId = platformsBean.getAdId();
        if (TextUtils.isEmpty(adId)) {
            getVideoAdInfoFail("3");
            return;
        }

        // This helper is built with LOAD_AD_SIGN_VIDEO instead of a container view and kept for
        // later showVideoAd calls from onSignInClicked.
        if (rewardVideoHelper == null) {
            rewardVideoHelper = new AdsSignInHelper(TaskSignInActivity.this, AdsSignInHelper.LOAD_AD_SIGN_VIDEO);
            rewardVideoHelper.setCallback(TaskSignInActivity.this);
        }
        rewardPlatformId = platformsBean.getPlatformId();
        String adPlatformId = platformsBean.getAdPlatformId();
        Rlog.d("", "" + rewardPlatformId);
        switch (rewardPlatformId) {
            case AdsSignInHelper.TX_SDK_ID:
                Rlog.d("", "" + appId + "" + adId);
                rewardVideoHelper.loadTxVideoAD(adPlatformId, appId, adId);
                break;
            case AdsSignInHelper.CSJ_SDK_ID:
                Rlog.d("", "" + appId + "" + adId);
                rewardVideoHelper.loadCsjVideoAD(adPlatformId, appId, adId);
                break;
            default:
                getVideoAdInfoFail("3");
        }
    }

    /**
     * Swaps the default image for the video ad tile. The reward description and flag are shown
     * only when the ad info's video switch is 1.
     */
    private void showVideoAdView() {
        mIvDefaultAds.setVisibility(View.GONE);
        mAdLl.setVisibility(View.VISIBLE);
        mVideoAdContainer.setVisibility(View.VISIBLE);
        mVideoAdTimeInterval.setVisibility(View.GONE);
        if(signInVideoAdInfo.getAdVideoSwitch() == 1) {
            int adVideoRbcCount = signInVideoAdInfo.getAdVideoRbcCount();
            String highlightText = "" + adVideoRbcCount + "";
            TextHighlighter.highlightText(mVideoAdDesc, highlightText, 8, (String.valueOf(adVideoRbcCount).length() + 1), Color.parseColor(""));
            mVideoAdFlat.setVisibility(View.VISIBLE);
            mVideoAdDesc.setVisibility(View.VISIBLE);
            StatisticsHelper.statisticsStatInfo("SignShowVideoAdsPlace",null);
        }else{
            mVideoAdFlat.setVisibility(View.GONE);
            mVideoAdDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否要屏蔽某个广告源
     */
    private boolean shouldShieldPlatform(SplashAdsBean.PlatformsBean platform) {
        // Compares the platform's comma-separated blocked grades with the user grades stored under
        // "userGrades". Any exact string match blocks the platform; for example, "3,5" against "5"
        // returns true. Empty settings on either side never block.
        if (!TextUtils.isEmpty(platform.getAdShieldGrades())) {
            String adShieldGrades = platform.getAdShieldGrades();
            String[] adShieldGradesArr = TextUtils.split(adShieldGrades, ",");
            Rlog.d("SplashLogic", "adShieldGrades:" + adShieldGrades);
            String userGradesStr = (String) CCSPUtil.get(mContext, "userGrades", "");
            Rlog.d("SplashLogic", "userGradesStr:" + userGradesStr);
            if (!TextUtils.isEmpty(userGradesStr)) {
                String[] userGradesIntArr = TextUtils.split(userGradesStr.trim(), ",");
                for (String adShield : adShieldGradesArr) {
                    for (String userGrade : userGradesIntArr) {
                        if (adShield != null && userGrade != null && adShield.equals(userGrade)) {
                            Rlog.d("SplashLogic", "上次登录的用户有需要屏蔽的设备等级：" + adShield);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the first platform with the TX_SDK_ID id is considered. It either is blocked (false) or
     * gets a fresh helper whose refreshAd starts the load (true); a list without such a platform
     * returns false.
     */
    private boolean tryRefreshTxAd(List<SplashAdsBean.PlatformsBean> platforms) {

        for (SplashAdsBean.PlatformsBean bean : platforms) {

            if (bean.getPlatformId() == AdsSignInHelper.TX_SDK_ID) {
                Rlog.d("SplashLogic", "");
                // Skip loading when the user's grade is shielded for this platform
                if (shouldShieldPlatform(bean)) {
                    Rlog.d("SplashLogic", "");
                    return false;
                } else {
                    signInAdsHelper = new AdsSignInHelper(this, mAdsRelativeLayout);
                    signInAdsHelper.setCallback(this);
                    signInAdsHelper.refreshAd(bean.getAppId(), bean.getAdId());
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Any failure except type "5" hides the ad area and marks ads unavailable. A failed
     * reward-video platform lookup changes nothing here.
     */
    public void getAdPlatformFail(String type) {
        if (!"5".equals(type)) {
            adAvailable = false;
            if (mAdLl != null) {
                mAdLl.setVisibility(View.GONE);
            }
            if (mClickInterceptView != null) {
                mClickInterceptView.setVisibility(View.GONE);
            }
            if (mIvDefaultAds != null) {
                mIvDefaultAds.setVisibility(View.GONE);
            }
            if (mVideoAdContainer != null) {
                mVideoAdContainer.setVisibility(View.GONE);
                mVideoAdTimeInterval.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds calendarDays for the month in the bean, or for the current month when the bean has
     * none, and marks signed days. It then sends SET_DATA so setData binds the bean. Its shown
     * caller passes a non-null bean.
     */
    public void getCalender(SignInTaskBean bean) {
        Rlog.d("taskSignIn", " getCalender();:");
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String signInMonth = null;
        if (bean != null) {
            signInMonth = bean.getSigninMonth(); // year-month-day
            Rlog.d("taskSignIn", " signInMonth:" + signInMonth);
        }
        // The sign-in month is split on "-" and read as year, month and day in that order; the day
        // is what the calendar treats as today.
        if (TextUtils.isEmpty(signInMonth)) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
        } else {
            String[] signInMonths = signInMonth.split("-");
            day = Integer.parseInt(signInMonths[2]);
            month = Integer.parseInt(signInMonths[1]);
            year = Integer.parseInt(signInMonths[0]);
        }
        // Finds the month length, then the weekday of the 1st. For example, a 30-day month
        // starting on a Wednesday gives monthTotal 30 and firstWeekday 4.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int monthTotal = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarDays.clear();
        calendar.set(year, month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        Rlog.d("taskSignIn", "year:" + year);
        Rlog.d("taskSignIn", "month:" + month);
        Rlog.d("taskSignIn", "" + firstWeekday);
        Rlog.d("taskSignIn", " monthTotal:" + monthTotal);

        for (int i = 1; i <= monthTotal; i++) {
            CalenderDayBean cdb = new CalenderDayBean();
            cdb.setDay("" + i);

            // todaySigned is overwritten on every match, so the last signed day in ascending order
            // decides it. For example, with signed days 3 and 5 and today 5 it ends true; with
            // only day 3 it ends false. An empty list sets it false.
            if (bean.getUserSigninList() != null && !bean.getUserSigninList().isEmpty()) {

                for (SignInTaskBean.UserSigninListBean date : bean.getUserSigninList()) {
                    if (date != null && i == date.getFinishDay()) {
                        if (date.getFinishDay() == this.day) {
                            todaySigned = true;
                        } else {
                            todaySigned = false;
                        }
                        Rlog.d("taskSignIn", " cdb.setSignUpStatue(true); ");
                        cdb.setSignUpStatue(true);
                    }
                }
            } else {
                todaySigned = false;
            }

            calendarDays.add(cdb);
            Rlog.d("taskSignIn", "allDate.add(cdb) ：" + calendarDays.size());
        }
        // Binding goes through the handler so setData runs after the list is complete.
        if (uiHandler != null) {
            Message message = uiHandler.obtainMessage();
            message.obj = bean;
            message.what = SET_DATA;
            uiHandler.sendMessage(message);
        }

    }

    /**
     * Updates the sign button. When signed it greys the layout and hides the watch-video row
     * (state 2); when unsigned it resets the row (state 1) and requests the reward-video info for
     * type "3".
     */
    private void updateSignState(boolean isSigned) {
        Rlog.d("signTask", "setBtnSignState:" + isSigned);
        if (mBtnSignIn != null && mRlSignLayout != null) {
            if (isSigned) {
                mRlSignLayout.setBackgroundColor(getResources().getColor(R.color.basic_brivitor_text_copy));
                mBtnSignIn.setText("");
                Rlog.d("signTask", "   mBtnSignIn.setText(\"已签到\");");
                updateChooseAdState(2);
            } else {
                mRlSignLayout.setBackgroundResource(R.drawable.basic_detail_download_btn_bg);
                mBtnSignIn.setText("");
                Rlog.d("signTask", "   mBtnSignIn.setText(\"点击签到\");");
                updateChooseAdState(1);
                ((TaskSignInPresenter) mPresenter).getVideoAdInfo("3");
            }

        }
    }

    /**
     * Lets the page ad helper release its resources when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (signInAdsHelper != null) {
            signInAdsHelper.setRecycl();
        }
    }

    /**
     * Image/text ad loaded: the default image is replaced and the click interceptor is shown over
     * the ad.
     */
    @Override
    public void onAdSuccess() {
        if (mIvDefaultAds != null) {
            mIvDefaultAds.setVisibility(View.GONE);
        }
        if (mAdLl != null) {
            mAdLl.setVisibility(View.VISIBLE);
        }
        if (mClickInterceptView != null) {
            mClickInterceptView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ad failed: hides the ad area and interceptor and marks ads unavailable.
     */
    @Override
    public void onADError() {
        if (mIvDefaultAds != null) {
            mIvDefaultAds.setVisibility(View.GONE);
        }
        if (mClickInterceptView != null) {
            adAvailable = false;
            mClickInterceptView.setVisibility(View.GONE);
        }
        if (mAdLl != null) {
            mAdLl.setVisibility(View.GONE);
        }
    }

    /**
     * After a close the ad area stays visible but the interceptor is removed and ads are marked
     * unavailable.
     */
    @Override
    public void onADClosed() {
        if (mClickInterceptView != null) {
            adAvailable = false;
            mClickInterceptView.setVisibility(View.GONE);
        }
        if (mAdLl != null) {
            mAdLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 shows the page video tile. Other types mark the sign-in video ready and check the
     * watch-video option (state 3).
     */
    @Override
    public void onVideoAdLoaded(int type) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (type == 1) {
            showVideoAdView();
        } else {
            videoAdReady = true;
            updateChooseAdState( 3);
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInBtnShow",null);
        }

    }

    /**
     * Type 1 restores the default image, shows any reward tip and reloads; clearing
     * pendingVideoReward keeps onResume from showing the tip twice. Other types show the stored
     * sign-in award and reload.
     */
    @Override
    public void onVideoADClosed(int type) {
        if (type == 1) {
            pendingVideoReward = false;
            if (null != mIvDefaultAds) {
                mAdLl.setVisibility(View.VISIBLE);
                mIvDefaultAds.setVisibility(View.VISIBLE);
                mVideoAdContainer.setVisibility(View.GONE);
                mVideoAdTimeInterval.setVisibility(View.GONE);
            }
            showVideoRewardTip();
            loadSignInData();
        } else {
            pendingAwardShow = false;
            showSignInAward(pendingAward);
            loadSignInData();
        }
    }

    /**
     * Shows the red-bean reward once and hides it after 2000 ms. Earlier pending hides are removed
     * first so the latest tip stays up for the full time. Clearing videoRewardBean stops onResume
     * from showing it again.
     */
    private void showVideoRewardTip() {
        if (videoRewardBean != null && mLayoutVideoReward != null) {
            Rlog.d("TaskSignInActivity", "");
            mLayoutVideoReward.setVisibility(View.VISIBLE);
            mTvRewardDesc.setText("恭喜您已获得"+videoRewardBean.getRbcCount()+"");
            Message msg = Message.obtain();
            msg.what = RECEIVE_VIDEO_REWARD;
            uiHandler.removeMessages(RECEIVE_VIDEO_REWARD);
            uiHandler.sendMessageDelayed(msg, 2000);
            videoRewardBean = null;
        } else {
            Rlog.d("TaskSignInActivity", "糟糕，弹不出红豆奖励提醒了！");
            Rlog.d("TaskSignInActivity", videoRewardBean== null ? " mRewardBean = null" : "mLayoutVideoReward = null");
        }
    }

    /**
     * Draws the watch-video option. State 1 shows it unchecked with the reward hidden, state 2
     * (already signed) hides the row, and any other value shows it checked with the reward. Each
     * state also sets chooseAdSelected.
     */
    private void updateChooseAdState(int type) {

        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (mIvChooseAdVideo != null && mTvVideoSignReward != null && mIvVideoSignIn != null && mBtnSignIn != null && mLlChooseAd != null) {
            if (type == 1) {
                mRlSignLayout.setBackgroundResource(R.drawable.basic_detail_download_btn_bg);
                mIvChooseAdVideo.setImageDrawable(getResources().getDrawable(R.drawable.task_icon_lose_choose));
                mIvVideoSignIn.setVisibility(View.GONE);
                mTvVideoSignReward.setVisibility(View.GONE);
                mBtnSignIn.setText("");
                chooseAdSelected = false;
            } else if (type == 2) {
                mRlSignLayout.setBackgroundColor(getResources().getColor(R.color.basic_brivitor_text_copy));
                mIvVideoSignIn.setVisibility(View.GONE);
                mLlChooseAd.setVisibility(View.GONE);
                mTvVideoSignReward.setVisibility(View.GONE);
                mBtnSignIn.setText("");
                chooseAdSelected = false;
            } else {
                mIvChooseAdVideo.setImageDrawable(getResources().getDrawable(R.drawable.task_icon_choose));
                mTvVideoSignReward.setVisibility(View.VISIBLE);
                mIvVideoSignIn.setVisibility(View.VISIBLE);
                mBtnSignIn.setText("观看视频签到");
                mLlChooseAd.setVisibility(View.VISIBLE);
                chooseAdSelected = true;
            }
        }
    }

    /**
     * Type 1 restores the default image and falls back to an image ad; other types only clear
     * videoAdReady.
     */
    @Override
    public void onVideoADError(int type) {
        if (type == 1) {
            if (null != mIvDefaultAds) {
                mAdLl.setVisibility(View.VISIBLE);
                mIvDefaultAds.setVisibility(View.VISIBLE);
                mVideoAdContainer.setVisibility(View.GONE);
                mVideoAdTimeInterval.setVisibility(View.GONE);
            }
            getVideoAdInfoFail("1");
        } else {
            getVideoAdInfoFail("3");
        }
    }

    @Override
    public void onVideoADInterruptError(int type) {
        if (type == 1) {
            ToastHelper.show("视频播放被中断，无法获得奖励");
        } else {
            ToastHelper.show("视频播放被中断，无法获得奖励");
        }
    }

    /**
     * Type 1 claims the page video reward with the trace id. Other types submit the sign-in with
     * the trace id and flag 1, which toCompleteTaskSuccess later sees as a video sign-in.
     */
    @Override
    public void onVideoReward(String videoTraceId, int type) {
        if (type == 1) {
            if (mIvDefaultAds != null) {
                mAdLl.setVisibility(View.VISIBLE);
                mIvDefaultAds.setVisibility(View.VISIBLE);
                mVideoAdContainer.setVisibility(View.GONE);
                mVideoAdTimeInterval.setVisibility(View.GONE);
            }
            if (mPresenter != null) {
                ((TaskSignInPresenter) mPresenter).receiveVideoReward(videoTraceId);
            }
        } else {
            if (mPresenter != null) {
                ((TaskSignInPresenter) mPresenter).submitSignIn(taskCode,videoTraceId,1);
                StatisticsHelper.statisticsStatInfo("VideoAdsSignInReward",
                        "platformName:"+rewardPlatformId);
            }
        }
    }

    /**
     * Appends the parsed page to the growth list. Fewer than 10 rows means the end (state 3),
     * otherwise more can load (state 0). A new adapter is set, and level info is requested next
     * through GET_LEVEL_INFO_DATA.
     */
    public void getUserLevelGrowthRecordSuccess(JSONObject data) {
        List<GrowthRecordBean> growthRecords = new ArrayList<>();
        TaskResponseParser.parseGrowthRecords(data, growthRecords);
        this.growthRecords.addAll(growthRecords);

        //判断是否还有更多数据
        if (growthRecords.size() < 10) {
            loadMoreState = 3;
        } else {
            loadMoreState = 0;
        }

        updateLoadMoreText();

        levelAdapter = new LevelGrowthAdapter(mContext, this.growthRecords);
        mRecyclerView.setAdapter(levelAdapter);

        Message msg = new Message();
        msg.what = GET_LEVEL_INFO_DATA;
        if (uiHandler != null) {
            uiHandler.sendMessage(msg);
        }
    }

    public void getUserLevelInfoFail(String message) {
    }

    /**
     * Restores the page index and marks failure. RollPollingHelper then looks for another server;
     * on success it sets that base URL and retries the page, and on failure it shows the records
     * loaded so far and continues to level info.
     */
    public void getUserLevelGrowthRecordFail(String message) {
        loadMoreState = 2;
        pageIndex = pageIndex - 1;
        updateLoadMoreText();

        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
                    @Override
                    public void onSuccess(String baseUrl) {
                        //设置新的服务器地址
                        NetworkInitor.setBaseUrl(mContext, baseUrl);
                        //请求事件数据
                        loadNextPage();
                    }
                },
                new RollPollingHelper.OnFailureListener() {
                    @Override
                    public void onFailure(String failMsg) {
                        levelAdapter = new LevelGrowthAdapter(mContext, TaskSignInActivity.this.growthRecords);
                        mRecyclerView.setAdapter(levelAdapter);

                        Message msg = new Message();
                        msg.what = GET_LEVEL_INFO_DATA;
                        if (uiHandler != null) {
                            uiHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Restores the page index and marks failure. A session timeout sends the user to login and
     * closes the screen; otherwise the server message is shown, resultCode is checked for an
     * update, and the list and level info are drawn as usual.
     */
    public void getUserLevelGrowthRecordErrorCode(JSONObject jsStr) {
        loadMoreState = 2;
        pageIndex = pageIndex - 1;
        updateLoadMoreText();
        if (SessionUtil.isSessionTimeout(mContext,jsStr)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }else{
            ToastHelper.show(jsStr.getString("resultInfo"));
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(jsStr.getInteger("resultCode"));

            levelAdapter = new LevelGrowthAdapter(mContext, this.growthRecords);
            mRecyclerView.setAdapter(levelAdapter);

            Message msg = new Message();
            msg.what = GET_LEVEL_INFO_DATA;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        }

    }


    /**
     * Fills the level panel. Progress is now/next*100, so 150 of 200 gives 75; a missing next
     * score gives 100 and a current score of 0 gives 0. Any exception while binding is logged
     * instead of thrown.
     */
    public void getUserLevelInfoSuccess(JSONObject levelInfo) {
        userLevel = TaskResponseParser.parseUserLevel(levelInfo);
        try {
            if (userLevel != null) {
                //设置会员进度
                if (userLevel.getNowGradeScore() != 0) {
                    if (userLevel.getNextGradeScore() == null) {
                        mIntegralProgressBar.setProgress(100);
                    } else {
                        float progress = userLevel.getNowGradeScore();
                        float progress2 = userLevel.getNextGradeScore();
                        mIntegralProgressBar.setProgress((int) ((progress / progress2) * 100));
                    }
                } else {
                    mIntegralProgressBar.setProgress(0);
                }
                mTvLevelSize.setText("当前会员等级LV" + userLevel.getNowLevel());//等级
                mTvLevelIntegral.setText(userLevel.getNowGradeScore() + "");//当前积分
                if (userLevel.getAwardRbc_1() == null) {
                    mLevelUpgradeSize.setText("+0");
                } else {
                    mLevelUpgradeSize.setText("+" + userLevel.getAwardRbc_1().toString());
                }//升级奖励

                if (userLevel.getNextGradeScore() == null) {
                    mTvLevelDistance.setText("距离下一等级还差0积分");
                } else {
                    mTvLevelDistance.setText("距离下一等级还差" + (userLevel.getNextGradeScore() - userLevel.getNowGradeScore()) + "");
                }

                String levelSize = "" + userLevel.getNowLevel();
                // Icons use the next level's number; for example, level 5 loads
                // "task_icon_level_lv6". Level 20 is treated as the top, using its own icon and
                // hiding the red-bean icon.
                String levelImgSize = "task_icon_level_lv" + (userLevel.getNowLevel() + 1);
                String levelRedBean = "task_icon_red_bean_" + (userLevel.getNowLevel() + 1);
                mIvLevelImg.setImageDrawable(getResourceDrawable(levelSize));

                if (userLevel.getNowLevel() == 20) {
                    mLevelUpgradeSize.setText("");
                    mTvLevelDistance.setText("大神，恭喜您已到达最高等级");
                    mIvLevelRedBean.setVisibility(View.INVISIBLE);
                    mIvLevelSize.setImageDrawable(getResourceDrawable("task_icon_level_lv" + userLevel.getNowLevel()));
                } else {
                    mIvLevelSize.setImageDrawable(getResourceDrawable(levelImgSize));
                    mIvLevelRedBean.setImageDrawable(getResourceDrawable(levelRedBean));
                }

            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }


    }

    /**
     * Looks up a drawable by resource name in this package. getIdentifier returns 0 for an unknown
     * name, and getDrawable then throws Resources.NotFoundException, which the callers' try blocks
     * catch.
     */
    public Drawable getResourceDrawable(String drawableName) {
        Resources resources = this.getResources();
        Context context = this.getBaseContext();
        int resourceId = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    public void getUserLevelInfoErrorCode(JSONObject jsStr) {
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(jsStr.getInteger("resultCode"));
    }

    /**
     * Shows the grade reward overlay only when both the grade and the red-bean award are non-zero.
     */
    public void checkGradeRemind(CheckGradeRemindBean bean) {
        try {
            if (bean.getGrade() == 0 || bean.getAwardRbc() == 0) {

            } else {
                Rlog.d("TaskSignInActivity", "");
                String levelImgSize = "" + bean.getGrade();
                mIvGradeRemindImgSize.setImageDrawable(getResourceDrawable(levelImgSize));//会员等级
                mTvGradeRedBeanSize.setText("" + bean.getAwardRbc() + "");//会员补贴
                mRlGradeRemindAward.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

    }

    /**
     * Starts the four sign-in loads. The switch result goes on to request the sign-in task, and
     * the video ad info for type "1" goes on to request an ad platform.
     */
    private void loadSignInData() {
        if(mPresenter!=null) {
            ((TaskSignInPresenter) mPresenter).getTaskSignInSwitch();
            ((TaskSignInPresenter) mPresenter).getConfigValue("config_ad_video_has_pad_switch");
            ((TaskSignInPresenter) mPresenter).getVideoAdInfo("1");
            ((TaskSignInPresenter) mPresenter).getUserInfo();
        }
    }

    /**
     * For "1", a watchFlag of 1 requests video platform "3"; otherwise it requests image platform
     * "2". For other types, a watchFlag and video switch both equal to 1 request platform "5" and
     * write the extra red-bean count into the sign-in labels.
     */
    public void getVideoAdInfoSuccess(AdVideoInfoBean adVideoInfoBean,String adType) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mPresenter == null) {
            return;
        }
        if("1".equals(adType)) {
            signInVideoAdInfo = adVideoInfoBean;
            if (signInVideoAdInfo != null
                && signInVideoAdInfo.getWatchFlag() == 1) {
                ((TaskSignInPresenter) mPresenter).getAdPlatform("3");
            } else {
                ((TaskSignInPresenter) mPresenter).getAdPlatform("2");
            }
        } else {
            rewardVideoAdInfo = adVideoInfoBean;
            if (rewardVideoAdInfo != null
                && rewardVideoAdInfo.getWatchFlag() == 1
                && rewardVideoAdInfo.getAdVideoSwitch() == 1) {
                ((TaskSignInPresenter) mPresenter).getAdPlatform("5");
                if (mTvSignAdVideoReward != null && mTvVideoSignReward != null) {
                    mTvSignAdVideoReward.setText("观看视频额外领取" + adVideoInfoBean.getAdVideoRbcCount() + "");
                    mTvVideoSignReward.setText("+" + adVideoInfoBean.getAdVideoRbcCount() + "");
                }
            }
        }
    }

    /**
     * For "1", a positive intervalTime hides the ad tiles and starts the H:MM:SS countdown; a
     * parse error falls back to an image ad. A response without intervalTime falls back for any
     * type.
     */
    public void adVideoReceiveIntervalTime(JSONObject data,String adType) {
        if(data!=null && data.containsKey("intervalTime")) {
            if("1".equals(adType)) {
                try {
                    countdownMillis = data.getIntValue("intervalTime");
                    if (countdownMillis > 0) {
                        mAdLl.setVisibility(View.VISIBLE);
                        mClickInterceptView.setVisibility(View.GONE);
                        mVideoAdContainer.setVisibility(View.GONE);
                        mIvDefaultAds.setVisibility(View.GONE);
                        String showTime = formatTime(countdownMillis);
                        mTvAdVideoTimeInterval.setText(showTime);
                        mVideoAdTimeInterval.setVisibility(View.VISIBLE);
                        uiHandler.sendEmptyMessageDelayed(VIDEO_AD_TIME_INTERVAL, 1000);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                    countdownMillis = 0;
                    getVideoAdInfoFail(adType);
                }
            }
        } else {
            getVideoAdInfoFail(adType);
        }
    }

    /**
     * For "1", falls back to an image ad and refreshes user info. For "3", the sign-in video is
     * treated as unavailable.
     */
    public void getVideoAdInfoFail(String adType) {
        if("1".equals(adType)) {
            if(mPresenter != null) {
                Rlog.d("","加载图文广告");
                ((TaskSignInPresenter) mPresenter).getAdPlatform("2");
                ((TaskSignInPresenter) mPresenter).getUserInfo();
            }
        } else if("3".equals(adType)) {
            Rlog.d("","获取签到视频失败");
            videoAdReady = false;
        }
    }

    /**
     * Stores the reward for the tip shown on resume or on close, flags the ads list for refresh,
     * and reloads the sign-in data.
     */
    public void receiveVideoRewardSuccess(VideoRewardBean videoRewardBean) {
        if(!LifeCycleChecker.isActivitySurvival(this)){
            return;
        }
        this.videoRewardBean = videoRewardBean;
        GlobalUtil.needRefreshDevTopAdsList = true;
        Rlog.d("TaskSignInActivity", "领到红豆奖励了，美滋滋~");
        //重新加载签到数据
        loadSignInData();
    }

    public void receiveVideoRewardFailed(String errStr) {
        //失败重新加载签到数据
        loadSignInData();
    }

    public void signVideoAdFailSuccess() {
        loadSignInData();
    }

    public void signVideoAdFailFailed() {
        loadSignInData();
    }

    /**
     * Works out whether signing in needs VIP, then requests the sign-in task. The task result
     * rebuilds the calendar and sign button.
     */
    public void getTaskSignInSwitchSuccess(int signInSwitch) {
        signInNeedVip = signInSwitch == 1 && !(Boolean) SPUtils.get(mContext , "userSignInOrReward", false);

        if(mPresenter != null) {
            ((TaskSignInPresenter) mPresenter).requestSignInTask(true);
        }


    }

    /**
     * Takes videoAdSwitch only from a config whose code is config_ad_video_has_pad_switch; other
     * codes are ignored.
     */
    public void getUserNoDevWatchFlagSuccess(String configCode,ConfigValueBean bean) {
        if(!LifeCycleChecker.isActivitySurvival(this)){
            return;
        }
        if(bean != null) {
            if ("config_ad_video_has_pad_switch".equals(bean.getConfigCode())) {
                videoAdSwitch = bean.getConfigValue();
            }
        }
    }

    public void getUserNoDevWatchFlagFail(String configCode) {
        if(!LifeCycleChecker.isActivitySurvival(this)){
            return;
        }
        if("config_ad_video_has_pad_switch".equals(configCode)) {
            videoAdSwitch = "1";
        }
    }

    /**
     * Caches the user under "user_info", which onCreate reads, and shows the current red-bean
     * amount.
     */
    public void getUserInfoSuccess(UserInfo userInfo) {
        CCSharedData.setUserData("user_info", userInfo);
        if (userInfo != null) {
            if (mTvRedBeanNum != null) {
                mTvRedBeanNum.setText(String.valueOf(userInfo.getRbcAmount()));
            }
        }
    }

    /**
     * Order of checks: already signed gives a toast, a VIP requirement opens the purchase dialog,
     * a missing task code gives a toast. Otherwise the reward video plays when it is ready and
     * checked, and a plain sign-in with flag 0 is submitted when it is not.
     */
    private void onSignInClicked(){
        if(todaySigned){
            ToastHelper.show("您今日已完成该任务");
        }else{
            if(signInNeedVip){
                RemindBuyVipDialog dialog = new RemindBuyVipDialog();
                dialog.setOnOkClickListener(new RemindBuyVipDialog.OnOkClickListener() {
                    @Override
                    public void onOkClicked() {
                        PurchaseProcessCheckHelper.instance(TaskSignInActivity.this).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                            @Override
                            public void onDevReNewPurchase() {
                                StatisticsHelper.statisticsStatInfo("TaskSignInToNewPayProcess", null);
                                GlobalJumpUtil.launchPurchase(TaskSignInActivity.this,"TaskSignInToNewPayProcess");
                            }

                            @Override
                            public void onOldPurchase() {
                                StatisticsHelper.statisticsStatInfo("TaskSignInToOldPayProcess", null);
                                GlobalJumpUtil.launchPurchaseGuide(TaskSignInActivity.this,"TaskSignInToOldPayProcess");
                            }
                        });
                    }
                });
                openDialog(dialog, dialog.getArgumentsBundle("","VIP/GVIP/SVIP用户才能领取签到福利哟～点击成为VIP用户",""));

            }else{
                if (mPresenter != null && !TextUtils.isEmpty(taskCode)) {
                    if(videoAdReady && chooseAdSelected) {
                        rewardVideoHelper.showVideoAd(rewardPlatformId);
                        StatisticsHelper.statisticsStatInfo("VideoAdsSignInCheck",
                                "platformName:"+rewardPlatformId);
                    } else {
                        //广告已准备好但用户取消了视频签到
                        if(videoAdReady) {
                            StatisticsHelper.statisticsStatInfo("CancelVideoAdsToCommonSignIn",
                                    "platformName:"+rewardPlatformId);
                        }
                        ((TaskSignInPresenter) mPresenter).submitSignIn(taskCode, "",0);
                    }
                } else {
                    ToastHelper.show("此任务不存在或已失效");
                }
            }

        }
    }
}
