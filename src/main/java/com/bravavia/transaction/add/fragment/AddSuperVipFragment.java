/*
 * Shows a super-VIP goods offer passed in by the host activity's intent, and opens the super-VIP
 * payment screen when the apply button is tapped. The base fragment takes the layout from
 * getContentLayoutId and calls inflateView, which reads the extras, fills the description and
 * wires the button; the views must already be bound by the generated binding class by then.
 */
package com.bravavia.transaction.add.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class AddSuperVipFragment extends BaseFragment {

    @BindView(R2.id.goods_desc)
    TextView mGoodsDesc;
    @BindView(R2.id.apply)
    Button mApply;


    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_super_vip;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void inflateView(View view) {
        initViews(view);
        bindGoodsInfo();
    }

    private void bindGoodsInfo() {


        String goodsDes= getActivity().getIntent().getStringExtra("goods_desc");
        mGoodsDesc.setText(goodsDes);
        // Read once at inflation and captured by the listener; a missing extra gives id 0.
        final int goods_id=getActivity().getIntent().getIntExtra("goods_id",0);
        // Read as an int extra and widened to float, so 30 arrives as 30.0f and a missing extra as
        // 0.0f.
        final float goods_price=getActivity().getIntent().getIntExtra("goods_price",0);
        mApply.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as a fast double click are ignored, so the payment
                // screen is not launched twice.
                if (ClickUtil.isFastDoubleClick()) {
                   return;
               }
               Rlog.d("addPad","PayOrderSuperVipActivity goodsPrice:"+goods_price);
               launchActivity(PayOrderSuperVipActivity.getStartIntent(mContext, goods_id, goods_price,null));
            }
        });
    }

    private void initViews(View view) {

    }


}
