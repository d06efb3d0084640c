/*
 * Butter Knife binding for TaskSignInActivity. The constructor finds every required view under
 * `source` by resource ID, casts it to the declared type and stores it in the activity's fields.
 * It also attaches debounced click listeners, and every one of them forwards to the single
 * `target.onViewClicked(View)`. `unbind()` undoes both steps: it nulls the activity's fields and
 * detaches the listeners. The constructor runs once, before the activity uses any bound field;
 * `unbind()` may run only once afterwards, because a second call throws.
 */
package com.bravavia.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.task.R;
import com.bravavia.task.widget.ClickIntercepterView;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;

/**
 * Holds the bound activity plus one reference per view that received a click listener, so that
 * `unbind()` can find those views again after the activity's own fields are nulled.
 */
public class TaskSignInActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind()`. The null value is what the guard in `unbind()`
   * uses to detect a repeated call.
   */
  private TaskSignInActivity target;

  /**
   * This and the following `view*` fields exist only so `unbind()` can remove the matching click
   * listener; nothing else reads them.
   */
  private View viewTitleBack;

  private View viewTitleLevel;

  private View viewSignIn;

  private View viewGuide1;

  private View viewGuide2;

  private View viewLevelDataMore;

  private View viewGradeRemindAward;

  private View viewRedBeanExchange;

  private View viewChooseAd;

  private View viewVideoAdContainer;

  private View viewGradeRemind;

  /**
   * Must run on the main thread because it touches views and sets listeners. Any missing ID or
   * wrong view type throws immediately, so the layout and the activity's field types must stay in
   * step.
   */
  @UiThread
  public TaskSignInActivity_ViewBinding(final TaskSignInActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped `View` is kept so the same instance can be cast
    // into the activity field and also stored in a listener field here.
    View view;
    // `findRequiredViewAsType` combines lookup and cast. The quoted description is used only in
    // the exception message when the ID is absent or the type does not match.
    target.mToMonth = Utils.findRequiredViewAsType(source, R.id.task_sign_up_month, "field 'mToMonth'", TextView.class);
    target.mCompleteDaysNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_days, "field 'mCompleteDaysNum'", TextView.class);
    target.mAdsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fl_ads_group, "field 'mAdsRelativeLayout'", RelativeLayout.class);
    target.mIvDefaultAds = Utils.findRequiredViewAsType(source, R.id.iv_default_ads, "field 'mIvDefaultAds'", ImageView.class);
    target.mCalendarList = Utils.findRequiredViewAsType(source, R.id.task_sign_up_recycler_view, "field 'mCalendarList'", RecyclerView.class);
    target.mEverydayTaskDescribe = Utils.findRequiredViewAsType(source, R.id.everyday_sign_content, "field 'mEverydayTaskDescribe'", TextView.class);
    // Clickable views are looked up untyped first and cast separately. The description names both
    // the field and the method, so a failure message points at both bindings.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_title_back, "field 'mBackView'", ImageView.class);
    // Saved before the listener is attached; without this reference `unbind()` could not detach
    // it, because `target.mBackView` is nulled first.
    viewTitleBack = view;
    // `DebouncingOnClickListener` drops further clicks on any debounced view until the main thread
    // has processed the pending re-enable step, so two quick taps deliver one `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same handler, so `onViewClicked` must tell
        // the views apart by `v.getId()`. Adding a new clickable view means adding a case there.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_level, "field 'mMyLevel' and method 'onViewClicked'");
    target.mMyLevel = Utils.castView(view, R.id.tv_title_level, "field 'mMyLevel'", TextView.class);
    viewTitleLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no listener. Its clicks are not routed to `onViewClicked` by
    // this class, and it has no entry in the listener section of `unbind()`.
    target.mBtnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'mBtnSignIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sign_in, "field 'mRlSignLayout' and method 'onViewClicked'");
    target.mRlSignLayout = Utils.castView(view, R.id.rl_sign_in, "field 'mRlSignLayout'", RelativeLayout.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVideoSignIn = Utils.findRequiredViewAsType(source, R.id.iv_video_sign_in, "field 'mIvVideoSignIn'", ImageView.class);
    target.mllCalendarGroup = Utils.findRequiredViewAsType(source, R.id.ll_calendar_group, "field 'mllCalendarGroup'", LinearLayout.class);
    target.mRlSignInAward = Utils.findRequiredViewAsType(source, R.id.rl_sign_in_award, "field 'mRlSignInAward'", RelativeLayout.class);
    target.mllAwardIntegral = Utils.findRequiredViewAsType(source, R.id.ll_award_integral, "field 'mllAwardIntegral'", LinearLayout.class);
    target.mllAwardRedBean = Utils.findRequiredViewAsType(source, R.id.ll_award_red_bean, "field 'mllAwardRedBean'", LinearLayout.class);
    target.mTvAwardIntegral = Utils.findRequiredViewAsType(source, R.id.tv_award_integral, "field 'mTvAwardIntegral'", TextView.class);
    target.mTvAwardRedBean = Utils.findRequiredViewAsType(source, R.id.tv_award_red_bean, "field 'mTvAwardRedBean'", TextView.class);
    // Cast to `ConstraintLayout`; if the layout declares a different class for `ad_ll`,
    // `findRequiredViewAsType` throws here rather than failing later.
    target.mAdLl = Utils.findRequiredViewAsType(source, R.id.ad_ll, "field 'mAdLl'", ConstraintLayout.class);
    // Cast to the custom `ClickIntercepterView` type, so the layout must declare exactly that
    // class (or a subclass) for `click_ads_group`.
    target.mClickInterceptView = Utils.findRequiredViewAsType(source, R.id.click_ads_group, "field 'mClickInterceptView'", ClickIntercepterView.class);
    target.mTaskSignInGuideLayout = Utils.findRequiredViewAsType(source, R.id.ll_task_sign_in_guide, "field 'mTaskSignInGuideLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.task_sign_in_guide_1, "field 'mTaskSignInGuide1' and method 'onViewClicked'");
    target.mTaskSignInGuide1 = Utils.castView(view, R.id.task_sign_in_guide_1, "field 'mTaskSignInGuide1'", ImageView.class);
    viewGuide1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_sign_in_guide_2, "field 'mTaskSignInGuide2' and method 'onViewClicked'");
    target.mTaskSignInGuide2 = Utils.castView(view, R.id.task_sign_in_guide_2, "field 'mTaskSignInGuide2'", ImageView.class);
    viewGuide2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'mIvLevelImg'", ImageView.class);
    target.mTvLevelSize = Utils.findRequiredViewAsType(source, R.id.tv_level_size, "field 'mTvLevelSize'", TextView.class);
    target.mTvLevelDistance = Utils.findRequiredViewAsType(source, R.id.tv_level_distance_integral, "field 'mTvLevelDistance'", TextView.class);
    target.mIntegralProgressBar = Utils.findRequiredViewAsType(source, R.id.integral_progressBar, "field 'mIntegralProgressBar'", ProgressBar.class);
    target.mIvLevelSize = Utils.findRequiredViewAsType(source, R.id.iv_level_size, "field 'mIvLevelSize'", ImageView.class);
    target.mTvLevelIntegral = Utils.findRequiredViewAsType(source, R.id.tv_level_integral, "field 'mTvLevelIntegral'", TextView.class);
    target.mLevelUpgradeSize = Utils.findRequiredViewAsType(source, R.id.level_upgrade_size, "field 'mLevelUpgradeSize'", TextView.class);
    target.mIvLevelRedBean = Utils.findRequiredViewAsType(source, R.id.iv_level_red_bean, "field 'mIvLevelRedBean'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.level_data_more, "field 'mTvLevelDataMore' and method 'onViewClicked'");
    target.mTvLevelDataMore = Utils.castView(view, R.id.level_data_more, "field 'mTvLevelDataMore'", TextView.class);
    viewLevelDataMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade_remind_award, "field 'mRlGradeRemindAward' and method 'onViewClicked'");
    target.mRlGradeRemindAward = Utils.castView(view, R.id.rl_grade_remind_award, "field 'mRlGradeRemindAward'", RelativeLayout.class);
    viewGradeRemindAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvGradeRemindImgSize = Utils.findRequiredViewAsType(source, R.id.iv_grade_remind_img_size, "field 'mIvGradeRemindImgSize'", ImageView.class);
    target.mTvGradeRedBeanSize = Utils.findRequiredViewAsType(source, R.id.tv_grade_red_bean_size, "field 'mTvGradeRedBeanSize'", TextView.class);
    // The field type is `InnerRecyclerView`, not the plain `RecyclerView` used for
    // `mCalendarList`. The layout element for `level_reward_list` must therefore be that widget
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_reward_list, "field 'mRecyclerView'", InnerRecyclerView.class);
    target.mTvRedBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_user_red_bean_num, "field 'mTvRedBeanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_red_bean_exchange, "field 'mBtnRedBeanExchange' and method 'onViewClicked'");
    target.mBtnRedBeanExchange = Utils.castView(view, R.id.btn_red_bean_exchange, "field 'mBtnRedBeanExchange'", TextView.class);
    viewRedBeanExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_ad, "field 'mLlChooseAd' and method 'onViewClicked'");
    target.mLlChooseAd = Utils.castView(view, R.id.ll_choose_ad, "field 'mLlChooseAd'", RelativeLayout.class);
    viewChooseAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvChooseAdVideo = Utils.findRequiredViewAsType(source, R.id.iv_choose_ad_video, "field 'mIvChooseAdVideo'", ImageView.class);
    target.mTvSignAdVideoReward = Utils.findRequiredViewAsType(source, R.id.tv_sign_ad_video_reward, "field 'mTvSignAdVideoReward'", TextView.class);
    target.mTvVideoSignReward = Utils.findRequiredViewAsType(source, R.id.tv_video_sign_reward, "field 'mTvVideoSignReward'", TextView.class);
    // The whole container is clickable. Child views bound just after it (`mVideoAdFlat`,
    // `mVideoAdDesc`) get no listener of their own.
    view = Utils.findRequiredView(source, R.id.layout_video_ad_container, "field 'mVideoAdContainer' and method 'onViewClicked'");
    target.mVideoAdContainer = Utils.castView(view, R.id.layout_video_ad_container, "field 'mVideoAdContainer'", ConstraintLayout.class);
    viewVideoAdContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoAdFlat = Utils.findRequiredViewAsType(source, R.id.icon_video_ad_flag, "field 'mVideoAdFlat'", ImageView.class);
    target.mVideoAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_ad_reward_desc, "field 'mVideoAdDesc'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    // The cast requires the `load_gif_view` layout element to be an `AVLoadingIndicatorView`.
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mVideoAdTimeInterval = Utils.findRequiredViewAsType(source, R.id.layout_video_ad_time_interval, "field 'mVideoAdTimeInterval'", ConstraintLayout.class);
    target.mTvAdVideoTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_ad_video_time_interval, "field 'mTvAdVideoTimeInterval'", TextView.class);
    target.mLayoutVideoReward = Utils.findRequiredViewAsType(source, R.id.layout_video_reward, "field 'mLayoutVideoReward'", ConstraintLayout.class);
    target.mTvRewardDesc = Utils.findRequiredViewAsType(source, R.id.tvRewardDesc, "field 'mTvRewardDesc'", TextView.class);
    // bound only for its click listener, no field on the target
    view = Utils.findRequiredView(source, R.id.btn_grade_remind, "method 'onViewClicked'");
    // Stored only here, so this field is the sole reference `unbind()` has for removing this
    // listener.
    viewGradeRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so `this.target` can be cleared first while the activity's fields are
    // still reachable through the copy.
    TaskSignInActivity target = this.target;
    // A second `unbind()` finds `target` already null and throws. Callers must therefore unbind
    // exactly once, typically when the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling below, so the guard above blocks any later call even if
    // nulling were interrupted.
    this.target = null;

    // After this block, any access to a bound field by the activity throws `NullPointerException`.
    // Code running after `unbind()` must not touch these views.
    target.mToMonth = null;
    target.mCompleteDaysNum = null;
    target.mAdsRelativeLayout = null;
    target.mIvDefaultAds = null;
    target.mCalendarList = null;
    target.mEverydayTaskDescribe = null;
    target.mBackView = null;
    target.mMyLevel = null;
    target.mBtnSignIn = null;
    target.mRlSignLayout = null;
    target.mIvVideoSignIn = null;
    target.mllCalendarGroup = null;
    target.mRlSignInAward = null;
    target.mllAwardIntegral = null;
    target.mllAwardRedBean = null;
    target.mTvAwardIntegral = null;
    target.mTvAwardRedBean = null;
    target.mAdLl = null;
    target.mClickInterceptView = null;
    target.mTaskSignInGuideLayout = null;
    target.mTaskSignInGuide1 = null;
    target.mTaskSignInGuide2 = null;
    target.mIvLevelImg = null;
    target.mTvLevelSize = null;
    target.mTvLevelDistance = null;
    target.mIntegralProgressBar = null;
    target.mIvLevelSize = null;
    target.mTvLevelIntegral = null;
    target.mLevelUpgradeSize = null;
    target.mIvLevelRedBean = null;
    target.mTvLevelDataMore = null;
    target.mRlGradeRemindAward = null;
    target.mIvGradeRemindImgSize = null;
    target.mTvGradeRedBeanSize = null;
    target.mRecyclerView = null;
    target.mTvRedBeanNum = null;
    target.mBtnRedBeanExchange = null;
    target.mBottomLayout = null;
    target.mLlChooseAd = null;
    target.mIvChooseAdVideo = null;
    target.mTvSignAdVideoReward = null;
    target.mTvVideoSignReward = null;
    target.mVideoAdContainer = null;
    target.mVideoAdFlat = null;
    target.mVideoAdDesc = null;
    target.mLoadLayout = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mVideoAdTimeInterval = null;
    target.mTvAdVideoTimeInterval = null;
    target.mLayoutVideoReward = null;
    target.mTvRewardDesc = null;

    // Each anonymous listener captured `target`. Leaving listeners on the views would keep the
    // activity reachable through the view tree, so every stored view is detached and then
    // released.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleLevel.setOnClickListener(null);
    viewTitleLevel = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewGuide1.setOnClickListener(null);
    viewGuide1 = null;
    viewGuide2.setOnClickListener(null);
    viewGuide2 = null;
    viewLevelDataMore.setOnClickListener(null);
    viewLevelDataMore = null;
    viewGradeRemindAward.setOnClickListener(null);
    viewGradeRemindAward = null;
    viewRedBeanExchange.setOnClickListener(null);
    viewRedBeanExchange = null;
    viewChooseAd.setOnClickListener(null);
    viewChooseAd = null;
    viewVideoAdContainer.setOnClickListener(null);
    viewVideoAdContainer = null;
    // This view has no field on the activity, so this is the only place its listener is removed.
    viewGradeRemind.setOnClickListener(null);
    viewGradeRemind = null;
  }
}
