/*
 * Dispatches clicks from the main activity's side drawer and device toolbar by view id. Most
 * entries first check the stored login state. When no user is logged in, they clear the shared
 * "pad_fragment_login" flag and open login through launchLogin. Otherwise they open the matching
 * page via GlobalJumpUtil. Device actions are sent to DeviceComponent as CC calls, and switching
 * account shows a confirm dialog that clears stored user data before relaunching login. The only
 * state is the activity passed in at construction.
 */
package com.bravavia.app.helper.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.xiaoneng.uiapi.Ntalker;

import com.billy.cc.core.component.CC;
import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.component.UserLogoutNotifier;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.bravavia.bizlibrary.uibase.dialog.template.MessageTemplate;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class SidebarClickHandler {
    /**
     * Serves as the context, the target for result-returning jumps and the source of callbacks and
     * the fragment manager. launchLogin does nothing while it is null.
     */
    private MainActivity activity;

    public SidebarClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Clicks that ClickUtil reports as a fast double click are dropped before any id is
        // checked.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // An id that no branch matches is ignored.
        int id = v.getId();
        if (id == R.id.img_user_layer) {
            activity.openDrawer();
        } else if (id == R.id.iv_message || id == R.id.btn_message) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                // Message, sign-in and most other entries pass needBack true with request code 2.
                // The profile entries pass false, and the buy entry uses request code 0.
                launchLogin(true, 2);
            } else {
                GlobalJumpUtil.launchMyMsgForResult(activity);
                // Sets a static flag in GlobalUtil that asks for the message list to be refreshed.
                GlobalUtil.needRefreshMessageList = true;
            }
        } else if (id == R.id.sdv_user_icon || id == R.id.tv_username || id == R.id.tv_user_id || id == R.id.btn_user_icon) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(false, 2);
            } else {
                // A logged-in user without cached "user_info" gets a network-error toast, and no
                // page opens.
                if (CCSharedData.getUserData("user_info") == null) {
                    ToastHelper.show("网络连接异常");
                    return;
                }
                GlobalJumpUtil.launchPersonalInfoForResult(activity, false, 2);
            }
        } else if (id == R.id.tv_sign_task || id == R.id.btn_sign_task) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                Rlog.d("taskSignIn", "跳转签到");
                // The activity supplies the callback that receives the sign-in task result.
                GlobalJumpUtil.launchSignIn(activity, activity.getSignInTaskCallback(), true);
            }
        } else if (id == R.id.rl_item_buy) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 0);
            } else {
                // The purchase check helper picks the flow through this listener. Each listener
                // method logs its own statistics event before opening either the renew dialog or
                // the purchase guide, both with request code 0.
                PurchaseProcessCheckHelper.instance(activity).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                    @Override
                    public void onDevReNewPurchase() {
                        StatisticsHelper.statisticsStatInfo("HomeSidebarToNewPayProcess", null);
                        GlobalJumpUtil.openDevRenewDialog(activity, activity.getSupportFragmentManager(), 0, "HomeLeftSidebarRenewClick");
                    }

                    @Override
                    public void onOldPurchase() {
                        StatisticsHelper.statisticsStatInfo("HomeSidebarToOldPayProcess", null);
                        GlobalJumpUtil.launchPurchaseGuideForResult(activity, 0, "OldHomeLeftSidebarRenewClick");
                    }
                });
            }
        } else if (id == R.id.tv_user_level) {
            // Only the logged-out case is handled, so a logged-in tap on the level text does
            // nothing.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            }
        } else if (id == R.id.rl_item_redbean) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                GlobalJumpUtil.launchRedBeanRecord(activity);
            }
        } else if (id == R.id.ll_item_order) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                GlobalJumpUtil.launchOrderList(activity);
                StatisticsHelper.statisticsStatInfo("OrderListClick", null);
            }
        } else if (id == R.id.ll_setting_item) {
            // Settings open without any login check.
            GlobalJumpUtil.launchSettings(activity);
        } else if (id == R.id.ll_item_net) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                // The speed test needs a device bean with at least one pad and one control entry.
                // For example, a bean with 2 pads but an empty control list still shows the
                // no-device toast.
                DeviceBean deviceBean = (DeviceBean) CCSharedData.getDeviceData("pad_control_bean");
                if (deviceBean == null || deviceBean.getPadList() == null || deviceBean.getControlList() == null ||
                        deviceBean.getPadList().size() == 0 || deviceBean.getControlList().size() == 0) {
                    ToastHelper.show("您尚未拥有小貓手机，无法检测!");
                } else {
                    GlobalJumpUtil.launchNetworkSpeed(activity, 1, deviceBean);
                }
            }
        } else if (id == R.id.rl_item_wallet) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                GlobalJumpUtil.launchWallet(activity, "personal_center", null);
            }
        } else if (id == R.id.ll_item_authorize) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                // Authorising a device requires a bound phone. A null or empty number shows a
                // toast and then opens phone binding.
                String phone = (String) CCSharedData.getUserData("user_bind_phone");
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.show("需要先绑定手机号");
                    GlobalJumpUtil.launchBindPhone(activity);
                } else {
                    GlobalJumpUtil.launchAddAuthorizationPadActivity(activity);
                }
            }
        } else if (id == R.id.ll_item_active) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                GlobalJumpUtil.launchAddAuthorizationPad(activity);
            }
        } else if (id == R.id.ll_item_gift) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                GlobalJumpUtil.launchMyGiftBagForResult(activity, 3);
            }
        } else if (id == R.id.ll_switch_login) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                launchLogin(true, 2);
            } else {
                Rlog.d("personal", "label_switch_user");
                // Logout is confirmed first. Button 1 only dismisses the dialog, and button 2
                // carries out the logout.
                MessageDialogConfig messageResetPasswordConfig = new MessageDialogConfig()
                        .setContent("即将退出当前账号，是否确定？")
                        .setBtnText1("取消")
                        .setBtnText2("确认")
                        .setCancelable(true);
                MessageTemplate exitMessageTemplate = new MessageTemplate();
                new DialogHelper<>(DialogStyleUtils.getNoTitleStyleMessageDialog(activity, messageResetPasswordConfig), exitMessageTemplate)
                        .setListener1(new DialogBasic.DialogButtonClickListener() {
                            @Override
                            public void click(BaseDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .setListener2(new DialogBasic.DialogButtonClickListener() {
                            @Override
                            public void click(BaseDialog dialog, View v) {
                                // On confirm, the steps run in this order: tell the WebView
                                // component to log out, log out Ntalker, clear the stored id and
                                // auto-login, reset shared flags, relaunch login, and finally
                                // notify logout listeners.
                                dialog.dismiss();
                                // 通知 WebView 组件退出登录
                                CC.obtainBuilder("WebViewComponent")
                                        .setActionName("tao_game_fragment").addParam("purpose_name", "tao_game_login_out")
                                        .build().call();
                                Ntalker.getBaseInstance().logout();

                                //清除数据
                                CCSPUtil.put(activity, "userId", 0);
                                // With userId reset to 0 and auto-login off, no saved session is
                                // left. The refresh flags below make the pad list and personal
                                // info reload.
                                CCSPUtil.put(activity, "Auto_login", false);
                                CCSharedData.setDeviceData("pad_fragment_login", false);
                                CCSharedData.setUserData("customerBadge", "1");
                                GlobalUtil.needRefreshPadList = true;
                                GlobalUtil.needRefreshPersonalInfo = true;
                                // Passes null to the activity's setCount and marks its result
                                // RESULT_OK before login is launched.
                                activity.setCount(null);
                                activity.setResult(Activity.RESULT_OK);
                                // This overload takes one more boolean than the call in
                                // launchLogin and uses needBack false with request code 2.
                                GlobalJumpUtil.launchLoginResultWithQqOut(activity, false, true, 2);
                                // Listeners are notified only after the stored data is cleared and
                                // login has been launched.
                                UserLogoutNotifier.notifyUserLogout(activity);
                            }
                        }).show(activity);
            }
        } else if (id == R.id.btn_renewal) {
            // Renewal and refresh both call DeviceComponent's "pad_fragment" action and differ
            // only in purpose_name. Neither checks login here.
            CC.obtainBuilder("DeviceComponent").setActionName("pad_fragment").setContext(activity).addParam("purpose_name", "upgrade_or_renewal_pad").build().call();
        } else if (id == R.id.iv_pad_manage) {
            //管理界面
            activity.showManageView();
        } else if (id == R.id.iv_pad_refresh) {
            CC.obtainBuilder("DeviceComponent").setActionName("pad_fragment").setContext(activity).addParam("purpose_name", "call_pad_refresh").build().call();
        }
    }

    /**
     * Shared by every logged-out branch. needBack and requestCode are passed straight to
     * GlobalJumpUtil, with no login-state check of its own.
     */
    private void launchLogin(boolean needBack, int requestCode) {
        if (activity == null)
            return;

        GlobalJumpUtil.launchLoginResultWithQqOut(activity, needBack, requestCode);
    }
}
