/*
 * Shows the settings screen. On creation it reads stored flags through CCSPUtil and paints six
 * on/off switch images plus the no-Wi-Fi tip label, and onViewClicked then routes each tap by view
 * id. For the network, dialog, push and voice switches the image shows ON when the stored flag is
 * false. The virtual-key and full-screen switches show their flag directly. The push switch asks
 * the push agent to enable or disable, and the agent's callbacks write the final "app_push" value
 * and image on the UI thread. Login-gated rows send a logged-out user to login first, and
 * handleOfflineRemindResult turns an offline-remind JSON result into a navigation.
 */
package com.bravavia.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.dialog.CommonListDialog;
import com.bravavia.basic.global.Constants;
import com.bravavia.basic.helper.SettingUtil;
import com.bravavia.basic.helper.push.UMengManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.R;
import com.bravavia.common.R2;
import com.bravavia.common.mvp.CommonSettingsView;
import com.bravavia.common.presenter.SettingsPresenter;
import com.bravavia.common.presenter.impl.SettingsPresenterImpl;
import com.bravavia.libversion.AppUpdateManager;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.util.Arrays;

/** 
 * <p>描述：设置中心全屏页</p> 
 */
public class SettingsActivity extends BaseMvpActivity implements CommonSettingsView {

    /**
     * Views filled in by SettingsActivity_ViewBinding; they are null until binding and are reset
     * to null by its unbind, which is why the helpers below null-check them.
     */
    @BindView(R2.id.tv_no_wifi_state)
    TextView mTvNoWifiState;
    @BindView(R2.id.switch_network_setting)
    ImageView mSwitchNetworkSetting;
    @BindView(R2.id.dialog_hint_setting)
    ImageView mDialogHintSetting;
    @BindView(R2.id.switch_voice_setting)
    ImageView mSwitchVoiceSetting;
    @BindView(R2.id.switch_push_setting)
    ImageView mSwitchPushSetting;
    @BindView(R2.id.switch_virtual_key_setting)
    ImageView mSwitchVirtualKeySetting;
    @BindView(R2.id.switch_fully_screen_setting)
    ImageView mSwitchFullyScreenSetting;

    /**
     * Push client taken from UMengManager; when it is null, enablePush and disablePush only log
     * and return, so nothing is requested or stored.
     */
    private PushAgent pushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadSwitchStates writes to the bound views, so it runs after the base setup; any view
        // that is still null is skipped rather than painted.
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.common_settings));
        pushAgent = UMengManager.getInstance(mContext).getPushAgent();
        loadSwitchStates();
        // Records a visit to this screen under the name "SettingsActivity", with no extra data.
        StatisticsHelper.statisticsStatInfo("SettingsActivity", null);
    }

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so a subclass can supply a different SettingsPresenter; the
        // cast in onViewClicked relies on the presenter having this type.
        return createPresenter();
    }

    protected SettingsPresenter createPresenter() {
        return new SettingsPresenterImpl();
    }

    @Override
    public int getMainViewLayoutId() {

        // Layout for the settings content itself; getContentLayoutId below returns a separate
        // layout, and both are handed to the base class.
        return R.layout.common_fragment_settings;
    }


    @Override
    protected int getContentLayoutId() {

        return R.layout.basic_activity_new_layout;
    }

    /**
     * 禁止推送
     */
    public void disablePush() {
        if (pushAgent == null) {
            Rlog.d("umengData", "mPushAgent==null");
            return;
        }
        Rlog.d("umengData", "UmengClosePush1");
        // Each callback posts its work with runOnUiThread because it updates a view. Here
        // "app_push" true means push is off: success stores true and shows the switch off, and
        // failure puts back false and shows it on.
        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                SettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Rlog.d("umengData", "UmengClosePush onSuccess");
                        setPushSwitchChecked(true);
                        CCSPUtil.put(mContext, "app_push", true);
                    }
                });

            }

            @Override
            public void onFailure(String s, String s1) {
                SettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPushSwitchChecked(false);
                        CCSPUtil.put(mContext, "app_push", false);
                    }
                });
                Rlog.d("umengData", "UmengClosePush s:" + s);
                Rlog.d("umengData", "UmengClosePush s1:" + s1);
            }
        });
    }

    /**
     * 启用推送
     */
    public void enablePush() {
        if (pushAgent == null) {
            Rlog.d("umengData", "mPushAgent==null");
            return;
        }
        Rlog.d("umengData", "UmengEnablePush1");
        // Mirrors disablePush. Success stores "app_push" false and shows the switch on, and
        // failure puts back true and shows it off, so the stored flag and the image follow the
        // agent's reported outcome.
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                SettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Rlog.d("umengData", "UmengEnablePush onSuccess");
                        setPushSwitchChecked(false);
                        CCSPUtil.put(mContext, "app_push", false);
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                SettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPushSwitchChecked(true);
                        CCSPUtil.put(mContext, "app_push", true);
                    }
                });
                Rlog.d("umengData", "UmengEnablePush s:" + s);
                Rlog.d("umengData", "UmengEnablePush s1:" + s1);
            }
        });
    }

    private void loadSwitchStates() {
        // Stored tip option index, default 0; it picks the label from Constants.NO_WIFI_NET_TIP
        // and is only applied while it is below the array length.
        int index = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 0);

        if (mTvNoWifiState != null && index < Constants.NO_WIFI_NET_TIP.length) {
            mTvNoWifiState.setText(Constants.NO_WIFI_NET_TIP[index]);
        }
        // These four flags are negated before painting, so a stored false (the default) shows the
        // switch ON. Example: "app_push" false gives setSwitchImage(view, true), the on icon.
        boolean networkSetting = (boolean) CCSPUtil.get(mContext, "networkSetting", false);
        setSwitchImage(mSwitchNetworkSetting, !networkSetting);
        boolean dialogSetting = (boolean) CCSPUtil.get(mContext, "dialogplay", false);
        setSwitchImage(mDialogHintSetting, !dialogSetting);
        boolean push = (boolean) CCSPUtil.get(mContext, "app_push", false);
        setSwitchImage(mSwitchPushSetting, !push);
        boolean voiceSetting = (boolean) CCSPUtil.get(mContext, "pad_voice", false);
        setSwitchImage(mSwitchVoiceSetting, !voiceSetting);
        // These two are painted as stored: "virtual_key_keep_left" defaults to false (off), while
        // "fully_screen_show" defaults to true, so with nothing stored yet full screen shows on.
        boolean padVirtualKeySetting = (boolean) CCSPUtil.get(mContext, "virtual_key_keep_left", false);
        setSwitchImage(mSwitchVirtualKeySetting, padVirtualKeySetting);
        boolean padFullyScreenSetting = (boolean) CCSPUtil.get(mContext, "fully_screen_show", true);
        setSwitchImage(mSwitchFullyScreenSetting, padFullyScreenSetting);
    }

    /**
     * Paints the on or off icon on any switch, whatever the parameter name says; a null view is
     * ignored, so callers need no check.
     */
    private void setSwitchImage(ImageView imageView, boolean networkSetting) {
        if (imageView == null) {
            return;
        }
        if (networkSetting) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_switch_on));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_switch_off));
        }
    }


    // checked 为 true 表示推送已关闭，开关显示为关
    public void setPushSwitchChecked(boolean checked) {
        setSwitchImage(mSwitchPushSetting, !checked);
        Rlog.d("umengData", "checked:" + checked);
    }


    @OnClick({R2.id.authization_manager_item, R2.id.about_item, R2.id.rl_no_wifi_tip, R2.id.pad_permission_manager_item, R2.id.switch_network_setting, R2.id.dialog_hint_setting, R2.id.switch_voice_setting, R2.id.switch_push_setting, R2.id.switch_virtual_key_setting, R2.id.switch_fully_screen_setting, R2.id.pad_offline_item})
    public void onViewClicked(View view) {
        // Drops taps that ClickUtil treats as a rapid repeat, on top of the debounce the binding
        // class already applies to each listener.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();// 授权管理
        if (i == R.id.authization_manager_item) {
            // The authorization, permission and offline rows are login-gated. A logged-out user
            // gets "pad_fragment_login" set to false and is sent to the login flow with the same
            // arguments (true, 2) in all three branches.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
            } else {
                GlobalJumpUtil.launchAuthorizationManage(mContext);
            }
        } else if (i == R.id.about_item) {// 关于我们
            Intent intent = AboutUsActivity.getStartIntent(mContext);
            launchActivity(intent);
        } else if (i == R.id.rl_no_wifi_tip) {
            showNoWifiTipDialog();
        } else if (i == R.id.pad_permission_manager_item) {// 手机权限管理
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
            } else {
                launchActivity(ManagePadPermissionActivity.getStartIntent(mContext));
            }

            //网络设置开关
        } else if (i == R.id.switch_network_setting) {
            // Toggle pattern shared by the network, dialog and voice switches: read the old value,
            // store its negation, then paint with the old value, which matches the negated
            // painting in loadSwitchStates. Example: old false stores true and paints off.
            boolean isNetworkSetting = (boolean) CCSPUtil.get(mContext, "networkSetting", false);
            if (isNetworkSetting) {
                CCSPUtil.put(mContext, "networkSetting", false);
            } else {
                CCSPUtil.put(mContext, "networkSetting", true);
            }
            setSwitchImage(mSwitchNetworkSetting, isNetworkSetting);
            //网络弹框开关
        } else if (i == R.id.dialog_hint_setting) {
            boolean isDialogSetting = (boolean) CCSPUtil.get(mContext, "dialogplay", false);
            if (isDialogSetting) {
                CCSPUtil.put(mContext, "dialogplay", false);
            } else {
                CCSPUtil.put(mContext, "dialogplay", true);
            }
            setSwitchImage(mDialogHintSetting, isDialogSetting);
        } else if (i == R.id.switch_voice_setting) {
            boolean isEnableSetting = (boolean) CCSPUtil.get(mContext, "pad_voice", false);
            if (isEnableSetting) {
                CCSPUtil.put(mContext, "pad_voice", false);
            } else {
                CCSPUtil.put(mContext, "pad_voice", true);
            }
            setSwitchImage(mSwitchVoiceSetting, isEnableSetting);
        } else if (i == R.id.switch_push_setting) {
            // The image is flipped here at once from the old value, and the enable or disable
            // callback later repaints it and stores the outcome. Example: old false (push on)
            // calls disablePush and shows off.
            boolean pushNet = (boolean) CCSPUtil.get(mContext, "app_push", false);
            if (!pushNet) {
                Rlog.d("umengData", "UmengClosePush");
                disablePush();
            } else {
                Rlog.d("umengData", "UmengEnablePush");
                enablePush();
            }
            setSwitchImage(mSwitchPushSetting, pushNet);
        } else if (i == R.id.switch_virtual_key_setting) {
            // 虚拟键设置 保持靠左，默认靠右
            boolean isVirtualKeySetting = (boolean) CCSPUtil.get(mContext, "virtual_key_keep_left", false);
            // Painted with the new value (!old), matching the direct painting in loadSwitchStates;
            // old false stores true and shows on.
            if (isVirtualKeySetting) {
                CCSPUtil.put(mContext, "virtual_key_keep_left", false);
            } else {
                CCSPUtil.put(mContext, "virtual_key_keep_left", true);
            }
            setSwitchImage(mSwitchVirtualKeySetting, !isVirtualKeySetting);
        } else if (i == R.id.switch_fully_screen_setting) {
            // 全屏模式设置 手机全屏显示状态
            boolean isFullyScreenSetting = (boolean) CCSPUtil.get(mContext, "fully_screen_show", true);
            // Same toggle written in one step. The default true here must match the one in
            // loadSwitchStates, or the first tap and the initial image would disagree.
            CCSPUtil.put(mContext, "fully_screen_show", !isFullyScreenSetting);
            setSwitchImage(mSwitchFullyScreenSetting, !isFullyScreenSetting);
        } else if (i == R.id.pad_offline_item) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
            } else {
                // With no presenter the tap does nothing; otherwise the presenter runs the
                // offline-remind check.
                if (mPresenter != null) {
                    ((SettingsPresenter) mPresenter).checkOfflineRemind2();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the update manager singleton drop the context it holds when this screen is
        // destroyed.
        AppUpdateManager.getInstance().releaseContext();
    }

    private void showNoWifiTipDialog() {
        CommonListDialog commonListNoWifiTipDialog = new CommonListDialog();
        // Preselects the current option from SettingUtil and lists every NO_WIFI_NET_TIP entry, so
        // list positions equal the indexes stored under "no_wifi_net_tip_dialog_config".
        commonListNoWifiTipDialog.setSelectPosition(SettingUtil.getNoWifiTipIndex());
        commonListNoWifiTipDialog.setLists(Arrays.asList(Constants.NO_WIFI_NET_TIP));
        commonListNoWifiTipDialog.setCommonListItemClickListener(new CommonListDialog.CommonListItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", index);
                // Options 1 and 2 also record the current time as a start timestamp; other choices
                // leave any earlier timestamp in place.
                if(index == 1 || index ==2){
                    CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_start_time", System.currentTimeMillis());
                }
                if (mTvNoWifiState != null && index < Constants.NO_WIFI_NET_TIP.length) {
                    mTvNoWifiState.setText(Constants.NO_WIFI_NET_TIP[index]);
                }
            }
        });
        // The dialog is shown through the base class, together with its own arguments bundle.
        openDialog(commonListNoWifiTipDialog, commonListNoWifiTipDialog.getArguments());
    }
    /**
     * 处理离线提醒跳转逻辑
     */
    public void handleOfflineRemindResult(JSONObject object) {
        // A missing "resultInfo" object or an empty "checkStatus" ends here with no navigation.
        // Status values other than "0" to "3" also fall through the switch without any action.
        JSONObject infoObject = object.getJSONObject("resultInfo");
        if (infoObject != null) {
            //离线提醒状态(0：正常状态；1：维护状态；2：未绑定手机号；3：未绑定微信）
            String status = infoObject.getString("checkStatus");
            if (TextUtils.isEmpty(status)) {
                return;
            }
            switch (status) {
                // "0" and "1" both open the offline-remind screen and pass the status string
                // along; "2" and "3" open a binding screen instead.
                case "0":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   功能正常使用");
                    //跳入离线提醒界面
                    GlobalJumpUtil.launchOffLineRemindController( mContext, status);
                    break;
                case "1":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   功能未开启（显示维护状态）");
                    //跳入离线提醒界面
                    GlobalJumpUtil.launchOffLineRemindController( mContext, status);
                    break;
                case "2":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   未绑定手机号码");
                    GlobalJumpUtil.launchBindPhone(mContext);
                    break;
                case "3":
                    Rlog.d("okhttp", "checkOfflineRemindSuccess   未绑定微信");
                    GlobalJumpUtil.launchOfflineBindActivity(mContext);
                    break;
            }
        }
    }

    public void showToast(String message) {
        ToastHelper.show(message);
    }
}
