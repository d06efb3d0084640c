/*
 * Binds the pay-order screen's views into fields of PayOrderViewFragment and sends clicks on five
 * of them to the fragment's single onViewClicked method. Those five are the coupon bar, pay
 * button, auto-renewal check, protocol text and tip text. The constructor does all lookups and
 * listener wiring at once, on the UI thread, with source being the root of the inflated layout.
 * unbind must then run exactly once to null every field and detach the listeners. The five
 * clickable views are also kept in private fields here, only so that unbind can reach them again.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;

/**
 * One instance serves one target, and the target field doubles as the bound/unbound flag that
 * unbind checks.
 */
public class PayOrderViewFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private PayOrderViewFragment target;

    /**
     * Each required lookup throws at construction, with the quoted description naming the field,
     * when the id is missing from source or the view has a different type. A layout edit that
     * removes or retypes one of these ids therefore fails here rather than at first use.
     */
    @UiThread
    public PayOrderViewFragment_ViewBinding(PayOrderViewFragment target, View source) {
        this.target = target;

        target.expired_time = Utils.findRequiredViewAsType(source, R.id.expired_time, "field 'expired_time'", TextView.class);
        target.mPayState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'mPayState'", TextView.class);
        target.mPackageName = Utils.findRequiredViewAsType(source, R.id.pay_package_name, "field 'mPackageName'", TextView.class);
        target.mOrderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'mOrderCode'", TextView.class);
        target.mOrderCodeBar = Utils.findRequiredViewAsType(source, R.id.order_code_bar, "field 'mOrderCodeBar'", RelativeLayout.class);
        target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
        target.mOrderTimeBar = Utils.findRequiredViewAsType(source, R.id.order_time_bar, "field 'mOrderTimeBar'", RelativeLayout.class);
        target.mCouponsNum = Utils.findRequiredViewAsType(source, R.id.coupons_num, "field 'mCouponsNum'", TextView.class);
        target.mCouponsSell = Utils.findRequiredViewAsType(source, R.id.coupons_sell, "field 'mCouponsSell'", TextView.class);
        // Clickable views are fetched as plain View so the listener can be attached whatever the
        // field type, then cast for the field; the description names both the field and the
        // handler method for the error message.
        View mCuponsBarView = Utils.findRequiredView(source, R.id.coupons_bar, "field 'mCuponsBar' and method 'onViewClicked'");
        target.mCuponsBar = Utils.castView(mCuponsBarView, R.id.coupons_bar, "field 'mCuponsBar'", RelativeLayout.class);
        this.mCuponsBarView = mCuponsBarView;
        // Every clickable view forwards to the same onViewClicked, so the fragment must branch on
        // v.getId() to tell the five apart.
        mCuponsBarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", MeasuredListView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
        target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
        target.mDiscountAmount = Utils.findRequiredViewAsType(source, R.id.discount_amount, "field 'mDiscountAmount'", TextView.class);
        View mPayBtnView = Utils.findRequiredView(source, R.id.pay, "field 'mPayBtn' and method 'onViewClicked'");
        target.mPayBtn = Utils.castView(mPayBtnView, R.id.pay, "field 'mPayBtn'", Button.class);
        this.mPayBtnView = mPayBtnView;
        mPayBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        View ivAutoRenewalCheckView = Utils.findRequiredView(source, R.id.iv_auto_renewal_check, "field 'ivAutoRenewalCheck' and method 'onViewClicked'");
        target.ivAutoRenewalCheck = Utils.castView(ivAutoRenewalCheckView, R.id.iv_auto_renewal_check, "field 'ivAutoRenewalCheck'", ImageView.class);
        this.mAutoRenewalCheckView = ivAutoRenewalCheckView;
        ivAutoRenewalCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAutoRenewal = Utils.findRequiredViewAsType(source, R.id.ll_auto_renewal, "field 'llAutoRenewal'", LinearLayout.class);
        final View tvAutoRenewalProtocolView = Utils.findRequiredView(source, R.id.tv_auto_renewal_protocol, "field 'tvAutoRenewalProtocol' and method 'onViewClicked'");
        target.tvAutoRenewalProtocol = Utils.castView(tvAutoRenewalProtocolView, R.id.tv_auto_renewal_protocol, "field 'tvAutoRenewalProtocol'", TextView.class);
        this.mAutoRenewalProtocolView = tvAutoRenewalProtocolView;
        tvAutoRenewalProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvAutoRenewTipView = Utils.findRequiredView(source, R.id.tv_auto_renewal_tip, "field 'tvAutoRenewalTip' and method 'onViewClicked'");
        target.tvAutoRenewalTip = Utils.castView(tvAutoRenewTipView, R.id.tv_auto_renewal_tip, "field 'tvAutoRenewalTip'", TextView.class);
        // Stored in the field before the listener is set, so unbind can later detach it through
        // that field.
        mAutoRenewalTipView = tvAutoRenewTipView;
        mAutoRenewalTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and clearing the field before the view fields are nulled
        // makes a second unbind throw IllegalStateException instead of running again.
        PayOrderViewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment instance itself stays alive.
        target.expired_time = null;
        target.mPayState = null;
        target.mPackageName = null;
        target.mOrderCode = null;
        target.mOrderCodeBar = null;
        target.mOrderTime = null;
        target.mOrderTimeBar = null;
        target.mCouponsNum = null;
        target.mCouponsSell = null;
        target.mCuponsBar = null;
        target.mPaymentMethod = null;
        target.mXRefreshView = null;
        target.mGoodsPrice = null;
        target.mDiscountAmount = null;
        target.mPayBtn = null;
        target.mLoadGifView = null;
        target.mLoadTv = null;
        target.mLoadLayout = null;
        target.ivAutoRenewalCheck = null;
        target.llAutoRenewal = null;
        target.tvAutoRenewalProtocol = null;
        target.tvAutoRenewalTip = null;
        target.mProgressBar = null;

        // Each anonymous listener captures target, so the listeners are removed to keep the views
        // from holding the fragment.
        mCuponsBarView.setOnClickListener(null);
        mCuponsBarView = null;
        mPayBtnView.setOnClickListener(null);
        mPayBtnView = null;
        mAutoRenewalCheckView.setOnClickListener(null);
        mAutoRenewalCheckView = null;
        mAutoRenewalProtocolView.setOnClickListener(null);
        mAutoRenewalProtocolView = null;
        mAutoRenewalTipView.setOnClickListener(null);
        mAutoRenewalTipView = null;
    }

    /**
     * Click targets kept solely for unbind; each is set in the constructor and cleared in unbind
     * after its listener is removed.
     */
    private View mCuponsBarView;
    private View mPayBtnView;
    private View mAutoRenewalCheckView;
    private View mAutoRenewalProtocolView;
    private View mAutoRenewalTipView;
}
