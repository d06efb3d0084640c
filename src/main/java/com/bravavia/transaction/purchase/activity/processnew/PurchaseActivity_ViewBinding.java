package com.bravavia.transaction.purchase.activity.processnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.widget.DevLevelTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds PurchaseActivity's view fields and the clicks of its onClick handler (what ButterKnife's
 * processor generates for the @BindView / @OnClick annotations); every view must be in
 * transaction_activity_purchase.
 */
public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws IllegalStateException.
   */
  private PurchaseActivity target;

  /**
   * The views that got a click listener, kept apart from the target's fields so unbind can remove
   * their listeners after the fields are nulled.
   */
  private View tvPrivilegeDescView;
  private View layoutMyCouponsView;
  private View layoutPayWayView;
  private View tvPayButtonView;
  private View ivAutoRenewalHelpView;
  private View rlMenusMoreView;
  private View tvAutoRenewalProtocolView;
  private View ivAgreementView;
  private View tvIosAdaptationGameListView;
  private View tvAgreementView;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Searches the whole window, so the activity's content view must already be set; otherwise the
    // first required view is missing and binding fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the field in the message, when
    // the id is absent from source or the view is not of the given type; binding stops at the
    // first failure and later fields stay unset.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrfv_content, "field 'xRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.devLevelTabLayout = Utils.findRequiredViewAsType(source, R.id.dev_level_tab, "field 'devLevelTabLayout'", DevLevelTabLayout.class);
    // Looked up as a plain View, so any widget with this id satisfies it.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.title_layout_pay_way, "field 'line1'", View.class);
    // A view that is both a field and a click target is looked up once: castView checks its type
    // for the field, and the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_pay_way, "field 'layoutPayWay' and method 'onClick'");
    target.layoutPayWay = Utils.castView(view, R.id.layout_pay_way, "field 'layoutPayWay'", ConstraintLayout.class);
    layoutPayWayView = view;
    // The debouncing listener ignores further clicks on any bound view until the main thread has
    // handled its queued messages, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onClick, which has to tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    target.tvPayWayTitle = Utils.findRequiredViewAsType(source, R.id.tvPayWayTitle, "field 'tvPayWayTitle'", TextView.class);
    target.iconPayWay = Utils.findRequiredViewAsType(source, R.id.icon_pay_way, "field 'iconPayWay'", SimpleDraweeView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.imgIconMorePayWay = Utils.findRequiredViewAsType(source, R.id.img_icon_more_pay_way, "field 'imgIconMorePayWay'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.title_layout_my_coupons, "field 'line2'", View.class);
    view = Utils.findRequiredView(source, R.id.layout_my_coupons, "field 'layoutMyCoupons' and method 'onClick'");
    target.layoutMyCoupons = Utils.castView(view, R.id.layout_my_coupons, "field 'layoutMyCoupons'", ConstraintLayout.class);
    layoutMyCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tvCouponTitle, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.imgIconMoreCoupon = Utils.findRequiredViewAsType(source, R.id.img_icon_more_coupon, "field 'imgIconMoreCoupon'", ImageView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.title_layout_mobile_info, "field 'line3'", View.class);
    target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tvMobileTitle, "field 'tvMobileTitle'", TextView.class);
    target.tvMobileName = Utils.findRequiredViewAsType(source, R.id.tvMobileName, "field 'tvMobileName'", TextView.class);
    target.tvOrderPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderPriceTitle, "field 'tvOrderPriceTitle'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvPriceTitle, "field 'tvPriceTitle'", TextView.class);
    target.tvOrgPriceYuan = Utils.findRequiredViewAsType(source, R.id.tvOrgPriceYuan, "field 'tvOrgPriceYuan'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscountYuan = Utils.findRequiredViewAsType(source, R.id.tvDiscountYuan, "field 'tvDiscountYuan'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvCouponYuan = Utils.findRequiredViewAsType(source, R.id.tvCouponYuan, "field 'tvCouponYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAutoRenewalHelp, "field 'ivAutoRenewalHelp' and method 'onClick'");
    target.ivAutoRenewalHelp = Utils.castView(view, R.id.ivAutoRenewalHelp, "field 'ivAutoRenewalHelp'", ImageView.class);
    ivAutoRenewalHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchAutoRenewal = Utils.findRequiredViewAsType(source, R.id.switchAutoRenewal, "field 'switchAutoRenewal'", Switch.class);
    target.tvAutoRenewalTitle = Utils.findRequiredViewAsType(source, R.id.tvAutoRenewalTitle, "field 'tvAutoRenewalTitle'", TextView.class);
    target.tvRenewalYuan = Utils.findRequiredViewAsType(source, R.id.tvRenewalYuan, "field 'tvRenewalYuan'", TextView.class);
    target.tvAutoDiscount = Utils.findRequiredViewAsType(source, R.id.tvAutoDiscount, "field 'tvAutoDiscount'", TextView.class);
    target.tvPreferentialTip = Utils.findRequiredViewAsType(source, R.id.tvPreferentialTip, "field 'tvPreferentialTip'", TextView.class);
    target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tvPreferential, "field 'tvPreferential'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPayButton, "field 'tvPayButton' and method 'onClick'");
    target.tvPayButton = Utils.castView(view, R.id.tvPayButton, "field 'tvPayButton'", TextView.class);
    tvPayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPurchaseTip = Utils.findRequiredViewAsType(source, R.id.rl_purchase_tip, "field 'mRlPurchaseTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPrivilegeDesc, "field 'tvPrivilegeDesc' and method 'onClick'");
    target.tvPrivilegeDesc = Utils.castView(view, R.id.tvPrivilegeDesc, "field 'tvPrivilegeDesc'", TextView.class);
    tvPrivilegeDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutPrivileges = Utils.findRequiredViewAsType(source, R.id.layoutPrivileges, "field 'mLayoutPrivileges'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_menus_more, "field 'mRlMenusMore' and method 'onClick'");
    target.mRlMenusMore = Utils.castView(view, R.id.rl_menus_more, "field 'mRlMenusMore'", ConstraintLayout.class);
    rlMenusMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvMenusMore = Utils.findRequiredViewAsType(source, R.id.tv_menus_more_back_string, "field 'mRvMenusMore'", TextView.class);
    target.mIvMenusBack = Utils.findRequiredViewAsType(source, R.id.iv_menus_back, "field 'mIvMenusBack'", ImageView.class);
    target.mIvMenusNext = Utils.findRequiredViewAsType(source, R.id.iv_menus_next, "field 'mIvMenusNext'", ImageView.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    // A field's name need not match its id; the message string, not the id, names the field when
    // the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_agreement, "field 'ivAgreementSelected' and method 'onClick'");
    target.ivAgreementSelected = Utils.castView(view, R.id.iv_agreement, "field 'ivAgreementSelected'", ImageView.class);
    ivAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_renewal_protocol, "field 'tvIPhoneAgreement' and method 'onClick'");
    target.tvIPhoneAgreement = Utils.castView(view, R.id.tv_auto_renewal_protocol, "field 'tvIPhoneAgreement'", TextView.class);
    tvAutoRenewalProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlIosAgreement = Utils.findRequiredViewAsType(source, R.id.rl_ios_agreement, "field 'mRlIosAgreement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = Utils.castView(view, R.id.tv_agreement, "field 'tvQuestion'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ios_adaptation_game_list, "field 'tvIosAdaptationGameList' and method 'onClick'");
    target.tvIosAdaptationGameList = Utils.castView(view, R.id.tv_ios_adaptation_game_list, "field 'tvIosAdaptationGameList'", TextView.class);
    tvIosAdaptationGameListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbCheckAgreement = Utils.findRequiredViewAsType(source, R.id.tb_ios_device, "field 'mCbCheckAgreement'", CheckBox.class);
  }

  /**
   * Call once, on the main thread, when the activity's views go away; afterwards the activity must
   * not read any bound field. An override must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and clear the field first, so a second call fails fast instead of nulling
    // everything twice.
    PurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the views can be freed; this list must match the fields set in
    // the constructor.
    target.xRefreshView = null;
    target.mRecyclerView = null;
    target.devLevelTabLayout = null;
    target.line1 = null;
    target.layoutPayWay = null;
    target.tvPayWayTitle = null;
    target.iconPayWay = null;
    target.tvPayWay = null;
    target.imgIconMorePayWay = null;
    target.line2 = null;
    target.layoutMyCoupons = null;
    target.tvCouponTitle = null;
    target.tvCouponPrice = null;
    target.imgIconMoreCoupon = null;
    target.line3 = null;
    target.tvMobileTitle = null;
    target.tvMobileName = null;
    target.tvOrderPriceTitle = null;
    target.tvOrderPrice = null;
    target.tvPriceTitle = null;
    target.tvOrgPriceYuan = null;
    target.tvPrice = null;
    target.tvDiscountTitle = null;
    target.tvDiscountYuan = null;
    target.tvDiscount = null;
    target.tvCouponYuan = null;
    target.ivAutoRenewalHelp = null;
    target.switchAutoRenewal = null;
    target.tvAutoRenewalTitle = null;
    target.tvRenewalYuan = null;
    target.tvAutoDiscount = null;
    target.tvPreferentialTip = null;
    target.tvPreferential = null;
    target.tvPayButton = null;
    target.mRlPurchaseTip = null;
    target.tvPrivilegeDesc = null;
    target.mLayoutPrivileges = null;
    target.mRlMenusMore = null;
    target.mRvMenusMore = null;
    target.mIvMenusBack = null;
    target.mIvMenusNext = null;
    target.rlAgreement = null;
    target.ivAgreementSelected = null;
    target.tvIPhoneAgreement = null;
    target.mRlIosAgreement = null;
    target.tvQuestion = null;
    target.tvIosAdaptationGameList = null;
    target.mCbCheckAgreement = null;

    // The listeners capture target, so they are removed too; a view that outlived the binding
    // would otherwise still hold the activity and forward clicks to it.
    tvPrivilegeDescView.setOnClickListener(null);
    tvPrivilegeDescView = null;
    layoutMyCouponsView.setOnClickListener(null);
    layoutMyCouponsView = null;
    layoutPayWayView.setOnClickListener(null);
    layoutPayWayView = null;
    tvPayButtonView.setOnClickListener(null);
    tvPayButtonView = null;
    ivAutoRenewalHelpView.setOnClickListener(null);
    ivAutoRenewalHelpView = null;
    rlMenusMoreView.setOnClickListener(null);
    rlMenusMoreView = null;
    tvAutoRenewalProtocolView.setOnClickListener(null);
    tvAutoRenewalProtocolView = null;
    ivAgreementView.setOnClickListener(null);
    ivAgreementView = null;
    tvIosAdaptationGameListView.setOnClickListener(null);
    tvIosAdaptationGameListView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
