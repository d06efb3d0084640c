/*
 * Shows the devices of one order, passed in the launching intent, as a vertical list and lets the
 * user copy their names. The static factory stores the order as a Serializable extra. onCreate
 * sets the toolbar and then builds the list from that extra. When the order carries no device
 * list, one entry is made from the order's own code and name, with a status derived from the order
 * status. Non-empty names are joined with commas, and the copy button is shown only when that text
 * is not empty.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.PadAssignmentItem;
import com.bravavia.transaction.purchase.bean.OrderBean;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 订单详情
 */

public class OrderPadAssignmentActivity extends BaseLayoutActivity {

    /**
     * Extras key under which getOrderDetailsIntent stores the order and setUpPadList reads it
     * back.
     */
    public static final String ORDER_BEAN = "ORDER_BEAN";
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;

    /**
     * Callers start this screen with the returned intent. Without the extra, setUpPadList finds no
     * order, so the list gets no adapter and the copy button no click listener.
     */
    public static Intent getOrderDetailsIntent(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, OrderPadAssignmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_BEAN, orderBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_order_pad_assignment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "小貓手机");
        setUpPadList();
    }

    private void setUpPadList() {
        // This is null when the intent lacks the extra. In that case only the layout manager below
        // is set.
        OrderBean orderBean = (OrderBean) super.getIntent().getSerializableExtra(ORDER_BEAN);
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (orderBean != null) {
            List<OrderBean.PadInfoBean> padInfoList = orderBean.getPadInfoList();
            // A null list is treated as empty so the single-entry fallback below still applies.
            if (padInfoList == null) {
                padInfoList = new ArrayList();
            }
            // With no device entries, the order itself becomes the one row, so the list is never
            // empty for a non-null order.
            if (padInfoList.size() == 0) {
                OrderBean.PadInfoBean padInfoBean = new OrderBean.PadInfoBean();
                padInfoBean.setPadCode(orderBean.getPadCode());
                padInfoBean.setPadName(orderBean.getPadName());
                // An order status of 4, 6, 7, 8, 12 or 14 gives the entry status 2. Any other
                // value, for example 5, gives 1.
                if (orderBean.getOrderStatus() == 4
                        || orderBean.getOrderStatus() == 6
                        || orderBean.getOrderStatus() == 7
                        || orderBean.getOrderStatus() == 8
                        || orderBean.getOrderStatus() == 12
                        || orderBean.getOrderStatus() == 14)
                    padInfoBean.setOrderStatus(2);
                else padInfoBean.setOrderStatus(1);
                padInfoList.add(padInfoBean);
            }
            // Every view type gets a PadAssignmentItem, so all rows share one layout and binding.
            BaseRvAdapter<OrderBean.PadInfoBean> adapter = new BaseRvAdapter<OrderBean.PadInfoBean>(padInfoList) {
                @NonNull
                @Override
                public AdapterItem<OrderBean.PadInfoBean> onCreateItem(int viewType) {
                    return new PadAssignmentItem();
                }
            };
            mRvList.setAdapter(adapter);
            // Entries with a null or empty name are skipped, so they add neither text nor a
            // separator.
            StringBuilder padNameBuilder = new StringBuilder();
            for (OrderBean.PadInfoBean padInfoBean : padInfoList) {
                if (TextUtils.isEmpty(padInfoBean.getPadName()))
                    continue;
                padNameBuilder.append(padInfoBean.getPadName());
                padNameBuilder.append(",");
            }
            // For names "A" and "B" the builder holds "A,B,", and deleting the last char leaves
            // "A,B". When no name was added, the builder stays empty and nothing is removed.
            if (padNameBuilder.length() > 1)
                padNameBuilder.deleteCharAt(padNameBuilder.length() - 1);
            // Final so that the anonymous click listener can capture it.
            final String padNames = padNameBuilder.toString();
            mTvCopy.setVisibility(TextUtils.isEmpty(padNames) ? View.GONE : View.VISIBLE);
            mTvCopy.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    // The empty check repeats the visibility rule, so a click with no names shows
                    // the second toast instead of copying.
                    if (!TextUtils.isEmpty(padNames)) {
                        copyToClipboard(padNames);
                        ToastHelper.show("已经将设备名称复制到剪贴板");
                    } else ToastHelper.show("没有可复制的设备名称");
                }
            });
        }
    }

    /**
     * Replaces the primary clip with plain text labelled "text".
     */
    private void copyToClipboard(String padNames) {
        ClipData clip = ClipData.newPlainText("text", padNames);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }
}
