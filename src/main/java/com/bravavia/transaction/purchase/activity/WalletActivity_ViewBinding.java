/*
 * Binds WalletActivity's annotated view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor looks up each required view and casts it to the
 * field's type. unbind nulls the same fields and may run only once.
 */
package com.bravavia.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error if the id is absent or the view has a different type.
        // The quoted text names the field in that error.
        target.mWalletBalance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'mWalletBalance'", TextView.class);
        target.mListPackages = Utils.findRequiredViewAsType(source, R.id.list_packages, "field 'mListPackages'", MeasuredGridView.class);
        target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", MeasuredListView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTextDes = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'mTextDes'", TextView.class);
        target.mRealityMoney = Utils.findRequiredViewAsType(source, R.id.reality_money, "field 'mRealityMoney'", TextView.class);
        target.mRlRealityReward = Utils.findRequiredViewAsType(source, R.id.rl_reality_reward, "field 'mRlRealityReward'", RelativeLayout.class);
        target.mRealityReward = Utils.findRequiredViewAsType(source, R.id.reality_reward, "field 'mRealityReward'", TextView.class);
        target.mToPay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'mToPay'", Button.class);
        target.mXRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshContainer'", XRefreshView.class);
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        target.mIvHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // The target reference doubles as the bound flag. It is nulled before the fields are
        // cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the same fourteen fields set in the constructor. Once they are nulled,
        // WalletActivity code that touches a view, such as a late presenter callback, finds null.
        target.mWalletBalance = null;
        target.mListPackages = null;
        target.mPaymentMethod = null;
        target.mLlContent = null;
        target.mTextDes = null;
        target.mRealityMoney = null;
        target.mRlRealityReward = null;
        target.mRealityReward = null;
        target.mToPay = null;
        target.mXRefreshContainer = null;
        target.mLoadGifView = null;
        target.mTextHint = null;
        target.mLoadLayout = null;
        target.mIvHelp = null;
    }
}
