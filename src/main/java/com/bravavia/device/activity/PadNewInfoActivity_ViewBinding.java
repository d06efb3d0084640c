/*
 * Butter Knife binding for PadNewInfoActivity. The constructor looks up fifteen views by id, casts
 * them and stores them in the activity's fields. It also attaches click listeners to nine other
 * views, and every one of them forwards to the single target.onViewClicked(View). Each clicked
 * view is also kept in a field here, because unbind needs it to detach the listener. unbind must
 * be called at most once: it clears the target first, then nulls the activity's fields, then
 * removes and drops each listener.
 */
package com.bravavia.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class PadNewInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null here is what marks the
     * bindings as already cleared.
     */
    private PadNewInfoActivity target;

    /**
     * The nine views below are held only so unbind can remove their listeners; none of them is
     * written into the activity.
     */
    private View viewBack;
    private View viewOpenSetting;
    private View viewBtnImei;
    private View viewBtnAndroidId;
    private View viewBtnWifiMac;
    private View viewBtnIndexCode;
    private View viewBtnPhoneModel;
    private View viewNewInfo;
    private View viewRefresh;

    @UiThread
    public PadNewInfoActivity_ViewBinding(final PadNewInfoActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view in turn, then copied into its own field.
        View view;
        // The quoted text is only used in the exception message when the view is absent or of
        // another type.
        target.mIvSettingOpen = Utils.findRequiredViewAsType(source, R.id.iv_setting_open, "field 'mIvSettingOpen'", ImageView.class);
        target.mTvImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'mTvImei'", TextView.class);
        target.mCbImei = Utils.findRequiredViewAsType(source, R.id.cb_imei, "field 'mCbImei'", CheckBox.class);
        target.mTvAndroidId = Utils.findRequiredViewAsType(source, R.id.tv_android_id, "field 'mTvAndroidId'", TextView.class);
        target.mCbAndroidId = Utils.findRequiredViewAsType(source, R.id.cb_android_id, "field 'mCbAndroidId'", CheckBox.class);
        target.mTvWifiMac = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac, "field 'mTvWifiMac'", TextView.class);
        target.mCbWifiMac = Utils.findRequiredViewAsType(source, R.id.cb_wifi_mac, "field 'mCbWifiMac'", CheckBox.class);
        target.mTvIndexCode = Utils.findRequiredViewAsType(source, R.id.tv_index_code, "field 'mTvIndexCode'", TextView.class);
        target.mCbIndexCode = Utils.findRequiredViewAsType(source, R.id.cb_index_code, "field 'mCbIndexCode'", CheckBox.class);
        target.mTvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'mTvPhoneModel'", TextView.class);
        target.mCbPhoneModel = Utils.findRequiredViewAsType(source, R.id.cb_phone_model, "field 'mCbPhoneModel'", CheckBox.class);
        target.mLlSettingItem = Utils.findRequiredViewAsType(source, R.id.ll_setting_item, "field 'mLlSettingItem'", LinearLayout.class);
        target.mRlNewInfoLoading = Utils.findRequiredViewAsType(source, R.id.rl_new_info_loading, "field 'mRlNewInfoLoading'", RelativeLayout.class);
        target.mRlNewInfoError = Utils.findRequiredViewAsType(source, R.id.rl_new_info_error, "field 'mRlNewInfoError'", RelativeLayout.class);
        target.mRlDeviceInfo = Utils.findRequiredViewAsType(source, R.id.rl_device_info, "field 'mRlDeviceInfo'", RelativeLayout.class);
        // Found without a type cast, since only setOnClickListener is needed; the debouncing
        // listener drops rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view itself, so onViewClicked has to tell the
                // nine sources apart by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_open_setting, "method 'onViewClicked'");
        viewOpenSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_imei, "method 'onViewClicked'");
        viewBtnImei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_android_id, "method 'onViewClicked'");
        viewBtnAndroidId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_wifi_mac, "method 'onViewClicked'");
        viewBtnWifiMac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_index_code, "method 'onViewClicked'");
        viewBtnIndexCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_phone_model, "method 'onViewClicked'");
        viewBtnPhoneModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_new_info, "method 'onViewClicked'");
        viewNewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last of the nine click bindings follows the same pattern, so adding a new clickable
        // view also needs a field here and a matching release in unbind.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PadNewInfoActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing the nulled listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so an exception further down still leaves the binding
        // marked as cleared.
        this.target = null;

        // The activity's view fields read null once this has run.
        target.mIvSettingOpen = null;
        target.mTvImei = null;
        target.mCbImei = null;
        target.mTvAndroidId = null;
        target.mCbAndroidId = null;
        target.mTvWifiMac = null;
        target.mCbWifiMac = null;
        target.mTvIndexCode = null;
        target.mCbIndexCode = null;
        target.mTvPhoneModel = null;
        target.mCbPhoneModel = null;
        target.mLlSettingItem = null;
        target.mRlNewInfoLoading = null;
        target.mRlNewInfoError = null;
        target.mRlDeviceInfo = null;

        // Each listener is detached before its field is dropped, so the views stop holding
        // listeners that capture the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOpenSetting.setOnClickListener(null);
        viewOpenSetting = null;
        viewBtnImei.setOnClickListener(null);
        viewBtnImei = null;
        viewBtnAndroidId.setOnClickListener(null);
        viewBtnAndroidId = null;
        viewBtnWifiMac.setOnClickListener(null);
        viewBtnWifiMac = null;
        viewBtnIndexCode.setOnClickListener(null);
        viewBtnIndexCode = null;
        viewBtnPhoneModel.setOnClickListener(null);
        viewBtnPhoneModel = null;
        viewNewInfo.setOnClickListener(null);
        viewNewInfo = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
    }
}
