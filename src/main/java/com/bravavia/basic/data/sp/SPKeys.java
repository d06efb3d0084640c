/*
 * Holds the string keys under which the app's stored preferences are read and written, grouped by
 * feature: server host, login credentials and tokens, control mode, ads, screen size, payment,
 * device checks and patch bookkeeping. Only the string values matter at runtime. Renaming a
 * constant is harmless, but changing a value leaves data saved under the old key unreachable.
 * Several constant names differ from their values, so look up stored entries by value.
 * SpFetcherImpl reads and clears the login-related keys.
 */
package com.bravavia.basic.data.sp;

/**
 * <p>描述：
 * SP配置文件名称管理
 */
public class SPKeys {

    public final static String BASE_URL_HOST = "hostUrl";
    public final static String DEBUG_URL_HOST_MODE = "debugHostUrl";
    public final static String VALID_NEW_CLIENT = "validNewClient";

    /**
     * These keys, together with the token, session, open id, avatar, nickname and login type keys
     * below, are the ones SpFetcherImpl.deleteUser resets on logout. A new per-user key survives
     * logout unless it is added there too.
     */
    public final static String USERNAME_TAG = "username";
    public final static String PASSWORD_TAG = "password";
    /**
     * The value is mixed-case "Auto_login". Keys are matched exactly, so "auto_login" would be a
     * separate entry.
     */
    public final static String AUTO_LOGIN_TAG = "Auto_login";//自动登录
    /**
     * isUserNotLogin reads this as an Integer with default 0, so the value must come back as an
     * int. 0 is reserved to mean no user, and any non-zero id counts as logged in.
     */
    public final static String USER_ID_TAG = "userId";// 用户ID
    public final static String ANR_RECENT_UNREPORTED_LOG_FILES = "anr_recent_unreported_log_files";
    /**
     * sharePreference 保存在本地的token
     */
    public final static String ACCESS_TOKEN_TAG = "access_token";// 用户的accesstoken
    /**
     * sharePreference 保存在本地的refreshToken
     */
    public final static String REFRESH_TOKEN_TAG = "refresh_token";// 用户的refresh_token
    /**
     * sharePreference 保存在本地的sessionID
     */
    public final static String SESSION_ID_TAG = "session_id";// sessionId
    public final static String USER_NICKNAME_TAG = "user_nickname";// 用户的昵称
    public final static String USER_AVATAR_TAG = "user_avatar";// 用户的头像
    /**
     * Kept as a String: deleteUser writes "-1", so readers must fetch a String, not an int.
     */
    public final static String LOGIN_TYPE = "login_type";// 用户登录类型
    public final static String THIRD_OPEN_ID = "third_open_id";// 第三方登录openId
    public final static String UUID_CODE_TAG = "uuid_code";// 用户的本机唯一识别码
    // 控制模式
    public final static String CURRENT_PAD_LINE = "current_pad_line_";// 当前控制线路
    /**
     * Stored under "PAD_USE_MODE", a value that does not follow the constant's name.
     */
    public final static String USER_LAST_CONTROL_MODE = "PAD_USE_MODE";// 上次控制模式

    public final static String IS_CLOSE_PICTURE_BY_DAY_TAG = "close_picture";
    public final static String IS_APPLY_TASTE_TAG = "is_apply";// 开启试用

    public final static String NET_CHECK_PACKAGE_SIZE = "net_test_package_size";// 网络测试数据包大小

    // 云游戏截图功能是否仅应用于WIFI网络
    public final static String SCREENSHOT_ONLY_WIFI = "networkSetting";
    /**
     * The value "userBindPhone" differs from the literal "user_bind_phone" that deleteUser clears
     * through CCSharedData, so the two are separate entries.
     */
    public final static String USER_BIND_PHONE = "userBindPhone";
    public final static String USER_PAD_NUM = "userPadNum";//当前用户的盒子数量
    public final static String USER_RENEWAL_PAD_NUM = "userRenewalPadNum";
    /**
     * 广告展示打开状态
     */
    public final static String FULLY_SCREEN_SHOW = "fully_screen_show";
    public final static String HOME_NOTICE_SHOW = "home_notice_show";
    /**
     * The value contains a space after "splash_", and it must be reproduced exactly to reach data
     * stored under it.
     */
    public final static String SPLASH_ADVERTISING_SHOW = "splash_ advertising_show";
    //填写好友码,注册码，掌游码，邀请码是否展示等需求
    public final static String USER_HOME_ADS_REWARD_TAG = "userHomeAdsOrReward";
    //签到兑换非积分商品标志位
    public final static String USER_SIGNIN_REWARD_TAG = "userSignInOrReward";
    //兑换等级位
    public final static String USER_GRADES = "userGrades";
    /**
     * Three flags share the channelNeed prefix. The last value ends in a capital L, and lookups
     * must match that casing.
     */
    public final static String CHANNEL_NEED_DISCOVER = "channelNeedDiscover";
    public final static String CHANNEL_NEED_DEAL = "channelNeedDeaL";
    public final static String CHANNEL_NEED_TASK = "channelNeedTask";
    //升级的广告显示的时间搓key
    public final static String FIRST_OF_DAY_ADS_TIME = "first_of_day_ads_time";
    //安装第一次广告的时候记录的时间key
    public final static String FIRST_INSTALL_ADS_TIME = "first_install_ads_time";
    //每日广告出现的次数
    public final static String DAY_ADS_COUNT = "day_ads_count";
    //最后一次在前台运行出现在广告的时间
    public final static String LAST_PARTY_ADS_TIME = "last_ads_time";
    //记录图片广告连续失败的次数
    public final static String SPLASH_ADS_FAILED_STATUS = "splash_ads_failed_json";
    //记录图片广告的url地址和连接
    public final static String SPLASH_ADS_JSON = "splash_ads_json";

    // 屏幕宽度
    public static final String STARTUP_SCREEN_WIDTH = "app_startup_screen_width";
    // 屏幕高度
    public static final String STARTUP_SCREEN_HEIGHT = "app_startup_screen_height";
    public static final String NEW_CLIP_BOARD_ITEM = "new_clip_board_item";
    /**
     * 服务器拉取网络监测结果的页面开启时间
     */
    public static final String NETWORK_DELAY_STATISTICS_TIME = "net_delay_statistics_time";
    /**
     * 上次成功交易的支付方式，仅限微信、支付宝一级
     */
    public static final String LAST_SUCCESSFUL_PAY_MODE_CODE = "last_successful_pay_mode_code";
    /**
     * 第一次执行广告时间，用以记录一定时间内只执行一次的广告
     */
    public static final String FIRST_ADS_TIME = "first_ads_time";
    /**
     * 最后一次执行广告的优先级
     */
    public static final String LAST_ADS_PRIORITY = "last_ads_priority";
    /**
     * 游戏视频激励安装奖励
     */
    public final static String GAME_VIDEO_AD_REWARD_TIME = "gameVideoAdRewardTime";
    /**
     * 新手任务视频激励安装奖励
     */
    public final static String NEW_TASK_VIDEO_AD_REWARD_TIME = "newTaskVideoAdRewardTime";
    /**
     * 经电话号码检测后是否获取未读优惠券信息
     */
    public final static String GET_UNREAD_COUPON = "getUnreadCoupon";
    public static final String LIU_HAI_SCREEN_LIST = "liu_hai_screen_list";
    public static final String HAS_SHOW_PRIVATE_AGREEMENT = "has_show_private_agreement";
    /**
     * 弹出不显示无网络通知提醒dialog
     */
    public static final String NOT_SHOW_NO_WIFI_DIALOG = "dialogNO_WIFI";
    public static final String ICON_RESOURCE_ZIP_PATH = "icon_resource_zip_path";
    public static final String NO_WIFI_NET_TIP_DIALOG_CONFIG = "no_wifi_net_tip_dialog_config";
    public static final String NO_WIFI_NET_TIP_START_TIME = "no_wifi_net_tip_start_time";
    public static final String VIRTUAL_KEY_KEEP_LEFT = "virtual_key_keep_left";
    /**
     * 弹出进入控制弹框
     */
    public static final String SHOW_ENTER_CONTROL_DIALOG = "dialogplay";
    public static final String READ_USER_UNINSTALL_APK_FILE_PATH_ERROR = "read_user_uninstall_apk_file_path_error";
    /**
     * Five keys share the renew_pad_info_check_ prefix, one per suffix, so each device value is
     * stored and compared separately.
     */
    public static final String RENEW_PAD_INFO_CHECK_IMEI = "renew_pad_info_check_imei";
    public static final String RENEW_PAD_INFO_CHECK_ANDROID_ID = "renew_pad_info_check_android_id";
    public static final String RENEW_PAD_INFO_CHECK_PHONE_MODE = "renew_pad_info_check_phone_mode";
    public static final String RENEW_PAD_INFO_CHECK_WIFI_MAC = "renew_pad_info_check_wifi_mac";
    public static final String RENEW_PAD_INFO_CHECK_SERIAL = "renew_pad_info_check_serial";
    /**
     * 自定义购买流程的版本号，用于支付方式列表默认的支付方式比较
     */
    public static final String PURCHASE_PROCESS_BUY_FLOW_VERSION = "purchase_process_buy_flow_version";
    public final static String UP_USER_APPS = "upAllApp";
    public static final String PURCHASE_BUY_TYPE = "purchase_type";
    public static final String PURCHASE_BUY_FROM = "purchase_from";
    public static final String SAVE_READ_UNINSTALL_APK_ERROR_FILES = "save_read_uninstall_apk_error_files";
    public static final String WENDAO_TASK_AWARD_STATE = "wendao_task_award_state";
    public static final String SAVED_VERSION_NAME = "versionName";
    public static final String TINKER_PATCH_ID_TEMP = "api_patch_verison_temp";
    public static final String TINKER_PATCH_ID_MERGED = "api_patch_verison_merged";
    public static final String TINKER_PATCH_VERSION_MERGED = "api_patch_id_merged";
    public static final String TINKER_PATCH_VERSION_TEMP = "api_patch_id_temp";
    public static final String TINKER_PATCH_PRODUCT_ID = "api_patch_product_id_temp";
    public static final String TINKER_LOCAL_MD5_CODE = "LocalPatchMD5Code";

}
