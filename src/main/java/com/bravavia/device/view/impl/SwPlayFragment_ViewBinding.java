/*
 * Connects a SwPlayFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id under the given root, stores it in the fragment's field and, for
 * fourteen of them, attaches a debounced click listener that forwards to the fragment's single
 * onViewClicked(View) handler. The binding keeps its own reference to each clicked view so that
 * unbind can later detach those listeners. unbind then nulls every field it set on the fragment,
 * and it works only once per binding. Build it on the UI thread after the layout exists, and call
 * unbind before the view hierarchy is thrown away.
 */
package com.bravavia.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.device.R;
import com.bravavia.device.widget.DevicePlayLayout;
import com.bravavia.device.widget.MirrorLinearLayout;

public class SwPlayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and treats that null as the already-unbound
   * marker.
   */
  private SwPlayFragment target;

  /**
   * Each of these view fields exists so that unbind can remove the listener installed on that
   * view. Five of them (exit control, close net tip, switch line, pad name, pad line) have no
   * matching fragment field, so this is the only reference kept to them.
   */
  private View viewProfessionalChange;

  private View viewProfessionalHome;

  private View viewProfessionalBack;

  private View viewVoiceAdd;

  private View viewVoiceDel;

  private View viewModeNormal;

  private View viewMaskPlay;

  private View viewKeyboardProfessional;

  private View viewMoreProfessional;

  private View viewExitControl;

  private View viewCloseNetTip;

  private View viewSwitchLine;

  private View viewPadName;

  private View viewPadLine;

  /**
   * Each lookup fails fast. findRequiredView throws IllegalStateException with the quoted
   * description if the id is absent under source, and the typed lookups and castView throw if the
   * view has another class. The layout must therefore contain every id below with a compatible
   * type.
   */
  @UiThread
  public SwPlayFragment_ViewBinding(final SwPlayFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener. It is reassigned at the
    // start of every such block.
    View view;
    target.mLayoutVideoQuality = Utils.findRequiredViewAsType(source, R.id.layout_video_quality, "field 'mLayoutVideoQuality'", LinearLayout.class);
    target.mTvVideoQuality = Utils.findRequiredViewAsType(source, R.id.tv_professional_definition, "field 'mTvVideoQuality'", TextView.class);
    target.mProfessionalWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_professional_watch_num, "field 'mProfessionalWatchNum'", TextView.class);
    target.mNormalWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_normal_watch_num, "field 'mNormalWatchNum'", TextView.class);
    target.mTopPane = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopPane'", MirrorLinearLayout.class);
    target.mHsvTopMenu = Utils.findRequiredViewAsType(source, R.id.hsv_top_menu, "field 'mHsvTopMenu'", HorizontalScrollView.class);
    // The view is found once and used twice: cast into the fragment field, then kept in
    // viewProfessionalChange so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.professional_change, "field 'mLayoutRecentTask' and method 'onViewClicked'");
    target.mLayoutRecentTask = Utils.castView(view, R.id.professional_change, "field 'mLayoutRecentTask'", LinearLayout.class);
    viewProfessionalChange = view;
    // DebouncingOnClickListener ignores further clicks on every listener of this kind until a
    // runnable it posts to the main thread has run, then calls doClick. All fourteen listeners
    // call the same onViewClicked, so the handler receives the clicked view to tell the sources
    // apart. Each anonymous listener captures target and this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.professional_home, "field 'mProfessionalHome' and method 'onViewClicked'");
    target.mProfessionalHome = Utils.castView(view, R.id.professional_home, "field 'mProfessionalHome'", LinearLayout.class);
    viewProfessionalHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.professional_back, "field 'mProfessionalBack' and method 'onViewClicked'");
    target.mProfessionalBack = Utils.castView(view, R.id.professional_back, "field 'mProfessionalBack'", LinearLayout.class);
    viewProfessionalBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups with no listener. findRequiredViewAsType finds and casts in one step and fails
    // the same way as the pair above.
    target.mBottomPane = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomPane'", LinearLayout.class);
    target.mTvNetworkSpeed = Utils.findRequiredViewAsType(source, R.id.tv_network_speed, "field 'mTvNetworkSpeed'", TextView.class);
    // Bound as RelativeLayout. castView would throw if the layout declared another view class
    // under llt_voice_add.
    view = Utils.findRequiredView(source, R.id.llt_voice_add, "field 'mIvAddVoice' and method 'onViewClicked'");
    target.mIvAddVoice = Utils.castView(view, R.id.llt_voice_add, "field 'mIvAddVoice'", RelativeLayout.class);
    viewVoiceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_voice_del, "field 'mIvDelVoive' and method 'onViewClicked'");
    target.mIvDelVoive = Utils.castView(view, R.id.llt_voice_del, "field 'mIvDelVoive'", RelativeLayout.class);
    viewVoiceDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_normal_llt, "field 'mDodeNormal' and method 'onViewClicked'");
    target.mDodeNormal = Utils.castView(view, R.id.mode_normal_llt, "field 'mDodeNormal'", LinearLayout.class);
    viewModeNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRightPanel = Utils.findRequiredViewAsType(source, R.id.right_bar, "field 'mRightPanel'", LinearLayout.class);
    target.mSvRightMenu = Utils.findRequiredViewAsType(source, R.id.sv_right_menu, "field 'mSvRightMenu'", ScrollView.class);
    // The camera surface is bound like any other view. Its surface lifecycle is handled by the
    // fragment, not here.
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_camera, "field 'mCameraSurfaceView'", SurfaceView.class);
    target.displayLayout = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'displayLayout'", RelativeLayout.class);
    target.mTextViewAdvertise = Utils.findRequiredViewAsType(source, R.id.textView_advertise, "field 'mTextViewAdvertise'", TextView.class);
    // The mask image is both a field and a click source, so it goes through the same find, cast,
    // keep and listen sequence.
    view = Utils.findRequiredView(source, R.id.mask_play, "field 'mMaskPlay' and method 'onViewClicked'");
    target.mMaskPlay = Utils.castView(view, R.id.mask_play, "field 'mMaskPlay'", ImageView.class);
    viewMaskPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDropPlayTip = Utils.findRequiredViewAsType(source, R.id.drop_play, "field 'mDropPlayTip'", TextView.class);
    target.mContinuePlayTip = Utils.findRequiredViewAsType(source, R.id.continue_play, "field 'mContinuePlayTip'", TextView.class);
    target.mPlayContainer = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'mPlayContainer'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view class under these ids is accepted.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mAdvertisementView = Utils.findRequiredView(source, R.id.advertisement, "field 'mAdvertisementView'");
    target.mDropMenuTip = Utils.findRequiredViewAsType(source, R.id.drop_menu, "field 'mDropMenuTip'", RelativeLayout.class);
    target.sdvLoadGifView = Utils.findRequiredViewAsType(source, R.id.sdv_load_gif_view, "field 'sdvLoadGifView'", SimpleDraweeView.class);
    target.flMountLoading = Utils.findRequiredViewAsType(source, R.id.fl_mount_loading, "field 'flMountLoading'", FrameLayout.class);
    target.ivProfessionalChange = Utils.findRequiredViewAsType(source, R.id.iv_professional_change, "field 'ivProfessionalChange'", ImageView.class);
    target.ivProfessionalHome = Utils.findRequiredViewAsType(source, R.id.iv_professional_home, "field 'ivProfessionalHome'", ImageView.class);
    target.ivProfessionalBack = Utils.findRequiredViewAsType(source, R.id.iv_professional_back, "field 'ivProfessionalBack'", ImageView.class);
    target.ivAddVoice = Utils.findRequiredViewAsType(source, R.id.iv_add_voice, "field 'ivAddVoice'", ImageView.class);
    target.ivDelVoice = Utils.findRequiredViewAsType(source, R.id.iv_del_voice, "field 'ivDelVoice'", ImageView.class);
    // vLine is likewise an untyped View lookup.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.ll_keyboard_professional, "field 'mLLKeyboardProfessional' and method 'onViewClicked'");
    target.mLLKeyboardProfessional = Utils.castView(view, R.id.ll_keyboard_professional, "field 'mLLKeyboardProfessional'", LinearLayout.class);
    viewKeyboardProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reboot item is stored as a field only and gets no listener here, unlike its keyboard and
    // more neighbours.
    target.mLLRebootProfessional = Utils.findRequiredViewAsType(source, R.id.ll_reboot_professional, "field 'mLLRebootProfessional'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more_professional, "field 'mLLMoreProfessional' and method 'onViewClicked'");
    target.mLLMoreProfessional = Utils.castView(view, R.id.ll_more_professional, "field 'mLLMoreProfessional'", LinearLayout.class);
    viewMoreProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvProfessionalExit = Utils.findRequiredViewAsType(source, R.id.iv_professional_exit, "field 'mIvProfessionalExit'", ImageView.class);
    target.tvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'tvLoadingTime'", TextView.class);
    target.tvCurrentPadName = Utils.findRequiredViewAsType(source, R.id.tv_current_pad_name, "field 'tvCurrentPadName'", TextView.class);
    target.rlNetSwitchTip = Utils.findRequiredViewAsType(source, R.id.rl_net_switch_tip, "field 'rlNetSwitchTip'", RelativeLayout.class);
    target.tvLineInfo = Utils.findRequiredViewAsType(source, R.id.tv_line_info, "field 'tvLineInfo'", TextView.class);
    target.devicePlayLayout = Utils.findRequiredViewAsType(source, R.id.dpl_layout, "field 'devicePlayLayout'", DevicePlayLayout.class);
    // The description names only the method because no fragment field receives this view. The
    // binding field is its only stored reference, and unbind needs it.
    view = Utils.findRequiredView(source, R.id.ll_exit_control, "method 'onViewClicked'");
    viewExitControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same listener-only pattern for the close tip icon and the three views below.
    view = Utils.findRequiredView(source, R.id.iv_close_net_tip, "method 'onViewClicked'");
    viewCloseNetTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_line, "method 'onViewClicked'");
    viewSwitchLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_padName, "method 'onViewClicked'");
    viewPadName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pad_line, "method 'onViewClicked'");
    viewPadLine = view;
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
    SwPlayFragment target = this.target;
    // A second call throws instead of passing silently, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above trips on a later call even if a line below
    // throws.
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer holds the views; any later
    // access to them finds null.
    target.mLayoutVideoQuality = null;
    target.mTvVideoQuality = null;
    target.mProfessionalWatchNum = null;
    target.mNormalWatchNum = null;
    target.mTopPane = null;
    target.mHsvTopMenu = null;
    target.mLayoutRecentTask = null;
    target.mProfessionalHome = null;
    target.mProfessionalBack = null;
    target.mBottomPane = null;
    target.mTvNetworkSpeed = null;
    target.mIvAddVoice = null;
    target.mIvDelVoive = null;
    target.mDodeNormal = null;
    target.mRightPanel = null;
    target.mSvRightMenu = null;
    target.mCameraSurfaceView = null;
    target.displayLayout = null;
    target.mTextViewAdvertise = null;
    target.mMaskPlay = null;
    target.mDropPlayTip = null;
    target.mContinuePlayTip = null;
    target.mPlayContainer = null;
    target.mLoadingView = null;
    target.mAdvertisementView = null;
    target.mDropMenuTip = null;
    target.sdvLoadGifView = null;
    target.flMountLoading = null;
    target.ivProfessionalChange = null;
    target.ivProfessionalHome = null;
    target.ivProfessionalBack = null;
    target.ivAddVoice = null;
    target.ivDelVoice = null;
    target.vLine = null;
    target.mLLKeyboardProfessional = null;
    target.mLLRebootProfessional = null;
    target.mLLMoreProfessional = null;
    target.mIvProfessionalExit = null;
    target.tvLoadingTime = null;
    target.tvCurrentPadName = null;
    target.rlNetSwitchTip = null;
    target.tvLineInfo = null;
    target.devicePlayLayout = null;

    // Removing each listener drops the view's reference to an anonymous listener that holds both
    // the fragment and this binding. The view field is then cleared. All fourteen views are
    // handled in the same two steps.
    viewProfessionalChange.setOnClickListener(null);
    viewProfessionalChange = null;
    viewProfessionalHome.setOnClickListener(null);
    viewProfessionalHome = null;
    viewProfessionalBack.setOnClickListener(null);
    viewProfessionalBack = null;
    viewVoiceAdd.setOnClickListener(null);
    viewVoiceAdd = null;
    viewVoiceDel.setOnClickListener(null);
    viewVoiceDel = null;
    viewModeNormal.setOnClickListener(null);
    viewModeNormal = null;
    viewMaskPlay.setOnClickListener(null);
    viewMaskPlay = null;
    viewKeyboardProfessional.setOnClickListener(null);
    viewKeyboardProfessional = null;
    viewMoreProfessional.setOnClickListener(null);
    viewMoreProfessional = null;
    viewExitControl.setOnClickListener(null);
    viewExitControl = null;
    viewCloseNetTip.setOnClickListener(null);
    viewCloseNetTip = null;
    viewSwitchLine.setOnClickListener(null);
    viewSwitchLine = null;
    viewPadName.setOnClickListener(null);
    viewPadName = null;
    viewPadLine.setOnClickListener(null);
    viewPadLine = null;
  }
}
