/*
 * Fills PadSingleFragment's view fields from an inflated layout and wires its click targets.
 * Required lookups throw when a view is missing, so every layout this fragment uses must contain
 * those views. Optional lookups and plain findViewById leave a field null when the view is absent.
 * The four clickable ids route through DebouncingOnClickListener to target.onViewClicked, and the
 * clicked views are kept in fields so unbind can detach their listeners. unbind nulls the target's
 * view fields and may run only once per binding.
 */
package com.bravavia.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;

public class PadSingleFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared in unbind; a null value marks the binding as already
     * cleared.
     */
    private PadSingleFragment target;

    /**
     * noticeBtnView is always set, because tv_notice_btn is looked up as required; the other three
     * stay null when their view is absent.
     */
    private View noticeBtnView;
    private View registerView;
    private View loginView;
    private View expireCloseView;

    /**
     * source is the inflated root that all lookups search, and the annotation marks this
     * constructor for the UI thread.
     */
    @UiThread
    public PadSingleFragment_ViewBinding(final PadSingleFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null for a missing id and casts a found view to the given
        // class, throwing if the type doesn't match; the quoted field name appears in that error.
        target.mImgTips = Utils.findOptionalViewAsType(source, R.id.iv_tips, "field 'mImgTips'", ImageView.class);

        target.mTvRemind = Utils.findOptionalViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);

        target.mTvTips = Utils.findOptionalViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);

        target.flTips = Utils.findOptionalViewAsType(source, R.id.fl_tips, "field 'flTips'", FrameLayout.class);

        target.mScreenShotIv = Utils.findOptionalViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'",
                RoundImageView.class);
        // Plain findViewById needs no cast because the field is typed as View, and it gives null
        // when the layout has no click_view.
        target.mClickView = source.findViewById(R.id.click_view);


        target.mTvFunction = Utils.findOptionalViewAsType(source, R.id.tv_function, "field 'mTvFunction'", Button.class);

        target.tvForbidReason = Utils.findOptionalViewAsType(source, R.id.tv_forbid_reason, "field 'tvForbidReason'", TextView.class);

        target.mRltPadView = Utils.findOptionalViewAsType(source, R.id.rlt_pad, "field 'mRltPadView'",
                RelativeLayout.class);

        target.mIvPadState = Utils.findOptionalViewAsType(source, R.id.icon_pad_state, "field 'mIvPadState'",
                ImageView.class);

        target.mTvPadName = Utils.findOptionalViewAsType(source, R.id.tv_pad_name, "field 'mTvPadName'", TextView.class);

        target.mTvRemainTime =  Utils.findOptionalViewAsType(source, R.id.tv_pad_remain_time, "field 'mTvRemainTime'",
                TextView.class);

        target.mTvAuthState =  Utils.findOptionalViewAsType(source, R.id.tv_pad_auth_state, "field 'mTvAuthState'", TextView.class);

        target.mIconPullTip = Utils.findOptionalViewAsType(source, R.id.icon_pull_tip, "field 'mIconPullTip'",
                ImageView.class);

        // Bound the same way as mClickView, so mLine1 is null in layouts without line1.
        target.mLine1 = source.findViewById(R.id.line1);

        target.mPadDetailView = Utils.findOptionalViewAsType(source, R.id.pad_detail_view, "field 'mPadDetailView'",
                LinearLayout.class);

        //设备异常View
        target.rlPadInvalid = Utils.findOptionalViewAsType(source, R.id.pad_invalid, "field 'rlPadInvalid'",
                RelativeLayout.class);

        target.mIvPadInvalidState =  Utils.findOptionalViewAsType(source, R.id.iv_icon_pad_state, "field 'mIvPadInvalidState'",
                ImageView.class);

        target.mTvPadInvalidTitle =   Utils.findOptionalViewAsType(source, R.id.tv_tip_title, "field 'mTvPadInvalidTitle'",
                TextView.class);

        target.mTvPadInvalidDescription =  Utils.findOptionalViewAsType(source, R.id.tv_tip_content, "field 'mTvPadInvalidDescription'",
                TextView.class);

        target.mTvCloseButton = Utils.findOptionalViewAsType(source, R.id.tv_pad_close, "field 'mTvCloseButton'",
                TextView.class);
        target.tvHintShareScreen = Utils.findOptionalViewAsType(source, R.id.tv_hint_share_screen, "field 'tvHintShareScreen'", TextView.class);
        // Required lookups throw IllegalStateException on a missing id, so iv_bg_frame, iv_mask,
        // iv_rotate, iv_screen_mask, pad_notice_view, tv_notice_btn and tv_expire_notice must be
        // in every layout.
        target.ivIconBgFrame = Utils.findRequiredViewAsType(source, R.id.iv_bg_frame, "field 'ivIconBgFrame'", ImageView.class);

        target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
        target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
        target.ivScreenMask = Utils.findRequiredViewAsType(source, R.id.iv_screen_mask, "field 'ivScreenMask'", ImageView.class);

        //过期View相关
        target.mPadNoticeView = Utils.findRequiredViewAsType(source, R.id.pad_notice_view, "field 'mPadNoticeView'",
                RelativeLayout.class);

        // Found once as a View so the same object can be cast for the field, kept for unbind, and
        // given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_notice_btn, "field 'tvNoticeBtn'");
        target.tvNoticeBtn = Utils.castView(view, R.id.tv_notice_btn, "field 'tvNoticeBtn'", TextView.class);
        noticeBtnView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, across all views using it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvExpireNotice = Utils.findRequiredViewAsType(source, R.id.tv_expire_notice, "field 'tvExpireNotice'",
                TextView.class);

        target.mLayoutScreenAd = Utils.findOptionalViewAsType(source, R.id.screen_ad_view_stub, "field 'mLayoutScreenAd'",
                RelativeLayout.class);

        target.mImageViewScreenAd = Utils.findOptionalViewAsType(source, R.id.image_screen_ad, "field 'mImageViewScreenAd'",
                RoundImageView.class);
        // The close area is found without a cast because its field is typed as View.
        target.mBtnCloseScreenAd = source.findViewById(R.id.rl_screen_ad_close);

        target.mBtnEnterScreenAd =  Utils.findOptionalViewAsType(source, R.id.rl_screen_ad_enter, "field 'mBtnEnterScreenAd'",
                Button.class);

        target.mAdPadDetailView = Utils.findOptionalViewAsType(source, R.id.ad_pad_detail_view, "field 'mAdPadDetailView'",
                RelativeLayout.class);

        target.mAdIvPadState = Utils.findOptionalViewAsType(source, R.id.ad_icon_pad_state, "field 'mAdIvPadState'",
                ImageView.class);

        target.mAdTvPadName = Utils.findOptionalViewAsType(source, R.id.ad_tv_pad_name, "field 'mAdTvPadName'",
                TextView.class);

        target.mAdTvRemainTime = Utils.findOptionalViewAsType(source, R.id.ad_tv_pad_remain_time, "field 'mAdTvRemainTime'",
                TextView.class);
        target.mAdTvAuthState =  Utils.findOptionalViewAsType(source, R.id.ad_tv_pad_auth_state, "field 'mAdTvAuthState'",
                TextView.class);

        target.mIvIosPurchaseEntry = Utils.findOptionalViewAsType(source, R.id.iv_ios_purchase_entry,
                "field 'mIvIosPurchaseEntry'", ImageView.class);
        // The local variable shadows the field, so the field is assigned through this. castView
        // receives null when the layout lacks tv_register, and the listener is then skipped.
        View registerView = source.findViewById(R.id.tv_register);
        target.mTvRegister = Utils.castView(registerView, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        if(registerView!=null){
            this.registerView = registerView;
            registerView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }


        // Handled like tv_register: the field may end up null, and the listener is attached only
        // when the view exists.
        View loginView = source.findViewById(R.id.tv_login);
        target.mTvLogin = Utils.castView(loginView, R.id.tv_login, "field 'mTvLogin'", TextView.class);

        if(loginView!=null){
            this.loginView = loginView;
            loginView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }


        target.ivAdBg = Utils.findOptionalViewAsType(source, R.id.iv_ad_bg, "field 'ivAdBg'",
                ImageView.class);

        //体验过期

        target.ivClock = Utils.findOptionalViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
        target.tvExperienceTime = Utils.findOptionalViewAsType(source, R.id.tv_experience_time, "field 'tvExperienceTime'", TextView.class);

        // The close button has no field on the target; it is found only to receive the click
        // listener, which calls onViewClicked with its id.
        View close = source.findViewById(R.id.iv_close_expire_notice);
        if(close!=null){
            this.expireCloseView = close;
            expireCloseView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the target reachable for the resets below; a second call finds null
        // and throws.
        PadSingleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields are reset, so any later unbind fails at the check above.
        this.target = null;


        // After these resets the fragment's view fields read null, which the null checks in
        // initData and refreshFragment rely on once the view is gone.
        target.mImgTips = null;

        target.mTvRemind = null;

        target.mTvTips = null;

        target.flTips = null;

        target.mScreenShotIv = null;
        target.mClickView = null;

        target.mTvFunction = null;

        target.tvForbidReason = null;

        target.mRltPadView = null;

        target.mIvPadState = null;

        target.mTvPadName = null;

        target.mTvRemainTime = null;

        target.mTvAuthState = null;

        target.mIconPullTip = null;

        target.mLine1 = null;

        target.mPadDetailView = null;

       //设备异常View
        target.rlPadInvalid = null;

        target.mIvPadInvalidState = null;

        target.mTvPadInvalidTitle = null;

        target.mTvPadInvalidDescription = null;

        target.mTvCloseButton = null;
        target.tvHintShareScreen = null;
        target.ivIconBgFrame = null;

        target.ivMask = null;
        target.ivRotate = null;
        target.ivScreenMask = null;

        //过期View相关
        target.mPadNoticeView = null;

        target.tvNoticeBtn = null;

        target.tvExpireNotice = null;


        target.mLayoutScreenAd = null;
        target.mImageViewScreenAd = null;
        target.mBtnCloseScreenAd = null;
        target.mBtnEnterScreenAd = null;

        target.mAdPadDetailView = null;
        target.mAdIvPadState = null;
        target.mAdTvPadName = null;
        target.mAdTvRemainTime = null;
        target.mAdTvAuthState = null;
        target.mIvIosPurchaseEntry = null;
        target.mTvRegister = null;
        target.mTvLogin = null;
        target.ivAdBg = null;

        //体验过期

        target.ivClock = null;
        target.tvExperienceTime = null;


        // No null check is needed because the required lookup in the constructor always set
        // noticeBtnView.
        noticeBtnView.setOnClickListener(null);
        noticeBtnView = null;

        // The other listener views were optional, so they are detached only when they were found.
        if(registerView!=null){
            registerView.setOnClickListener(null);
            registerView = null;
        }
        if(loginView!=null){
            loginView.setOnClickListener(null);
            loginView = null;
        }

        if(expireCloseView!=null){
            expireCloseView.setOnClickListener(null);
            expireCloseView = null;
        }

    }
}
