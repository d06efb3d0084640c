/*
 * Gathers the app's navigation entry points. Most public methods name a target component and
 * screen, pack their arguments into a Bundle under fixed keys, and hand both to CCJumper, either
 * as a plain start or for a result. Overloads mostly add keys or fill defaults and forward to a
 * fuller variant, as launchWeb and openDevRenewDialog do. A few methods build component calls
 * directly instead. The callback form of launchShare waits asynchronously for a result that
 * sendShareResult produces with the same action and params keys. openDevRenewDialog asks the
 * transaction component to show a selection dialog on a given FragmentManager.
 */
package com.bravavia.basic.cc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bravavia.basic.BundleBuilder;
import com.bravavia.basic.MapBuilder;
import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.listener.AbsShareCallback;
import com.bravavia.basic.listener.SignInTaskCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目向外提供的跳转入口
 */
public class GlobalJumpUtil {

    /**
     * Starts MainActivity of the app component with no extras. The overloads below reach the same
     * screen and differ only in the extras they set.
     */
    public static void launchMain(Context context) {
        CCJumper.launchActivity(context, "AppComponent", "MainActivity");
    }

    public static void launchMain(Context context, String opt) {
        CCJumper.launchActivity(context, "AppComponent", "MainActivity",
                new BundleBuilder().param("opt", opt).build());
    }

    /**
     * The int goes under "index", not "type", so the main screen reads it by that key.
     */
    public static void launchMain(Context context, int type) {
        CCJumper.launchActivity(context, "AppComponent", "MainActivity",
                new BundleBuilder().param("index", type).build());
    }

    /**
     * Passes a pad code to select and whether the pad list must be reloaded, as two separate
     * extras.
     */
    public static void launchMain(Context context, String code, boolean isRefresh) {
        CCJumper.launchActivity(context, "AppComponent", "MainActivity",
                new BundleBuilder().param("defaultPadCode", code)
                        .param("isNeedRefreshPadList", isRefresh)
                        .build());
    }

    /**
     * Same as calling launchMain(context, opt) with opt set to "jump_service_center".
     */
    public static void launchMainServiceCenter(Context context) {
        CCJumper.launchActivity(context, "AppComponent", "MainActivity",
                new BundleBuilder().param("opt", "jump_service_center").build());
    }

    /**
     * Opens the same MainActivity with no extras, exactly like launchMain(Context).
     */
    public static void launchAds(Context context) {
        CCJumper.launchActivity(context, "AppComponent", "MainActivity");
    }

    public static void launchShare(Context context, Intent shareIntent) {
        CCJumper.launchActivity(context, "CommonComponent", "ShareActivity",
                new BundleBuilder().param("share_activity_intent", shareIntent).build());
    }

    /**
     * Sends the same extra as launchShare(Context, Intent) but goes through
     * CCJumper.launchActivityAsync rather than launchActivity.
     */
    public static void launchShareAsyc(Context context, Intent shareIntent) {
        CCJumper.launchActivityAsync(context, "CommonComponent", "ShareActivity",
                new BundleBuilder().param("share_activity_intent", shareIntent).build());
    }


    /**
     * Opens ShareActivity through the common component's action_jump_into_component and returns at
     * once; the result arrives later in onResult. The callback fires only when it is non-null and
     * the result holds a String under "action" and a HashMap under "params". Any other shape is
     * dropped without notice.
     */
    public static void launchShare(Context context, Intent shareIntent, final AbsShareCallback callback) {

        CC.obtainBuilder("CommonComponent")
                .setActionName("action_jump_into_component")
                .setContext(context)
                .addParam("activity_path", "ShareActivity")
                .addParam("share_activity_intent", shareIntent)
                .build().callAsync(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (callback != null) {
                    Object action = result.getDataItem("action");
                    Object params = result.getDataItem("params");
                    // The instanceof checks guard the unchecked cast below. A null item fails them
                    // as well, so a result missing either key never reaches the callback.
                    if (action instanceof String && params instanceof HashMap) {
                        callback.onCallback((String) action, (HashMap<String, Object>) params);
                    }
                }
            }
        });
    }

    /**
     * Produces the success result awaited by the callback form of launchShare, storing action and
     * params under the same keys onResult reads. Params that do not arrive as a HashMap fail that
     * check, so the callback is skipped. For example, action "shared" with a HashMap of one entry
     * reaches onCallback("shared", map).
     */
    public static void sendShareResult(String moduleName, String action, Map<String, Object> params) {
        CC.sendCCResult(moduleName, CCResult.success(new MapBuilder()
                .param("action", action)
                .param("params", params).build()));
    }

    /**
     * The "resultCode" key holds a boolean here and in the next overload. It holds a String in
     * launchLoginWithResultCode and launchLoginResultWithResultCode, so the login screen sees
     * different types under one key.
     */
    public static void launchLoginResultWithQqOut(Context context, boolean resultCode, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "LoginActivity",
                new BundleBuilder().param("resultCode", resultCode).build(), requestCode);
    }

    /**
     * Adds the isQQ flag under the key "ps" beside the boolean resultCode.
     */
    public static void launchLoginResultWithQqOut(Context context, boolean isQQ, boolean resultCode, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "LoginActivity",
                new BundleBuilder().param("resultCode", resultCode).param("ps", isQQ).build(), requestCode);
    }

    public static void launchLoginWithResultCode(Context context, String resultCode) {
        CCJumper.launchActivity(context, "UserComponent", "LoginActivity",
                new BundleBuilder().param("resultCode", resultCode).build());
    }

    /**
     * The tag string is stored under "resultCode", not under "tag".
     */
    public static void launchLoginResultWithResultCode(Context context, String tag, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "LoginActivity",
                new BundleBuilder().param("resultCode", tag).build(), requestCode);
    }


    public static void launchLoginWithQqOutForResult(Context context, boolean passwordState, boolean qqOut, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "LoginActivity",
                new BundleBuilder().param("passwordState", passwordState).param("qqOut", qqOut).build(), requestCode);
    }

    /**
     * The boolean sign is passed under the key "f".
     */
    public static void launchPersonalInfoForResult(Context context, boolean sign, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "PersonalInfoActivity",
                new BundleBuilder().param("f", sign).build(), requestCode);
    }

    public static void launchPersonalData(Context context) {
        CCJumper.launchActivity(context, "UserComponent", "PersonalDataActivity");
    }

    /**
     * launchMyGiftBagForResult uses the same "MyGiftBagActivty" string, so a rename must change
     * both.
     */
    public static void launchMyGiftBag(Context context) {
        launchuUserActivity(context, "MyGiftBagActivty");
    }

    public static void launchMyLevel(Context context) {
        launchuUserActivity(context, "MyLevelActivity");

    }


    /**
     * Calls the CCJumper overload without a Bundle, whereas launchuUserActivity with a request
     * code passes an empty Bundle.
     */
    public static void launchMyGiftBagForResult(Context context, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "MyGiftBagActivty", requestCode);
    }

    public static void launchBindPhone(Context context) {
        launchuUserActivity(context, "BindPhoneActivity");
    }

    public static void launchBindPhoneForResult(Context context, int requestCode) {
        launchuUserActivity(context, "BindPhoneActivity", requestCode);
    }

    /**
     * The file argument is stored under "pad_code", while type and nick keep their own names.
     */
    public static void launchModifyForResult(Context context, String type, String nick, String file, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "ModifyActivity",
                new BundleBuilder().param("type", type)
                        .param("nick", nick)
                        .param("pad_code", file)
                        .build(), requestCode);

    }

    public static void launchRegisterForResult(Context context, String tag, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "RegisterActivity",
                new BundleBuilder().param("tag", tag).build(), requestCode);
    }

    /**
     * Shortcut that fixes the target component to UserComponent and sends no extras.
     */
    private static void launchuUserActivity(Context context, String activityName) {
        CCJumper.launchActivity(context, "UserComponent", activityName);
    }

    /**
     * For-result variant; it passes an empty Bundle, so the extras overload of
     * launchActivityForResult is the one used.
     */
    private static void launchuUserActivity(Context context, String activityName, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", activityName,
                new BundleBuilder().build(), requestCode);
    }

    /**
     * The game bean goes under "cloud_phone_bean", and the caller gets the outcome back through
     * requestCode.
     */
    public static void launchDevicePlayActivity(Context context, CloudGameBean cloudGameBean, int requestCode) {
        CCJumper.launchActivityForResult(context, "DeviceComponent", "PlayActivity",
                new BundleBuilder().param("cloud_phone_bean", cloudGameBean).build(), requestCode);
    }

    public static void launchDeviceShareScreen(Context context, PadBean pBean) {
        CCJumper.launchActivity(context, "DeviceComponent", "WeChatShareProgramActivity",
                new BundleBuilder().param("pad_bean", pBean).build());
    }

    public static void launchGameDetail(Context context, String title, int apkId, String from) {
        CCJumper.launchActivity(context, "DiscoverComponent", "GameDetailActivity",
                new BundleBuilder().param("title", title)
                        .param("apk_id", apkId)
                        .param("from", from)
                        .build());

    }

    /**
     * Adds one more int extra to those of the four-argument form; title, apk_id and from keep the
     * same keys.
     */
    public static void launchGameDetail(Context context, String title, int apkId, int color, String from) {

        CCJumper.launchActivity(context, "DiscoverComponent", "GameDetailActivity",
                new BundleBuilder().param("title", title)
                        .param("apk_id", apkId)
                        .param("task_id", color)
                        .param("from", from)
                        .build());
    }

    /**
     * The task object goes under "taskBean", and the result comes back through requestCode.
     */
    public static void launchDailyTaskResultBeanForResult(Context context, Object object, int requestCode) {
        CCJumper.launchActivityForResult(context, "TaskComponent", "DailyTaskActivity",
                new BundleBuilder().param("taskBean", object).build(), requestCode);
    }

    public static void launchRedBeanRank(Context context) {
        CCJumper.launchActivity(context, "TaskComponent", "RedBeanRankActivity");
    }

    public static void launchRedBeanRecord(Context context) {
        CCJumper.launchActivity(context, "TaskComponent", "RedBeanRecordActivity");
    }

    /**
     * Puts the sign-in callback object itself into the extras under "callBackValue", alongside the
     * toast flag under "isToast".
     */
    public static void launchSignIn(Context context, SignInTaskCallback callBack, boolean showToast) {
        CCJumper.launchActivity(context, "TaskComponent", "TaskSignInActivity",
                new BundleBuilder().param("callBackValue", callBack).param("isToast", showToast)
                        .build());
    }

    /**
     * Sends five extras to PurchasePadActivity, including page_state for the int state. The
     * shorter overload below sends only page_state and from.
     */
    public static void launchPurchasePad(Context context,
                                         @NonNull String orderId,
                                         @NonNull String padCode,
                                         @NonNull String type,
                                         @NonNull int state,
                                         String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchasePadActivity",
                new BundleBuilder().param("padName", orderId)
                        .param("padCode", padCode)
                        .param("padLevel", type)
                        .param("page_state", state)
                        .param("from", from)
                        .build());
    }

    public static void launchPurchasePad(Context context,
                                         @NonNull int state,
                                         String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchasePadActivity",
                new BundleBuilder().param("page_state", state)
                        .param("from", from)
                        .build());
    }

    /**
     * This form sends only from. The next one adds launchType, and the for-result form carries
     * from plus requestCode.
     */
    public static void launchPurchaseGuide(Context context, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseGuideActivity",
                new BundleBuilder().param("from", from).build());
    }

    public static void launchPurchaseGuide(Context context, String type, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseGuideActivity",
                new BundleBuilder().param("launchType", type).param("from", from).build());
    }

    public static void launchPurchaseGuideForResult(Context context, int requestCode, String from) {
        CCJumper.launchActivityForResult(context, "TransactionComponent", "PurchaseGuideActivity"
                , new BundleBuilder().param("from", from)
                        .build(), requestCode);
    }

    /**
     * PurchaseActivity is reached through five overloads. The short ones send from and,
     * optionally, in_pad_type. The pad-specific ones also set in_type to 1, or to 2 when a pad
     * level is given.
     */
    public static void launchPurchase(Context context, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity",
                new BundleBuilder().param("from", from)
                        .build());
    }

    public static void launchPurchase(Context context, String type, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity",
                new BundleBuilder().param("in_pad_type", type)
                        .param("from", from)
                        .build());
    }

    public static void launchPurchaseForResult(Context context, int requestCode, String from) {
        CCJumper.launchActivityForResult(context, "TransactionComponent", "PurchaseActivity"
                , new BundleBuilder().param("from", from)
                        .build(), requestCode);
    }

    /**
     * in_type is fixed to 1 here. The six-argument variant sets 2 and adds in_pad_level, so the
     * two entries differ in the in_type value the purchase screen receives.
     */
    public static void launchPurchase(Context context, String inPadType, String inPadCode, String inPadName, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity",
                new BundleBuilder().param("in_pad_code", inPadCode)
                        .param("in_pad_type", inPadType)
                        .param("in_pad_name", inPadName)
                        .param("in_type", 1)
                        .param("from", from)
                        .build());
    }

    public static void launchPurchase(Context context, String inPadType, String inPadCode, String inPadName, String padLevel, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity",
                new BundleBuilder().param("in_pad_code", inPadCode)
                        .param("in_pad_name", inPadName)
                        .param("in_pad_type", inPadType)
                        .param("in_pad_level", padLevel)
                        .param("in_type", 2)
                        .param("from", from)
                        .build());
    }


    /**
     * These three overloads fill in defaults and delegate: a missing pad becomes null and a
     * missing request code becomes -1. For example, openDevRenewDialog(ctx, fm, "home") ends in
     * the five-argument call with devData null and requestCode -1.
     */
    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, String from) {
        openDevRenewDialog(context, fragmentManager, null, -1, from);
    }

    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, int requestCode, String from) {
        openDevRenewDialog(context, fragmentManager, null, requestCode, from);
    }


    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, PadBean devData, String from) {
        openDevRenewDialog(context, fragmentManager, devData, -1, from);
    }


    /**
     * Collects pad, request code and origin in one Bundle under key_param_bundle and passes the
     * FragmentManager as its own param. It then asks the transaction component's DevRenew action,
     * with purpose show_dev_renew_select, to act on them. The result of call() is ignored.
     */
    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, PadBean devData, int requestCode, String from) {
        Bundle bundle = new BundleBuilder().build();
        // putSerializable stores the PadBean as a Serializable and accepts null, which the shorter
        // overloads pass.
        bundle.putSerializable("key_dev_renew_dev_data_value", devData);
        bundle.putInt("request_code", requestCode);
        bundle.putString("from", from);
        CC.obtainBuilder("TransactionComponent")
                .setActionName("DevRenew")
                .setContext(context)
                .addParam("purpose_name", "show_dev_renew_select")
                .addParam("key_dev_renew_dialog_fragment_manger_value", fragmentManager)
                .addParam("key_param_bundle", bundle)
                .build().call();
    }


    public static void launchOrderList(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "OrderListActivity");
    }


    public static void launchWallet(Context context, String type, String orderId) {
        CCJumper.launchActivity(context, "TransactionComponent", "WalletActivity",
                new BundleBuilder().param("type", type)
                        .param("orderId", orderId)
                        .build());
    }

    public static void launchAddAuthorizationPadActivity(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "AddAuthorizationPadActivity");
    }

    /**
     * This opens AddActivationPadActivity, not AddAuthorizationPadActivity as the method above
     * does.
     */
    public static void launchAddAuthorizationPad(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "AddActivationPadActivity");
    }

    public static void launchFlowRecharge(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "FlowRechargeActivity");
    }

    public static void launchRedCoinRecharge(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "RedCoinRechargeActivity");
    }


    public static void launchAuthorizationManage(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationManageActivity");
    }

    /**
     * The back flag goes under "backState"; the two-argument form sends no extras at all.
     */
    public static void launchAuthorizationManage(Context context, boolean back) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationManageActivity",
                new BundleBuilder().param("backState", back).build());
    }


    public static void launchPayOrder(Context context, @NonNull String orderId, String padCode) {
        CCJumper.launchActivity(context, "TransactionComponent", "PayOrderActivity",
                new BundleBuilder().param("orderId", orderId)
                        .param("padcode", padCode)
                        .build());
    }

    /**
     * PadAuthorGuideActivity gets a flag plus either one pad under "pad" or, in the next overload,
     * a grant list with back and cancel_back flags.
     */
    public static void launchPadAuthGuide(Context context, int flag, PadBean pad) {
        CCJumper.launchActivity(context, "TransactionComponent", "PadAuthorGuideActivity",
                new BundleBuilder().param("flag", flag)
                        .param("pad", pad)
                        .build());
    }
    public static void launchPadAuthGuide(Context context, int flag, GrantListBean grantList, boolean back, boolean cancelBack) {
        CCJumper.launchActivity(context, "TransactionComponent", "PadAuthorGuideActivity",
                new BundleBuilder().param("flag", flag)
                        .param("grantList", grantList)
                        .param("back", back)
                        .param("cancel_back", cancelBack)
                        .build());
    }


    public static void launchAuthorization(Context context, PadBean pad) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationActivity",
                new BundleBuilder().param("pad", pad).build());
    }

    public static void launchAuthorizationInfo(Context context, GrantListBean grantList, Boolean back, Boolean cancelBack) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationInfoActivity",
                new BundleBuilder().param("grantList", grantList).param("back", back)
                        .param("cancel_back", cancelBack)
                        .build());
    }

    public static void launchSuperVipRefund(Context context, String padCode, Boolean isRefund) {
        CCJumper.launchActivity(context, "TransactionComponent", "SuperVipRefundActivity",
                new BundleBuilder().param("padCode", padCode).param("isRefund", isRefund)
                        .build());
    }

    /**
     * Sends the same extras as launchSuperVipRefund, with the outcome returned through
     * requestCode.
     */
    public static void launchSuperVipRefundForResult(Context context, String padCode, Boolean isRefund, int requestCode) {
        CCJumper.launchActivityForResult(context, "TransactionComponent", "SuperVipRefundActivity",
                new BundleBuilder().param("padCode", padCode).param("isRefund", isRefund)
                        .build(), requestCode);
    }

    public static void launchPadExchange(Context context, @NonNull String orderId, @NonNull String type, @NonNull String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PadExchangeActivity",
                new BundleBuilder().param("padCode", orderId).param("padCategory", type).param("padType", from)
                        .build());
    }

    /**
     * The price goes under goods_price as a float, next to the int goods_id and the order_id
     * string.
     */
    public static void launchPayOrderSuperVip(Context context, int goodsId, float goodsPrice, String orderId) {
        CCJumper.launchActivity(context, "TransactionComponent", "PayOrderSuperVipActivity",
                new BundleBuilder().param("goods_id", goodsId)
                        .param("goods_price", goodsPrice).param("order_id", orderId)
                        .build());
    }

    public static void launchMyMsgForResult(Context context) {
        CCJumper.launchActivity(context, "MessageComponent", "MyMessageActivity");
    }

    public static void launchCustomService(Context context) {
        CCJumper.launchActivity(context, "MessageComponent", "CustomerServiceActivity");
    }

    public static void launchServiceCenter(Context context) {
        CCJumper.launchActivity(context, "MessageComponent", "ServiceCenterActivity");
    }

    public static void launchVedio(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "VideoActivity");
    }

    public static void launchSettings(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "SettingsActivity");
    }

    public static void launchNetworkSpeed(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "NetworkSpeedActivity");
    }

    /**
     * The two-argument variant sends no extras; this one adds an int under "type" and the device
     * bean under "bean".
     */
    public static void launchNetworkSpeed(Context context, int type, DeviceBean deviceBean) {
        CCJumper.launchActivity(context, "CommonComponent", "NetworkSpeedActivity",
                new BundleBuilder().param("type", type).param("bean", deviceBean).build());
    }

    /**
     * The checked status is passed as a String under "checkedStatus", not as a boolean.
     */
    public static void launchOffLineRemindController(Context context, String checkedStatus) {
        CCJumper.launchActivity(context, "CommonComponent", "OffLineRemindControllerActivity",
                new BundleBuilder().param("checkedStatus", checkedStatus).build());
    }

    public static void launchOfflineBindActivity(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "OfflineBindActivity");
    }

    /**
     * 跳转web页面
     */
    public static void launchWeb(Context context, String type) {
        // Opens WebActivity with only a type: titleTag and url are null and hasTitle is true. The
        // five-argument overload then adds isFromThirdClientAuthLogin as false.
        launchWeb(context, type, null, null, true);
    }

    /**
     * Uses the same defaults as launchWeb(Context, String), except that the caller supplies the
     * third-party auth login flag.
     */
    public static void launchWeb(Context context, String type, boolean isFromThirdClientAuthLogin) {
        launchWeb(context, type, null, null, true, isFromThirdClientAuthLogin);
    }

    public static void launchWeb(Context context, String type, String titleTag, String url) {
        launchWeb(context, type, titleTag, url, true);
    }
    /**
     * HelpActivity belongs to the web view component. The for-result variant below uses the
     * no-Bundle overload with a request code.
     */
    public static void launchHelp(Context context) {
        CCJumper.launchActivity(context, "WebViewComponent", "HelpActivity");
    }

    public static void launchHelpForResult(Context context,  int requestCode) {
        CCJumper.launchActivityForResult(context, "WebViewComponent", "HelpActivity", requestCode);
    }

    /**
     * Supplies false for isFromThirdClientAuthLogin. Every launchWeb overload ends at the
     * six-argument form below.
     */
    public static void launchWeb(Context context, String type, String titleTag, String url, boolean hasTitle) {
        launchWeb(context, type, titleTag, url, hasTitle, false);
    }

    /**
     * Sends five extras to WebActivity: type, the title tag under "tag", url, the auth-login flag,
     * and hasTitle under "titleState".
     */
    public static void launchWeb(Context context, String type, String titleTag, String url, boolean hasTitle, boolean isFromThirdClientAuthLogin) {
        CCJumper.launchActivity(context, "WebViewComponent", "WebActivity",
                new BundleBuilder().param("type", type).param("tag", titleTag)
                        .param("url", url)
                        .param("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin)
                        .param("titleState", hasTitle)
                        .build());
    }

    // flag is not passed on to the web page
    public static void launchWebForResult(Context context, String type, String titleTag, String url, boolean hasTitle, int flag, int requestCode) {
        // Sends type, tag, url and titleState only; unlike launchWeb, it sets no
        // isFromThirdClientAuthLogin extra.
        CCJumper.launchActivityForResult(context, "WebViewComponent", "WebActivity",
                new BundleBuilder().param("type", type).param("tag", titleTag).param("url", url)
                        .param("titleState", hasTitle).build(), requestCode);
    }

    public static void launchWebTaoGameActivity(Context context) {
        CCJumper.launchActivity(context, "WebViewComponent", "WebTaoGameActivity");
    }

    /**
     * Passes the two animation ints straight to the CCJumper overload that takes them, without a
     * Bundle.
     */
    public static void launchWebTaoGameActivityWithTransition(Context context, int enterAnim, int exitAnim) {
        CCJumper.launchActivity(context, "WebViewComponent", "WebTaoGameActivity",enterAnim, exitAnim);
    }

    /**
     * Passes an empty Bundle rather than calling the no-extras overload.
     */
    public static void launchManageAutoRenewal(Context context){
        CCJumper.launchActivity(context,"TransactionComponent","AutoRenewalPadListActivity",
                new BundleBuilder().build());
    }
    /**
     * Sends five extras, among them padName under "padCode", type under "pay_mode_code" and
     * orderDetail under "order_detail".
     */
    public static void launchPayResultActivity(Context mContext, String padName, String type, int orderPrice, int actualPay, OrderConfirm orderDetail) {
        CCJumper.launchActivity(mContext,"TransactionComponent","PayResultActivity",
                new BundleBuilder().param("padCode",padName).
                        param("pay_mode_code",type).
                        param("pay_status",orderPrice).
                        param("order_price",actualPay).
                        param("order_detail",orderDetail).
                        build());
    }
}
