/*
 * Hosts the payment fragment for one order and passes activity results on to it. The factories put
 * the order id, device code and optionally a launch type into the intent. onCreate creates the
 * fragment and keeps it in a field so onActivityResult can reach it. A coupon result's code,
 * discount, order price, position and type are pushed into the fragment. A result for the payment
 * SDK request code sets the fragment's pay state to 3 and shows a toast with the result code.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.pay.PayController;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.view.impl.PayOrderViewFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * @describe 购买订单
 */
public class PayOrderActivity extends BaseLayoutActivity {


    public static final String ORDER_ID_TAG = "orderId";
    public static final String PAD_CODE_TAG = "padcode";

    /**
     * Set only in onCreate. Results that arrive while it is null change no fragment state.
     */
    private PayOrderViewFragment payOrderFragment;//支付页面Fragment

    /**
     * 启动PayOrderActivity
     *
     * @param orderId -订单id
     */
    public static Intent getStartIntent(Context context, @NonNull String orderId, String padCode) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(ORDER_ID_TAG, orderId);
        intent.putExtra(PAD_CODE_TAG, padCode);
        return intent;
    }

    /**
     * 启动PayOrderActivity
     *
     * @param orderId -订单id
     */
    public static Intent getStartIntent(Context context, @NonNull String orderId, String padCode, String launchTypeTag) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(ORDER_ID_TAG, orderId);
        intent.putExtra(PAD_CODE_TAG, padCode);
        // The launch type key is a literal with no constant, so a reader must use "launchType"
        // exactly.
        intent.putExtra("launchType", launchTypeTag);
        return intent;
    }

    /**
     * Request code the coupon screen must be started with. Its data is only used when the result
     * code is also 321.
     */
    public static final int REQUEST_COUPON_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("klw", "PayOrderActivity:requestCode" + requestCode);
        Rlog.d("klw", "PayOrderActivity:resultCode" + resultCode);

        // Missing int extras fall back to 0, so a result without "choiceCouponPrice" applies a
        // discount of 0.
        if (requestCode == REQUEST_COUPON_CODE && resultCode == 321) {
            String couponCode = data.getStringExtra("couponCode");   //优惠卷编码
            int price = data.getIntExtra("choiceCouponPrice", 0);//选择优惠价格
            int orderPrice = data.getIntExtra("orderPrice", 0);//订单的价格
            int defaultPos = data.getIntExtra("defaultPos", 0);
            String favourableType = data.getStringExtra("favourableType");
            if (payOrderFragment != null) {
                payOrderFragment.setFavourableType(favourableType);
                payOrderFragment.setOrderPrice(orderPrice);
                payOrderFragment.setCouponCode(couponCode);
                payOrderFragment.applyCouponDiscount(price);
                payOrderFragment.setCouponStatus(defaultPos);
            }
        } else if (requestCode == PayController.YSSDK_REQUEST_CODE) {//支付失败的情况，做恢复处理
            if (payOrderFragment != null) {
                payOrderFragment.setPayState(3);
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved state is restored, so after
        // recreation a new fragment is set up.
        super.onCreate(null);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_pay_order));
        payOrderFragment = PayOrderViewFragment.newInstance();
        setUpFragment(payOrderFragment);

    }

}
