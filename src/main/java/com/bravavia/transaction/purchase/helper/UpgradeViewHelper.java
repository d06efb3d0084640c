/*
 * Fills the purchase activity's shared views for a price-difference upgrade instead of the normal
 * goods list. bindUpgrade shows one tab, the privileges, a single synthetic goods item and the
 * price. It hides auto-renewal, discount and coupon rows and picks a pay mode. The chosen pay mode
 * and the order price are stored in the inherited fields sCurrentPayMode and sCurrentOrderPrice.
 */
package com.bravavia.transaction.purchase.helper;

import android.view.View;

import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayUtils2;
import com.bravavia.transaction.purchase.activity.processnew.PurchaseActivity;
import com.bravavia.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class UpgradeViewHelper extends PurchaseViewHelper {
    /**
     * 将补差价信息绑定到 activity
     */
    public void bindUpgrade(PurchaseActivity activity, PurchaseUpgradeBean upgradeBean) {
        // Nothing is bound unless the activity is alive, its recycler view exists and an upgrade
        // bean is given.
        if (!LifeCycleChecker.isActivitySurvival(activity) || activity.mRecyclerView == null) {
            return;
        }
        if (upgradeBean == null) {
            return;
        }

        // A single tab uses the second entry of the inherited tabBackgrounds and tabTextIcons
        // arrays. A missing goods type gives an empty icon URL.
        activity.devLevelTabLayout.showSingleTab(tabBackgrounds[1],
                tabTextIcons[1],
                upgradeBean.getGoodsType() == null ? "" : upgradeBean.getGoodsType().getTypeIconUrl());

        if (upgradeBean.getGoodsType() != null) {
            // Without a goods type, the privileges are shown with an empty description and no
            // icons.
            super.showPrivileges(activity, upgradeBean.getGoodsType().getPrivilegeDesc(), upgradeBean.getGoodsType().getPrivilegeIcons());
        } else {
            super.showPrivileges(activity, "", null);
        }
        // Each call builds its own one-element list with the same synthetic price-difference item,
        // so the adapter receives two distinct list objects.
        activity.adapter.setGoodsList(PurchaseListUtils.buildUpgradeGoods(upgradeBean),
                PurchaseListUtils.buildUpgradeGoods(upgradeBean),
                true);
        super.showMobileInfo(activity);
        setPrice(activity, upgradeBean.getBetweenPrice());
        super.setAutoRenewalVisibility(activity, false);
        super.showDiscount(activity, null, false);
        //不展示优惠券
        activity.layoutMyCoupons.setVisibility(View.GONE);
        activity.line2.setVisibility(View.GONE);
        showIosAgreement(activity);

        // 更新总价
        updateOrderPrice(activity, upgradeBean);
    }

    private void setPrice(PurchaseActivity activity, int price) {
        activity.tvPrice.setText(AmountUtils.fen2yuan(price));
    }

    private void showIosAgreement(PurchaseActivity activity) {
        // The pay mode code from PayUtils2 is looked up in the activity's list, falling back to
        // the first mode. Only a null or empty list leaves the pay row blank with its icon hidden.
        String payModeCode = PayUtils2.chooseServerOrCachedPayModeCode(activity, activity.mPayModeList);
        PayMode payMode = PurchaseListUtils.findPayModeOrFirst(activity.mPayModeList, payModeCode);
        sCurrentPayMode = payMode;
        if (payMode == null) {
            activity.tvPayWay.setText("");
            activity.iconPayWay.setVisibility(View.GONE);
        } else {
            activity.tvPayWay.setText(payMode.getPayTypeName());
            activity.iconPayWay.setImageURI(payMode.getPayModePhoto());
            activity.iconPayWay.setVisibility(View.VISIBLE);
        }
    }

    private void updateOrderPrice(PurchaseActivity activity, PurchaseUpgradeBean purchaseUpgradeBean) {
        // Stores betweenPrice as the current order price before showing it under the fixed title
        // 补差价.
        sCurrentOrderPrice = purchaseUpgradeBean.getBetweenPrice();

        activity.tvOrderPriceTitle.setText("补差价");
        activity.tvOrderPrice.setText(AmountUtils.fen2yuan(purchaseUpgradeBean.getBetweenPrice()));
    }
}
