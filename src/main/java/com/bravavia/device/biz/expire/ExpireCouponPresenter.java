/*
 * Decides whether the expiry reminder bar of the current pad in the hosting PadSingleFragment
 * should appear, fills it, and handles its two buttons. refreshExpireNotice filters on pad state,
 * on thresholds read from the PadFragment and on per-pad counters kept through CCSPUtil. Only when
 * every check passes does it ask ExpireInviteModel for an invite task. The model answers through
 * showInviteTask on success or onInviteTaskFailed on error, and either one can make the bar
 * visible. A stored invite task later decides what a button click opens. Both click handlers raise
 * the per-pad count and timestamp that the next refresh reads.
 */
package com.bravavia.device.biz.expire;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bravavia.basic.bean.ExpireInviteTaskBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.UploadFileManager;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设备列表-设备到期倒计时提醒
 */
public class ExpireCouponPresenter extends BaseFragBizPresenter {
    /**
     * Set only by showInviteTask. While non-null, onNoticeBtnClick opens its share link ahead of
     * the coupon page and the purchase flow.
     */
    private ExpireInviteTaskBean inviteTask;

    @Override
    protected BaseFragBizModel getBizModel() {
        // Goes through createModel, so a subclass can override createModel to supply another
        // ExpireInviteModel.
        return createModel();
    }

    protected ExpireInviteModel createModel() {
        return new ExpireInviteModel();
    }

    //设备到期提醒弹框
    public void refreshExpireNotice() {
        Rlog.d("ExpireCoupon", "设置设备到期逻辑");
        // The host is assumed to be a PadSingleFragment; any other host makes this cast throw
        // ClassCastException.
        PadBean currentPad = ((PadSingleFragment) mHostFragment).getCurrentPad();
        if (currentPad == null) {
            this.hideNoticeView();
            return;
        }
        // A null enable status counts as enabled. Any non-null value other than "1" hides the bar.
        boolean isPadDisabled = currentPad.getEnableStatus() != null && !"1".equals(currentPad.getEnableStatus());
        boolean isAuthorized = "2".equals(currentPad.getPadGrantStatus());
        boolean isHighGrade = "3".equals(currentPad.getPadGrade());
        PadFragment padFragment = ((PadSingleFragment) mHostFragment).getPadFragment();
        if (isPadDisabled || isAuthorized || isHighGrade || padFragment == null) {// 资源禁用,已授权,高配,null
            Rlog.d("ExpireCoupon", "setNoticeViewGone, isPadDisabled=" + isPadDisabled + ", isAuthorized=" + isAuthorized +
                    ", null padFragment?" + ((padFragment == null) ? "true" : "false") + ", " + isHighGrade);
            hideNoticeView();
        } else {
            // 变量注释：后台=服务端
            final String padCode = ((PadSingleFragment) mHostFragment).getCurrentPad().getPadCode();
            // serverTime stands in for "now" when working out the expiry and bind distances. The
            // last-shown distance uses the device clock instead, because recordRemindShown stores
            // System.currentTimeMillis.
            final long serverTime = ((PadSingleFragment) mHostFragment).getTimeStamp();
            final long serverRemind = padFragment.getRemainingTime();
            final long bindInterval = padFragment.getBindInterval();
            final long remindInterval = padFragment.getRemindInterval();
            final int remindCount = padFragment.getRemindCount();
            // Both keys end with padCode, so each pad keeps its own daily count and last-shown
            // time. A default of 0 means the pad has never been shown a reminder. The casts match
            // the Integer and Long values that recordRemindShown writes.
            int shownCount = (int) CCSPUtil.get(this.mContext, "SHOW_REMIND_COUNT" + padCode, 0);
            long lastShownTime = (long) CCSPUtil.get(this.mContext, "SHOW_RENEW_TIME_STAMP" + padCode, 0L);
            long timeStamp = System.currentTimeMillis();//时间戳
            // All distances are whole minutes, truncated by integer division. For example, an
            // expiry 5,400,000 ms after serverTime gives 90. The value is negative once the pad
            // has expired.
            long currentTime = (currentPad.getExpireTime() - serverTime) / 60000;//倒计时
            // When lastShownTime is 0, this becomes the whole epoch in minutes, so a pad that was
            // never shown always passes the interval check.
            long lastDistance = (timeStamp - lastShownTime) / 60000;
            long bindDistance = (serverTime - currentPad.getBindTime()) / 60000;
            // Daily reset: the two timestamps are compared as calendar dates in the default time
            // zone. If the last show fell on another day, the count is set to 0 both in storage
            // and in the local variable used below.
            if (0 != lastShownTime) {
                Date curDate = new Date(timeStamp);
                Date lastDate = new Date(lastShownTime);
                SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String curDateStr = dateF.format(curDate);
                String lastDateStr = dateF.format(lastDate);
                if (!curDateStr.equals(lastDateStr)) {//时间戳格式化后不为同一天，充值提醒弹出次数为0
                    CCSPUtil.put(this.mContext, "SHOW_REMIND_COUNT" + padCode, 0);
                    shownCount = 0;
                }
            }
            //绑定时间间隔、每天弹出次数上限、距离上次弹出时间间隔、剩余时间，任一不满足则不显示弹框
            if (bindDistance <= bindInterval || shownCount >= remindCount ||
                    lastDistance <= remindInterval || serverRemind <= currentTime) {
                // Hidden when any of these holds: bound no more than bindInterval minutes ago,
                // already shown remindCount times today, shown no more than remindInterval minutes
                // ago, or serverRemind is not above the minutes left. Every comparison includes
                // equality. For example, with serverRemind 1440, a pad with 1500 minutes left is
                // hidden and one with 1000 left goes on to the request.
                hideNoticeView();
                Rlog.d("ExpireCoupon", "绑定时间间隔   :" + bindDistance);
                Rlog.d("ExpireCoupon", "后台设置的绑定时间间隔   :" + bindInterval);
                Rlog.d("ExpireCoupon", "设备今天提醒次数   :" + shownCount);
                Rlog.d("ExpireCoupon", "后台设置的每天提醒次数   :" + remindCount);
                Rlog.d("ExpireCoupon", "距上次提醒时间间隔   :" + lastDistance);
                Rlog.d("ExpireCoupon", "后台设置的提醒时间间隔   :" + remindInterval);
                Rlog.d("ExpireCoupon", "后台设置的剩余时间   :" + serverRemind);
                Rlog.d("ExpireCoupon", "当前设备剩余时间   :" + currentTime);
                Rlog.d("ExpireCoupon", "setNoticeViewGone   4");
            } else {//到期提醒邀请接口
                // The bar is not shown here; it becomes visible later, in one of the callbacks
                // made by the model.
                Rlog.d("ExpireCoupon", "请求   findPadExpireInviteTask");
                ((ExpireInviteModel) mModel).findExpireInviteTask(currentPad.getPadCode());
            }
        }
    }

    /**
     * 隐藏到期提醒弹框
     */
    public void hideNoticeView() {
        // The null checks let this run while the host is detached or before the bar view exists.
        if (mHostFragment != null && ((PadSingleFragment) mHostFragment).mPadNoticeView != null) {
            ((PadSingleFragment) mHostFragment).mPadNoticeView.setVisibility(View.GONE);
        }
    }

    //显示邀请任务弹框
    void showInviteTask(ExpireInviteTaskBean inviteTaskBean) {
        // A null bean leaves the bar untouched and does not change inviteTask.
        if (inviteTaskBean == null) {
            return;
        }
        Rlog.d("ExpireCoupon", "findPadExpireInviteTaskSuccess getShareWebLink:" + inviteTaskBean.getShareWebLink());
        // Gift styling: the text size is taken in pixels from a dimension resource, and the 25dp
        // left and 3dp top padding are converted to pixels.
        TextView tvNoticeBtn = ((PadSingleFragment) mHostFragment).tvNoticeBtn;
        if (tvNoticeBtn != null) {
            tvNoticeBtn.setBackgroundResource(R.drawable.device_notice_btn_gift_bg);
            tvNoticeBtn.setText("限时优惠续费");
            tvNoticeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_14));
            tvNoticeBtn.setPadding(DpToPxUtil.dip2px(mContext, 25), DpToPxUtil.dip2px(mContext,
                    3), 0, 0);
        }
        PadBean padBean = ((PadSingleFragment) mHostFragment).getCurrentPad();
        if (((PadSingleFragment) mHostFragment).tvExpireNotice != null) {
            ((PadSingleFragment) mHostFragment).tvExpireNotice.setText("时长不足：" + padBean.getLeftTime());
            // Logs the milliseconds left until expiry, measured against the host's server
            // timestamp.
            Rlog.e("ExpireCoupon", "开启倒计时：" + (padBean.getExpireTime() - ((PadSingleFragment) mHostFragment).getTimeStamp()));
        }
        if (((PadSingleFragment) mHostFragment).mPadNoticeView != null) {
            ((PadSingleFragment) mHostFragment).mPadNoticeView.setVisibility(View.VISIBLE);
        }
        // Stored after the views are updated, so the next button click follows this task's share
        // link.
        this.inviteTask = inviteTaskBean;
    }

    /**
     * Fallback when the invite request fails. A pad with an expiry coupon gets the gift-styled
     * bar. A pad whose grade is not "3" and whose code is not in the uploaded list gets the plain
     * "renew now" bar. Otherwise the bar is hidden.
     */
    void onInviteTaskFailed(String errorMessage) {
        Rlog.d("ExpireCoupon", "findPadExpireInviteTaskFail message:" + errorMessage);
        PadBean padBean = ((PadSingleFragment) mHostFragment).getCurrentPad();
        if (padBean != null && ((PadSingleFragment) mHostFragment).tvNoticeBtn != null && ((PadSingleFragment) mHostFragment).mPadNoticeView != null) {//到期弹框
            if (padBean.getPadExpireCouponVo() != null) {
                ((PadSingleFragment) mHostFragment).tvNoticeBtn.setBackgroundResource(R.drawable.device_notice_btn_gift_bg);
                ((PadSingleFragment) mHostFragment).tvNoticeBtn.setText("限时优惠续费");
                ((PadSingleFragment) mHostFragment).tvNoticeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_14));
                ((PadSingleFragment) mHostFragment).tvNoticeBtn.setPadding(DpToPxUtil.dip2px(mContext, 25), DpToPxUtil.dip2px(mContext, 3), 0, 0);
                ((PadSingleFragment) mHostFragment).tvExpireNotice.setText("时长不足：" + padBean.getLeftTime());
                Rlog.e("ExpireCoupon", "开启倒计时：" + (padBean.getExpireTime() - ((PadSingleFragment) mHostFragment).getTimeStamp()));
                ((PadSingleFragment) mHostFragment).mPadNoticeView.setVisibility(View.VISIBLE);
                Rlog.e("ExpireCoupon", padBean.getPadName() + "  setUpExpireCoupon");
            } else if (!"3".equals(padBean.getPadGrade())) {//不是高配
                Rlog.e("ExpireCoupon", padBean.getPadName() + "  expireRemind");
                // Pad codes are added to this list when the user dismisses the reminder or takes
                // the purchase branch of a click. A pad in the list gets no plain renew bar, and
                // its bar keeps whatever visibility it already had.
                List<String> list = UploadFileManager.getInstance().getUploadedPaths();
                if (!list.contains(padBean.getPadCode())) {
                    ((PadSingleFragment) mHostFragment).tvNoticeBtn.setBackgroundResource(R.drawable.device_notice_btn_bg);
                    ((PadSingleFragment) mHostFragment).tvNoticeBtn.setText("立即续费");
                    ((PadSingleFragment) mHostFragment).tvNoticeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.basic_text_15));
                    ((PadSingleFragment) mHostFragment).tvNoticeBtn.setPadding(0, 0, 0, 0);
                    ((PadSingleFragment) mHostFragment).tvExpireNotice.setText("时长不足：" + padBean.getLeftTime());
                    ((PadSingleFragment) mHostFragment).mPadNoticeView.setVisibility(View.VISIBLE);
                }
            } else {
                Rlog.d("ExpireCoupon", "setNoticeViewGone   5");
                hideNoticeView();
            }
        } else {
            hideNoticeView();
        }
    }

    /**
     * 充值提醒按钮点击
     */
    public void onNoticeBtnClick() {
        // Fetched before branching so that the purchase branch can add the pad code, which
        // onInviteTaskFailed checks later.
        List<String> list = UploadFileManager.getInstance().getUploadedPaths();
        // Every click counts as a shown reminder. It raises today's count and restarts the remind
        // interval before any page opens.
        recordRemindShown();
        Rlog.d("ExpireCoupon", "onViewClicked:tv_notice_btn");
        PadBean padBean = ((PadSingleFragment) mHostFragment).getCurrentPad();
        // Order of precedence: the invite share link, then the coupon web page, then the purchase
        // flow. A link that is blank after trimming opens nothing, but the bar is still hidden
        // below.
        if (inviteTask != null) {
            Rlog.d("ExpireCoupon", "onClickRenewal" + inviteTask.getShareWebLink().trim());
            if (!TextUtils.isEmpty(inviteTask.getShareWebLink().trim())) {
                launchRenewWeb(inviteTask.getShareWebLink());
            }
        } else if (padBean != null && padBean.getPadExpireCouponVo() != null) {
            if (!TextUtils.isEmpty(padBean.getPadExpireCouponVo().getWebPageUrl().trim())) {
                Rlog.d("ExpireCoupon", "onClickRenewal:getPadExpireCouponVo");
                launchRenewWeb(padBean.getPadExpireCouponVo().getWebPageUrl());
            }
        } else if (padBean != null) {
            list.add(padBean.getPadCode());
            launchPurchaseFlow(padBean);
        }
        ((PadSingleFragment) mHostFragment).mPadNoticeView.setVisibility(View.GONE);
    }

    /**
     * 充值提醒不再提醒点击
     */
    public void onNoticeDismiss() {
        ((PadSingleFragment) mHostFragment).mPadNoticeView.setVisibility(View.GONE);
        // A dismissal also counts toward the daily limit and the interval. Adding the pad code
        // keeps the plain renew fallback from appearing again for this pad.
        recordRemindShown();
        List<String> list = UploadFileManager.getInstance().getUploadedPaths();
        PadBean padBean = ((PadSingleFragment) mHostFragment).getCurrentPad();
        if (padBean != null) {
            list.add(padBean.getPadCode());
        }
    }

    /**
     * 打开续费网页
     *
     * @param shareWeb 续费网页地址
     */
    private void launchRenewWeb(String shareWeb) {
        // Appends pad parameters to the link. For example, "page" becomes
        // "page?&padCode=A1&padName=N&padGrade=2", and "page?a=1" becomes
        // "page?a=1&&padCode=A1...". With no current pad, the link ends in "&padCode=".
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(shareWeb);
        if (shareWeb.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }
        urlBuilder.append("&padCode=");
        PadBean padBean = ((PadSingleFragment) mHostFragment).getCurrentPad();
        if (padBean != null) {
            urlBuilder.append(padBean.getPadCode());
            urlBuilder.append("&padName=");
            urlBuilder.append(padBean.getPadName());
            urlBuilder.append("&padGrade=");
            urlBuilder.append(padBean.getPadGrade());
        }
        shareWeb = urlBuilder.toString();
        GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "限时续费", shareWeb, true);
    }

    /**
     * 记录某台设备展示提醒次数和时间
     */
    private void recordRemindShown() {
        // Raises the stored count by one and saves the device time. refreshExpireNotice reads both
        // values as shownCount and lastShownTime.
        String padCode = ((PadSingleFragment) mHostFragment).getCurrentPad().getPadCode();
        int shownCount = (int) CCSPUtil.get(mContext, "SHOW_REMIND_COUNT" + padCode, 0);
        long timeStamp = System.currentTimeMillis();
        CCSPUtil.put(mContext, "SHOW_REMIND_COUNT" + padCode, shownCount + 1);
        CCSPUtil.put(mContext, "SHOW_RENEW_TIME_STAMP" + padCode, timeStamp);
    }

    /**
     * 续费流程
     */
    private void launchPurchaseFlow(final PadBean padBean) {
        // Only registers the listener. The helper decides when and which callback runs; padBean is
        // captured for that later call.
        PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(
                new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                    @Override
                    public void onDevReNewPurchase() {
                        StatisticsHelper.statisticsStatInfo("DevListToBuyProcess", null);
                        // Grade "2" pads go through the launchPurchase overload that also takes
                        // the grade; all other grades use the one without it.
                        if ("2".equals(padBean.getPadGrade())) {
                            GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(), padBean.getPadGrade(), "HomeDevTimeLessThanBuyClick");
                        } else {
                            GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(), "HomeDevTimeLessThanBuyClick");
                        }
                    }

                    @Override
                    public void onOldPurchase() {
                        StatisticsHelper.statisticsStatInfo("DevListToBuyProcessOld", null);
                        // Pads of type "IOS" get a toast instead of the old purchase page.
                        if ("IOS".equals(padBean.getPadType())) {
                            ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                        } else {
                            GlobalJumpUtil.launchPurchasePad(mContext, padBean.getPadName(), padBean.getPadCode(), padBean.getPadGrade(), 1, "OldHomeDevTimeLessThanBuyClick");
                        }
                    }
                });
    }

}
