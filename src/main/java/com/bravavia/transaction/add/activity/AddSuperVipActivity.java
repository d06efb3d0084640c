/*
 * Shows one goods item for the super VIP pad and forwards the user to payment. Callers build the
 * launch intent with getStartIntent, which stores the description, goods id and price under the
 * three tag keys. onCreate reads them back and wires the apply button to open
 * PayOrderSuperVipActivity with the same id and price. The layout comes from getMainViewLayoutId,
 * and the two annotated fields are filled through this activity's ButterKnife binding class.
 */
package com.bravavia.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class AddSuperVipActivity extends BaseLayoutActivity {

    public static Intent getStartIntent(Context context, String goodsDesc, int goods_id, float price) {
        Intent intent = new Intent(context, AddSuperVipActivity.class);
        intent.putExtra(GOODS_DESC_TAG, goodsDesc);
        intent.putExtra(GOODS_ID_TAG, goods_id);

        Rlog.d("addPad", "getStartIntent goods_price:" + price);

        // The price is stored as a float extra, so it has to be read back with getFloatExtra, as
        // setUpGoodsViews does.
        intent.putExtra(GOODS_PRICE_TAG, price);
        return intent;
    }


    @BindView(R2.id.goods_desc)
    TextView mGoodsDesc;
    @BindView(R2.id.apply)
    Button mApply;

    public static final String GOODS_DESC_TAG = "goods_desc";
    public static final String GOODS_ID_TAG = "goods_id";
    public static final String GOODS_PRICE_TAG = "goods_price";

    @Override
    public int getMainViewLayoutId() {
        return R.layout.transaction_fragment_add_super_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_add_super_vip_pad));
        setUpGoodsViews();
    }


    private void setUpGoodsViews() {
        String goodsDesc = getIntent().getStringExtra(GOODS_DESC_TAG);
        mGoodsDesc.setText(goodsDesc);

        // A missing id or price falls back to 0, so a start without getStartIntent still opens and
        // passes 0 on to the payment screen.
        final int goodsId = getIntent().getIntExtra(GOODS_ID_TAG, 0);
        final float goodsPrice = getIntent().getFloatExtra(GOODS_PRICE_TAG, 0);

        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside ClickUtil's time window are ignored, so the payment screen
                // is not opened twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                Rlog.d("addPad", "PayOrderSuperVipActivity goodsPrice:" + goodsPrice);
                // Passes the id and price captured when the views were set up; the last argument
                // is null.
                launchActivity(PayOrderSuperVipActivity.getStartIntent(mContext,goodsId, goodsPrice,null));
            }
        });

    }
}
