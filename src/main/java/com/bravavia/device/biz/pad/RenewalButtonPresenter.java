/*
 * Decides what the main screen's renewal area shows for the current pad and registers the renewal
 * purchase listener. updateRenewalButton picks one of four flag sets sent to
 * MainUpdateBtnInfoCallback.showOrHideRenewalBtn, using the current page's invalid layout, the
 * pad's grant status and grade, or, with no pad, login state and page position.
 * refreshExchangeState turns off a per-user exchange flag and then sets up renewal for the host's
 * current pad.
 */
package com.bravavia.device.biz.pad;

import android.support.annotation.NonNull;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.device.R;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Desc: 处理续费按钮显示逻辑
 */
public class RenewalButtonPresenter extends BaseFragBizPresenter<PadFragment, BaseFragBizModel> {


    /**
     * 充值、兑换功能切换显示检测
     */
    public void refreshExchangeState() {
        // Only logged-in users have the flag; the key embeds the stored user id, e.g. userId 42
        // gives "exchangeBtn:42", and a missing id gives "exchangeBtn:0".
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            final int userId = (int) CCSPUtil.get(mHostFragment.getContext(), "userId", 0);
            boolean isShowExchangeBtn = (boolean) CCSPUtil.get(mContext, "exchangeBtn:" + userId, true);
            // The flag defaults to true and is written false once, so every later call finds it
            // already off.
            if (isShowExchangeBtn) {
                CCSPUtil.put(mContext, "exchangeBtn:" + userId, false);
            }
        }

        //弹窗续费
        openRenewalPurchase(mHostFragment.getCurrentPad());
    }


    /**
     * 更新续费按钮
     *
     * @param padBean 当前云手机实体类
     */
    public void updateRenewalButton(final PadBean padBean) {
        MainUpdateBtnInfoCallback mainCallBack = mHostFragment.getMainCallBack();
        // Without the callback nothing can be shown, so the case is logged to file and no flag set
        // is sent.
        if (null == mainCallBack) {
            FileLogger.log2File("null == mainCallBack");
            return;
        }
        int currentPosition = 0;
        // Position stays 0 without a view pager; it feeds both the invalid-layout test and the
        // last-page test below.
        if (mHostFragment.mViewPager != null) {
            currentPosition = mHostFragment.mViewPager.getCurrentItem();
        }

        int ps = mHostFragment.getPageSize();
        //有数据的情况
        if (padBean != null) {
            PadSingleFragment currentFragment = mHostFragment.getCurrentFragment();

            // A visible invalid layout on the current page hides everything, whatever the pad's
            // grant or grade.
            if (currentFragment != null&&currentPosition < ps && currentFragment.rlPadInvalid != null && currentFragment.rlPadInvalid.isShown()) {
                //故障设备或已退还设备
                Rlog.d("MainTopRightButtonPresenter", "showOrHideRenewalBtn" + "  10");
                hideRenewalButton(mainCallBack);
            } else if ("2".equals(padBean.getPadGrantStatus())) {
                Rlog.d("MainTopRightButtonPresenter", "showOrHideRenewalBtn" + "  9");
                // 不显示续费按钮
                showTipOnly(mainCallBack);
                if (currentFragment != null && currentFragment.isInvalidDevice()) {
                    currentFragment.setInvalidDevice(false);
                    mHostFragment.setLayoutStatus();
                }
            } else {
                // vip 等级
                final String vipLevel = padBean.getPadGrade();
                // Grade mapping: "1", "2" and "5" show renew plus tip, "3" shows the tip only, "4"
                // leaves the previous state as it is, and any other grade, null included, hides
                // everything.
                boolean e = "2".equals(vipLevel);
                boolean v = "1".equals(vipLevel);
                boolean g = "5".equals(vipLevel);
                boolean s = "3".equals(vipLevel);
                boolean t = "4".equals(vipLevel);
                Rlog.d("MainTopRightButtonPresenter", "showOrHideRenewalBtn, , v=" + v + ", g=" + g + ", s=" + s + ", e=" + e + ", t=" + t);
                if (e || v || g) {
                    // 显示续费按钮+提示
                    showRenewButton(mainCallBack);
                } else if (s) {
                    // 仅显示提示
                    showTipOnly(mainCallBack);
                } else if (t) {
                    // 不做改变
                } else {
                    // 都不显示
                    hideRenewalButton(mainCallBack);
                }

                // Runs after the button choice for every grade, resetting an invalid mark left on
                // the page.
                if (currentFragment != null && currentFragment.isInvalidDevice()) {
                    currentFragment.setInvalidDevice(false);
                    mHostFragment.setLayoutStatus();
                }
            }

            // Returning here keeps the no-pad branch below for a null padBean only.
            return;
        }

        // 已登录且在最后一页时显示购买按钮
        if (!DataManager.instance().getSpFetcher().isUserNotLogin() && currentPosition == ps - 1 && !mHostFragment.isLoadingPadListData()) {
            Rlog.d("MainTopRightButtonPresenter", "showOrHideRenewalBtn" + "  2");
            showBuyButton(mainCallBack);
        } else {
            Rlog.d("MainTopRightButtonPresenter", "showOrHideRenewalBtn" + "  1");
            hideRenewalButton(mainCallBack);
        }
    }



    /**
     * 显示【续费】按钮
     */
    private void showRenewButton(@NonNull MainUpdateBtnInfoCallback mainCallBack) {
        // The four helpers are the only flag sets used: renew (true, "续费", true, false), buy
        // (false, null, false, true), tip only (false, null, true, false), hide (all false).
        mainCallBack.showOrHideRenewalBtn(true, "续费", true, false);
    }

    /**
     * 显示【购买】按钮
     */
    private void showBuyButton(@NonNull MainUpdateBtnInfoCallback mainCallBack) {
        mainCallBack.showOrHideRenewalBtn(false, null, false, true);
    }

    /**
     * 仅显示提示
     */
    private void showTipOnly(@NonNull MainUpdateBtnInfoCallback mainCallBack) {
        mainCallBack.showOrHideRenewalBtn(false, null, true, false);
    }

    /**
     * 隐藏全部按钮
     */
    private void hideRenewalButton(@NonNull MainUpdateBtnInfoCallback mainCallBack) {
        mainCallBack.showOrHideRenewalBtn(false, null, false, false);
    }

    /**
     * 主界面续费逻辑处理
     */
    private void openRenewalPurchase(final PadBean padBean) {
        // A null pad registers no listener.
        if (padBean == null) {
            return;
        }
        // Only registers the listener; PurchaseProcessCheckHelper decides which route runs.
        // Renewal opens the renew dialog on the host's fragment manager; the old route toasts for
        // "IOS" pads and opens the pad purchase page otherwise.
        PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {


            @Override
            public void onDevReNewPurchase() {
                GlobalJumpUtil.openDevRenewDialog(mContext, mHostFragment.getFragmentManager(), padBean,
                        "HomeDevTopRightBtnClick");
            }

            @Override
            public void onOldPurchase() {
                if ("IOS".equals(padBean.getPadType())) {
                    ToastHelper.show(mContext.getResources().getString(R.string.device_temporary_clone_renew_iphone));
                } else {
                    GlobalJumpUtil.launchPurchasePad(mContext, padBean.getPadName(), padBean.getPadCode(), padBean.getPadGrade(), 1,
                            "OldHomeDevTimeLessThanBuyClick");
                }
            }
        });
    }
}
