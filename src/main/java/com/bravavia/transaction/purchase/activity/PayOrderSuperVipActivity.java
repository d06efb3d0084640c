/*
 * Hosts the super VIP payment fragment. When a result for the payment SDK request code comes back,
 * it sets the fragment's pay status to 3 and shows a toast with the result code. The factory puts
 * the goods id, goods price and order id into the intent as extras.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.pay.PayController;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.view.impl.PayOrderSuperVipFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PayOrderSuperVipActivity extends BaseLayoutActivity {


    public static final String ORDER_ID_TAG = "order_id";
    public static final String GOODS_ID_TAG = "goods_id";
    public static final String GOODS_PRICE_TAG = "goods_price";
    private PayOrderSuperVipFragment superVipFragment;

    /**
     * goodsPrice is stored as a float extra, so readers need getFloatExtra under GOODS_PRICE_TAG.
     */
    public static Intent getStartIntent(Context context, int goodsId, float goodsPrice, String orderId) {
        Intent intent = new Intent(context, PayOrderSuperVipActivity.class);
        intent.putExtra(GOODS_ID_TAG, goodsId);

        intent.putExtra(GOODS_PRICE_TAG, goodsPrice);
        intent.putExtra(ORDER_ID_TAG, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_super_vip_order));
        // Kept in a field so onActivityResult can update it. Before this line runs it is null and
        // the result only produces the toast.
        superVipFragment = new PayOrderSuperVipFragment();
        setUpFragment(superVipFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request is handled the same way.
        if (requestCode == PayController.YSSDK_REQUEST_CODE) {
            if (superVipFragment != null) {
                superVipFragment.setPayStatus(3);
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }
}
