/*
 * Looks up the game detail screen's views inside a source view by resource id and stores them in
 * fields of a GameDetailActivity, then routes clicks on six of those views to the activity's
 * onViewClicked. The constructor does every lookup at once, and a missing view or a view of the
 * wrong type stops binding with an exception. unbind reverses the work: it nulls the activity's
 * view fields and removes the six click listeners. unbind may run only once per binding, and the
 * target field records whether it already has.
 */
package com.bravavia.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.game.R;
import com.bravavia.game.ui.DownloadProgressBar;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and doubles as the marker that the bindings were cleared; a second
   * unbind checks it and throws.
   */
  private GameDetailActivity target;

  /**
   * Each of the six click views is kept here so unbind can detach its listener, including the back
   * view, which has no field on the target.
   */
  private View reloadView;
  private View loadingClickView;
  private View downloadClickView;
  private View progressClickView;
  private View openApkClickView;
  private View backClickView;

  /**
   * Runs on the UI thread; each required lookup throws if the id is absent from source, so the
   * layout must contain all these ids.
   */
  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'bottomBtn'", FrameLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'mFragmentContainer'", FrameLayout.class);
    target.tvFailTip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tvFailTip'", TextView.class);
    // The description names both the field and the click method, so a lookup failure reports both;
    // castView then checks the type separately, letting the untyped view hold the listener while
    // the typed one goes into the field.
    View reloadClickView = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
    target.tvReload = Utils.castView(reloadClickView, R.id.tv_reload, "field 'tvReload'", TextView.class);
    reloadView = reloadClickView;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // handing the click to doClick.
    reloadClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every bound click goes to the same method, which must tell the source apart by the
        // clicked view's id, here tv_reload.
        target.onViewClicked(view);
      }
    });
    // Stored as a plain View with no type check, so any view type with this id is accepted.
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.searchView = Utils.findRequiredView(source, R.id.search, "field 'searchView'");
    target.downManager = Utils.findRequiredView(source, R.id.down_manager, "field 'downManager'");
    // loadingView is not cast, so the same untyped View object goes into the target field and into
    // this binding's own field.
    View loadingClickView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView' and method 'onViewClicked'");
    target.loadingView = loadingClickView;
    this.loadingClickView = loadingClickView;
    loadingClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.mSvIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_info_icon, "field 'mSvIcon'", SimpleDraweeView.class);
    target.ivGameBigPicture = Utils.findRequiredViewAsType(source, R.id.iv_game_big_picture, "field 'ivGameBigPicture'", SimpleDraweeView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_info_name, "field 'mTvGameName'", TextView.class);
    target.tvGameInfo = Utils.findRequiredViewAsType(source, R.id.tv_game_info, "field 'tvGameInfo'", TextView.class);
    target.mRating = Utils.findRequiredViewAsType(source, R.id.rating_star, "field 'mRating'", RatingBar.class);
    target.rlWelfareDescription = Utils.findRequiredViewAsType(source, R.id.rl_welfare_description, "field 'rlWelfareDescription'", RelativeLayout.class);
    target.tvWelfareContent = Utils.findRequiredViewAsType(source, R.id.tv_welfare_content, "field 'tvWelfareContent'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.llWelfareList = Utils.findRequiredViewAsType(source, R.id.ll_welfare_list, "field 'llWelfareList'", LinearLayout.class);
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionView'", TextView.class);
    target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.update, "field 'mUpdateView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'mContentView'", TextView.class);
    View downloadClickView = Utils.findRequiredView(source, R.id.button_download, "field 'mButtonDownload' and method 'onViewClicked'");
    target.mButtonDownload = Utils.castView(downloadClickView, R.id.button_download, "field 'mButtonDownload'", TextView.class);
    this.downloadClickView = downloadClickView;
    downloadClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The progress view must be a DownloadProgressBar; a different class under this id makes
    // castView throw instead of binding.
    View progressClickView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar' and method 'onViewClicked'");
    target.mProgressBar = Utils.castView(progressClickView, R.id.progress, "field 'mProgressBar'", DownloadProgressBar.class);
    this.progressClickView = progressClickView;
    progressClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View openApkClickView = Utils.findRequiredView(source, R.id.button_open_apk, "field 'mButtonOpen' and method 'onViewClicked'");
    target.mButtonOpen = Utils.castView(openApkClickView, R.id.button_open_apk, "field 'mButtonOpen'", TextView.class);
    this.openApkClickView = openApkClickView;
    openApkClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSizeView'", TextView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
    target.topBarDivider = Utils.findRequiredViewAsType(source, R.id.top_bar_divider, "field 'topBarDivider'", ImageView.class);
    target.svDetail = Utils.findRequiredViewAsType(source, R.id.ll_game_detail_container, "field 'svDetail'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // The back view only gets a click handler and is never assigned to the target, so
    // backClickView is the binding's only reference to it.
    View backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    this.backClickView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version so the fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // Prevents double unbinding, for example unbind called twice on teardown, from running on a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding counts as unbound even if a later step fails.
    this.target = null;

    // Nulls every field the constructor set on the target, so no view stays reachable through the
    // activity after unbinding.
    target.bottomBtn = null;
    target.mFragmentContainer = null;
    target.tvFailTip = null;
    target.tvReload = null;
    target.errorView = null;
    target.searchView = null;
    target.downManager = null;
    target.loadingView = null;
    target.tvRating = null;
    target.mSvIcon = null;
    target.ivGameBigPicture = null;
    target.mTvGameName = null;
    target.tvGameInfo = null;
    target.mRating = null;
    target.rlWelfareDescription = null;
    target.tvWelfareContent = null;
    target.tvExpiryDate = null;
    target.llWelfareList = null;
    target.mVersionView = null;
    target.mUpdateView = null;
    target.mContentView = null;
    target.mButtonDownload = null;
    target.mProgressBar = null;
    target.mButtonOpen = null;
    target.mSizeView = null;
    target.mXRefreshView = null;
    target.topBarDivider = null;
    target.svDetail = null;
    target.tvTitle = null;

    // Each anonymous listener captures the activity through the final target parameter, so a view
    // that kept its listener would keep the activity reachable; clearing the listener first and
    // then the field removes both links.
    reloadView.setOnClickListener(null);
    reloadView = null;
    loadingClickView.setOnClickListener(null);
    loadingClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    progressClickView.setOnClickListener(null);
    progressClickView = null;
    openApkClickView.setOnClickListener(null);
    openApkClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
