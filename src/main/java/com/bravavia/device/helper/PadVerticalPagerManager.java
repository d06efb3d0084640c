/*
 * Switches a vertical pager between four layouts. Each layout shows or hides a file-management
 * view and an ad view, turns vertical movement and pull overscroll on or off, and scrolls to a
 * target item. setShowAd and setViewPagerChanged only store flags that the next setLayoutType call
 * reads when it picks the scroll target, so they must be called first. layoutType records the last
 * accepted type.
 */
package com.bravavia.device.helper;

import android.view.View;

import com.jalvinia.verticalpagerlayout.VerticalPagerLayout;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadVerticalPagerManager {

  //默认无文件管理页和广告页
  public static final int TYPE_NONE = 0;
  //只有文件管理页
  public static final int TYPE_MANAGE = 1;
  //只有广告页
  public static final int TYPE_AD = 2;
  //都有
  public static final int TYPE_ALL = 3;
  /**
   * When null, setLayoutType returns immediately and records nothing.
   */
  private VerticalPagerLayout pagerLayout;
  private View manageView, adView;
  private int layoutType = TYPE_NONE;
  /**
   * With the default true, a fresh scroll lands on item 1; false lands on item 2.
   */
  private boolean showAd = true;
  /**
   * When true, scrolling goes back to the pager's last selected item, and showAd is ignored.
   */
  private boolean viewPagerChanged = false;

  public PadVerticalPagerManager(VerticalPagerLayout pagerLayout, View manageView, View adView) {
    this.pagerLayout = pagerLayout;
    this.manageView = manageView;
    this.adView = adView;
  }

  public void setShowAd(boolean isShowAd) {
    Rlog.d("VerticalPagerLayout", "setShowAd: " + isShowAd);
    this.showAd = isShowAd;
  }

  public void setViewPagerChanged(boolean viewPagerChanged) {
    this.viewPagerChanged = viewPagerChanged;
  }
  public int getCurrentLayoutType(){
    return layoutType;
  }

  /**
   * 设置页面类型
   */
  public void setLayoutType(int type) {
    if (pagerLayout == null) {
      return;
    }
    Rlog.d("VerticalPagerLayout", "setLayoutType, " + type + ", mVPagerLayout:" + pagerLayout);
    // Stored before the switch, so getCurrentLayoutType reports the new type even though the view
    // changes below have not yet happened.
    this.layoutType = type;
    switch (type) {
      case TYPE_MANAGE:
        showTypeManage(viewPagerChanged);
        break;
      case TYPE_AD:
        showTypeAd(viewPagerChanged);
        break;
      case TYPE_ALL:
        showTypeAll(viewPagerChanged);
        break;
      case TYPE_NONE://不让滑动
        showTypeNone(viewPagerChanged);
        break;
      default:
        // An unknown type, e.g. 7, is recorded as TYPE_NONE but changes no views and does not
        // scroll, so the pager stays as it was.
        layoutType = TYPE_NONE;
        break;
    }
  }

  private void showTypeAll(boolean viewPagerChanged) {
    Rlog.d("VerticalPagerLayout", "showTypeAll ready...mVPagerLayout.height=" + pagerLayout.getHeight());
    // Only GONE is switched to VISIBLE; a view that is INVISIBLE is left unchanged.
    if (manageView != null && manageView.getVisibility() == View.GONE) {
      manageView.setVisibility(View.VISIBLE);
    }
    if (adView != null && adView.getVisibility() == View.GONE) {
      adView.setVisibility(View.VISIBLE);
    }
    //设置文件管理和广告页都可以滑动
    pagerLayout.setVerticalMoveEnabled(true);
    pagerLayout.setPullOverScrollEnabled(true);

    scrollToTargetIndex2(viewPagerChanged);
  }

  private void showTypeManage(boolean viewPagerChanged) {
    Rlog.d("VerticalPagerLayout", "showTypeManage ready...");
    if (manageView != null && manageView.getVisibility() == View.GONE) {
      manageView.setVisibility(View.VISIBLE);
    }
    // Only VISIBLE is switched to GONE, so an INVISIBLE ad view keeps its state.
    if (adView != null && adView.getVisibility() == View.VISIBLE) {
      adView.setVisibility(View.GONE);
    }
    pagerLayout.setVerticalMoveEnabled(true);
    pagerLayout.setPullOverScrollEnabled(true);

    scrollToTargetIndex2(viewPagerChanged);
  }

  private void showTypeAd(boolean viewPagerChanged) {
    Rlog.d("VerticalPagerLayout", "showTypeAd ready...");
    if (manageView != null && manageView.getVisibility() == View.VISIBLE) {
      manageView.setVisibility(View.GONE);
    }
    if (adView != null && adView.getVisibility() == View.GONE) {
      adView.setVisibility(View.VISIBLE);
    }

    pagerLayout.setVerticalMoveEnabled(true);
    pagerLayout.setPullOverScrollEnabled(true);

    scrollToTargetIndex2(viewPagerChanged);
  }


  private void showTypeNone(final boolean viewPagerChanged) {
    Rlog.d("VerticalPagerLayout", "showTypeNone ready...");
    if (manageView != null && manageView.getVisibility() == View.VISIBLE) {
      manageView.setVisibility(View.GONE);
    }
    if (adView != null && adView.getVisibility() == View.VISIBLE) {
      adView.setVisibility(View.GONE);
    }
    // Both flags are turned off before the scroll, so the user cannot move the pager away from the
    // chosen item.
    pagerLayout.setPullOverScrollEnabled(false);
    pagerLayout.setVerticalMoveEnabled(false);

    if (pagerLayout != null) {
      // The scroll is posted to run later on the UI thread, after this call returns and after
      // layout has had a chance to apply the GONE changes above.
      pagerLayout.post(new Runnable() {
        @Override
        public void run() {
          scrollToTargetIndex2(viewPagerChanged);
        }
      });
    }
  }


  /**
   * 滚动到目标页：页面切换过则回到上次选中的页，否则按是否显示广告选择第1或第2页
   */
  private void scrollToTargetIndex2(boolean viewPagerChanged) {
    if (viewPagerChanged) {
      // The index comes from the pager itself, so it reflects whatever item was selected before
      // the layout change.
      int lastItem = pagerLayout.getLastSelectedItemIndex();
      Rlog.d("VerticalPagerLayout", "scrollToTargetIndex(viewpager changed): " + lastItem);
      pagerLayout.scrollToItem(lastItem, false);
    } else {
      // Example: with viewPagerChanged false, showAd true scrolls to item 1 and showAd false
      // scrolls to item 2.
      if (showAd) {
        Rlog.d("VerticalPagerLayout", "scrollToTargetIndex(showAd) scrollToItem: 1");
        pagerLayout.scrollToItem(1, false);
      } else {
        Rlog.d("VerticalPagerLayout", "scrollToTargetIndex scrollToItem: 2");
        pagerLayout.scrollToItem(2, false);
      }
    }
  }
}
