/*
 * Connects SettingsActivity's layout to its fields and its click handler. The constructor looks up
 * each view in source by id and stores seven of them into the activity's fields. It also gives
 * eleven views a debounced click listener that forwards to onViewClicked. It keeps its own
 * reference to each clicked view, including the five with no field on the activity, so that unbind
 * can detach each listener. unbind may run only once: it clears the fields and listeners, then
 * rejects further calls.
 */
package com.bravavia.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is how a second unbind is detected.
     */
    private SettingsActivity target;

    /**
     * Views that carry a click listener, kept so unbind can remove it; the last five are held only
     * here.
     */
    private View viewSwitchNetworkSetting;
    private View viewDialogHintSetting;
    private View viewSwitchVoiceSetting;
    private View viewSwitchPushSetting;
    private View viewSwitchVirtualKeySetting;
    private View viewSwitchFullyScreenSetting;
    private View viewAuthorizationManagerItem;
    private View viewPadPermissionManagerItem;
    private View viewAboutItem;
    private View viewNoWifiTip;
    private View viewPadOfflineItem;

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout lacks the id, and castView
        // does the same if the view is not an ImageView, so a layout mismatch shows up at bind
        // time.
        view = Utils.findRequiredView(source, R.id.switch_network_setting, "field 'mSwitchNetworkSetting' and method 'onViewClicked'");
        target.mSwitchNetworkSetting = Utils.castView(view, R.id.switch_network_setting, "field 'mSwitchNetworkSetting'", ImageView.class);
        viewSwitchNetworkSetting = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its next
        // posted task, then calls doClick. Every listener here forwards to the same onViewClicked,
        // which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_hint_setting, "field 'mDialogHintSetting' and method 'onViewClicked'");
        target.mDialogHintSetting = Utils.castView(view, R.id.dialog_hint_setting, "field 'mDialogHintSetting'", ImageView.class);
        viewDialogHintSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_voice_setting, "field 'mSwitchVoiceSetting' and method 'onViewClicked'");
        target.mSwitchVoiceSetting = Utils.castView(view, R.id.switch_voice_setting, "field 'mSwitchVoiceSetting'", ImageView.class);
        viewSwitchVoiceSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_push_setting, "field 'mSwitchPushSetting' and method 'onViewClicked'");
        target.mSwitchPushSetting = Utils.castView(view, R.id.switch_push_setting, "field 'mSwitchPushSetting'", ImageView.class);
        viewSwitchPushSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_virtual_key_setting, "field 'mSwitchVirtualKeySetting' and method 'onViewClicked'");
        target.mSwitchVirtualKeySetting = Utils.castView(view, R.id.switch_virtual_key_setting, "field 'mSwitchVirtualKeySetting'", ImageView.class);
        viewSwitchVirtualKeySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The tip label is only stored as a field and gets no listener; taps land on the enclosing
        // rl_no_wifi_tip row instead.
        target.mTvNoWifiState = Utils.findRequiredViewAsType(source, R.id.tv_no_wifi_state, "field 'mTvNoWifiState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_fully_screen_setting, "field 'mSwitchFullyScreenSetting' and method 'onViewClicked'");
        target.mSwitchFullyScreenSetting = Utils.castView(view, R.id.switch_fully_screen_setting, "field 'mSwitchFullyScreenSetting'", ImageView.class);
        viewSwitchFullyScreenSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These five rows have no field on the activity, so each found view is kept only here, for
        // unbind.
        viewAuthorizationManagerItem = Utils.findRequiredView(source, R.id.authization_manager_item, "method 'onViewClicked'");
        viewAuthorizationManagerItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewPadPermissionManagerItem = Utils.findRequiredView(source, R.id.pad_permission_manager_item, "method 'onViewClicked'");
        viewPadPermissionManagerItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewAboutItem = Utils.findRequiredView(source, R.id.about_item, "method 'onViewClicked'");
        viewAboutItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewNoWifiTip = Utils.findRequiredView(source, R.id.rl_no_wifi_tip, "method 'onViewClicked'");
        viewNoWifiTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewPadOfflineItem = Utils.findRequiredView(source, R.id.pad_offline_item, "method 'onViewClicked'");
        viewPadOfflineItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        // Captures the target before clearing it, so a second call finds null and throws instead
        // of touching the views again.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the seven fields makes the activity's own null checks skip these views after
        // unbinding.
        target.mSwitchNetworkSetting = null;
        target.mDialogHintSetting = null;
        target.mSwitchVoiceSetting = null;
        target.mSwitchPushSetting = null;
        target.mSwitchVirtualKeySetting = null;
        target.mTvNoWifiState = null;
        target.mSwitchFullyScreenSetting = null;

        // Each listener is detached before its reference is dropped, so a later click no longer
        // reaches the activity. There are eleven such pairs, one for each listener set in the
        // constructor.
        viewSwitchNetworkSetting.setOnClickListener(null);
        viewSwitchNetworkSetting = null;
        viewDialogHintSetting.setOnClickListener(null);
        viewDialogHintSetting = null;
        viewSwitchVoiceSetting.setOnClickListener(null);
        viewSwitchVoiceSetting = null;
        viewSwitchPushSetting.setOnClickListener(null);
        viewSwitchPushSetting = null;
        viewSwitchVirtualKeySetting.setOnClickListener(null);
        viewSwitchVirtualKeySetting = null;
        viewSwitchFullyScreenSetting.setOnClickListener(null);
        viewSwitchFullyScreenSetting = null;
        viewAuthorizationManagerItem.setOnClickListener(null);
        viewAuthorizationManagerItem = null;
        viewPadPermissionManagerItem.setOnClickListener(null);
        viewPadPermissionManagerItem = null;
        viewAboutItem.setOnClickListener(null);
        viewAboutItem = null;
        viewNoWifiTip.setOnClickListener(null);
        viewNoWifiTip = null;
        viewPadOfflineItem.setOnClickListener(null);
        viewPadOfflineItem = null;

    }
}
