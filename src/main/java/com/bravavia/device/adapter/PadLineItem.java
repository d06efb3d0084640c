/*
 * List item that shows one network line with its measured delay and lets the user select it.
 * bindLine resets the row to a neutral look and starts a delay measurement through
 * ExSwitchLineHelper, with this item as the callback. It also marks the row checked when it
 * matches the listener's selected line. onLineTested then recolours the row, icon and text by
 * delay band and appends the delay in milliseconds. ctLine and tvLine are filled by
 * PadLineItem_ViewBinding, and bindLine needs them set.
 */
package com.bravavia.device.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.bean.ExSwitchLineBean;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;

public class PadLineItem implements AdapterItem, ExSwitchLineHelper.OnLineTestedListener {

    /**
     * Without a listener the row is drawn, but no measurement, check state or click handling is
     * set up.
     */
    private LineItemListener listener;
    @BindView(R2.id.ct_line)
    AppCompatCheckedTextView ctLine;
    @BindView(R2.id.tv_line)
    TextView tvLine;

    public PadLineItem(LineItemListener lineItemListener) {
        this.listener = lineItemListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_pad_line;
    }

    @Override
    public void initItemViews(View itemView) {
    }

    @Override
    public void onSetViews() {
    }

    /**
     * The model must be an ExSwitchLineBean, or the cast throws.
     */
    @Override
    public void onUpdateViews(Object model, int position) {
        bindLine((ExSwitchLineBean) model, position);
    }

    public void bindLine(ExSwitchLineBean model, int position) {
        // 清空数据
        tvLine.setTextColor(Color.WHITE);
        // Colour, background, icon and centred text are reset first, because the previous line's
        // delay look may still be on the view.
        ctLine.setBackground(ctLine.getResources().getDrawable(R.drawable.device_bg_pad_line_ffffff));
        boolean isWifi = AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION);
        // The level-4 icon is the one shown before any delay is known; Wi-Fi decides which icon
        // set is used.
        setIconDrawable(tvLine, tvLine.getResources(), isWifi ? R.drawable.device_icon_network_wifi4 : R.drawable.device_icon_network_flow4);
        tvLine.setText(model.getLineInfo());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvLine.getLayoutParams();
        params.gravity = Gravity.CENTER;
        tvLine.setLayoutParams(params);
        // Number of samples for the delay test, read from stored settings, with 8 as the default.
        int simpleCount = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "net_test_package_size", 8);
        if (listener != null) {
            ExSwitchLineHelper.getInstance().measureLineDelay(model, listener.getSelectedLineName(), simpleCount, this);

            ExSwitchLineBean selectedLine = listener.getSelectedLine();
            // With no selected line, only a line whose name is the empty string counts as checked;
            // otherwise line names are compared.
            boolean isChecked = (selectedLine == null && "".equals(model.getLineName())) || (
                    selectedLine != null && model.getLineName().equals(selectedLine.getLineName()));
            ctLine.setChecked(isChecked);

            ctLine.setOnClickListener(v -> onLineClicked(model, v));
        }
    }

    /**
     * Clicking the already checked row does nothing; otherwise this row is checked and the
     * listener told, and this item unchecks no other row.
     */
    private void onLineClicked(final ExSwitchLineBean line, View view) {
        if (ctLine.isChecked()) {
            return;
        }
        ctLine.setChecked(!ctLine.isChecked());
        listener.onLineSelected(line);
    }

    @Override
    public void onLineTested(ExSwitchLineBean data) {
        if (tvLine == null) {
            return;
        }
        if (ctLine != null) {
            int delay = data.getTime();
            // A negative time is treated as no result and keeps the neutral look.
            if (delay < 0) {
                return;
            }
            // The shown delay is capped at 500: 742 shows as 500ms, 45 stays 45ms.
            tvLine.setText(String.format("%s %sms", data.getLineInfo(), Math.min(delay, 500)));
            boolean isWifi = AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION);
            // Bands: up to 60 is level 1, 61 to 130 is level 2, above 130 is level 3; e.g. 130 is
            // level 2 and 131 is level 3.
            if (delay <= 60) {
                ctLine.setBackground(ctLine.getResources().getDrawable(R.drawable.device_bg_pad_line_04d1b5));
                setIconDrawable(tvLine, tvLine.getResources(), isWifi ? R.drawable.device_icon_network_wifi1 : R.drawable.device_icon_network_flow1);
                tvLine.setTextColor(tvLine.getResources().getColor(R.color.basic_delay_color_l));
            } else if (delay <= 130) {
                ctLine.setBackground(ctLine.getResources().getDrawable(R.drawable.device_bg_pad_line_f5a623));
                setIconDrawable(tvLine, tvLine.getResources(), isWifi ? R.drawable.device_icon_network_wifi2 : R.drawable.device_icon_network_flow2);
                tvLine.setTextColor(tvLine.getResources().getColor(R.color.basic_delay_color_m));
            } else {
                ctLine.setBackground(ctLine.getResources().getDrawable(R.drawable.device_bg_pad_line_f96d6f));
                setIconDrawable(tvLine, tvLine.getResources(), isWifi ? R.drawable.device_icon_network_wifi3 : R.drawable.device_icon_network_flow3);
                tvLine.setTextColor(tvLine.getResources().getColor(R.color.basic_delay_color_h));
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvLine.getLayoutParams();
            // Once a delay is shown the text moves to the start, unlike the centred reset in
            // bindLine.
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            tvLine.setLayoutParams(params);
        }
    }

    private void setIconDrawable(TextView view, Resources res, int resId) {
        Drawable drawable = res.getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so the minimum size is used; the icon
        // goes on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public interface LineItemListener {
        void onLineSelected(ExSwitchLineBean itemData);

        ExSwitchLineBean getSelectedLine();

        String getSelectedLineName();
    }
}
