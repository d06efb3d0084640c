/*
 * A LinearLayout that inflates a management panel into itself: a four-column grid list, a
 * device-number label and a copy control. Callers set the adapter, the device number and a copy
 * listener. The listener receives whatever number was last passed to setDeviceNo. getHeaderHeight
 * estimates the panel's pixel height from the adapter's item count, and release removes the click
 * listeners.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.device.R;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;

public class DeviceRelativeLayout extends LinearLayout {
    private InnerRecyclerView innerRecyclerView;
    private TextView tvDeviceNo, tvManageCopy;
    private ImageView imgvManageCopy;
    private LinearLayout llCopyBtn;
    private String deviceNo;

    /**
     * deviceNo is read when the click happens, not when the listener is set, so a later
     * setDeviceNo changes what the callback gets. Calling this again replaces the previous
     * handler. Nothing happens if the copy button was not found.
     */
    public void setOnCopyClickListener(final CopyClickListener listener) {
        if (llCopyBtn != null) {
            llCopyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCopyClick(deviceNo);
                    }
                }
            });
        }
    }

    /**
     * Clears the handlers on all three copy views, although this class itself sets one only on
     * llCopyBtn.
     */
    public void release() {
        if (llCopyBtn != null) {
            llCopyBtn.setOnClickListener(null);
        }
        if (tvManageCopy != null) {
            tvManageCopy.setOnClickListener(null);
        }
        if (imgvManageCopy != null) {
            imgvManageCopy.setOnClickListener(null);
        }
    }

    public DeviceRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout here, so the lookups below search this
        // view's tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.device_layout_manage, this);
        innerRecyclerView = (InnerRecyclerView) rootView.findViewById(R.id.pad_manage_inner_recycler_view);

        // Four columns; the height estimate in getManagerViewHeigth divides by the same 4, so the
        // two must change together.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        innerRecyclerView.setLayoutManager(layoutManager);

        this.tvDeviceNo = (TextView) rootView.findViewById(R.id.tv_device_no);
        this.tvManageCopy = (TextView) rootView.findViewById(R.id.tv_manage_copy);
        this.imgvManageCopy = (ImageView) rootView.findViewById(R.id.imgv_manage_copy);
        this.llCopyBtn = (LinearLayout) rootView.findViewById(R.id.ll_copy_btn);
    }

    public int getHeaderHeight() {
        // The float estimate is truncated toward zero.
        return (int) getManagerViewHeigth();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (innerRecyclerView != null) {
            innerRecyclerView.setAdapter(adapter);
        }
    }

    public float getManagerViewHeigth() {
        float managerView = 0;
        // Returns 0 until an adapter has been set.
        if (innerRecyclerView != null && innerRecyclerView.getContext() != null && innerRecyclerView.getAdapter() != null) {
            RecyclerView.Adapter adapter = innerRecyclerView.getAdapter();
            float lineHeigh = innerRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.px_210);
            float heigth = 0;
            // Rows are rounded up: 8 items give 2 rows and 9 give 3, each one row-height dimension
            // tall.
            if (adapter.getItemCount() % 4 == 0) {
                heigth = (adapter.getItemCount() / 4) * lineHeigh;
            } else {
                heigth = ((adapter.getItemCount() / 4) + 1) * lineHeigh;
            }
            // Adds twice the padding_larger dimension plus the device_dp_cloud_no_height
            // dimension. The padding is read as whole pixels, while the last dimension keeps its
            // fraction.
            heigth += innerRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_larger) * 2
                    + innerRecyclerView.getContext().getResources().getDimension(R.dimen.device_dp_cloud_no_height);
            return heigth;
        }
        return managerView;
    }

    public void setDeviceNo(String deviceNo) {
        if (deviceNo != null && tvDeviceNo != null) {
            // A null number leaves the label unchanged, but the stored number is still set to null
            // below.
            tvDeviceNo.setText("云号：" + deviceNo);
        }
        this.deviceNo = deviceNo;
    }

    public interface CopyClickListener {

        void onCopyClick(String deviceNo);
    }
}
