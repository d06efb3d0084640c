/*
 * Hosts the device exchange fragment under a toolbar whose title comes from resources, and logs a
 * statistics event named after this activity when created.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.view.impl.PadExchangeFragment;

public class PadExchangeActivity extends BaseLayoutActivity {
    public static final String PAD_CODE_TAG = "padCode";
    public static final String PAD_TYPE_TAG = "padType";
    public static final String PAD_CATEGORY_TAG = "padCategory";

    /**
     * padType is stored under PAD_CATEGORY_TAG, so a reader needs that key to get it. PAD_TYPE_TAG
     * is not written by this factory.
     */
    public static Intent getStartIntent(Context context, @NonNull String padCode, @NonNull String padType) {
        Intent intent = new Intent(context, PadExchangeActivity.class);
        intent.putExtra(PAD_CODE_TAG, padCode);
        intent.putExtra(PAD_CATEGORY_TAG, padType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_red_bean_exchange);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_exchange_pad));
        // A new fragment is made on every onCreate call.
        PadExchangeFragment fragment = new PadExchangeFragment();
        setUpFragment(fragment);
        StatisticsHelper.statisticsStatInfo("PadExchangeActivity", null);
    }

}
