/*
 * Fills one row of a pad assignment list: onUpdateViews casts the model to OrderBean.PadInfoBean,
 * and bindPadInfo writes its name and a colored status label. The two text fields are bound
 * through PadAssignmentItem_ViewBinding. initItemViews and onSetViews do nothing here.
 */
package com.bravavia.transaction.purchase.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.bean.OrderBean;

public class PadAssignmentItem implements AdapterItem {
    @BindView(R2.id.tv_pad_name)
    TextView mTvPadName;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;

    @Override
    public int getLayoutResId() {
        return R.layout.transaction_item_pad_assignment;
    }

    @Override
    public void initItemViews(View view) {

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // Any model that is not a PadInfoBean throws ClassCastException here.
        bindPadInfo((OrderBean.PadInfoBean) model, position);
    }

    /**
     * 绑定机型信息
     * @param data 机型信息
     * @param position 下标
     */
    public void bindPadInfo(OrderBean.PadInfoBean data, int position) {
        mTvPadName.setText(data.getPadName());
        // Status 0, 1 and 2 each set a label and one text color on both views. Any other value
        // blanks the label and leaves the colors from this row's last bind.
        switch (data.getOrderStatus()){
            case 0:
                mTvStatus.setText("待处理");
                mTvStatus.setTextColor(0xFF979797);
                mTvPadName.setTextColor(0xFF979797);
                break;
            case 1:
                mTvStatus.setText("成功");
                mTvStatus.setTextColor(0xFF4A4A4A);
                mTvPadName.setTextColor(0xFF4A4A4A);
                break;
            case 2:
                mTvStatus.setText("失败");
                mTvStatus.setTextColor(0xFFF96D6F);
                mTvPadName.setTextColor(0xFFF96D6F);
                break;
                default: mTvStatus.setText("");
                    break;
        }
        // Rows alternate their background: even positions such as 0 and 2 get the tinted color,
        // and odd ones get white.
        int color = position % 2 == 0 ? 0xFFEEF7F9 : 0xFFFFFFFF;
        mTvPadName.setBackgroundColor(color);
        mTvStatus.setBackgroundColor(color);
    }
}
