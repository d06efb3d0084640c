package com.bravavia.basic.data;

import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.UnReadBean;
import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.okhttp.upload.progress.UploadTask;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Contract for the app's remote calls. Every request method except dialogLoadImage returns
 * Observable<Response2<String>>, so callers receive the payload as a String and must parse it themselves. A
 * new method should keep that shape unless it has a reason not to, as dialogLoadImage does.
 */
public interface IDataManager {
    /**
     * Lifecycle hook for the implementation. Callers should not use the instance after calling
     * this unless they obtain it again.
     */
    void destroyInstance();

    /**
     * 闪验token换取授权码
     *
     * @param userToken
     * @param contentType
     * @param os
     * @param openToken
     * @param code
     * @param sign
     * @return bean
     */
    Observable<Response2<String>> accessTokenAuthorization(String userToken, int contentType, String os, String openToken, String code, String sign);

    /**
     * 添加补偿升级日志
     *
     * @param os
     * @param version 服务器品版本号（当前）
     * @param remark  升级日志
     * @return bean
     */
    Observable<Response2<String>> addPatchUpgradeLog(int os, String version, String remark);

    /**
     * The os argument is a String in this method but an int in calls such as bindEmail and
     * getNoticeList. Match each method's own signature rather than assuming one type.
     */
    Observable<Response2<String>> allocateExperiencelDevice(String userToken, int contentType, String os, String userId);

    Observable<Response2<String>> applyActivationPad(String userToken, int contentType, String os, String keyCode);

    /**
     * 申请SVIP退款
     *
     * @param userToken
     * @param contentType
     * @param os
     * @return bean
     */
    Observable<Response2<String>> applySvipRefund(String userToken, int contentType, String os);

    /**
     * autoLogin appears here and in checkLogin. The same flag should be passed to both calls
     * within one login flow.
     */
    Observable<Response2<String>> authCode(String token, boolean autoLogin);

    /**
     * 打开\关闭自动续费
     *
     * @param userToken
     * @param contentType
     * @param enable
     * @param desc
     * @return bean
     */
    Observable<Response2<String>> autoRenew(String userToken, int contentType, int enable, String desc);

    /**
     * 修改邮箱
     * 已有邮箱，需要验证码
     *
     * @param os
     * @param token
     * @param email
     * @param authCode
     * @return bean
     */
    Observable<Response2<String>> bindEmail(int os, String token, String email, String authCode);

    /**
     * The argument order is contentType, os, userToken, not the userToken-first order most calls
     * use. Since all three are easy to transpose, check the order at call sites.
     */
    Observable<Response2<String>> bindExperienceDevice(int contentType, String os, String userToken);

    /**
     * 手动输入机器码绑定设备
     *
     * @param os
     * @param token
     * @param dc    设备机器码
     * @return bean
     */
    Observable<Response2<String>> bindExperienceDeviceManual(int os, String token, String dc);

    Observable<Response2<String>> bindPhone(String userToken, String os, String keyCode, String captcha, String accessToken);

    Observable<Response2<String>> cancelGrant(String userToken, int contentType, String os);

    /**
     * The token argument is separate from userToken. Passing the session token in the second slot
     * would still compile.
     */
    Observable<Response2<String>> cancelShareToken(int contentType, String os, String userToken, String token);

    Observable<Response2<String>> cancleUpLoad(String userToken, String fileKey, int contentType, String os);

    Observable<Response2<String>> changePassword(String userToken, int contentType, String oldPwd, String newPwd, String os);

    /**
     * Unlike checkActivationCodegetPad, this variant also carries extraData. Otherwise its
     * argument order is the same up to sign.
     */
    Observable<Response2<String>> checkActivationCodeContinuePad(String userToken, int contentType, String os, String activationCode, String keyCode, String timestamp, String sign, String extraData, int isNewSignMethod);

    /**
     * Keep the argument order in step with checkActivationCodeContinuePad. Both put timestamp
     * before sign, and both end with isNewSignMethod.
     */
    Observable<Response2<String>> checkActivationCodegetPad(String userToken, int contentType, String os, String activationCode

            , String keyCode, String timestamp, String sign, int isNewSignMethod);

    Observable<Response2<String>> checkAvailableNormalPad(String userToken, int contentType);

    Observable<Response2<String>> checkDepthRestart(String userToken, int contentType, int isDepth, String padId);

    Observable<Response2<String>> checkGradeRemind(int contentType, String os, String userToken);

    /**
     * 检测热修复
     *
     * @param versionCode 客户端版本号
     * @param env
     * @return
     */
    Observable<Response2<String>> checkHotFix(String versionCode, String env);

    /**
     * Login details travel in a CheckLoginRequestBean instead of separate arguments. autoLogin is
     * passed separately, as it is in authCode.
     */
    Observable<Response2<String>> checkLogin(CheckLoginRequestBean checkLoginRequestBean, boolean autoLogin);

    Observable<Response2<String>> checkOfflineRemind(int contentType, String os, String userToken);

    Observable<Response2<String>> checkTestGamePad(String userToken, int contentType, String padId);

    /**
     * isNewSignMethod is an int flag here and on the other SMS and activation calls. Callers
     * should pass the same value across a single flow.
     */
    Observable<Response2<String>> checkValidCode(int contentType, String os, String phone, String captcha, String type, String token, String key, int isNewSignMethod);

    Observable<Response2<String>> checkVersion(String versionCode, String env);

    Observable<Response2<String>> closePicture(String userToken, int contentType, String os);

    /**
     * 关闭提醒弹窗
     *
     * @param userToken
     * @param contentType
     * @param os
     * @param id
     * @return
     */
    Observable<Response2<String>> closePromptDialog(String userToken, int contentType, String os, String id);

    Observable<Response2<String>> closeRbcRecord(int contentType, String os, String userToken, String idList);

    Observable<Response2<String>> cloudFuncPermSwitch(String userToken, String os, String padId);

    /**
     * 充值下单:领红豆预览
     */
    Observable<Response2<String>> computeOrderPrice(String userToken, int contentType, String os, String orderId);

    /**
     * 提交授权码
     *
     * @param userToken
     * @param contentType
     * @param os
     * @param grantCode
     * @param timestamp
     * @return bean
     */
    Observable<Response2<String>> confirmCodeAuthorization(String userToken, int contentType, String os, String grantCode, String timestamp);

    /**
     * 确认授权码授权
     *
     * @param userToken
     * @param os
     * @param grantCode
     * @param account
     * @param authCode
     * @param timestamp
     * @return bean
     */
    Observable<Response2<String>> confirmAccountAuthorization(String userToken, int os, String grantCode, String account, String authCode, String timestamp);

    Observable<Response2<String>> controlDiscover(int contentType, String os, String userToken);

    Observable<Response2<String>> deleteUploadRecord(String userToken, String fileKey, int contentType, String os);

    /**
     * This is the only method that does not wrap its result in Response2<String>. The body comes
     * back as okhttp3.ResponseBody rather than a parsed String. Callers must not treat it like the other
     * responses.
     */
    Observable<ResponseBody> dialogLoadImage(int contentType, String url);

    /**
     * 立即购买
     *
     * @param userToken
     * @param contentType
     * @param os
     * @param goodsType
     * @return bean
     */
    Observable<Response2<String>> exchangeDevice(String userToken, int contentType, String os, String goodsType);

    /**
     * 获取过期待邀请任务
     *
     * @param contentType
     * @param os
     * @param userToken
     * @param taskId
     * @return
     */
    Observable<Response2<String>> findPadExpireInviteTask(int contentType, String os, String userToken, String taskId);

    Observable<Response2<String>> findUnreadCouponList(String userToken, int contentType, String os);

    /**
     * The parameter set is passed as a raw String map, so the compiler checks no key names or
     * types. Callers must build exactly the keys the implementation expects.
     */
    Observable<Response2<String>> flowPay(Map<String, String> map);

    /**
     * 每日任务
     *
     * @param userToken
     * @param contentType
     * @param os
     * @param taskId
     * @return bean
     */
    Observable<Response2<String>> gameDetailReceiveTaskAward(String userToken, int contentType, String os, int taskId);

    /**
     * Parameters go in as a free-form String map, like flowPay, pay and whereasPay. A misspelled
     * or missing key only fails at runtime.
     */
    Observable<Response2<String>> gateWayV2(Map<String, String> map);


    /**
     * 数据采集
     */
    Observable<Response2<String>> gatherCollect(String env, String jsonObj);

    /**
     * 出现控制不了了app采集
     *
     * @param env
     * @param expire 过期时间
     * @return
     */
    Observable<Response2<String>> gatherControlFail(String env, long expire);

    Observable<Response2<String>> gatherRequestFail(String env, long expire);

    /**
     * The only collection call that takes an UploadTask. cmd and iv are passed alongside it as
     * plain Strings.
     */
    Observable<Response2<String>> generalDomesticDataCollect(String cmd, String iv, UploadTask uploadTask);

    Observable<Response2<String>> getActivationVoiceSms(String userToken, int contentType, String os);

    Observable<Response2<String>> getAdVideoInfo(String userToken, String os, String entranceId, String timestamp);

    Observable<Response2<String>> getAdvertisingImages(String os, int phoneType, String markid, String unit);

    Observable<Response2<String>> getAnnouncementList(String os, int contentType);

    Observable<Response2<String>> getArea(int version, String markid);

    Observable<Response2<String>> getAuthorizationInfo(String userToken, int contentType, String os);

    Observable<Response2<String>> getBankInfo(String userToken, int contentType);

    Observable<Response2<String>> getBindPhoneValidCode(String keyCode, String captchaType, String countryCode, String mobPhone, String type, int isNewSignMethod);

    Observable<Response2<String>> getCategory();

    /**
     * 获取分类下的游戏列表
     *
     * @param categoryId
     * @return bean
     */
    Observable<Response2<String>> getCategoryGameList(int categoryId);

    /**
     * 获取GVIP账号配置值
     *
     * @param markid
     * @param platform
     * @param version
     * @return
     */
    Observable<Response2<String>> getConfigByUser(String markid, int platform, String version);

    /**
     * 获取配置码列表
     *
     * @param markid
     * @return
     */
    Observable<Response2<String>> getConfigCodes(String markid);

    Observable<Response2<String>> getConfigValue(String markid, String configType, String platform, String version);

    /**
     * 配置信息
     *
     * @param markid
     * @param os
     * @param version
     * @return
     */
    Observable<Response2<String>> getConfigValueTimeOut(String markid, String os, String version, String timestamp);

    Observable<Response2<String>> getControlCodeList(int contentType, String os, String userToken);

    /**
     * This is a different call from getCoupoonList. It takes a String couponType and no
     * contentType, so the two are not interchangeable.
     */
    Observable<Response2<String>> getCouponList(String markid, String os, String couponType, String timestamp);

    /**
     * The name differs from getCouponList by one letter and takes an int contentType instead of
     * couponType. Make sure call sites pick the intended one.
     */
    Observable<Response2<String>> getCoupoonList(String markid, int contentType, String os, String timestamp);

    Observable<Response2<String>> getCustomPictureResource();

    Observable<Response2<String>> getDeviceInfo(String userToken, String os, String padId);

    Observable<Response2<String>> getDeviceList(String userToken, int contentType, String os, String queryType);

    /**
     * 获取APK下载地址
     *
     * @param os
     * @return
     */
    Observable<Response2<String>> getDownLoadUrl(int os);

    Observable<Response2<String>> getEnableStatus(String markid, int platform, String version, String timestamp);

    Observable<Response2<String>> getEventMessage(String userToken, int contentType, String os);

    Observable<Response2<String>> getEventMessageReadOrNot(String userToken, int contentType);

    Observable<Response2<String>> getFlowOrderList(String os, String version);

    /**
     * 获取已绑定的流量套餐
     *
     * @param os
     * @param uid
     * @param phone
     * @return bean
     */
    Observable<Response2<String>> getFlowPackage(String os, String uid, String phone);

    Observable<Response2<String>> getFlowToggle(String markid, String timestamp);

    Observable<Response2<String>> getGameAd(String userToken, int contentType, String tag);

    Observable<Response2<String>> getGameDetail(String gameId);

    Observable<Response2<String>> getGameList(String userToken, int contentType, String padId);

    Observable<Response2<String>> getGameTask(String keyCode, String tag, String os);

    Observable<Response2<String>> getGoodsTypeInfo(String userToken, int contentType, String os);

    /**
     * 机器授权用户集合
     *
     * @param userToken
     * @param os
     * @return
     */
    Observable<Response2<String>> getGrantInfoList(String userToken, int contentType, String os);

    Observable<Response2<String>> getHotSelect();

    /**
     * 获取火速用户信息
     *
     * @param userToken
     * @param contentType
     * @param os
     * @return bean
     */
    Observable<Response2<String>> getHuoSuUserInfo(String userToken, int contentType, String os);

    Observable<Response2<String>> getLastWeekRankList(String os, int contentType);

    Observable<Response2<String>> getLikeApkList(String markid, String query, int type);

    Observable<Response2<String>> getMainTabTag(int contentType, String os);

    /**
     * 商城折扣包
     *
     * @return bean
     */
    Observable<Response2<String>> getMallDiscountPack();

    /**
     * 商城的套餐
     *
     * @return bean
     */
    Observable<Response2<String>> getMallInGamePack();

    /**
     * 获取已购买套餐
     *
     * @return bean
     */
    Observable<Response2<String>> getMallPurchasedPack(String userToken, int contentType);

    Observable<Response2<String>> getMessage(String userToken, int contentType);

    /**
     * 获取消息
     *
     * @param os
     * @return
     */
    Observable<Response2<String>> getMessageList(String os, int contentType);

    Observable<Response2<String>> getMessageReadOrNot(String userToken, int contentType, String segmentId);

    /**
     * 更多游戏
     *
     * @param platform
     * @param version   客户端版本号
     * @param markid    平台用户唯一id
     * @param cmdid     首页模块编号ID
     * @param pageRows
     * @param pageIndex 页码
     * @param cat       分类id
     * @param category
     * @return
     */
    Observable<Response2<String>> getMoreGame(String markid, int platform, String version, int cmdid, int pageRows, int pageIndex, int cat, int category);

    Observable<Response2<String>> getMyGiftBag(String markid, int platform, int type);

    Observable<Response2<String>> getNoticeLast(int contentType, String os, String topicNeed);

    Observable<Response2<String>> getNoticeList(int os, String userToken, String type);

    Observable<Response2<String>> getNoticeMsg(String markid, int os);

    Observable<Response2<String>> getOfflineRemindStatus(String userToken, int contentType);

    Observable<Response2<String>> getOrderDetail(String markid, int platform, String payType);

    /**
     * 查询流量记录
     *
     * @param os
     * @param uid
     * @param phone
     * @return bean
     */
    Observable<Response2<String>> getOrderFlowDetail(String os, int uid, String phone);

    Observable<Response2<String>> getOrderList(String markid, int platform, String payType);

    Observable<Response2<String>> getPadByGrantCode(String userToken, int contentType, String os, String grandCode, String activationCode, String timestamp, String sign, int isNewSignMethod);

    Observable<Response2<String>> getPadDetail(String userToken, int contentType, String os, String padId);

    Observable<Response2<String>> getPadMountStatus(String userToken, String padId, String os);

    /**
     * 获取虚拟机点击量规则
     *
     * @param markid
     * @param os
     * @param version
     * @return bean
     */
    Observable<Response2<String>> getPadRbcStandard(String markid, int os, String version, String userToken);

    Observable<Response2<String>> getPadUpdateInfo(String userToken, String os, String serialNum, String padId);

    Observable<Response2<String>> getPayMode(String markid, int platform, String payType, int way);

    Observable<Response2<String>> getPhoneInfo(String userToken, String os, String phone);

    Observable<Response2<String>> getPostAd(String markid, int platform, String desc, String timestamp);

    Observable<Response2<String>> getRank();

    Observable<Response2<String>> getRbcExchangeRate(String markid, String timestamp);

    Observable<Response2<String>> getRbcRecord(String userToken, String os, String version, String status);

    Observable<Response2<String>> getRecommend();

    Observable<Response2<String>> getRedBeanRankList(String os, int contentType);

    Observable<Response2<String>> getRedCoinBalance(String os, int contentType, String userToken);

    Observable<Response2<String>> getRedCoinGoods(String os, int contentType, String userToken);

    /**
     * Identifies the user by authCode rather than userToken, as getTariffPackages and
     * rechargeRedCoin also do.
     */
    Observable<Response2<String>> getRedCoinRecord(String os, int contentType, String authCode, int pageIndex, int chargeType);

    Observable<Response2<String>> getRegisterSMS(String captchaType, String countryCode, String phone, String mobPhone, String type, int isNewSignMethod);

    Observable<Response2<String>> getReminded(int contentType, String os, String topicNeed);

    Observable<Response2<String>> getSMSCaptchaWhileResetPwd(String captchaType, String countryCode, String phone, String mobPhone, String type, int isNewSignMethod);

    Observable<Response2<String>> getSMSValidCode(String keyCode, int type, String phone, String captcha, String captchaType, String code, String token, int isNewSignMethod);

    Observable<Response2<String>> getScreenShareNum(String userToken, String os, String padId);

    Observable<Response2<String>> getScreenshot(String userToken, int contentType, String serialNum);

    /**
     * 游戏搜索
     *
     * @param key 关键字
     * @return
     */
    Observable<Response2<String>> getSearchGame(String key);

    /**
     * 获取服务器公告内容
     *
     * @return
     */
    Observable<Response2<String>> getServiceNoticeInfo();

    Observable<Response2<String>> getServiceQueueInfo(String markid);

    Observable<Response2<String>> getShareInfo(String markid);

    Observable<Response2<String>> getShareToken(int contentType, String os, String userToken, String serialNum);

    Observable<Response2<String>> getSigninTask(int os, String markid, String timestamp);

    Observable<Response2<String>> getSlideList();

    Observable<Response2<String>> getSubTask(String userToken, int contentType, String os);

    Observable<Response2<String>> getSvipRefundInfo(String userToken, int contentType, String os);

    Observable<Response2<String>> getSvipRefundState(String userToken, int contentType, String os);

    /**
     * 扣费套餐列表
     *
     * @param os
     * @param authCode
     * @return bean
     */
    Observable<Response2<String>> getTariffPackages(String os, String authCode);

    Observable<Response2<String>> getTaskDetail(String markid, String os, String name, String version);

    /**
     * 任务中心列表
     *
     * @param cmdId        任务中心唯一编号
     * @param markid       用户登陆唯一码
     * @param os
     * @param orderId      任务编号
     * @param version      版本号
     * @return
     */
    Observable<Response2<String>> getTaskList(int cmdId, String markid, String os, String orderId, String version);

    Observable<Response2<String>> getTopicGame(String os, int contentType, String markid);

    Observable<Response2<String>> getUnBindValidCode(String captchaType, int contentType, String keyCode);

    Observable<Response2<String>> getUpdatableApks(String userToken, int contentType, String os);

    Observable<Response2<String>> getUpdateApkDetail(String userToken, int contentType, String os);

    /**
     * 提升GVIP时补缺GVIP
     *
     * @param os
     * @param markid
     * @return bean
     */
    Observable<Response2<String>> getUpgradeGvipLack(String os, int version, String markid);

    Observable<Response2<String>> getUploadStatus(String userToken, String fileKey, int contentType, String os);

    Observable<Response2<String>> getUserData(int contentType, String os);

    /**
     * 获取用户信息
     * <p>
     *
     * @param os
     * @param markid 用户登陆唯一码
     * @param type   返回名单类型
     * @return
     */
    Observable<Response2<String>> getUserInfo(int os, String markid, String type);

    Observable<Response2<String>> getUserLevelGrowthRecord(String userToken, int contentType, int pageIndex, int pageSize);

    Observable<Response2<String>> getUserLevelInfo(String userToken, int contentType);

    /**
     * 校验用户自定义的业务域名是否可用
     * <p>
     *
     * @param os
     * @param markid
     * @return bean
     */
    Observable<Response2<String>> getValidIdcDomainName(String os, int version, String markid);

    Observable<Response2<String>> getWalletBalance(String userToken, int contentType, String os);

    Observable<Response2<String>> getWalletChargeOrderState(String userToken, int contentType, String os);

    Observable<Response2<String>> getWalletGoods(String userToken, int contentType);

    /**
     * The user is passed as an int uid here, whereas getOrderFlowDetail uses int and
     * getFlowPackage uses String.
     */
    Observable<Response2<String>> getWalletRecordList(String userToken, int uid);

    Observable<Response2<String>> getWeb(String type);

    /**
     * 获取web链接
     *
     * @param url
     * @return bean
     */
    Observable<Response2<String>> getWebLink(String url);

    Observable<Response2<String>> iosPurchaseEntryConfig(String markid, int platform);

    Observable<Response2<String>> isActivitionNeedValidCode(String os, int version);

    Observable<Response2<String>> isGrantNeedValidCode(String os, int version);

    Observable<Response2<String>> logDownloadApk(String userToken, int contentType, String os);

    /**
     * Parameters are an untyped String map with no fixed signature. Unlike the typed calls, key
     * names are the caller's responsibility.
     */
    Observable<Response2<String>> pay(Map<String, String> params);

    /**
     * 提交限时购信息
     *
     * @param userToken
     * @param serialNum
     * @param orderId
     * @return bean
     */
    Observable<Response2<String>> payBy(String userToken, String serialNum, String orderId);

    /**
     * 流量购买
     *
     * @param userToken
     * @param osName
     * @param version
     * @param huoSuUid
     * @return
     */
    Observable<Response2<String>> postFlowBuy(String userToken, String osName, String version, Integer huoSuUid);

    Observable<Response2<String>> previewPurchase(String userToken, String os, String postfix);

    /**
     * 充值新机:预览
     *
     * @param userToken
     * @param os
     * @param postfix
     * @return bean
     */
    Observable<Response2<String>> previewRecharge(String userToken, String os, String postfix);

    Observable<Response2<String>> previewUpdateGvip(String userToken, String os, String postfix);

    Observable<Response2<String>> qqAuthorization(String userToken, int contentType, String os, String openToken, String sign);

    /**
     * @param redBeanType 红豆类型
     * @param type
     * @param os
     * @param markid
     * @return bean
     */
    Observable<Response2<String>> rbcWaitReceiveList(int redBeanType, String type, String os, String markid);

    /**
     * isReInstall and wait are int flags rather than booleans.
     */
    Observable<Response2<String>> rebootDevice(String userToken, int contentType, String os, int isReInstall, int wait);

    /**
     * 免广告审核结果奖励
     *
     * @param os
     * @param markid
     * @param desc
     * @return bean
     */
    Observable<Response2<String>> receiveImageVideoAward(String os, String markid, String desc, String appVer, String inTempId);

    Observable<Response2<String>> receiveRbc(int contentType, String os, String userToken);

    /**
     * 领取每日红豆任务
     *
     * @param userToken
     * @param contentType
     * @param os
     * @return
     */
    Observable<Response2<String>> receiveTask(String userToken, int contentType, String os);

    Observable<Response2<String>> receiveVideoReward(String markid, String unit, String sid, String timestamp);

    /**
     * 球币下单:领红豆提交
     */
    Observable<Response2<String>> rechargeRedCoin(String os, int contentType, String authCode, int goodsId, String chargeType);

    /**
     * amount is a double, so the value passed is a binary floating-point approximation of the
     * money figure.
     */
    Observable<Response2<String>> rechargeWallet(String userToken, int contentType, double amount, int msgid);

    Observable<Response2<String>> brivitorAuthorization(String userToken, int contentType, String os, String openToken, String sign);

    Observable<Response2<String>> register(String phone, String sms, String password, String captcha, String extStr);

    Observable<Response2<String>> renewPadInfo(String userToken, String os, String serialNum, String desc, String timestamp, String userInfo, String keyCode, String key, String version);

    Observable<Response2<String>> renewalPad(int contentType, String os, String desc);

    Observable<Response2<String>> resetDevice(String userToken, int contentType, String os);

    /**
     * The login request is passed pre-serialized as the String loginReq.
     */
    Observable<Response2<String>> resetPassword(String sms, String authCode, String timestamp, String loginReq);

    Observable<Response2<String>> reveiveTaskAward(String userToken, int contentType, String os);

    /**
     * Every profile field, including birthday and sex, is passed as a String.
     */
    Observable<Response2<String>> saveUserInfo(String os, int contentType, String markid, String birthday, String pic, String nickName, String sex, String sign);

    Observable<Response2<String>> scriptStateList(String userToken, String os, int contentType, String timestamp, String limitPeriod);

    /**
     * The phone number is passed as encryptPhone, in whatever form the caller has already
     * prepared.
     */
    Observable<Response2<String>> sendSMSBindPad(String userToken, int contentType, String os, String encryptPhone, String desc, String timestamp, String userInfo, int isNewSignMethod);

    Observable<Response2<String>> setGiftTag(String userToken, int contentType);

    Observable<Response2<String>> setTaskTag(String userToken, int contentType);

    Observable<Response2<String>> shareSuccess(String userToken, int contentType, String os);

    /**
     * The final argument is named _id. Pass the id in that last position.
     */
    Observable<Response2<String>> signVideoAdFail(String markid, String unit, String _id);

    /**
     * 加速上传文件
     *
     * @param userToken
     * @param fileKey
     * @param contentType
     * @param os
     * @param platform
     * @param timestamp
     * @param env
     * @return bean
     */
    Observable<Response2<String>> speedUpload(String userToken, String fileKey, int contentType, String os, String platform, String timestamp, String env, String serialNum, String suffix);

    /**
     * 购买新机:新设备
     *
     * @param userToken
     * @param os
     * @param config
     * @return bean
     */
    Observable<Response2<String>> submitBuyNewDevice(String userToken, int contentType, String os, String goodsType, String timestamp, String desc, String userInfo, String config, boolean enable);

    Observable<Response2<String>> submitRechargeDevice(String userToken, int contentType, String os, String str);

    /**
     * isVideo and flag are ints. Keep the argument order exactly, because the String arguments are
     * easy to transpose.
     */
    Observable<Response2<String>> toCompleteTask(int isVideo, String os, String markid, String timestamp, String name, String env, String key, int flag);

    Observable<Response2<String>> tsyLogout(String os);

    Observable<Response2<String>> unBindEmail(String userToken, int contentType, String os);

    /**
     * Uploads a local File to the given cloudHost rather than to a fixed endpoint. The caller
     * supplies the host.
     */
    Observable<Response2<String>> upLoadPhoto(String cloudHost, int contentType, File file);

    /**
     * 修改服务器公告状态
     *
     * @param os
     * @param markid
     * @return
     */
    Observable<Response2<String>> updateAnnouncementData(String os, int markid, int title, int msg);

    Observable<Response2<String>> updateEventMessageState(String userToken, int contentType, String os);

    /**
     * 修改消息状态  未读改为已读
     */
    Observable<Response2<String>> updateMessageData(String os, int markid, UnReadBean timestamp);

    Observable<Response2<String>> updateNick(String userToken, int contentType, String nick);

    Observable<Response2<String>> updatePadName(String userToken, int contentType, String serialNum, String desc);

    /* *
     * 关闭或打开提醒
     * @param os
     * @param markid 用户Id
     * @param isVideo 是否开启
     * */
    Observable<Response2<String>> updatePadOfflineRemindStatus(String os, int markid, int isVideo);

    /**
     * markid is a String here but an int in updateAnnouncementData, updateMessageData and
     * updatePadOfflineRemindStatus.
     */
    Observable<Response2<String>> updateReadState(String os, String markid, int type, String tid);

    Observable<Response2<String>> updateUserOfflineRemindStatus(String userToken, int contentType);

    Observable<Response2<String>> upgradeGvipBuy(String userToken, int contentType, String os);

    /**
     * 脚本数量上传
     *
     * @param userToken
     * @param os
     * @param payType
     * @param timestamp
     * @return bean
     */
    Observable<Response2<String>> uploadScriptCount(String userToken, String os, int payType, String timestamp);

    Observable<Response2<String>> verifyCodeStyle();

    /**
     * 授权交易订单支付
     *
     * @param userToken
     * @param contentType
     * @param os
     * @param cashOrderId
     * @return bean
     */
    Observable<Response2<String>> walletFlowPay(String userToken, int contentType, String os, String cashOrderId);

    Observable<Response2<String>> walletPay(String userToken, int contentType, String os, String cashOrderId);

    Observable<Response2<String>> wechatAuthorization(String userToken, int contentType, String os, String openToken);

    /**
     * Takes the same untyped String map form as pay and flowPay.
     */
    Observable<Response2<String>> whereasPay(Map<String, String> paramsMap);

    // Calls the screens make that the list above did not name; DataManager hands them to
    // HttpFetcher (or, for the last two, to the local stores).

    Observable<Response2<String>> getMainTabTag(String sessionId, int userId);

    Observable<Response2<String>> getAdPlatform(String userId, String accessToken, String sessionId, String adPosition);

    Observable<Response2<String>> getAutoRenewalPadList(String sessionId, int userId);

    Observable<Response2<String>> getAutoRenewalPadDetail(String sessionId, int userId, String padCode);

    Observable<Response2<String>> activateAutoRenewalPad(String sessionId, int userId, String padCode);

    Observable<Response2<String>> cancelAutoRenewalPad(String sessionId, int userId, String padCode);

    Observable<Response2<String>> orderPriceCalculator(String sessionId, int userId, String orderId, String payMode, String couponCode, String autoRenewalChecked);

    Observable<Response2<String>> findAllTaskAward(String sessionId, int userId, String accessToken);

    Observable<Response2<String>> receiveAllTaskAward(String sessionId, int userId, String accessToken);

    /**
     * Uses the stored refresh token and user id.
     */
    Observable<Response2<String>> refreshToken();

    Observable<Response2<String>> refreshTokenByAuthLogin(String refreshToken, String userId, String sessionId);

    com.bravavia.basic.data.db.DbFetcher dbFetcher();

    com.bravavia.basic.data.sp.SpFetcher getSpFetcher();
}
