/*
 * Keeps a static table from activity simple names to their Class objects, covering activities from
 * the add and purchase packages. init fills the table; callers then resolve a name with
 * getActivityClass or read the whole table through getRoutes. Both read the same map, so init must
 * run before either gives results.
 */
package com.bravavia.transaction;

import com.bravavia.transaction.add.activity.AddActivationPadActivity;
import com.bravavia.transaction.add.activity.AddAuthorizationPadActivity;
import com.bravavia.transaction.add.activity.AddSuperVipActivity;
import com.bravavia.transaction.add.activity.AddNormalPadActivity;
import com.bravavia.transaction.add.activity.ApplyTryPlayPadActivity;
import com.bravavia.transaction.add.activity.AuthorizationActivity;
import com.bravavia.transaction.add.activity.AuthorizationInfoActivity;
import com.bravavia.transaction.add.activity.AuthorizationManageActivity;
import com.bravavia.transaction.purchase.activity.AutoRenewalPadListActivity;
import com.bravavia.transaction.purchase.activity.OrderListActivity;
import com.bravavia.transaction.purchase.activity.PadAuthorGuideActivity;
import com.bravavia.transaction.purchase.activity.PadExchangeActivity;
import com.bravavia.transaction.purchase.activity.PayOrderActivity;
import com.bravavia.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.bravavia.transaction.purchase.activity.PayResultActivity;
import com.bravavia.transaction.purchase.activity.PurchaseGuideActivity;
import com.bravavia.transaction.purchase.activity.PurchasePadActivity;
import com.bravavia.transaction.purchase.activity.RedCoinRechargeActivity;
import com.bravavia.transaction.purchase.activity.SuperVipRefundActivity;
import com.bravavia.transaction.purchase.activity.WalletActivity;
import com.bravavia.transaction.purchase.activity.processnew.PurchaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps activity simple names to their classes.
 */
public final class ActivityRouter {

    /**
     * Empty until init() runs; lookups before that return null. It is a plain HashMap, so
     * register should finish before lookups start on other threads.
     */
    private static Map<String, Class> activities = new HashMap<>();

    /**
     * Keys are the simple class names as written here, and a renamed activity class needs its key
     * changed by hand. Calling init again only overwrites the same entries.
     */
    public static final void init() {
        // Twenty-one entries are registered. A repeated key would replace the earlier class
        // without warning, and the order of the puts has no effect on lookups.
        activities.put("AuthorizationActivity", AuthorizationActivity.class);
        activities.put("PayOrderSuperVipActivity", PayOrderSuperVipActivity.class);
        activities.put("PurchasePadActivity", PurchasePadActivity.class);
        activities.put("AutoRenewalPadListActivity", AutoRenewalPadListActivity.class);
        activities.put("RedCoinRechargeActivity", RedCoinRechargeActivity.class);
        activities.put("AuthorizationManageActivity", AuthorizationManageActivity.class);
        activities.put("PayOrderActivity", PayOrderActivity.class);
        // PurchaseActivity comes from the processnew subpackage, yet its key is still only the
        // simple name, so no other class with that simple name can be registered next to it.
        activities.put("PurchaseActivity", PurchaseActivity.class);
        activities.put("AddActivationPadActivity", AddActivationPadActivity.class);
        activities.put("PadExchangeActivity", PadExchangeActivity.class);
        activities.put("SuperVipRefundActivity", SuperVipRefundActivity.class);
        activities.put("AuthorizationInfoActivity", AuthorizationInfoActivity.class);
        activities.put("PayResultActivity", PayResultActivity.class);
        activities.put("OrderListActivity", OrderListActivity.class);
        activities.put("PurchaseGuideActivity", PurchaseGuideActivity.class);
        activities.put("WalletActivity", WalletActivity.class);
        activities.put("AddAuthorizationPadActivity", AddAuthorizationPadActivity.class);
        activities.put("PadAuthorGuideActivity", PadAuthorGuideActivity.class);
        activities.put("AddSuperVipActivity", AddSuperVipActivity.class);
        activities.put("AddNormalPadActivity", AddNormalPadActivity.class);
        activities.put("ApplyTryPlayPadActivity", ApplyTryPlayPadActivity.class);

    }

    /**
     * Returns the live map rather than a copy: any entry a caller adds or removes is seen by every
     * later getActivityClass lookup.
     */
    public static Map<String, Class> getRoutes() {
        return activities;
    }

    /**
     * Returns null when the name was never registered or init() has not run.
     */
    public static Class getActivityClass(String className) {
        // Lookup is by exact, case-sensitive key, so a name carrying a package prefix does not
        // match.
        return activities.get(className);
    }
}
