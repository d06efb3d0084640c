/*
 * Binds the pad-purchase screen's views into fields of PurchasePadFragmentCopy and routes clicks
 * on four of them to the fragment's onViewClicked. Those four are the close icon, buy button,
 * refresh text and renewal-name text. The constructor performs every lookup and attaches the
 * debounced listeners; unbind reverses this exactly once. Every view except content_layout is
 * required, so that one may be absent from a layout and its field then stays null.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class PurchasePadFragmentCopy_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value tells unbind the bindings were already
     * cleared.
     */
    private PurchasePadFragmentCopy target;

    @UiThread
    public PurchasePadFragmentCopy_ViewBinding(PurchasePadFragmentCopy target, View source) {
        this.target = target;

        // A missing or mistyped required view throws immediately, with a message naming both the
        // field and onViewClicked.
        final View mIvCloseView = Utils.findRequiredView(source, R.id.title_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(mIvCloseView, R.id.title_close, "field 'mIvClose'", ImageView.class);
        this.mIvCloseView = mIvCloseView;
        // All four clickable views share this handler, so the fragment distinguishes them by view
        // id.
        mIvCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pad_list, "field 'mViewPager'", ViewPager.class);
        target.mDotIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mDotIndicatorContainer'", LinearLayout.class);
        target.mPackageRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_package, "field 'mPackageRecyclerView'", RecyclerView.class);
        final View mBtnPadView = Utils.findRequiredView(source, R.id.buy_pad, "field 'mBtnBuyPad' and method 'onViewClicked'");
        target.mBtnBuyPad = Utils.castView(mBtnPadView, R.id.buy_pad, "field 'mBtnBuyPad'", Button.class);
        this.mBtnPadView = mBtnPadView;
        mBtnPadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
        final View mBtnRefreshView = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
        target.mBtnRefresh = Utils.castView(mBtnRefreshView, R.id.btn_refresh, "field 'mBtnRefresh'", TextView.class);
        this.mBtnRefreshView = mBtnRefreshView;
        mBtnRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        final View mTvRenewalNameView = Utils.findRequiredView(source, R.id.tv_renewal_name, "field 'mTvRenewalName' and method 'onViewClicked'");
        target.mTvRenewalName = Utils.castView(mTvRenewalNameView, R.id.tv_renewal_name, "field 'mTvRenewalName'", TextView.class);
        this.mTvRenewalNameView = mTvRenewalNameView;
        mTvRenewalNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The only optional lookup: it yields null when content_layout is absent instead of
        // throwing, so code using mContentLayout has to handle null.
        target.mContentLayout = Utils.findOptionalViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
        target.mTvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mTvPageTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first means a repeated unbind call throws IllegalStateException rather
        // than nulling fields twice.
        PurchasePadFragmentCopy target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvClose = null;
        target.mViewPager = null;
        target.mDotIndicatorContainer = null;
        target.mPackageRecyclerView = null;
        target.mBtnBuyPad = null;
        target.mLoadGifView = null;
        target.mTextHintView = null;
        target.mBtnRefresh = null;
        target.mLoadLayout = null;
        target.mTvRenewalName = null;
        target.mContentLayout = null;
        target.mTvPageTitle = null;

        // The listeners capture target, so they are detached to stop the views from keeping the
        // fragment reachable.
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
        mBtnPadView.setOnClickListener(null);
        mBtnPadView = null;
        mBtnRefreshView.setOnClickListener(null);
        mBtnRefreshView = null;
        mTvRenewalNameView.setOnClickListener(null);
        mTvRenewalNameView = null;
    }

    /**
     * Kept only so unbind can detach their listeners; each is assigned in the constructor just
     * before its listener is set.
     */
    private View mIvCloseView;
    private View mBtnPadView;
    private View mBtnRefreshView;
    private View mTvRenewalNameView;
}
