/*
 * Shows the measured network delay on a text view as the line code plus milliseconds, and tints
 * that view's text, background and left icon by delay level and by whether the device is on Wi-Fi.
 * The text is rewritten on every call, while the icon and colours are reapplied only when the
 * level or network type differs from the previous call. The helper keeps that previous state, so
 * one instance should serve one delay view.
 */
package com.bravavia.device.biz.play;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bravavia.device.R;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;

public class NetworkDelayHelper {

    /**
     * Last applied level; starts null, so the first call always applies styling.
     */
    private Delayed level;
    /**
     * Network type recorded with the last applied level.
     */
    private boolean wifi = false;

    public void updateDelayView(SwPlayFragment fragment, int delayMs, final TextView bgDelayTv, String netCode) {

        // Read on every call so a Wi-Fi/mobile switch restyles the view even when the delay level
        // is unchanged.
        final boolean isCurWifi = AbstractNetworkHelper.isWifi(fragment.getContext());
        // Delays of 500 ms or more are shown as 500, e.g. 720 ms displays the line code followed
        // by "500ms".
        if (delayMs >= 500) {
            bgDelayTv.setText(String.format("%s %sms", ExSwitchLineHelper.getInstance()
                    .getLineCode(netCode), 500));
        } else {
            bgDelayTv.setText(String.format("%s %sms", ExSwitchLineHelper.getInstance()
                    .getLineCode(netCode), delayMs));
        }

        final Delayed currentLevel;
        // Bounds are inclusive: 60 ms is SMOOTH, 61 and 130 are SLOW, 131 and above is BLOCK; a
        // negative delay falls into SMOOTH.
        if (delayMs <= 60) {
            currentLevel = Delayed.SMOOTH;
        } else if (delayMs <= 130) {
            currentLevel = Delayed.SLOW;
        } else {
            currentLevel = Delayed.BLOCK;
        }

        // 如果等级和网络类型没有改变，直接返回
        if (level == currentLevel && wifi == isCurWifi) {
            return;
        }

        // Stored before the fragment is checked for attachment, so a detached fragment still
        // updates this state.
        level = currentLevel;
        wifi = isCurWifi;

        // Each branch picks the Wi-Fi or mobile icon of the same tier, then the matching text
        // colour and background.
        switch (level) {
            case SMOOTH:
                setIconDrawable(fragment, isCurWifi ? R.drawable.device_icon_network_wifi1 : R.drawable.device_icon_network_flow1, bgDelayTv);
                // getResources needs the fragment to be attached. The icon above is set with
                // the same check.
                if (fragment.isAdded()) {
                    bgDelayTv.setTextColor(fragment.getResources().getColor(R.color.basic_delay_color_l));//延迟低
                    bgDelayTv.setBackground(fragment.getResources().getDrawable(R.drawable.device_bg_pad_line_04d1b5));
                }
                break;
            case SLOW:
                setIconDrawable(fragment, isCurWifi ? R.drawable.device_icon_network_wifi2 : R.drawable.device_icon_network_flow2, bgDelayTv);
                if (fragment.isAdded()) {
                    bgDelayTv.setTextColor(fragment.getResources().getColor(R.color.basic_delay_color_m));//延迟中
                    bgDelayTv.setBackground(fragment.getResources().getDrawable(R.drawable.device_bg_pad_line_f5a623));
                }
                break;
            case BLOCK:
                setIconDrawable(fragment, isCurWifi ? R.drawable.device_icon_network_wifi3 : R.drawable.device_icon_network_flow3, bgDelayTv);
                if (fragment.isAdded()) {
                    bgDelayTv.setTextColor(fragment.getResources().getColor(R.color.basic_delay_color_h));//延迟高
                    bgDelayTv.setBackground(fragment.getResources().getDrawable(R.drawable.device_bg_pad_line_f96d6f));
                }
                break;
        }
    }

    /**
     * 设置左侧Drawable
     *
     * @param id Drawable的resId
     */
    private void setIconDrawable(SwPlayFragment fragment, int id, TextView delayTv) {
        // Resources are only read from an attached fragment; otherwise the icon is left unchanged.
        if (!fragment.isAdded()) {
            return;
        }
        Drawable drawable = fragment.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
        delayTv.setCompoundDrawables(drawable, null, null, null);
    }

    private enum Delayed {
        SMOOTH,
        SLOW,
        BLOCK
    }

}
