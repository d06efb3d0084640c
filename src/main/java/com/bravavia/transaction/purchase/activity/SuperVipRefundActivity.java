/*
 * Hosts a SuperVipRefundFragment for a super-VIP refund. getStartIntent packs padCode and isRefund
 * into the intent; onCreate reads isRefund to pick the refund-state or apply-refund title and
 * passes the same flag to the fragment. padCode is not read in this class.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.view.impl.SuperVipRefundFragment;

/**
 * @描述 超级VIP申请退款
 */
public class SuperVipRefundActivity extends BaseLayoutActivity {
    /**
     * Public extra keys shared by getStartIntent and onCreate.
     */
    public static final String PAD_CODE_TAG = "padCode";
    public static final String PAD_IS_REFUND_TAG = "isRefund";
    private SuperVipRefundFragment refundFragment;

    /**
     * isRefund must not be null, because it is unboxed into a primitive boolean extra.
     */
    public static Intent getStartIntent(Context context, String padCode,Boolean isRefund) {
        Intent intent = new Intent(context, SuperVipRefundActivity.class);
        intent.putExtra(PAD_CODE_TAG, padCode);
        intent.putExtra(PAD_IS_REFUND_TAG,isRefund);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag counts as false, which gives the apply-refund title.
        Boolean isRefund = getIntent().getBooleanExtra(PAD_IS_REFUND_TAG, false);
        if (isRefund) {
            setUpToolBar(R.id.title, getResources().getString(R.string.transaction_super_vip_refund_state));
        }else {
            setUpToolBar(R.id.title, getResources().getString(R.string.transaction_super_vip_apply_refund));
        }
        refundFragment = new SuperVipRefundFragment();
        // The mode is set before setUpFragment attaches the fragment.
        refundFragment.setRefundMode(isRefund);
        setUpFragment(refundFragment);
    }
}
