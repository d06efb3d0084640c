/*
 * Holds the endpoint addresses of the app's HTTP API as public static final String constants, with
 * no methods or state beyond them. Most values are root-relative paths with no scheme or host, so
 * they only become full addresses once joined to a base URL. Seven are complete http or https URLs
 * on other hosts and would be malformed with such a prefix. Most paths follow one of two styles:
 * names ending in .html under prefixes like /fingerauth or /fingerlogin, or /hsz paths carrying a
 * get or post segment. Being compile-time constants, the values are inlined into the classes that
 * reference them, so any edit needs those classes recompiled.
 */
package com.bravavia.basic.data.http;

/**
 * 这里管理所有Api的地址。
 */
public class API_URLs {
    /**
     * 注册界面获取短信验证码之前获取图文验证码
     */
    public static final String URL_REGISTER_IMAGE="/fingerlogin/user/getImge.html";
    /**
     * 登录界面获取图文验证码
     */
    public static final String URL_LOGIN_IMAGE="/fingerlogin/images/getLoginImage.html";
    /**
     * 激活界面获取图形验证码
     */
    public static final String URL_ACTIVATE_IMAGE="/fingerauth/images/getActivationImage.html";
    /**
     * 绑定邮箱时获取图形验证码
     */
    public static final String URL_EMAIL_IMAGE="/fingerauth/images/getUserEmailImage.html";
    /**
     * 解绑邮箱获取图形验证码
     */
    public static final String URL_UN_EMAIL_IMAGE="/fingerauth/images/getUnBundEmailImage.html";

    /**
     * 获取图文验证码
     */
    public static final String GET_SMS_BY_IMG_RS = "/fingerlogin/sms/sendBySignUpImgRs.html";
    /**
     * 获取图文验证码绑定手机号
     */
    public static final String GET_SMS_BIND_PHONE_IMG_RS = "/fingerlogin/sms/sendByBindPhoneImgRs.html";
    /**
     * 获取图文验证码重置密码
     */
    public static final String GET_SMS_RESET_BY_IMG_RS = "/fingerlogin/sms/sendByResetImgRs.html";
    /**
     * 注册
     */
    public static final String REGISTER = "/fingerlogin/user/signupRs.html";
    /**
     * 重置密码接口
     */
    public static final String RESET_PASSWORD_RS = "/fingerlogin/user/resetPasswordRs.html";
    /**
     * 绑定手机号接口
     */
    public static final String BIND_MOBILE_RS = "/fingerlogin/platform/bindMobileRs.html";

    /**
     * 检测账号接口
     */
    public static final String CHECK_LOGIN = "/fingerlogin/user/getUserRs.html";

    /**
     * 获取所有设备信息
     */
    public static final String FIND_PAD_LIST = "/fingerlogin/pad/getPadList.html";

    /**
     * 检测设备
     */
    public static final String CHECK_PAD = "/fingerauth/user/checkPad.html";

    /**
     * 获取Key
     */
    public static final String AUTH_CODE = "/fingerlogin/user/getKey.html";

    /**
     * 校验token
     */
    public static final String CHECK_TOKEN = "/hsz/oauth/post/checkToken";

    /**
     * 获取验证码样式
     */
    public static final String VERIFY_CODE_STYLE = "/hsz/oauth/get/verifyCodeStyle";

    /**
     * 生成grantCode
     */
    public static final String GENERATE_GRANT_INFO = "/fingerauth/grant/generateGrantCode.html";


    /**
     * 获取启用状态
     */
    public static final String GET_ENABLE_STATUS = "/fingerlogin/pad/getEnableStatus.html";

    /**
     * 检测设备试用状态
     */
    public static final String CHECK_PAD_PROBATOION = "/hsz/pad/post/checkPadProbation";

    /**
     * 绑定已拥有设备
     */
    public static final String BIND_PAD = "/fingerauth/user/bindPad.html";

    /**
     * 绑定体验设备
     */
    public static final String BIND_TASTE_PAD = "/hsz/pad/post/bindTastePad";

    /**
     * 绑定体验设备（其他）
     */
    public static final String BIND_TASTE_PAD_MANUAL = "/fingerauth/user/bindTastePad.html";

    /**
     * 获取广告信息（POST）
     */
    public static final String GET_POST_AD = "/hsz/resource/post/ad";

    /**
     * 获取深度重启的状态值
     */
    public static final String CHECK_DEPTH_RESTART = "/hsz/pad/post/checkDepthRestart";

    /**
     * 获取广告信息
     */
    public static final String GET_AD = "/hsz/resource/get/ad";

    /**
     * 获取广告平台
     */
    public static final String GET_AD_PLATFORM = "/hsz/resource/get/adPlatform";



    /**
     * 云手机版本更新信息
     */
    public static final String CHECK_PATCH_UPGRADE = "/hotfixpatch/patch/getRecentPatch";

    /**
     * 云手机版本更新埋点日志
     */
    public static final String ADD_PATCH_UPGRADE_LOG = "/hotfixpatch/patch/addPatchUpgradeLogV2";

    /**
     * 获取用户信息
     */
    public static final String FIND_USER_INFO = "/fingerauth/user/getUserInfo.html";

    /**
     * 更改昵称
     */
    public static final String UPDATE_NICK_NAME = "/fingerauth/user/updateNickName.html";

    /**
     * 重置设备
     */
    public static final String RESET_PAD = "/fingercommand/command/resetPad.html";


    /**
     * 云手机重新启动
     */
    public static final String REBOOT = "/fingercommand/command/reboot.html";

    /**
     * 云手机截屏
     */
    public static final String SCREENSHOT = "/fingercommand/command/screen.html";

    /**
     * 获取挂载状态
     */
    public static final String GET_MOUNT_STATUS = "/fingerauth/pad/padMountStatus.html";

    /**
     * 获取手机信息
     */
    public static final String GET_PHONE_INFO = "/fingerauth/flow/getPhoneInfo.html";

    /**
     * 获取设备信息
     */
    public static final String GET_DEVICE_INFO = "/fingerauth/pad/getPhoneInfo.html";
    /**
     * 设置目前设备名称
     */
    public static final String UP_PAD_NAME = "/fingerauth/pad/upPadName.html";

    /**
     * 上传云手机截屏埋点成功
     */
    public static final String SHARE_SUCCESS = "/fingerauth/pad/shareSuccess.html";
    /**
     * 退出登录
     */
    public static final String TSY_LOGOUT = "/oauth/authorize/logout";
    /**
     * 第三方授权登录
     */
    public static final String THIRD_PART_AUTH_LOGIN = "/hsz/platform/post/authorize";
    /**
     * 续期设备
     */
    public static final String RENEW_PAD = "/fingerlogin/pad/renewalPad.html";

    /**
     * 获取续期订单详情
     */
    public static final String RENEW_PAD_INFO = "/fingerauth/pad/renewPadInfo.html";

    /**
     * 兑换Rbc
     */
    public static final String EXCHANGE_RBC = "/fingerauth/pad/exChangeRbc.html";

    /**
     * Path of the getControlCode handler, grouped with the other /fingerauth/pad/ endpoints such
     * as GET_MOUNT_STATUS and GET_DEVICE_INFO. It has no Javadoc. The field name and the path word
     * are spelled differently, so searching for the path word will not find its uses. Those uses
     * refer to FIND_CONTRIL_CODE exactly as written, so search by the field name instead.
     */
    public static final String FIND_CONTRIL_CODE = "/fingerauth/pad/getControlCode.html";

    /**
     * 购买套餐时的优惠券列表
     */
    public static final String COUPON_LIST = "/fingerauth/coupon/bf2/getCouponList.html";
    /**
     * 详情接口
     */
    public static final String DETAIL_PACKAGE_LIST = "/fingerauth/shop/detailPackageList.html";
    /**
     * 我的套餐列表
     */
    public static final String MY_BACKAGE_LIST = "/fingerauth/shop/myPackageList.html";
    /**
     * 购买套餐列表
     */
    public static final String BUY_PACKAGE_LIST = "/fingerauth/shop/buyPackageList.html";
    /**
     * 套餐优惠价格
     */
    public static final String DISCOUNT_PACKAGE_LIST = "/fingerauth/shop/discountPackageList.html";

    /**
     * 游戏套餐列表
     */
    public static final String GAME_PACKAGE_LIST = "/fingerauth/shop/gamePackageList.html";

    /**
     * 游戏分区列表
     */
    public static final String GAME_TYPE_LIST = "http://games.vendor.example/api/public/v1/game/type_list";

    /**
     * 游戏幻灯列表
     */
    public static final String SLIDE_LIST = "http://games.vendor.example/api/public/v1/slide/list";

    /**
     * 游戏列表
     */
    public static final String GAME_LIST = "http://games.vendor.example/api/public/v1/game/list";

    /**
     * 搜索列表
     */
    public static final String SEARCH_LIST = "http://games.vendor.example/api/public/v1/search/list";

    /**
     * 游戏详情
     */
    public static final String GAME_DETAIL = "http://games.vendor.example/api/public/v1/game/detail";


    /**
     * 套餐计算
     */
    public static final String COMPUTE_ORDER_PRICE = "/fingerauth/order/computeOrderPrice.html";

    /**
     * 订单价格计算
     */
    public static final String CALCULATE_ORDER_PRICE = "/fingerauth/order/pricecalculator.html";
    /**
     * 是否需要验证码
     */
    public static final String NEED_VALID_CODE = "/fingerauth/grant/needValidCode.html";

    /**
     * 获取授权设备列表
     */
    public static final String GET_PAD_LIST_GRANT = "/fingerauth/grant/getPadList.html";

    /**
     * 获取设备信息
     */
    public static final String GET_PAD_INFO_BY_PAD_ID = "/fingerauth/pad/getPadInfoByUserPadId.html";

    /**
     * 授权设备到账号
     */
    public static final String GRANT_PAD_TO_ACCOUNT = "/fingerauth/grant/grantPad2Account.html";

    /**
     * 取消授权
     */
    public static final String CANCEL_PAD_GRANT = "/fingerauth/grant/cancelPadGrant.html";

    /**
     * 获取授权详情
     */
    public static final String GET_PAD_GRANDT_INFO = "/fingerauth/grant/getPadGrantInfo.html";

    /**
     * App使用数据上传
     */
    public static final String SAVE_USER_DATA = "/fingerauth/user/saveUserData.html";

    /**
     * 更新用户数据
     */
    public static final String UPDATE_USER_DATA = "/fingerauth/user/updateUserDate.html";

    /**
     * 是否需要验证码
     */
    public static final String NEED_VALIDATE_CODE = "/fingerauth/activation/needValidateCode.html";

    /**
     * 云卡续费激活
     */
    public static final String ACTIVATION_CODE_RENEW_RS = "/fingerauth/activation/activationCodeRenewRs.html";

    /**
     * 云卡激活
     */
    public static final String ACTIVATION_CODE = "/fingerauth/activation/activationActivationCode.html";

    /**
     * 检查激活码
     */
    public static final String CHECK_ACTIVATION_CODE_RS = "/fingerauth/activation/checkActivationCodeRs.html";

    /**
     * 更改密码
     */
    public static final String UPDATE_PASSWORD = "/fingerlogin/user/updatePassword.html";


    /**
     * 解绑邮箱
     */
    public static final String UNBIND_EMAIL = "/fingerauth/email/unBundEmail.html";

    /**
     * 检测邮箱
     */
    public static final String CHECK_EMAIL_VALID_CODE = "/fingerauth/email/checkEmailValidCode.html";

    /**
     * 获取vip订单
     */
    public static final String GET_VIP_GOODS_NEW_PAGE = "/fingerauth/goods/getVipGoodsNewPage.html";

    /**
     * 获取钱包订单
     */
    public static final String GET_WALLET_GOODS = "/fingerauth/goods/getWalletGoods.html";

    /**
     * 获取商品类型信息
     */
    public static final String GET_GOODS_TYPE_INFO_NEW = "/fingerauth/goodsInfo/getGoodsTypeInfosNew.html";

    /**
     * 自定义布局图标
     */
    public static final String GET_CUSTOM_PICTURE_RESOURCE = "/fingerauth/moduleIcon/getAppModuleIconList.html";

    /**
     * 获取地区
     */
    public static final String GET_AREA = "/fingerauth/user/getArea.html";

    /**
     * 获取下单订单信息
     */
    public static final String GET_ORDERS = "/fingerauth/order/getOrders.html";

    /**
     * iOS 内购入口配置
     */
    public static final String IOS_PURCHASE_ENTRY_CONFIG = "/fingerauth/goods/bf2/iosSupport.html";

    /**
     * 获取商品数据（IOS 内购 ）
     */
    public static final String PREVIEW_PURCHASE = "/fingerauth/goods/bf2/previewPurchase.html";


    /**
     * 预览GVIP升级
     */
    public static final String PREVIEW_UPGRADE_GVIP = "/fingerauth/goods/bf2/previewUpdateGvip.html";

    /**
     * 预览充值
     */
    public static final String PREVIEW_RECHARGE = "/fingerauth/goods/bf2/previewRecharge.html";

    /**
     * 获取下单订单列表
     */
    public static final String GET_ORDER_LIST = "/fingerauth/order/bf2/getOrders.html";

    /**
     * 获取下单订单信息
     */
    public static final String GET_ORDER_DETAIL = "/fingerauth/order/getOrderDetail.html";

    /**
     * 获取游戏分类跳转地址
     */
    public static final String GET_GAME_CATEGORY_LIST = "http://games.vendor.example/api/public/v1/game/down";


    /**
     * 生成订单
     */
    public static final String ORDER_BUY = "/fingerauth/order/buy.html";

    /**
     * 钱包支付
     */
    public static final String ORDER_PAY = "/fingerauth/wallet/orderPay.html";

    /**
     * Pay-mode list path. It points at the V2 handler of the order service even though the field
     * name carries no version, so read the string rather than the name to tell versions apart. It
     * shares the /fingerauth/order prefix with ORDER_BUY and GET_ORDER_STATUS, while the gateway
     * addresses live under /fingerpay.
     */
    public static final String GET_PAY_MODES = "/fingerauth/order/getPayModesV2.html";
    /**
     * Second-version payment gateway path under /fingerpay. GETWAY_PAY further down still holds
     * the unversioned /fingerpay/gateway.html, and GETWAY_DL and GETWAY_FLOW_PAY use their own
     * prefixes. These are four independent literals, so a caller reaches a gateway only through
     * the constant it names, and editing one leaves the others unchanged.
     */
    public static final String GATE_WAY_V2 = "/fingerpay/gatewayV2.html";


    /**
     * 获取绑定银行
     */
    public static final String GET_BANK_INFO = "/fingerauth/user/getBankInfo.html";

    /**
     * 获取网关地址
     */
    public static final String GETWAY_PAY = "/fingerpay/gateway.html";

    /**
     * 获取网关地址(订单通知)
     */
    public static final String GETWAY_DL = "/fingerpaydl/gateway.html";

    /**
     * 获取网关地址(流量支付)
     */
    public static final String GETWAY_FLOW_PAY = "/fingerpay/flow/gateway.html";

    /**
     * 查询订单信息
     */
    public static final String GET_ORDER_STATUS = "/fingerauth/order/getOrderStatus.html";

    /**
     * 获取流量开关
     */
    public static final String GET_FLOW_TOGGLE = "/fingerauth/flow/getOnOff.html";

    /**
     * 获取流量套餐数据
     */
    public static final String GET_FLOW_PACKAGE = "/fingerauth/flow/getFlowPackage.html";

    /**
     * 获取流量订单列表
     */
    public static final String GET_FLOW_ORDER = "/fingerauth/flow/orderList.html";

    /**
     * 获取流量订单详情
     */
    public static final String GET_FLOW_ORDER_DETAIL = "/fingerauth/flow/getOrderDetail.html";

    /**
     * 获取游戏应用列表
     */
    public static final String GET_GAME_APP_LIST = "/fingerauth/game/getGameAppList.html";

    /**
     * 获取消息中心信息
     */
    public static final String GET_NO_READ_INFORMATION= "/fingerauth/information/getNoReadInformation.html";

    /**
     * 设置为已读
     */
    public static final String SETUP_INFORMATION= "/fingerauth/information/setUpInformation.html";

    /**
     * 保存消息提醒状态
     */
    public static final String SAVE_GIFT_REMIND = "/fingerauth/reminded/saveGiftReminded.html";

    /**
     * 获取Rbc记录
     */
    public static final String GET_RBC_RECORD = "/fingerauth/rbcRecord/getRbcRecord.html";

    /**
     * 获取礼品中心
     */
    public static final String MY_GIFT_LIST= "/fingerauth/gift/myGiftList.html";

    /**
     * 流量套餐下单
     */
    public static final String POST_FLOW_BUY= "/fingerauth/flow/buy.html";

    /**
     * 流量套餐钱包支付
     */
    public static final String ORDER_FLOW_PAY= "/fingerauth/flow/walletPay.html";

    /**
     * 获取主TAB红点
     */
    public static final String GET_MAIN_TAB_RED_DOT= "/fingerauth/config/getRedPtionConfig.html";

    /**
     * 获取任务
     */
    public static final String GET_TASK_LIST= "/hsz/activity/get/taskList";

    /**
     * 保存任务提醒
     */
    public static final String SAVE_TASK_REMINDED= "/fingerauth/reminded/saveTaskReminded.html";

    /**
     * 获取提醒
     */
    public static final String GET_REMINDED = "/hsz/resource/post/reminded";

    /**
     * 获取子任务
     */
    public static final String GET_SUB_TASK_LIST = "/fingerauth/tktask/getSubTaskList.html";

    /**
     * 刷新token
     */
    public static final String GET_REFRESH_TOKEN = "/oauth/authorize/refreshToken";

    /**
     * 点击任务
     */
    public static final String RECEIVE_TASK= "/fingerauth/tktask/receiveTask.html";

    /**
     * Award-claim path in the /fingerauth/tktask group, sharing that prefix with RECEIVE_TASK and
     * GET_SUB_TASK_LIST. RECEIVE_ALL_TASK_AWARD and GAME_DETAIL_RECEIVE_TASK_AWARD are separate
     * paths under /hsz/activity with a post segment. Award requests therefore reach different
     * services depending on which constant is used.
     */
    public static final String RECEIVE_AWARD = "/fingerauth/tktask/receiveAward.html";

    /**
     * 配置请求地址
     */
    public static final String GATHER_REQUEST_FAIL = "/gatherRequestFail.json";

    /**
     * 配置不需要采集的操作
     */
    public static final String GATHER_CONTROL_FAIL = "/gatherControlFail.json";

    /**
     * 采集数据
     */
    public static final String GATHER_COLLECT = "/bd-collector/deme/collect.html";

    /**
     * 获取用户数据
     */
    public static final String GET_USER_DATA = "/fingerauth/user/getUserData.html";


    /**
     * 获取用户等级信息
     */
    public static final String GET_USER_GRADE_INFO = "/fingerauth/user/getUserGradeInfo.html";

    /**
     * 获取用户下一个等级
     */
    public static final String GET_USER_NEXT_GRADE_INFO = "/fingerauth/user/getUserNextGradeInfo.html";

    /**
     * 获取优惠券列表
     */
    public static final String GET_COUPON_LIST = "/fingerauth/coupon/getCouponList.html";

    /**
     * 版本更新
     */
    public static final String CHECK_VERSION = "/hsz/market/post/checkNewVersion";

    /**
     * 获取配置信息
     */
    public static final String GET_CONFIG_INFO = "/fingerauth/config/getConfig.html";

    /**
     * 获取配置值
     */
    public static final String GET_CONFIG_VALUE = "/hsz/config/get/configValue";

    /**
     * 生成唯一指令
     */
    public static final String GET_SHARE_TOKEN = "/fingerauth/share/getToken.html";

    /**
     * 取消唯一指令
     */
    public static final String CANCEL_SHARE_TOKEN = "/fingerauth/share/cancelToken.html";

    /**
     * 获取系统消息
     */
    public static final String GET_NOTICE_MSG = "/fingerauth/notice/getNoticeMsg.html";

    /**
     * GVIP升级
     */
    public static final String UPGRADE_GVIP_BUY = "/fingerauth/order/upgradeGvipBuy.html";

    /**
     * GVIP升级
     */
    public static final String TO_UPGRADE_GVIP = "/fingerauth/order/toUpgradeGvip.html";
    /**
     * 获取活动链接
     */
    public static final String GET_WEB_LINK = "/fingerauth/activity/getWebLink.html";
    /**
     * 获取活动
     */
    public static final String GET_ACTIVITY = "/fingerauth/activity/getActivity.html";
    /**
     * 获取设备详情
     */
    public static final String GET_PAD_DETAIL = "/fingerlogin/pad/getPadDetail.html";
    /**
     * 获取消息界面数据
     */
    public static final String GET_MSG_LIST_RS = "/fingerauth/message/getMessageListRs.html";
    /**
     * 获取最新消息
     */
    public static final String GET_MESSSAGE = "/fingerauth/message/getMessage.html";
    /**
     * 保存云手机使用日志接口
     */
    public static final String  SAVE_USER_PAD_DIALOG = "/fingerlogin/pad/saveUserPadDialogLog.html";
    /**
     * 保存图片日志接口
     */
    public static final String  SAVE_PICTURE_LOG = "/fingerauth/ad/savePictureLog.html";
    /**
     * 修改系统消息状态为已读
     */
    public static final String UPDATE_NOTICE_MSG = "/fingerauth/notice/updateNoticeMsg.html";

    /**
     * 获取自动续费列表
     */
    public static final String GET_AUTO_RENEWAL_PAD_LIST = "/fingerauth/contractpad/userpadcontracts.html";

    /**
     * 获取自动续费详情
     */
    public static final String GET_AUTO_RENEWAL_PAD_DETAIL = "/fingerauth/contractpad/detail.html";

    /**
     * 续费产品开启
     */
    public static final String ACTIVATE_AUTO_RENEWAL = "/fingerauth/contractpad/activate.html";

    /**
     * 续费产品关闭
     */
    public static final String CANCEL_AUTO_RENEWAL = "/fingerauth/contractpad/cancel.html";

    /**
     * SVIP 退款
     */
    public static final String SVIP_REFUND = "/fingerauth/refund/svipRefund.html";
    /**
     * SVIP 退款确认
     */
    public static final String SVIP_REFUND_CONFIRM = "/fingerauth/refund/svipRefundConfirm.html";

    /**
     * SVIP 退款确认（自动续费）
     */
    public static final String SVIP_REFUND_CONFIRM_AUTO_RENEW = "/fingerauth/refund/svipRefundConfirmAutoRenew.html";

    /**
     * SVIP 扣款状态查询
     */
    public static final String SVIP_REFUND_PROCESS = "/fingerauth/refund/svipRefundProcess.html";

    /**
     * 发送解绑邮箱验证码
     */
    public static final String SEND_UNBIND_EMAIL_VALIDE_CODE = "/fingerauth/email/sendUnBundEmailVaildCode.html";

    /**
     * 获取邮箱验证码
     */
    public static final String SEND_UNBIND_EMAIL_VALIDE_CODE_RS = "/fingerauth/sms/sendUnBundEmailVaildCodeRs.html";

    /**
     * 发送语音获取验证码
     */
    public static final String SEND_VOICE_SMS = "/fingerauth/activation/sendVoiceSms.html";

    /**
     * 检查离线提醒
     */
    public static final String CHECK_OFFLINE_REMIND = "/fingerauth/offlineNotice/checkOfflineRemind.html";

    /**
     * 更新设备离线提醒状态
     */
    public static final String UPDATE_PAD_OFFLINE_REMIND_STATUS = "/fingerauth/offlineNotice/updatePadOfflineRemindStatus.html";

    /**
     * 获取离线提醒状态
     */
    public static final String GET_OFFLINE_REMIND_STATUS = "/fingerauth/offlineNotice/getOfflineRemindStatus.html";

    /**
     * 更新用户离线提醒状态
     */
    public static final String UPDATE_USER_OFFLINE_REMIND_STATUS = "/fingerauth/offlineNotice/updateUserOfflineRemindStatus.html";

    /**
     * 检查邮箱验证码
     */
    public static final String CHECK_VALID_CODE_RS = "/fingerauth/email/checkVaildCodeRs.html";


    /**
     * 通过授权码绑定设备
     */
    public static final String BIND_PAD_BY_GRANT_CODE_RS = "/fingerauth/grant/bindPadByGrantCodeRs.html";

    /**
     * 检测游戏设备
     */
    public static final String CHECK_GAME_PAD = "/fingerauth/user/checkGamePad.html";

    /**
     * 校验验证码
     */
    public static final String CHECK_VALIDATE_RS = "/fingerauth/bindPadSms/checkValidataRs.html";

    /**
     * 刷新token接口
     */
    public static final String AUTH_REFRESH_TOKEN = "/hsz/oauth/get/refreshToken";

    /**
     * 获取服务提醒
     */
    public static final String GET_SERVICE_NOTICE = "/hsz/csqueue/post/note";

    /**
     * 申请客服排队
     */
    public static final String GET_SERVICE_QUEUE_INFO= "/hsz/csqueue/post/apply";

    /**
     * 钱包记录列表
     */
    public static final String RECORD_LIST = "/fingerauth/wallet/recordList.html";

    /**
     * 我的钱包中充值
     */
    public static final String RECHARGE_WALLET= "/fingerauth/wallet/recharge.html";

    /**
     * 充值订单
     */
    public static final String RECHARGE_ORDER = "/fingerauth/order/recharge.html";

    /**
     * 续费临期列表
     */
    public static final String FIND_PAD_EXPIRE_INVITE_TASK = "/hsz/sale/post/findPadExpireInviteTask";

    /**
     * 服务提醒
     */
    public static final String GET_USER_NOTICE_PAGE_RS= "/fingerauth/userNotice/getUserNoticePageRs.html";

    /**
     * 更新服务提醒
     */
    public static final String UPDATE_USER_NOTICE= "/fingerauth/notice/updateUserNotice.html";

    /**
     * 活动列表
     */
    public static final String FIND_TASK_LIST= "/hsz/activity/post/findTaskList";

    /**
     * 领取全部任务奖励
     */
    public static final String RECEIVE_ALL_TASK_AWARD = "/hsz/activity/post/receiveAllTaskAward";

    /**
     * 领取任务奖励
     */
    public static final String GAME_DETAIL_RECEIVE_TASK_AWARD = "/hsz/activity/post/receiveTaskAward";

    /**
     * 多个会话域名
     */
    public static final String GET_VALID_IDC_DOMAIN_NAME = "/hsz/pad/get/idcDomainInfo";

    /**
     * 获取时间兑换比例
     */
    public static final String RED_BEAN_EXCHANGE_RATE = "/hsz/pad/get/exchangePadTimeRate";

    /**
     * 游戏下载上报
     */
    public static final String GET_GAME_DOWNLOAD_URL = "/hsz/platform/post/gameDownReport";

    /**
     * 完成任务
     */
    public static final String FINISH_TASK = "/hsz/activity/post/finishTask";

    /**
     * 获取用户配置
     */
    public static final String GET_CONFIG_BY_USER = "/hsz/config/get/configByUser";

    /**
     * 按配置码获取配置
     */
    public static final String GET_CONFIG_CODES = "/hsz/config/get/selectByConfigCodes";


    /**
     * 查询签到任务
     */
    public static final String FIND_SIGN_IN_TASK = "/hsz/activity/post/findSigninTask";

    /**
     * 签到任务
     */
    public static final String GET_SIGN_IN_TASK = "/hsz/activity/get/signinTask";

    /**
     * 检查是否全部已读
     */
    public static final String CHECK_ALL_IS_READ = "/hsz/resource/post/checkAllIsRead";

    /**
     * 获取所有的消息提醒
     */
    public static final String FIND_INFORMATION_LIST = "/hsz/resource/post/getInformationList";

    /**
     * 分页查询用户公告
     */
    public static final String FIND_USER_NOTICE_PAGE = "/hsz/resource/post/findUserNoticePage";

    /**
     * 获取红币余额
     */
    public static final String GET_RED_COIN_BALANCE = "/hsz/assets/post/rcAccountBalance";

    /**
     * 红币消息列表
     */
    public static final String GET_RED_COIN_RECORDS = "/hsz/assets/post/redCoinRecordList";

    /**
     * 红币充值
     */
    public static final String RECHARGE_RED_COIN = "/hsz/order/post/redCoinRecharge";

    /**
     * 获取分享次数
     */
    public static final String GET_SCREEN_SHARE_NUM = "/fingerauth/share/getShareNumber.html";

    /**
     * APK 版本列表
     */
    public static final String GET_APK_VERSION_LIST = "/fingerauth/app/getApkVersionList.html";

    /**
     * 更新应用详情
     */
    public static final String UPDATE_APK_DETAILS = "/fingerauth/app/updateAppDetails.html";

    /**
     * 排行榜
     */
    public static final String GET_RANKING_LIST = "/fingerauth/ranking/getRankingList.html";

    /**
     * 上周排行榜
     */
    public static final String GET_LAST_WEEK_RANKING_LIST = "/fingerauth/ranking/getLastWeekRankingList.html";


    /*-------------------------替换接口-------------------------------*/

    /**
     * 待领取Rbc列表
     */
    public static final String RBC_WAIT_RECEIVE_LIST = "/hsz/information/post/rbcWaitReceiveList";

    /**
     * 最新用户公告
     */
    public static final String FIND_USER_NOTICE_LAST = "/hsz/resource/post/findUserNoticeLast";

    /**
     * 检查消息是否已读
     */
    public static final String CHECK_MESSAGE_IS_READ = "/hsz/resource/post/checkMessageIsRead";

    /**
     * 关闭Rbc记录
     */
    public static final String CLOSE_RBC_RECORD = "/hsz/information/post/closeRbcRecord";

    /*------------------------分析接口--------------------------------------------*/
    public static final String APK_LOG_DOWNLOAD = "/fingerauth/app/apkLogDownload.html";

    /*------------------------签到红币----------------------------------------------*/
    public static final String GET_ALL_TASK_AWARD = "/hsz/activity/post/findAllTaskAward";
    /**
     * Game list path in the /hsz/platform area of the main API. It is relative, unlike GAME_LIST
     * and SEARCH_LIST, which are full URLs on a separate games host. Only this one needs a base
     * address in front of it, so the two kinds have to be resolved differently.
     */
    public static final String GET_GAME_MORE = "/hsz/platform/get/findGameList";
    /**
     * Red-coin goods path. Red-coin endpoints are spread across areas: this one is under
     * /hsz/resource, GET_RED_COIN_BALANCE and GET_RED_COIN_RECORDS are under /hsz/assets, and
     * RECHARGE_RED_COIN is under /hsz/order. The prefix therefore cannot be inferred from the
     * red-coin topic alone.
     */
    public static final String GET_RED_COIN_GOODS = "/hsz/resource/post/redCurrencyGoods";
    /**
     * Grade-reminder check path, and the only constant in the /hsz/user area. The grade data
     * itself comes from GET_USER_GRADE_INFO and GET_USER_NEXT_GRADE_INFO, which use the
     * /fingerauth/user prefix and the .html style.
     */
    public static final String CHECK_GRADE_REMIND = "/hsz/user/post/checkGradeRemind";

    /*------------------------账号与广告奖励---------------------------------------------*/
    public static final String GET_HUO_SU_USER_INFO = "/hsz/oauth/post/hsAccount";
    /**
     * Image and video award claim path under /hsz/resource. RECEIVE_VIDEO_REWARD, placed under the
     * wallet marker below, points at receiveVideoAward in the same area. Their names and paths
     * look alike, so compare the strings, which differ by the Image segment.
     */
    public static final String RECEIVE_IMAGE_VIDEO_AWARD = "/hsz/resource/post/receiveImageVideoAward";
    /**
     * Path ending in signAdFail under /hsz/resource with a post segment. It shares that prefix and
     * style with AD_VIDEO_INFO and RECEIVE_IMAGE_VIDEO_AWARD in this reward group.
     */
    public static final String SIGN_AD_FAIL = "/hsz/resource/post/signAdFail";
    /**
     * Rbc receive path under /hsz/assets. The other Rbc endpoints use other prefixes: EXCHANGE_RBC
     * is under /fingerauth/pad, GET_RBC_RECORD under /fingerauth/rbcRecord, and
     * RBC_WAIT_RECEIVE_LIST and CLOSE_RBC_RECORD under /hsz/information. Each Rbc operation
     * therefore keeps its own address.
     */
    public static final String RECEIVE_RBC = "/hsz/assets/post/receiveRbc";
    /**
     * Ad video info path under /hsz/resource. GET_AD and GET_POST_AD sit in the same area and
     * differ only in their get or post segment, although both of their Javadoc comments describe
     * fetching ad info. Choosing between those two constants therefore selects a different path.
     */
    public static final String AD_VIDEO_INFO = "/hsz/resource/post/adVideoInfo";

    /*------------------------用户钱包---------------------------------------------*/
    public static final String RECEIVE_VIDEO_REWARD = "/hsz/resource/post/receiveVideoAward";
    /**
     * Wallet balance path under /hsz/assets. RECORD_LIST, RECHARGE_WALLET and ORDER_PAY stay under
     * /fingerauth/wallet. Balance and wallet records therefore come from different prefixes, and
     * editing one group's literals does not change the other.
     */
    public static final String GET_WALLET_BALANCE = "/hsz/assets/post/walletAmount";
    /**
     * Unread coupon list path under /hsz/assets. The other coupon lists use /fingerauth/coupon:
     * GET_COUPON_LIST directly, and COUPON_LIST with an extra bf2 segment. That makes three
     * separate coupon addresses.
     */
    public static final String FIND_UNREAD_COUPON_LIST = "/hsz/assets/post/findUnreadCouponList";

    /*------------------------用户服务---------------------------------------------*/
    public static final String GET_GAME_TOPIC = "/hsz/platform/get/findGameClassify";
    /**
     * Ad-game slide path on the main API. SLIDE_LIST is a full URL on the separate games host, so
     * the two slide sources differ in host as well as in path and are resolved differently.
     */
    public static final String GET_GAME_AD_SLIDE = "/hsz/platform/get/findAdGames";
    /**
     * Game task list path under /hsz/activity with a get segment. GET_TASK_LIST also lives under
     * /hsz/activity/get, while FIND_TASK_LIST uses the post segment in the same area.
     */
    public static final String GET_GAME_TASK = "/hsz/activity/get/findGameTaskList";
    /**
     * Game task detail path, sibling of GET_GAME_TASK. Only the last segment differs
     * (findGameTaskList becomes findGameTaskDetail); the rest of the path is identical.
     */
    public static final String GET_TASK_DETAIL = "/hsz/activity/get/findGameTaskDetail";
    /**
     * Discover path in the /hsz/market area, which it shares with CHECK_VERSION. That constant
     * carries a post segment where this one carries get.
     */
    public static final String GET_DISCOVER = "/hsz/market/get/discover";
    /**
     * Share resource path under /hsz/resource/get. GET_SHARE_TOKEN, CANCEL_SHARE_TOKEN and
     * GET_SCREEN_SHARE_NUM stay under /fingerauth/share in the .html style, so the share endpoints
     * span two prefixes and two path styles.
     */
    public static final String GET_SHARE = "/hsz/resource/get/share";

    /*--------------------运营位------------------------------------------------*/
    public static final String FLOW_FAQ = "https://www.vendor.example/other/chongzhi/";

    /*-----------------------云功能权限开关--------------------------------------------*/
    public static final String CLOUD_FUNC_PERM_SWITCH = "/hsz/config/get/cloudFuncPermSwitch";

    /*-----------------------设备Rbc标准 --------------------------------------------*/
    public static final String GET_PAD_RBC_STANDARD = "/hsz/pad/get/padRbcStandard";

}
