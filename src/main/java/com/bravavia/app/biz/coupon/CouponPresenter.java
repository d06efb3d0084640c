/*
 * Shows a dialog of unread coupons whenever the stored "getUnreadCoupon" flag is set. The check
 * runs on each start and each time the drawer closes. On start it runs only while the start-side
 * drawer is shut, so no request is made while the drawer is open. A success or an error reply from
 * CouponModel clears the flag, so later starts and drawer closes stop fetching until the flag is
 * set again. The host is cast to MainActivity throughout.
 */
package com.bravavia.app.biz.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.bean.CouponBean;
import com.bravavia.app.dialog.ReceiveCouponDialog;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;

import java.util.List;

public class CouponPresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * Subclasses can override this factory to supply another model, because getBizModel returns
     * whatever it builds.
     */
    protected CouponModel createBizModel() {
        return new CouponModel();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The drawer listener is added during create, so the close check is in place before the
        // first start.
        registerDrawerListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if ((Boolean) CCSPUtil.get(mHostActivity, "getUnreadCoupon", false)) {
            if (!((MainActivity) mHostActivity).drawerLayout.isDrawerOpen(GravityCompat.START)) {
                ((CouponModel) mModel).loadUnreadCoupons();
            }
        }
    }

    public void showCouponDialog(List<CouponBean> data) {
        // The flag is cleared before the empty check, so an empty or null list also ends further
        // fetches without showing a dialog.
        CCSPUtil.put(mHostActivity, "getUnreadCoupon", false);
        if (data == null || data.size() == 0) return;

        ReceiveCouponDialog dialog = new ReceiveCouponDialog();
        dialog.setCoupons(data);
        ((MainActivity) mHostActivity).openDialog(dialog, null);
    }

    public void onCouponError(String error) {
        CCSPUtil.put(mHostActivity, "getUnreadCoupon", false);
        if (!TextUtils.isEmpty(error) && mHostActivity != null) {
            return;
        }
    }

    private void registerDrawerListener() {
        ((MainActivity) mHostActivity).drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                checkUnreadCoupon();
            }
        });
    }

    /**
     * Unlike onStart, this skips the drawer-open test, because it only runs from onDrawerClosed.
     */
    private void checkUnreadCoupon() {
        if ((Boolean) CCSPUtil.get(mHostActivity, "getUnreadCoupon", false)) {
            ((CouponModel) mModel).loadUnreadCoupons();
        }
    }
}
