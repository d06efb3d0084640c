/*
 * Defines the string keys that identify statistics events, pages and dialogs, as public static
 * final String constants with no methods or state. Code that records or compares these keys sees
 * only the string value, so the constant name matters only inside Java source. Many keys come in
 * pairs: one variant ends in _OLD or Old and the other does not. The two values in a pair often
 * differ by more than that suffix, so read each value exactly as written.
 */
package com.bravavia.basic.helper.statistics;

/**
 * Each field here is set from a string literal, which makes it a Java compile-time constant that
 * is copied into the compiled code of every class that reads it. A changed value therefore reaches
 * those classes only after they are recompiled too. Renaming a constant does not change the key
 * that is recorded.
 */
public class StatKey {
    /** 画质与操控模式 */
    public static final String PIC_QUALITY_AND_CONTROL_MODE = "PicQualityAndControlMode";
    /** 大数据收集 */
    public static final String USER_TRAJECTORY = "user_trajectory";
    /** 大数据接口 */
    public static final String KEEP_ALIVE = "data_collection";
    /** 启动应用时埋点 */
    public static final String START_APP = "startApp";
    /** 启动应用后 扫描PAD地址、上报用户应用 */
    public static final String UP_USER_APPS = "userApps";
    /** 卸载扫描出错 */
    public static final String UNINSTALL_SCAN_ERROR = "uninstallScanError";
    /** cuid规则 */
    public static final String CUID_RULE = "upCuidRule";
    /** PAD 返回焦点HTTPS完成时 */
    public static final String WEB_RF_FINISHED = "fingeractivity";
    /** 点击PAD图片刷新PAD系统 */
    public static final String PAD_FRESH = "PadRefresh";
    /** 线路切换点击 */
    public static final String THREE_LINE_SWITCH_CLICK = "lineSwitching";
    /** 订单列表点击 */
    public static final String CLICK_ORDER_LIST = "OrderListClick";
    /** 首页列表上倒计时点击人数（首页设备列表【开放型厅】PAD上方的时间条点击） */
    public static final String CLICK_ORDER_LIST_TIME = "click_order_List_item";
    /** 首页续费按钮点击率 */
    public static final String CLICK_TO_RENEW = "click_to_renew";
    /** 首页升级按钮点击率 */
    public static final String CLICK_TO_UPGRADE = "click_to_Upgrade";
    /** 首页未激活设备-点击人数（首页设备列表【开放型厅】PAD上方新手引导点击） */
    public static final String CLICK_NEWBIE = "click_newbie";
    /** 首页老手上手指导人数（首页设备列表【开放型厅】PAD上方老手上手指导点击） */
    public static final String CLICK_OLD_HAND = "click_old_hand";
    /** 首页去新购按钮点击率 */
    public static final String CLICK_TO_NEW_BUY = "click_to_new_buy";
    /** 发送微信点击 */
    public static final String CLICK_WE_CHAT = "click_weixin";
    /** 发送QQ点击 */
    public static final String CLICK_QQ = "click_qq";

    /** 同意隐私说明 */
    public static final String CLICK_AGREE_PRIVATE = "click_agree_private_explain";
    /** 不同意隐私说明 */
    public static final String CLICK_DISAGREE_PRIVATE = "click_disagree_private_explain";

    /** 点击PAD列表Play */
    public static final String PAD_PLAY = "padPlay";
    /**
     * The value is camelCase and starts with "list", like the two device-list ad keys below it.
     * Java string equality is case-sensitive, so "ListRebootCallCenter" would count as a different
     * key.
     */
    public static final String LIST_RE_BOOT_CALL_CENTER = "listRebootCallCenter";
    /**
     * The two ad keys share the "listAd" prefix and differ only in "AllOpen" versus "AutoOpen", so
     * a prefix match on "listAd" picks up both.
     */
    public static final String DEV_LIST_AD_ALL_OPEN = "listAdAllOpen";
    public static final String DEV_LIST_AD_AUTO_OPEN = "listAdAutoOpen";


    /** apk的包信息 */
    public static final String DOWNLOAD_CLIENT_INFO = "downloadInfo";
    /**
     * The value keeps the same spelling as the constant name, so a text search for either finds
     * this declaration.
     */
    public static final String SPILT_SCREEN_PLAY = "spiltScreenPlay";

    /** 图文页面点击客服 */
    public static final String CLICK_PLAYER_VC_CONTACT_SERVICE = "clickPlayerVCContactService";
    /**
     * The value starts with a capital letter, unlike most camelCase keys near it, so a lowercased
     * comparison would not match it.
     */
    public static final String GEOGRAPHICAL = "Geographical";

    /**
     * This key has no description of its own, and its value is simply the camelCase form of the
     * constant name.
     */
    public static final String SHOW_GUIDE = "showGuide";

    /** 请求数据解析出错 */
    public static final String DATA_JSON_ERROR = "HSZRequestDataPaser";

    /** 偷窥剪切版结果 */
    public static final String CLIPBOARD_RESULTS = "clipboardResults";

    /** 闪屏广告 */
    public static final String DEV_AD_CLICK = "SCREEN_AD_clicked";
    /**
     * The value shares the "SCREEN_AD_" prefix with DEV_AD_CLICK and DEV_AD_SHOW, so those three
     * keys can be grouped by that prefix.
     */
    public static final String DEV_AD_CLICK_CLOSED = "SCREEN_AD_closed";
    /**
     * The value does not start with "SCREEN_AD_", although the constant name begins with DEV_AD_
     * like its neighbours. Grouping the splash-ad keys by value prefix therefore leaves this one
     * out.
     */
    public static final String DEV_AD_CLICK_TO_PLAY = "DevCardImageAdBtnClick";
    public static final String DEV_AD_SHOW = "SCREEN_AD_show";

    /** 发现页-ofwall广告点击 */
    public static final String CLICK_DISCOVER_AD = "clickDiscoverAd";
    /**
     * The successful-pay keys come in Discover and Welfare pairs. The plain pair starts lowercase,
     * while the OLD_ pair below starts with a capital "Old", so the two sets differ by more than a
     * name prefix.
     */
    public static final String SUCCESSFUL_PAY_CATCH_DISCOVER_AD = "successfulPayCatchDiscoverAd";
    public static final String SUCCESSFUL_PAY_CATCH_WELFARE_AD = "successfulPayCatchWelfareAd";
    /**
     * The value is the SUCCESSFUL_PAY_CATCH_DISCOVER_AD value with "Old" put in front and its
     * first letter capitalised. For example, "successfulPayCatchDiscoverAd" becomes
     * "OldSuccessfulPayCatchDiscoverAd".
     */
    public static final String OLD_SUCCESSFUL_PAY_CATCH_DISCOVER_AD = "OldSuccessfulPayCatchDiscoverAd";
    public static final String OLD_SUCCESSFUL_PAY_CATCH_WELFARE_AD = "OldSuccessfulPayCatchWelfareAd";
    /**
     * These two keys drop the "successfulPay" part of the keys above and keep only "catch" plus
     * the Discover or Welfare suffix.
     */
    public static final String CATCH_DISCOVER_AD = "catchDiscoverAd";
    public static final String CATCH_WELFARE_AD = "catchWelfareAd";
    /** 发现页-激励视频点击 */
    public static final String CLICK_DISCOVER_VIDEO_AD = "clickDiscoverVideoAd";
    /** 签到页-ofwall广告点击 */
    public static final String CLICK_WELFARE_AD = "clickWelfareAd";
    /** 签到页-激励视频点击 */
    public static final String CLICK_WELFARE_VIDEO_AD = "clickWelfareVideoAd";
    /** 忠于签到,领福利点击 */
    public static final String SUCCESSFUL_RECEIVE_WELFARE_AD = "successfulReceiveWelfareAd";
    /** 忠于签到,得游戏币点击 */
    public static final String SUCCESSFUL_RECEIVE_DISCOVER_AD = "successfulReceiveDiscoverAd";

    /**
     * 显示支付结果埋点统计
     */

    /** 显示支付成功，首页打开次数，首页成功交易页面展示次数 */
    public static final String PAY_RESULT_SUCCESS = "ShowPayResultSuccess";
    /** 显示支付失败，首页失败交易页面展示次数 */
    public static final String PAY_RESULT_FAILED = "ShowPayResultFailed";

    /** 点击小能机器人 */
    public static final String CLICK_XN_ROBOT = "clickXiaoNengRobot";

    /** 用户分享次数 */
    public static final String PLAY_SHARING_COUNT = "userSharingCount";


    /**
     * The dialog values put "Dialog" at the end, while the constant names put DIALOG first.
     */
    public static final String DIALOG_PRIVATE_AGREEMENT = "PrivateAgreementDialog";
    public static final String DIALOG_LOGIN_OUT = "LoginOutDialog";

    /** 游戏中首栏点击返回上页 */
    public static final String CLICK_RETURN_PREVIOUS_PAGE = "ReturnPreviousPage";

    /**
     * The PAGE_ prefix appears only in the constant name; the value is the bare name. This value
     * and the PAGE_PAD_FRAGMENT value start lowercase, while the other page values start
     * uppercase.
     */
    public static final String PAGE_LOGIN_FRAGMENT = "loginFragment";
    public static final String PAGE_REGISTER_ACTIVITY = "RegisterActivity";
    /** 注册页点击下一步 */
    public static final String CLICK_REGISTER_NEXT = "click_register_next";
    public static final String PAGE_SERVICE_CENTER_FRAGMENT = "ServiceCenterFragment";
    public static final String PAGE_SETTINGS_ACTIVITY = "SettingsActivity";
    /**
     * The value is "TaskSignInActivity", which is longer than the constant name suggests, so exact
     * matches must use the full value.
     */
    public static final String PAGE_SIGN_IN_ACTIVITY = "TaskSignInActivity";
    public static final String PAGE_COUPONS_ACTIVITY = "CouponsActivity";
    public static final String PAGE_MY_MESSAGE_ACTIVITY = "MyMessageActivity";
    public static final String PAGE_RED_BEAN_RECORD_ACTIVITY = "RedBeanRecordActivity";
    public static final String PAGE_PERSONAL_INFO_ACTIVITY = "PersonalInfoActivity";
    public static final String PAGE_MY_COUPONS_ACTIVITY = "MyCouponsActivity";
    /**
     * The value begins with "Pad", a word the constant name does not contain.
     */
    public static final String PAGE_EXCHANGE_ACTIVITY = "PadExchangeActivity";
    public static final String PAGE_PAD_FRAGMENT = "padFragment";
    public static final String PAGE_NEW_TASK_FRAGMENT = "NewTaskFragment";
    public static final String PAGE_GAME_DETAIL_ACTIVITY = "GameDetailActivity";
    public static final String PAGE_GAME_FRAGMENT = "GameFragment";
    /** 游戏页面切换点击 */
    public static final String CLICK_GAME_PAGE_SWITCHOVER = "clicksGamePageSwitchover";

    /** 忠于签到,签到赠送红豆成功 */
    public static final String VIDEO_ADS_SIGN_REWARD = "VideoAdsSignInReward";
    /** 忠于签到,签到赠送红豆失败 */
    public static final String VIDEO_ADS_SIGN_ERROR = "VideoAdsSignInError";
    /** 忠于签到,签到通过视频签到 */
    public static final String VIDEO_ADS_SIGN_COMPLETE = "VideoAdsSignInComplete";
    /** 忠于签到,签到通过视频签到 */
    public static final String VIDEO_ADS_SIGN_CLICK = "VideoAdsSignInClick";
    /** 忠于签到,签到页面视频签到点击，判断是否需要防并发控制*/
    public static final String VIDEO_ADS_SIGN_CHECK = "VideoAdsSignInCheck";
    /** 忠于签到,视频签到按钮展示 */
    public static final String VIDEO_ADS_SIGN_BTN_SHOW = "VideoAdsSignInBtnShow";
    /** 忠于签到,取消视频签到改为普通签到 */
    public static final String VIDEO_ADS_SIGN_UN_CHECK = "CancelVideoAdsToCommonSignIn";
    /** 忠于签到,签到页面视频签到标签展示 */
    public static final String VIDEO_ADS_SIGN_SHOW = "VideoAdsSignInShow";
    /** 忠于签到,签到页面视频签到标签展示区域 */
    public static final String VIDEO_ADS_SIGN_PLACE_SHOW = "SignShowVideoAdsPlace";
    /** 忠于签到,签到页面视频广告区域点击 */
    public static final String CLICK_SIGN_IN_VIDEO_ADS_PLACE = "click_sign_in_video_ads_place";
    /** 点击忠于签到中ofwall广告 */
    public static final String SIGN_PAGE_ADS_CLICK = "SignInAdsClick";
    /** 忠于签到中ofwall加载失败 */
    public static final String SIGN_PAGE_ADS_ERROR = "SignInPageAdsError";
    /** 忠于签到中ofwall展示 */
    public static final String SIGN_PAGE_ADS_SHOW = "SignInPageAdsShow";
    /** 忠于签到中激励视频广告加载失败 */
    public static final String SIGN_PAGE_VIDEO_ADS_ERROR = "SignInPageVideoAdsError";
    /** 忠于签到中激励视频广告加载成功 */
    public static final String SIGN_PAGE_VIDEO_ADS_COMPLETE = "SignInPageVideoAdsComplete";
    /** 忠于签到中激励视频广告展示(检查广告是否准备完成) */
    public static final String SIGN_PAGE_VIDEO_ADS_SHOW = "SignInPageVideoAdsShow";
    /** 忠于签到中点击激励视频 */
    public static final String SIGN_PAGE_VIDEO_ADS_CLICK = "SignInPageVideoAdsClick";

    /**
     * The value reverses the word order of the name: MESSAGE_FOR_AD maps to "AdToMessage".
     */
    public static final String MESSAGE_FOR_AD = "AdToMessage";
    /** 支付方式埋点 */
    public static final String CLICK_SVIP_ORDER_AUTO_RENEWAL_OLD = "click_svip_order_auto_renewal_old";
    /**
     * The old and new SVIP order keys alternate in pairs. Most new values equal the old value
     * without its "_old" suffix; for example, "click_svip_order_auto_renewal_old" pairs with
     * "click_svip_order_auto_renewal".
     */
    public static final String CLICK_SVIP_ORDER_AUTO_RENEWAL = "click_svip_order_auto_renewal";
    public static final String CLICK_SVIP_ORDER_PROTOCOL_LINK_OLD = "click_svip_order_protocol_link_old";
    /**
     * Here the new value is only "protocol_link". Stripping "_old" from the old value gives
     * "click_svip_order_protocol_link", which is a different string.
     */
    public static final String CLICK_SVIP_ORDER_PROTOCOL_LINK = "protocol_link";
    public static final String CLICK_SVIP_ORDER_PROTOCOL_SWITCH_OLD = "click_svip_order_protocol_switch_old";
    /**
     * Like the protocol link pair, the new value drops the "click_svip_order_" prefix, so it
     * cannot be derived from the old value.
     */
    public static final String CLICK_SVIP_ORDER_PROTOCOL_SWITCH = "protocol_switch";
    public static final String CLICK_SVIP_ORDER_CONFIRM_SUBMIT_OLD = "click_svip_order_confirm_submit_old";
    /**
     * This pair follows the plain rule: adding "_old" to this value gives the value on the line
     * above.
     */
    public static final String CLICK_SVIP_ORDER_CONFIRM_SUBMIT = "click_svip_order_confirm_submit";
    public static final String CLICK_SVIP_ORDER_PAY_MODE_OLD = "click_svip_order_pay_mode_old";
    public static final String CLICK_SVIP_ORDER_PAY_MODE = "click_svip_order_pay_mode";
    public static final String CLICK_SVIP_ORDER_PAY_BTN_OLD = "click_svip_order_pay_btn_old";
    /**
     * The pay button pair also follows the plain rule and differs only in the "_old" suffix.
     */
    public static final String CLICK_SVIP_ORDER_PAY_BTN = "click_svip_order_pay_btn";

    /**
     * These order keys appear here only in their "_old" form. Each value is "click_order_", then
     * the action, then "_old".
     */
    public static final String CLICK_ORDER_COUPON_OLD = "click_order_coupon_old";
    public static final String CLICK_ORDER_PAY_MODE_OLD = "click_order_pay_mode_old";
    public static final String CLICK_ORDER_PAY_BTN_OLD = "click_order_pay_btn_old";
    public static final String CLICK_ORDER_PROTOCOL_LINK_OLD = "click_order_protocol_link_old";
    public static final String CLICK_ORDER_AUTO_RENEWAL_OLD = "click_order_auto_renewal_old";

    /** 设备深度重启弹窗展示 */
    public static final String SHOW_DEV_DEPTH_RESTART_DIALOG = "show_dev_depth_restart_dialog";
    /** 确认设备深度重启 */
    public static final String CHECK_DEPTH_RESTART_DEV = "check_depth_restart_dev";
    /** 确认重启设备 */
    public static final String CHECK_REBOOT_DEV = "check_reboot_dev";

    /** 订单列表点击去购买到达老购买流程状态 */
    public static final String BUY_PROCESS_FOR_ORDLIST_OLD = "OrderListToOldPayProcess";
    /** 订单列表点击去购买到达新购买流程状态 */
    public static final String BUY_PROCESS_FOR_ORDLIST = "OrderListToNewPayProcess";
    /** 设备列表顶部广告到达新购买流程状态 */
    public static final String BUY_PROCESS_FOR_ORDLIST_ADS = "DevListTopAdsToNewPayProcess";
    /** 设备列表顶部广告到达老购买流程状态 */
    public static final String BUY_PROCESS_FOR_ORDLIST_ADS_OLD = "DevListTopAdsToOldPayProcess";


    /** 配置新购买流程 */
    public static final String CONFIG_NEW_PAY_PROCESS = "AllToNewPayProcess";
    /** 配置到达新购买流程 支付结果状态 */
    public static final String BUY_PROCESS_FOR_PAY_STATE = "PayStateToNewPayProcess";
    /** 配置到达老购买流程 支付结果状态 */
    public static final String BUY_PROCESS_FOR_PAY_STATE_OLD = "PayStateToOldPayProcess";

    /** 到达新购买流程 首页点击设备列表购买按钮 */
    public static final String BUY_PROCESS_FOR_DEVLIST = "DevListToBuyProcess";
    /** 到达老购买流程 首页点击设备列表购买按钮 */
    public static final String BUY_PROCESS_FOR_DEVLIST_OLD = "DevListToBuyProcessOld";
    /** 到达新购买流程 首页点击设备列表升级按钮 */
    public static final String BUY_PROCESS_FOR_DEV_UPGRADE = "DevListToNewUpgradePayProcess";
    /** 到达老购买流程 首页点击设备列表升级按钮 */
    public static final String BUY_PROCESS_FOR_DEV_UPGRADE_OLD = "DevListToOldUpgradePayProcess";
    /** 到达新购买流程 首页点击设备列表放入设备按钮 */
    public static final String BUY_PROCESS_FOR_DEV_ADD = "CheckAddDevToNewPayProcess";
    /** 到达老购买流程 首页点击设备列表放入设备按钮 */
    public static final String BUY_PROCESS_FOR_DEV_ADD_OLD = "CheckAddDevToOldPayProcess";
    /** 到达新购买流程 首页点击下线提醒 */
    public static final String BUY_PROCESS_FOR_OFF_LINE = "OffLineRemindToNewPayProcess";
    /** 到达老购买流程 首页点击下线提醒 */
    public static final String BUY_PROCESS_FOR_OFF_LINE_OLD = "OffLineRemindToOldPayProcess";
    /** 到达新购买流程 首页点击侧边栏 */
    public static final String BUY_PROCESS_FOR_SIDEBAR = "HomeSidebarToNewPayProcess";
    /** 到达老购买流程 首页点击侧边栏 */
    public static final String BUY_PROCESS_FOR_SIDEBAR_OLD = "HomeSidebarToOldPayProcess";
    /** 到达新购买流程 点击分享页面 */
    public static final String BUY_PROCESS_FOR_SHARE = "WeChatShareToReNewPayProcess";
    /** 到达老购买流程 点击分享页面 */
    public static final String BUY_PROCESS_FOR_SHARE_OLD = "WeChatShareToOldReNewPayProcess";
    /** 到达新购买流程 通过web交易 */
    public static final String BUY_PROCESS_FOR_WEB = "WebRfToNewPayProcess";
    /** 到达老购买流程 通过web交易 */
    public static final String BUY_PROCESS_FOR_WEB_OLD = "WebRfToOldPayProcess";

    /** 到达新购买流程 --- 点击任务中心 --- 签到 */
    public static final String BUY_PROCESS_FOR_SIGN_IN = "TaskSignInToNewPayProcess";
    /** 到达老购买流程 --- 点击任务中心 --- 签到 */
    public static final String BUY_PROCESS_FOR_SIGN_IN_OLD = "TaskSignInToOldPayProcess";
    /** 到达新购买流程 --- 红豆记录 */
    public static final String BUY_PROCESS_FOR_RED_BEAN = "RedBeanRecordToNewPayProcess";
    /** 到达老购买流程 --- 红豆记录 */
    public static final String BUY_PROCESS_FOR_RED_BEAN_OLD = "RedBeanRecordToOldPayProcess";

    /** 音频抓取 */
    public static final String AUDIO_RECORD = "AudioRecord";

    /** 摄像头模式统计 */
    public static final String CAMERA_RECORD = "cameraRecord";

    /** 订单自动续费 */
    public static final String ORDER_AUTO_RENEW_STATE = "orderAutoRenewState";
    /**
     * These two keys sit under the order auto-renew state key and differ only in "Unselected"
     * versus "Selected". The value writes "Unselected" as one word, although the name splits it
     * into UN_SELECTED.
     */
    public static final String ORDER_AUTO_RENEW_AGREE_UN_SELECTED = "orderAutoRenewAgreeUnselected";
    public static final String ORDER_AUTO_RENEW_AGREE_SELECTED = "orderAutoRenewAgreeSelected";
    /** 自动续费管理 */
    public static final String AUTO_RENEWAL_MGR = "autorenewalmgr";

    /** 主页面点击侧边栏统计 */
    public static final String BAR_MAIN_SIDEBAR = "MainSidebar";

    /** 配置支持游戏列表 */
    public static final String ORDER_IOS_SUPPORT_GAME = "orderIOSSupportGame";

    /** PAD列表底部跳转IOS购买 */
    public static final String PAD_LIST_BOTTOM_TO_IOS_PURCHASE = "padListBottomToIOSPurchase";
    /** 购买页添加安卓PAD */
    public static final String PURCHASE_ADD_ANDROID_PAD = "PurchaseAddAndroidPad";
    /** 购买页添加IOS PAD */
    public static final String PURCHASE_ADD_IOS_PAD = "PurchaseAddIOSPad";
    /** 首页顶部广告点击位置 */
    public static final String HOME_ADS_CLICK_PLACE = "HomeTopAdsClickPlace";
    /** 首页顶部视频广告 */
    public static final String HOME_VIDEO_ADS_CLICK = "HomeTopVideoAdsClick";
    /**
     * These home top video ad values share the "HomeTopVideoAds" prefix with HOME_VIDEO_ADS_CLICK,
     * so they can be grouped by that prefix.
     */
    public static final String HOME_VIDEO_ADS_CLICK_INTERCEPT = "HomeTopVideoAdsClickIntercept";
    public static final String HOME_VIDEO_ADS_CLICK_PLACE = "HomeTopVideoAdsClickPlace";
    public static final String HOME_VIDEO_ADS_CLICK_TO_BUY = "HomeTopVideoAdsClickToBuy";
    public static final String HOME_VIDEO_ADS_COMPLETE = "HomeTopVideoAdsComplete";
    public static final String HOME_VIDEO_ADS_ERROR = "HomeTopVideoAdsError";
    public static final String HOME_VIDEO_ADS_SHOW = "HomeTopVideoAdsShow";
    /**
     * The value starts with "DevTopList" instead of "HomeTopVideoAds", so a prefix filter on the
     * other home video ad keys misses this one.
     */
    public static final String HOME_VIDEO_ADS_SHOW_PLACE = "DevTopListShowVideoAds";
    /** 获取最新的购买流程失败 */
    public static final String GET_BUY_CONFIG_ERROR = "getBuyFlowVersionError";

    /** 开机广告统计 */
    /** 点击开机广告 */
    public static final String ADS_CLICK_COUNT = "AdsAdClickCount";
    /** 显示开机广告 */
    public static final String ADS_SHOW_COUNT = "AdsAdShowCount";
    /** 点击ofwall开机广告 */
    public static final String ADS_SEC_CLICK_COUNT = "AdsSecAdClickCount";
    /** 显示ofwall开机广告 */
    public static final String ADS_SEC_SHOW_COUNT = "AdsSecAdShowCount";
    /** ofwall开屏广告展示次数 */
    public static final String ADS_SEC_START_SHOW_COUNT = "adsSecStartShowCount";
    /** 开屏广告展示次数 */
    public static final String ADS_START_SHOW_COUNT = "adsStartShowCount";

    /** 检查订单更多套餐 */
    public static final String CHECK_PRDER_MOEW_PACKAGE = "checkOrderMorePackage";
    /**
     * Both this value and the CHECK_PRDER_MOEW_PACKAGE value end in "OrderMorePackage". This one
     * starts with an uppercase "Purchase", while the other starts with a lowercase "check".
     */
    public static final String PURCHASE_ORDER_MORE_PACKAGE_RETURN = "PurchaseOrderMorePackageReturn";

    /**
     * These page values follow the same bare-name form as the other PAGE_ keys.
     */
    public static final String PAGE_PURCHASE_ACTIVITY = "PurchaseActivity";
    public static final String PAGE_SVIP_ORDER_ACTIVITY = "SvipOrderEditActivity";
    /**
     * The value ends in "Copy", a word the constant name leaves out.
     */
    public static final String PAGE_PURCHASE_PAD_FRAGMENT = "PurchasePadFragmentCopy";
    public static final String PAGE_PAY_ORDER_FRAGMENT = "PayOrderViewFragment";
    public static final String PAGE_PAY_SUPER_VIP_FRAGMENT = "PayOrderSuperVipFragment";

    /**
     * 第一个页面
     */
    public static final String CLICK_PURCHASE_PAY_LEVEL_TAB = "click_purchase_pay_level_tab";
    /**
     * The value puts "set_" between "pay" and "meal", so it is not simply the constant name in
     * lowercase.
     */
    public static final String CLICK_PURCHASE_PAY_MEAL = "click_purchase_pay_set_meal";
    public static final String CLICK_PURCHASE_PRIVILEGE = "click_purchase_privilege";
    public static final String CLICK_PURCHASE_PAY_BTN_CONFIRM_UPGRADE = "click_purchase_pay_btn_confirm_upgrade";
    /**
     * Each of these three values is "click_purchase_", then the action, then "_old".
     */
    public static final String CLICK_PURCHASE_SELECT_RENEWAL_OLD = "click_purchase_select_renewal_old";
    public static final String CLICK_PURCHASE_BUY_BTN_OLD = "click_purchase_buy_btn_old";
    public static final String CLICK_PURCHASE_PAD_OLD = "click_purchase_pad_old";

    /**
     * These three keys share the "click_purchase_pay_" prefix and have no "_old" suffix.
     */
    public static final String CLICK_PURCHASE_PAY_AUTO_RENEWAL = "click_purchase_pay_auto_renewal";
    public static final String CLICK_PURCHASE_PAY_BTN = "click_purchase_pay_btn";
    public static final String CLICK_PURCHASE_PAY_MODE = "click_purchase_pay_mode";

    /** 购买页优惠券点击 */
    public static final String CLICK_PURCHASE_COUPON = "click_purchase_coupon";

    /**
     * The value uses the same snake_case "click_" form as the coupon keys below it.
     */
    public static final String CLICK_SHARE_PAY_RESULT = "click_share_pay_result";
    public static final String CLICK_COUPON_INVALID = "click_invalid_coupons";
    /**
     * CLICK_COUPON_SELECT and CLICK_COUPON_SELECT_OLD differ only by the trailing "_old".
     */
    public static final String CLICK_COUPON_SELECT = "click_select_coupon";
    public static final String CLICK_COUPON_SELECT_OLD = "click_select_coupon_old";
    public static final String CLICK_COUPON_INVALID_OLD = "click_available_coupons_old";
    /**
     * The value pairs with PLAY_SHARING_COUNT: both end in "SharingCount", with "cancel" in place
     * of "user".
     */
    public static final String PLAY_CANCEL_SHARING_COUNT = "cancelSharingCount";
    /** 不使用优惠券 */
    public static final String DONT_USE_COUPON = "dont_use_coupon";
    /** 点击不可用优惠券 */
    public static final String CLICK_NOT_ACAILABLE_COUPON = "click_not_available_coupons";

}
