package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.view.impl.CouponsFragment;

/**
 * 优惠券页面: hosts CouponsFragment (usable / unusable tabs) for an order of the old pay flow.
 * CouponsFragment reads the extras from this activity's intent: "goodsId" narrows the usable
 * coupons to the goods, "orderId" is the order the chosen coupon is priced against, "default_pos"
 * the row selected at start and "enable" whether a coupon may be picked at all (false while
 * auto-renewal is chosen). The choice comes back to the caller with result code 321.
 */
public class CouponsActivity extends BaseLayoutActivity {

    /**
     * couponMode is the row chosen last time (its "defaultPos" result), or -1 / 0 when none was.
     */
    public static Intent getStartIntent(Context context, int goodsId, String orderId, int couponMode, boolean enable) {
        Intent intent = new Intent(context, CouponsActivity.class);
        // These keys are read by CouponsFragment from this intent, so renaming one here silently
        // drops that value there.
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("orderId", orderId);
        // Stored as "default_pos" although the parameter is couponMode; -1 or 0 means nothing was
        // chosen before.
        intent.putExtra("default_pos", couponMode);
        // False while auto-renewal is chosen; the fragment then allows no coupon to be picked.
        intent.putExtra("enable", enable);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_my_coupons));
        setUpFragment(new CouponsFragment());
        StatisticsHelper.statisticsStatInfo("CouponsActivity", null);
    }
}
