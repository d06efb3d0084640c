package com.bravavia.basic.data;

import com.alibaba.fastjson.JSON;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.UnReadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.db.DBFetcherImpl;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.http.HttpFetcher;
import com.bravavia.basic.data.sp.SPKeys;
import com.bravavia.basic.data.sp.SpFetcher;
import com.bravavia.basic.data.sp.SpFetcherImpl;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.global.HttpConfig;
import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.okhttp.upload.progress.UploadTask;

import io.reactivex.Observable;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The one entry point of the modules to the server, the local database and the login
 * preferences (DataManager.instance()). Network calls are handed to {@link HttpFetcher}: most go
 * unchanged, since callers already pass the session's ids (sessionId, userId, accessToken) they
 * read from the preferences; the rest get their fields, host or stored ids filled in here. Every
 * call returns the pending request; nothing is sent until it is subscribed to.
 */
public class DataManager implements IDataManager {

    /**
     * Sent as the "rand"/"hot" switch of the game-center lists.
     */
    private static final String GAME_LIST_FLAG_ON = "1";

    /**
     * volatile is what makes the double-checked locking in instance() sound. Without it, another
     * thread could see the reference before the fields it points to are visible.
     */
    private static volatile DataManager sInstance;

    private final HttpFetcher mHttpFetcher;
    private final DbFetcher mDbFetcher;
    private final SpFetcher mSpFetcher;

    /**
     * Each instance gets its own HttpFetcher and DBFetcherImpl, but SpFetcherImpl.instance() is
     * shared, so preference state outlives destroyInstance().
     */
    private DataManager() {
        mHttpFetcher = new HttpFetcher();
        mDbFetcher = new DBFetcherImpl();
        mSpFetcher = SpFetcherImpl.instance();
    }

    /**
     * Checks once without the lock for the common case and again inside it, so two threads racing
     * on first use still build only one instance.
     */
    public static DataManager instance() {
        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    // ---------------------------------------------------------------------------------------------
    // Local parts: the instance, the database and the preferences.
    // ---------------------------------------------------------------------------------------------

    /**
     * Drops the shared instance (the main screen does this when it is destroyed); the next
     * instance() builds a new one. Requests already running keep their fetcher.
     */
    @Override
    public void destroyInstance() {
        synchronized (DataManager.class) {
            // The identity check stops an old instance that is destroyed late from clearing a
            // newer one built after it. It uses the same lock as instance(), so the two cannot
            // interleave.
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /**
     * Local Room database: saved accounts, clipboard texts, upload records, app details.
     */
    @Override
    public DbFetcher dbFetcher() {
        // Lives as long as this instance; an instance built after destroyInstance() gets a new
        // DBFetcherImpl.
        return mDbFetcher;
    }

    /**
     * Login state kept in the preferences.
     */
    @Override
    public SpFetcher getSpFetcher() {
        // The same object for every DataManager instance.
        return mSpFetcher;
    }

    // ---------------------------------------------------------------------------------------------
    // Calls whose request is built here from the caller's values (fields, hosts, stored ids).
    // ---------------------------------------------------------------------------------------------

    /**
     * Login with the password digest, or with a third-party credential when the bean's thirdType
     * is not 0. isGlobalTimeOut false runs the request on the 1300 ms client (start-up auto
     * login).
     */
    @Override
    public Observable<Response2<String>> checkLogin(CheckLoginRequestBean request, boolean isGlobalTimeOut) {
        // The bean is read when this method runs, not on subscribe. Null values are left out, so
        // no key ever carries null.
        Map<String, String> fields = new HashMap<>();
        putIfNotNull(fields, "userName", request.getUserName());
        putIfNotNull(fields, "signPwd", request.getSignPwd());
        putIfNotNull(fields, "authCode", request.getAuthCode());
        putIfNotNull(fields, "padUnique", request.getPadUnique());
        putIfNotNull(fields, "validCode", request.getValidCode());
        putIfNotNull(fields, "mobileModel", request.getMobileModel());
        putIfNotNull(fields, "opid", request.getOpid());
        putIfNotNull(fields, "isAuto", request.getIsAuto());
        putIfNotNull(fields, "challenge", request.getChallenge());
        putIfNotNull(fields, "seccode", request.getSeccode());
        putIfNotNull(fields, "validate", request.getValidate());
        // Always sent, 0 included, since an int cannot be absent.
        fields.put("verifyCodeStyle", String.valueOf(request.getVerifyCodeStyle()));
        // The credential fields below are added only on this branch, so with thirdType 0 they are
        // dropped even when set. This branch does not use isGlobalTimeOut and sends thirdType as
        // text, e.g. 2 becomes "2".
        if (request.getThirdType() != 0) {
            putIfNotNull(fields, "weixinCode", request.getWeixinCode());
            putIfNotNull(fields, "qqopenid", request.getQqopenid());
            putIfNotNull(fields, "qqTocken", request.getQqTocken());
            putIfNotNull(fields, "weiboUid", request.getWeiboUid());
            putIfNotNull(fields, "weiboTocken", request.getWeiboTocken());
            return mHttpFetcher.thirdCheckLogin(String.valueOf(request.getThirdType()), fields);
        }
        // Only the password login passes isGlobalTimeOut on.
        return mHttpFetcher.checkLogin(fields, isGlobalTimeOut);
    }

    /**
     * Asks whether a newer client exists; the device id and the stored validNewClient flag are
     * added here.
     */
    @Override
    public Observable<Response2<String>> checkVersion(String cpuMessage, String installType) {
        // Read when this method runs, not on subscribe. String.valueOf turns whatever was stored
        // into text, e.g. a stored true goes out as "true". SingletonHolder.APPLICATION is used
        // here without the guard storedString has, so this expects the application to be set.
        String validNewClient = String.valueOf(CCSPUtil.get(SingletonHolder.APPLICATION, SPKeys.VALID_NEW_CLIENT, ""));
        return mHttpFetcher.checkVersion(cpuMessage, installType, HttpConfig.DEVICE, validNewClient);
    }

    /**
     * Loads a captcha picture from url; the device's stored uuid ties the picture to this client.
     */
    @Override
    public Observable<ResponseBody> dialogLoadImage(int type, String url) {
        // The uuid is read when this method runs. With none stored, or no application yet, an
        // empty string goes out.
        return mHttpFetcher.dialogLoadImage(type, url, storedString(SPKeys.UUID_CODE_TAG));
    }

    @Override
    public Observable<Response2<String>> getUserInfo(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.findUserInfo(userId, accessToken, sessionId);
    }

    /**
     * Red-dot flags of the main tabs, with the device uuid.
     */
    @Override
    public Observable<Response2<String>> getMainTabTag(int userId, String sessionId) {
        // This overload and the next differ only in parameter order, (int, String) against
        // (String, int). Swapping the arguments compiles and quietly picks the call without the
        // uuid.
        return mHttpFetcher.getMainTabTag(userId, storedString(SPKeys.UUID_CODE_TAG), sessionId);
    }

    /**
     * Red-dot flags of the main tabs without the device uuid.
     */
    @Override
    public Observable<Response2<String>> getMainTabTag(String sessionId, int userId) {
        return mHttpFetcher.getMainTabTag(sessionId, userId);
    }

    /**
     * Screenshot of a pad from the screen host, in the pad's own orientation (rotate "0").
     */
    @Override
    public Observable<Response2<String>> getScreenshot(String sessionId, int userId, String padCode) {
        return mHttpFetcher.getScreenshot(sessionId, userId, padCode, "0");
    }

    @Override
    public Observable<Response2<String>> updateAnnouncementData(String sessionId, int userId, int noticeId, int userNoticeId) {
        // userNoticeId goes out as text while noticeId stays an int.
        return mHttpFetcher.updateAnnouncementData(sessionId, userId, noticeId, String.valueOf(userNoticeId));
    }

    /**
     * Marks messages read; the bean is sent as the JSON body.
     */
    @Override
    public Observable<Response2<String>> updateMessageData(String sessionId, int userId, UnReadBean unReadBean) {
        // Serialised with fastjson when the method is called, so later changes to the bean are not
        // sent.
        return mHttpFetcher.updateMessageData(sessionId, userId, JSON.toJSONString(unReadBean));
    }

    @Override
    public Observable<Response2<String>> getLikeApkList(String url, String sessionId, int userId) {
        return mHttpFetcher.getLikeList(url, sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> generalDomesticDataCollect(String fact, String body, UploadTask uploadTask) {
        return mHttpFetcher.generalDomesticDataCollect(fact, body, uploadTask);
    }

    /**
     * Reports a failed pad connection to the report host.
     */
    @Override
    public Observable<Response2<String>> gatherControlFail(String errorInfo, long currentTimeMillis) {
        // Both failure reports go to the report host with "/" appended. The timestamp is the
        // caller's and is passed through unchanged.
        return mHttpFetcher.gatherControlFail(BriviTorURL.URL_REPORT_HOST + "/", errorInfo, currentTimeMillis);
    }

    /**
     * Reports a failed request to the report host.
     */
    @Override
    public Observable<Response2<String>> gatherRequestFail(String errorInfo, long currentTimeMillis) {
        return mHttpFetcher.gatherRequestFail(BriviTorURL.URL_REPORT_HOST + "/", errorInfo, currentTimeMillis);
    }

    /**
     * Pays an order through the pay gateway host; the session's ids are added when the map lacks
     * them.
     */
    @Override
    public Observable<Response2<String>> pay(Map<String, String> params) {
        // withSession works on a copy, so the caller's map is never changed, and ids already in it
        // win over the stored ones.
        return mHttpFetcher.pay(BriviTorURL.URL_GATEWAY_HOST, withSession(params));
    }

    /**
     * Pays a data-plan order through the pay gateway host.
     */
    @Override
    public Observable<Response2<String>> flowPay(Map<String, String> map) {
        return mHttpFetcher.flowPay(BriviTorURL.URL_GATEWAY_HOST, withSession(map));
    }

    /**
     * Pays through the agent gateway of the pay host.
     */
    @Override
    public Observable<Response2<String>> whereasPay(Map<String, String> paramsMap) {
        return mHttpFetcher.whereasPay(BriviTorURL.URL_GATEWAY_HOST, withSession(paramsMap));
    }

    // Authorising another app with this account ("log in with"): all variants post to the same
    // authorize endpoint; loginType tells the server which credential follows (1 QQ, 2 WeChat,
    // 3 account + signed password, 4 this client's access token).

    @Override
    public Observable<Response2<String>> accessTokenAuthorization(String clientId, int loginType, String responseType,
                                                                  String userId, String accessToken, String sessionId) {
        // loginType is sent as given and not checked against the credential this method adds.
        // Called with 2, this still sends userId, accessToken and sessionId.
        Map<String, String> fields = authorizeFields(clientId, loginType, responseType);
        putIfNotNull(fields, "userId", userId);
        putIfNotNull(fields, "accessToken", accessToken);
        putIfNotNull(fields, "sessionId", sessionId);
        // All four variants end at thirdPartLoginAuth; only the credential keys differ.
        return mHttpFetcher.thirdPartLoginAuth(fields);
    }

    @Override
    public Observable<Response2<String>> brivitorAuthorization(String clientId, int loginType, String responseType,
                                                               String account, String sign) {
        Map<String, String> fields = authorizeFields(clientId, loginType, responseType);
        putIfNotNull(fields, "account", account);
        putIfNotNull(fields, "sign", sign);
        return mHttpFetcher.thirdPartLoginAuth(fields);
    }

    @Override
    public Observable<Response2<String>> qqAuthorization(String clientId, int loginType, String responseType,
                                                         String openId, String accessToken) {
        Map<String, String> fields = authorizeFields(clientId, loginType, responseType);
        putIfNotNull(fields, "openId", openId);
        putIfNotNull(fields, "accessToken", accessToken);
        return mHttpFetcher.thirdPartLoginAuth(fields);
    }

    @Override
    public Observable<Response2<String>> wechatAuthorization(String clientId, int loginType, String responseType, String code) {
        Map<String, String> fields = authorizeFields(clientId, loginType, responseType);
        putIfNotNull(fields, "code", code);
        return mHttpFetcher.thirdPartLoginAuth(fields);
    }

    /**
     * New tokens for an authorisation whose login ran out (answer: accessToken, refreshToken,
     * sessionId).
     */
    @Override
    public Observable<Response2<String>> refreshTokenByAuthLogin(String refreshToken, String userId, String sessionId) {
        return mHttpFetcher.authRefreshToken(refreshToken, userId, sessionId);
    }

    /**
     * New access token for the signed-in user from the stored refresh token, with this client's
     * id and secret.
     */
    @Override
    public Observable<Response2<String>> refreshToken() {
        // Both values are read from the preferences when this method runs. With nobody logged in
        // this sends userId "0" and an empty refresh token.
        String refreshToken = storedString(SPKeys.REFRESH_TOKEN_TAG);
        String userId = String.valueOf(storedUserId());
        return mHttpFetcher.refreshToken(refreshToken, userId, AppBuildConfig.CLIENT_ID, AppBuildConfig.CLIENT_SECRET);
    }

    @Override
    public Observable<Response2<String>> getSigninTask(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.findSigninTask(userFields(userId, accessToken, sessionId));
    }

    @Override
    public Observable<Response2<String>> checkGradeRemind(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.checkGradeRemind(userFields(userId, accessToken, sessionId));
    }

    @Override
    public Observable<Response2<String>> findPadExpireInviteTask(int userId, String accessToken, String sessionId, String padCode) {
        Map<String, String> fields = userFields(userId, accessToken, sessionId);
        putIfNotNull(fields, "padCode", padCode);
        return mHttpFetcher.findPadExpireInviteTask(fields);
    }

    /**
     * Marks a sign-in or task reward as done. The two optional values are left out when null.
     */
    @Override
    public Observable<Response2<String>> toCompleteTask(int userId, String accessToken, String sessionId, String reward,
                                                        String rewardType, String taskId, String adPlatformId, int position) {
        // Each of the four strings is left out when null; position always goes, 0 included.
        Map<String, String> fields = userFields(userId, accessToken, sessionId);
        putIfNotNull(fields, "reward", reward);
        putIfNotNull(fields, "rewardType", rewardType);
        putIfNotNull(fields, "taskId", taskId);
        putIfNotNull(fields, "adPlatformId", adPlatformId);
        fields.put("position", String.valueOf(position));
        return mHttpFetcher.toCompleteTask(fields);
    }

    @Override
    public Observable<Response2<String>> getTaskList(int userId, String accessToken, String sessionId, String taskType, String version) {
        Map<String, String> params = userFields(userId, accessToken, sessionId);
        putIfNotNull(params, "taskType", taskType);
        putIfNotNull(params, "version", version);
        return mHttpFetcher.getTaskList(params);
    }

    @Override
    public Observable<Response2<String>> addPatchUpgradeLog(int mode, String patchFile, String message) {
        Map<String, String> fields = new HashMap<>();
        // Version and channel come from this build, not from the patch; mode goes out as its
        // number.
        fields.put("product_version", AppBuildConfig.VERSION_NAME);
        fields.put("channel_code", AppBuildConfig.CHANNEL_ID);
        fields.put("upgrade_status", String.valueOf(mode));
        putIfNotNull(fields, "patch_name", patchFile);
        putIfNotNull(fields, "remark", message);
        return mHttpFetcher.addPatchUpgradeLog(fields);
    }

    /**
     * Turns the SVIP auto renewal of a package on ("1") or off ("2").
     */
    @Override
    public Observable<Response2<String>> autoRenew(String sessionId, int userId, int goodsId, String state) {
        // state is passed on as given; nothing here limits it to "1" or "2".
        Map<String, String> fields = sessionFields(sessionId, userId);
        fields.put("goodsId", String.valueOf(goodsId));
        putIfNotNull(fields, "autoRenew", state);
        return mHttpFetcher.autoRenew(fields);
    }

    @Override
    public Observable<Response2<String>> closePicture(String sessionId, int userId, String pictureId) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "pictureId", pictureId);
        return mHttpFetcher.closePicture(fields);
    }

    @Override
    public Observable<Response2<String>> closePromptDialog(String sessionId, int userId, String padCode, String dialogId) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "padCode", padCode);
        putIfNotNull(fields, "dialogId", dialogId);
        return mHttpFetcher.closePromptDialog(fields);
    }

    @Override
    public Observable<Response2<String>> getGoodsTypeInfo(String sessionId, int userId, String imei) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "imei", imei);
        return mHttpFetcher.getGoodsTypeInfo(fields);
    }

    /**
     * Discount packages of the shop for the signed-in user.
     */
    @Override
    public Observable<Response2<String>> getMallDiscountPack() {
        // Session and user are read from the preferences at call time. With nobody logged in this
        // sends sessionId "" and userId "0", since storedString never returns null.
        return mHttpFetcher.getMallDiscountPack(sessionFields(storedString(SPKeys.SESSION_ID_TAG), storedUserId()));
    }

    /**
     * In-game packages of the shop for the signed-in user.
     */
    @Override
    public Observable<Response2<String>> getMallInGamePack() {
        return mHttpFetcher.getMallInGamePack(sessionFields(storedString(SPKeys.SESSION_ID_TAG), storedUserId()));
    }

    @Override
    public Observable<Response2<String>> getMallPurchasedPack(String sessionId, int userId) {
        return mHttpFetcher.getMallPurchasedPack(sessionFields(sessionId, userId));
    }

    @Override
    public Observable<Response2<String>> getMessageReadOrNot(String sessionId, int userId, String informationType) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "informationType", informationType);
        return mHttpFetcher.getMessageReadOrNot(fields);
    }

    /**
     * Red-bean price of a pad grade, or of an exchange (orderId/padCode): the two values go out as
     * sign and padCode.
     */
    @Override
    public Observable<Response2<String>> getPadRbcStandard(String sessionId, int userId, String sign, String padCode) {
        Map<String, String> params = sessionFields(sessionId, userId);
        putIfNotNull(params, "sign", sign);
        putIfNotNull(params, "padCode", padCode);
        return mHttpFetcher.getPadRbcStandard(params);
    }

    @Override
    public Observable<Response2<String>> getSubTask(String sessionId, int userId, String taskId) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "taskId", taskId);
        return mHttpFetcher.getSubTask(fields);
    }

    /**
     * VIP packages that can be bought for the given pads (comma-separated pad codes).
     */
    @Override
    public Observable<Response2<String>> getTariffPackages(String sessionId, String padCodes) {
        Map<String, String> fields = new HashMap<>();
        putIfNotNull(fields, "sessionId", sessionId);
        // The sources are mixed: sessionId is the caller's, but userId is read from the
        // preferences.
        fields.put("userId", String.valueOf(storedUserId()));
        putIfNotNull(fields, "padCodes", padCodes);
        return mHttpFetcher.getTariffPackages(fields);
    }

    @Override
    public Observable<Response2<String>> getUpdatableApks(String sessionId, int userId, String packageNames) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "packageNames", packageNames);
        return mHttpFetcher.getUpdatableApks(fields);
    }

    @Override
    public Observable<Response2<String>> getUpgradeGvipLack(String sessionId, int userId, String packageCode) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "packageCode", packageCode);
        return mHttpFetcher.getUpgradeGvipLack(fields);
    }

    @Override
    public Observable<Response2<String>> upgradeGvipBuy(String sessionId, int userId, String packageCode) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "packageCode", packageCode);
        return mHttpFetcher.upgradeGvipBuy(fields);
    }

    @Override
    public Observable<Response2<String>> getWalletChargeOrderState(String sessionId, int userId, String orderId) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "orderId", orderId);
        return mHttpFetcher.getWalletChargeOrderState(fields);
    }

    @Override
    public Observable<Response2<String>> getWebLink(String userId) {
        // The opposite mix to getTariffPackages: userId from the caller, sessionId from the
        // preferences.
        Map<String, String> fields = new HashMap<>();
        putIfNotNull(fields, "userId", userId);
        putIfNotNull(fields, "sessionId", storedString(SPKeys.SESSION_ID_TAG));
        return mHttpFetcher.getWebLink(fields);
    }

    @Override
    public Observable<Response2<String>> rechargeRedCoin(String sessionId, int userId, String accessToken, int payMode, String goodsId) {
        // userFields takes (userId, accessToken, sessionId), unlike this method's (sessionId,
        // userId, accessToken). The arguments are reordered here, and swapping the two Strings
        // would still compile.
        Map<String, String> fields = userFields(userId, accessToken, sessionId);
        fields.put("payModeCode", String.valueOf(payMode));
        putIfNotNull(fields, "goodsId", goodsId);
        return mHttpFetcher.rechargeRedCoin(fields);
    }

    /**
     * Tops up the wallet; the amount goes out as plain decimal text.
     */
    @Override
    public Observable<Response2<String>> rechargeWallet(String sessionId, int userId, double amount, int payMode) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        // String.valueOf gives the shortest text that reads back as the same double. BigDecimal of
        // that text avoids the long binary expansion new BigDecimal(double) would give, so 0.1
        // goes out as "0.1". toPlainString drops the exponent form: 1.0E7 becomes "10000000" and
        // 1.0E-4 becomes "0.00010". A NaN or infinite amount throws NumberFormatException here,
        // when the method is called rather than on subscribe.
        fields.put("amount", new BigDecimal(String.valueOf(amount)).toPlainString());
        fields.put("payModeCode", String.valueOf(payMode));
        return mHttpFetcher.rechargeWallet(fields);
    }

    @Override
    public Observable<Response2<String>> renewalPad(int userId, String sessionId, String padId) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        // padId goes out under the key userPadId.
        putIfNotNull(fields, "userPadId", padId);
        return mHttpFetcher.renewalPad(fields);
    }

    @Override
    public Observable<Response2<String>> shareSuccess(String sessionId, int userId, String shareType) {
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "shareType", shareType);
        return mHttpFetcher.shareSuccess(fields);
    }

    // The game-center lists (not reached from any screen of this build) carry this client's id and
    // application id.

    @Override
    public Observable<Response2<String>> getHotSelect() {
        // Every game-center call sends this build's CLIENT_ID and APPLICATION_ID and nothing from
        // the session.
        return mHttpFetcher.getHotSelect(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID);
    }

    @Override
    public Observable<Response2<String>> getCategory() {
        return mHttpFetcher.getCategory(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID);
    }

    @Override
    public Observable<Response2<String>> getCategoryGameList(int categoryId) {
        return mHttpFetcher.getCategoryGameList(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, categoryId);
    }

    @Override
    public Observable<Response2<String>> getGameDetail(String gameId) {
        return mHttpFetcher.getGameDetail(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, gameId);
    }

    /**
     * Recommended games in random order.
     */
    @Override
    public Observable<Response2<String>> getRecommend() {
        return mHttpFetcher.getRecommend(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, GAME_LIST_FLAG_ON);
    }

    /**
     * Games ordered by popularity.
     */
    @Override
    public Observable<Response2<String>> getRank() {
        return mHttpFetcher.getRank(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, GAME_LIST_FLAG_ON);
    }

    @Override
    public Observable<Response2<String>> getSearchGame(String key) {
        return mHttpFetcher.getSearchGame(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, key, "");
    }

    @Override
    public Observable<Response2<String>> getSlideList() {
        return mHttpFetcher.getSlideList(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID);
    }

    // ---------------------------------------------------------------------------------------------
    // Calls added to the interface for the screens that make them; handed on unchanged.
    // ---------------------------------------------------------------------------------------------

    @Override
    public Observable<Response2<String>> getAdPlatform(String userId, String accessToken, String sessionId, String adPosition) {
        // userId is text here, while most calls below take it as an int.
        return mHttpFetcher.getAdPlatform(userId, accessToken, sessionId, adPosition);
    }

    @Override
    public Observable<Response2<String>> getAutoRenewalPadList(String sessionId, int userId) {
        return mHttpFetcher.getAutoRenewalPadList(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getAutoRenewalPadDetail(String sessionId, int userId, String padCode) {
        return mHttpFetcher.getAutoRenewalPadDetail(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> activateAutoRenewalPad(String sessionId, int userId, String padCode) {
        return mHttpFetcher.activateAutoRenewalPad(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> cancelAutoRenewalPad(String sessionId, int userId, String padCode) {
        return mHttpFetcher.cancelAutoRenewalPad(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> orderPriceCalculator(String sessionId, int userId, String orderId, String payMode,
                                                              String couponCode, String autoRenewalChecked) {
        return mHttpFetcher.orderPriceCalculator(sessionId, userId, orderId, payMode, couponCode, autoRenewalChecked);
    }

    @Override
    public Observable<Response2<String>> findAllTaskAward(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.findAllTaskAward(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> receiveAllTaskAward(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.receiveAllTaskAward(sessionId, userId, accessToken);
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers.
    // ---------------------------------------------------------------------------------------------

    private static Map<String, String> sessionFields(String sessionId, int userId) {
        // userId is always present, 0 included. sessionId is left out when null but kept when
        // empty.
        Map<String, String> fields = new HashMap<>();
        putIfNotNull(fields, "sessionId", sessionId);
        fields.put("userId", String.valueOf(userId));
        return fields;
    }

    private static Map<String, String> userFields(int userId, String accessToken, String sessionId) {
        // Adds accessToken on top of sessionFields, with the same null rule.
        Map<String, String> fields = sessionFields(sessionId, userId);
        putIfNotNull(fields, "accessToken", accessToken);
        return fields;
    }

    private static Map<String, String> authorizeFields(String clientId, int loginType, String responseType) {
        Map<String, String> fields = new HashMap<>();
        putIfNotNull(fields, "clientId", clientId);
        // loginType always goes, as its decimal text.
        fields.put("loginType", String.valueOf(loginType));
        putIfNotNull(fields, "responseType", responseType);
        return fields;
    }

    /**
     * A copy of the pay fields with the signed-in user's sessionId and userId added when absent.
     */
    private static Map<String, String> withSession(Map<String, String> params) {
        // Always a new map. A null params yields a map holding only the stored ids.
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        // containsKey counts a key mapped to null as present, so a caller's null sessionId or
        // userId is kept rather than replaced.
        if (!fields.containsKey("sessionId")) {
            putIfNotNull(fields, "sessionId", storedString(SPKeys.SESSION_ID_TAG));
        }
        if (!fields.containsKey("userId")) {
            fields.put("userId", String.valueOf(storedUserId()));
        }
        return fields;
    }

    private static void putIfNotNull(Map<String, String> fields, String key, String value) {
        // Only null is dropped; an empty string is still sent.
        if (value != null) {
            fields.put(key, value);
        }
    }

    /**
     * A stored preference string, "" when unset or before the application is known.
     */
    private static String storedString(String key) {
        // Covers calls made before the application is set; they get an empty string instead of
        // reaching CCSPUtil.
        if (SingletonHolder.APPLICATION == null) {
            return "";
        }
        Object value = CCSPUtil.get(SingletonHolder.APPLICATION, key, "");
        // Anything stored under the key is turned into text with String.valueOf.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The stored user id, 0 when nobody is logged in.
     */
    private static int storedUserId() {
        if (SingletonHolder.APPLICATION == null) {
            return 0;
        }
        Object value = CCSPUtil.get(SingletonHolder.APPLICATION, SPKeys.USER_ID_TAG, 0);
        // Anything but an Integer under the key, e.g. a Long or a String, counts as no user and
        // gives 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Calls handed to HttpFetcher as they are.
    // ---------------------------------------------------------------------------------------------

    @Override
    public Observable<Response2<String>> allocateExperiencelDevice(String sessionId, int userId, String clientType, String imei) {
        // The calls below forward their arguments in the order each one declares, and that order
        // varies, e.g. getUserData(userId, sessionId) against getMessage(sessionId, userId). Where
        // both are Strings, as in getGameTask, a swap compiles without complaint.
        return mHttpFetcher.allocateExperiencelDevice(sessionId, userId, clientType, imei);
    }

    @Override
    public Observable<Response2<String>> applyActivationPad(String sessionId, int userId, String code, String voiceCode) {
        return mHttpFetcher.applyActivationPad(sessionId, userId, code, voiceCode);
    }

    @Override
    public Observable<Response2<String>> applySvipRefund(String sessionId, int userId, String padCode) {
        return mHttpFetcher.applySvipRefund(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> authCode(String userName, boolean isGlobalTimeOut) {
        return mHttpFetcher.authCode(userName, isGlobalTimeOut);
    }

    @Override
    public Observable<Response2<String>> bindEmail(int userId, String sessionId, String email, String code) {
        return mHttpFetcher.bindEmail(userId, sessionId, email, code);
    }

    @Override
    public Observable<Response2<String>> bindExperienceDevice(int userId, String sessionId, String accessToken) {
        return mHttpFetcher.bindExperienceDevice(userId, sessionId, accessToken);
    }

    @Override
    public Observable<Response2<String>> bindExperienceDeviceManual(int userId, String sessionId, String accessToken) {
        return mHttpFetcher.bindExperienceDeviceManual(userId, sessionId, accessToken);
    }

    @Override
    public Observable<Response2<String>> bindPhone(String userId, String sessionId, String phone, String phoneCode, String pwd) {
        return mHttpFetcher.bindPhone(userId, sessionId, phone, phoneCode, pwd);
    }

    @Override
    public Observable<Response2<String>> cancelGrant(String sessionId, int userId, String userPadCode) {
        return mHttpFetcher.cancelGrant(sessionId, userId, userPadCode);
    }

    @Override
    public Observable<Response2<String>> cancelShareToken(int userId, String accessToken, String sessionId, String userPadId) {
        return mHttpFetcher.cancelShareToken(userId, accessToken, sessionId, userPadId);
    }

    @Override
    public Observable<Response2<String>> cancleUpLoad(String val, String sessionId, int userId, String padCode) {
        return mHttpFetcher.cancleUpLoad(val, sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> changePassword(String token, int id, String oldPwd, String pwd, String confirmPwd) {
        return mHttpFetcher.changePassword(token, id, oldPwd, pwd, confirmPwd);
    }

    @Override
    public Observable<Response2<String>> checkActivationCodeContinuePad(String sessionId, int userId, String code, String vailCode, String padCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.checkActivationCodeContinuePad(sessionId, userId, code, vailCode, padCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> checkActivationCodegetPad(String sessionId, int userId, String code, String vailCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.checkActivationCodegetPad(sessionId, userId, code, vailCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> checkAvailableNormalPad(String sessionId, int userId) {
        return mHttpFetcher.checkAvailableNormalPad(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> checkDepthRestart(String sessionId, int userId, int userPadId, String passportToken) {
        return mHttpFetcher.checkDepthRestart(sessionId, userId, userPadId, passportToken);
    }

    @Override
    public Observable<Response2<String>> checkHotFix(String code, String channel_id_value) {
        return mHttpFetcher.checkHotFix(code, channel_id_value);
    }

    @Override
    public Observable<Response2<String>> checkOfflineRemind(int userId, String sessionId, String passportToken) {
        return mHttpFetcher.checkOfflineRemind(userId, sessionId, passportToken);
    }

    @Override
    public Observable<Response2<String>> checkTestGamePad(String sessionId, int userId, String systemType) {
        return mHttpFetcher.checkTestGamePad(sessionId, userId, systemType);
    }

    @Override
    public Observable<Response2<String>> checkValidCode(int id, String sessionId, String email, String vailCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.checkValidCode(id, sessionId, email, vailCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> closeRbcRecord(int userId, String accessToken, String sessionId, String recordIds) {
        return mHttpFetcher.closeRbcRecord(userId, accessToken, sessionId, recordIds);
    }

    @Override
    public Observable<Response2<String>> cloudFuncPermSwitch(String userId, String passportToken, String sessionToken) {
        return mHttpFetcher.cloudFuncPermSwitch(userId, passportToken, sessionToken);
    }

    @Override
    public Observable<Response2<String>> computeOrderPrice(String sessionId, int userId, String goodsId, String payCode) {
        return mHttpFetcher.computeOrderPrice(sessionId, userId, goodsId, payCode);
    }

    @Override
    public Observable<Response2<String>> confirmAccountAuthorization(String sessionId, int userId, String padCode, String content, String grantOperate, String grantDays) {
        return mHttpFetcher.confirmAccountAuthorization(sessionId, userId, padCode, content, grantOperate, grantDays);
    }

    @Override
    public Observable<Response2<String>> confirmCodeAuthorization(String sessionId, int userId, String padCode, String grantOperate, String grantDays) {
        return mHttpFetcher.confirmCodeAuthorization(sessionId, userId, padCode, grantOperate, grantDays);
    }

    @Override
    public Observable<Response2<String>> controlDiscover(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.controlDiscover(userId, accessToken, sessionId);
    }

    @Override
    public Observable<Response2<String>> deleteUploadRecord(String val, String sessionId, int userId, String id) {
        return mHttpFetcher.deleteUploadRecord(val, sessionId, userId, id);
    }

    @Override
    public Observable<Response2<String>> exchangeDevice(String sessionId, int userId, String currentPadCode, String ticketValue) {
        return mHttpFetcher.exchangeDevice(sessionId, userId, currentPadCode, ticketValue);
    }

    @Override
    public Observable<Response2<String>> findUnreadCouponList(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.findUnreadCouponList(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> gameDetailReceiveTaskAward(String sessionId, int userId, String accessToken, int userTaskId) {
        return mHttpFetcher.gameDetailReceiveTaskAward(sessionId, userId, accessToken, userTaskId);
    }

    @Override
    public Observable<Response2<String>> gateWayV2(Map<String, String> fields) {
        // The caller's map goes on unchanged; unlike pay(), no session ids are added.
        return mHttpFetcher.gateWayV2(fields);
    }

    @Override
    public Observable<Response2<String>> gatherCollect(String disCategory, String distance) {
        return mHttpFetcher.gatherCollect(disCategory, distance);
    }

    @Override
    public Observable<Response2<String>> getActivationVoiceSms(String sessionId, int userId, String content) {
        return mHttpFetcher.getActivationVoiceSms(sessionId, userId, content);
    }

    @Override
    public Observable<Response2<String>> getAdVideoInfo(String currentUserId, String walletSessionId, String currentTsyAuthToken, String name) {
        return mHttpFetcher.getAdVideoInfo(currentUserId, walletSessionId, currentTsyAuthToken, name);
    }

    @Override
    public Observable<Response2<String>> getAdvertisingImages(String content, int userId, String passportToken, String token) {
        return mHttpFetcher.getAdvertisingImages(content, userId, passportToken, token);
    }

    @Override
    public Observable<Response2<String>> getAnnouncementList(String sessionId, int userId) {
        return mHttpFetcher.getAnnouncementList(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getArea(int id, String sessionId) {
        return mHttpFetcher.getArea(id, sessionId);
    }

    @Override
    public Observable<Response2<String>> getAuthorizationInfo(String sessionId, int userId, String code) {
        return mHttpFetcher.getAuthorizationInfo(sessionId, userId, code);
    }

    @Override
    public Observable<Response2<String>> getBankInfo(String sessionId, int userId) {
        return mHttpFetcher.getBankInfo(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getBindPhoneValidCode(String phone, String veryCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.getBindPhoneValidCode(phone, veryCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> getConfigByUser(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getConfigByUser(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getConfigCodes(String configCodes) {
        return mHttpFetcher.getConfigCodes(configCodes);
    }

    @Override
    public Observable<Response2<String>> getConfigValue(String value, String currentUserId, String walletSessionId, String currentTsyAuthToken) {
        return mHttpFetcher.getConfigValue(value, currentUserId, walletSessionId, currentTsyAuthToken);
    }

    @Override
    public Observable<Response2<String>> getConfigValueTimeOut(String value, String userId, String sessionId, String currentTsyAuthToken) {
        return mHttpFetcher.getConfigValueTimeOut(value, userId, sessionId, currentTsyAuthToken);
    }

    @Override
    public Observable<Response2<String>> getControlCodeList(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.getControlCodeList(userId, accessToken, sessionId);
    }

    @Override
    public Observable<Response2<String>> getCouponList(String userId, String sessionId, String status, String goodsId) {
        return mHttpFetcher.getCouponList(userId, sessionId, status, goodsId);
    }

    @Override
    public Observable<Response2<String>> getCoupoonList(String sessionId, int userId, String payCode, String couponStatus) {
        return mHttpFetcher.getCoupoonList(sessionId, userId, payCode, couponStatus);
    }

    @Override
    public Observable<Response2<String>> getCustomPictureResource() {
        return mHttpFetcher.getCustomPictureResource();
    }

    @Override
    public Observable<Response2<String>> getDeviceInfo(String walletSessionId, String currentUserId, String currentPadCode) {
        return mHttpFetcher.getDeviceInfo(walletSessionId, currentUserId, currentPadCode);
    }

    @Override
    public Observable<Response2<String>> getDeviceList(String sessionId, int userId, String cost, String token) {
        return mHttpFetcher.getDeviceList(sessionId, userId, cost, token);
    }

    @Override
    public Observable<Response2<String>> getDownLoadUrl(int gameId) {
        return mHttpFetcher.getDownLoadUrl(gameId);
    }

    @Override
    public Observable<Response2<String>> getEnableStatus(String sessionId, int userId, String code, String content) {
        return mHttpFetcher.getEnableStatus(sessionId, userId, code, content);
    }

    @Override
    public Observable<Response2<String>> getEventMessage(String sessionId, int userId, String passportToken) {
        return mHttpFetcher.getEventMessage(sessionId, userId, passportToken);
    }

    @Override
    public Observable<Response2<String>> getEventMessageReadOrNot(String sessionId, int userId) {
        return mHttpFetcher.getEventMessageReadOrNot(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getFlowOrderList(String walletSessionId, String currentUserId) {
        return mHttpFetcher.getFlowOrderList(walletSessionId, currentUserId);
    }

    @Override
    public Observable<Response2<String>> getFlowPackage(String walletSessionId, String currentUserId, String currentPhone) {
        return mHttpFetcher.getFlowPackage(walletSessionId, currentUserId, currentPhone);
    }

    @Override
    public Observable<Response2<String>> getFlowToggle(String walletSessionId, String currentUserId) {
        return mHttpFetcher.getFlowToggle(walletSessionId, currentUserId);
    }

    @Override
    public Observable<Response2<String>> getGameAd(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getGameAd(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getGameList(String sessionId, int userId, String marketType) {
        return mHttpFetcher.getGameList(sessionId, userId, marketType);
    }

    @Override
    public Observable<Response2<String>> getGameTask(String sessionId, String userId, String accessToken) {
        return mHttpFetcher.getGameTask(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getGrantInfoList(String sessionId, int userId, String content) {
        return mHttpFetcher.getGrantInfoList(sessionId, userId, content);
    }

    @Override
    public Observable<Response2<String>> getHuoSuUserInfo(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getHuoSuUserInfo(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getLastWeekRankList(String sessionId, int userId) {
        return mHttpFetcher.getLastWeekRankList(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getMessage(String sessionId, int userId) {
        return mHttpFetcher.getMessage(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getMessageList(String sessionId, int userId) {
        return mHttpFetcher.getMessageList(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getMoreGame(String sessionId, int userId, String accessToken, int topicId, int isopen, int recomcount, int pageNo, int pageSize) {
        return mHttpFetcher.getMoreGame(sessionId, userId, accessToken, topicId, isopen, recomcount, pageNo, pageSize);
    }

    @Override
    public Observable<Response2<String>> getMyGiftBag(String sessionId, int userId, int useType) {
        return mHttpFetcher.getMyGiftBag(sessionId, userId, useType);
    }

    @Override
    public Observable<Response2<String>> getNoticeLast(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.getNoticeLast(userId, accessToken, sessionId);
    }

    @Override
    public Observable<Response2<String>> getNoticeList(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.getNoticeList(userId, accessToken, sessionId);
    }

    @Override
    public Observable<Response2<String>> getNoticeMsg(String sessionId, int userId) {
        return mHttpFetcher.getNoticeMsg(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getOfflineRemindStatus(String sessionId, int userId) {
        return mHttpFetcher.getOfflineRemindStatus(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getOrderDetail(String sessionId, int userId, String orderId) {
        return mHttpFetcher.getOrderDetail(sessionId, userId, orderId);
    }

    @Override
    public Observable<Response2<String>> getOrderFlowDetail(String sessionId, int userId, String orderId) {
        return mHttpFetcher.getOrderFlowDetail(sessionId, userId, orderId);
    }

    @Override
    public Observable<Response2<String>> getOrderList(String sessionId, int userId, String passportToken) {
        return mHttpFetcher.getOrderList(sessionId, userId, passportToken);
    }

    @Override
    public Observable<Response2<String>> getPadByGrantCode(String sessionId, int userId, String code, String vailCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.getPadByGrantCode(sessionId, userId, code, vailCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> getPadDetail(String sessionId, int userId, String mCurrentPadCode, String mClickEnableStatus) {
        return mHttpFetcher.getPadDetail(sessionId, userId, mCurrentPadCode, mClickEnableStatus);
    }

    @Override
    public Observable<Response2<String>> getPadMountStatus(String sessionId, String userId, String userPadId) {
        return mHttpFetcher.getPadMountStatus(sessionId, userId, userPadId);
    }

    @Override
    public Observable<Response2<String>> getPadUpdateInfo(String walletSessionId, String currentUserId, String userPadCode, String currentTsyAuthToken) {
        return mHttpFetcher.getPadUpdateInfo(walletSessionId, currentUserId, userPadCode, currentTsyAuthToken);
    }

    @Override
    public Observable<Response2<String>> getPayMode(String sessionId, int userId, String num, int goodsId) {
        return mHttpFetcher.getPayMode(sessionId, userId, num, goodsId);
    }

    @Override
    public Observable<Response2<String>> getPhoneInfo(String walletSessionId, String currentUserId, String phone) {
        return mHttpFetcher.getPhoneInfo(walletSessionId, currentUserId, phone);
    }

    @Override
    public Observable<Response2<String>> getPostAd(String content, int userId, String passportToken, String token) {
        return mHttpFetcher.getPostAd(content, userId, passportToken, token);
    }

    @Override
    public Observable<Response2<String>> getRbcExchangeRate(String padType, String gradeIndex) {
        return mHttpFetcher.getRbcExchangeRate(padType, gradeIndex);
    }

    @Override
    public Observable<Response2<String>> getRbcRecord(String sessionId, String userId, String pageNum, String pageSize) {
        return mHttpFetcher.getRbcRecord(sessionId, userId, pageNum, pageSize);
    }

    @Override
    public Observable<Response2<String>> getRedBeanRankList(String sessionId, int userId) {
        return mHttpFetcher.getRedBeanRankList(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getRedCoinBalance(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getRedCoinBalance(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getRedCoinGoods(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getRedCoinGoods(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getRedCoinRecord(String sessionId, int userId, String accessToken, int pageNum, int pageSize) {
        return mHttpFetcher.getRedCoinRecord(sessionId, userId, accessToken, pageNum, pageSize);
    }

    @Override
    public Observable<Response2<String>> getRegisterSMS(String mobile, String veryCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.getRegisterSMS(mobile, veryCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> getReminded(int userId, String sessionId, String accessToken) {
        return mHttpFetcher.getReminded(userId, sessionId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getSMSCaptchaWhileResetPwd(String mobile, String veryCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.getSMSCaptchaWhileResetPwd(mobile, veryCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> getSMSValidCode(String sessionId, int userId, String phone, String smsCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.getSMSValidCode(sessionId, userId, phone, smsCode, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> getScreenShareNum(String sessionId, String userId, String padCode) {
        return mHttpFetcher.getScreenShareNum(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> getServiceNoticeInfo() {
        return mHttpFetcher.getServiceNoticeInfo();
    }

    @Override
    public Observable<Response2<String>> getServiceQueueInfo(String ticket) {
        return mHttpFetcher.getServiceQueueInfo(ticket);
    }

    @Override
    public Observable<Response2<String>> getShareInfo(String shareType) {
        return mHttpFetcher.getShareInfo(shareType);
    }

    @Override
    public Observable<Response2<String>> getShareToken(int userId, String sessionId, String accessToken, String userPadId) {
        return mHttpFetcher.getShareToken(userId, sessionId, accessToken, userPadId);
    }

    @Override
    public Observable<Response2<String>> getSvipRefundInfo(String sessionId, int userId, String padCode) {
        return mHttpFetcher.getSvipRefundInfo(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> getSvipRefundState(String sessionId, int userId, String padCode) {
        return mHttpFetcher.getSvipRefundState(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> getTaskDetail(String taskId, String sessionId, String userId, String accessToken) {
        return mHttpFetcher.getTaskDetail(taskId, sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getTopicGame(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getTopicGame(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getUnBindValidCode(String sessionId, int userId, String email) {
        return mHttpFetcher.getUnBindValidCode(sessionId, userId, email);
    }

    @Override
    public Observable<Response2<String>> getUpdateApkDetail(String sessionId, int userId, String id) {
        return mHttpFetcher.getUpdateApkDetail(sessionId, userId, id);
    }

    @Override
    public Observable<Response2<String>> getUploadStatus(String val, String walletId, int userId, String uuid) {
        return mHttpFetcher.getUploadStatus(val, walletId, userId, uuid);
    }

    @Override
    public Observable<Response2<String>> getUserData(int userId, String sessionId) {
        return mHttpFetcher.getUserData(userId, sessionId);
    }

    @Override
    public Observable<Response2<String>> getUserLevelGrowthRecord(String sessionId, int userId, int nowPage, int page) {
        return mHttpFetcher.getUserLevelGrowthRecord(sessionId, userId, nowPage, page);
    }

    @Override
    public Observable<Response2<String>> getUserLevelInfo(String sessionId, int userId) {
        return mHttpFetcher.getUserLevelInfo(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getValidIdcDomainName(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getValidIdcDomainName(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getWalletBalance(String sessionId, int userId, String accessToken) {
        return mHttpFetcher.getWalletBalance(sessionId, userId, accessToken);
    }

    @Override
    public Observable<Response2<String>> getWalletGoods(String sessionId, int userId) {
        return mHttpFetcher.getWalletGoods(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getWalletRecordList(String sessionId, int userId) {
        return mHttpFetcher.getWalletRecordList(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> getWeb(String value) {
        return mHttpFetcher.getWeb(value);
    }

    @Override
    public Observable<Response2<String>> iosPurchaseEntryConfig(String sessionId, int userId) {
        return mHttpFetcher.iosPurchaseEntryConfig(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> isActivitionNeedValidCode(String sessionId, int userId) {
        return mHttpFetcher.isActivitionNeedValidCode(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> isGrantNeedValidCode(String sessionId, int userId) {
        return mHttpFetcher.isGrantNeedValidCode(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> logDownloadApk(String sessionId, int userId, String id) {
        return mHttpFetcher.logDownloadApk(sessionId, userId, id);
    }

    @Override
    public Observable<Response2<String>> payBy(String payId, String currentVersion, String payCode) {
        return mHttpFetcher.payBy(payId, currentVersion, payCode);
    }

    @Override
    public Observable<Response2<String>> postFlowBuy(String walletSessionId, String currentUserId, String currentPhone, Integer id) {
        // id is a boxed Integer and is handed on as it is, null included.
        return mHttpFetcher.postFlowBuy(walletSessionId, currentUserId, currentPhone, id);
    }

    @Override
    public Observable<Response2<String>> previewPurchase(String userId, String sessionId, String grageIndex) {
        return mHttpFetcher.previewPurchase(userId, sessionId, grageIndex);
    }

    @Override
    public Observable<Response2<String>> previewRecharge(String userId, String sessionId, String padCode) {
        return mHttpFetcher.previewRecharge(userId, sessionId, padCode);
    }

    @Override
    public Observable<Response2<String>> previewUpdateGvip(String userId, String sessionId, String currentPadCode) {
        return mHttpFetcher.previewUpdateGvip(userId, sessionId, currentPadCode);
    }

    @Override
    public Observable<Response2<String>> rbcWaitReceiveList(int userId, String accessToken, String sessionId, String remindType) {
        return mHttpFetcher.rbcWaitReceiveList(userId, accessToken, sessionId, remindType);
    }

    @Override
    public Observable<Response2<String>> rebootDevice(String sessionId, int userId, String userPadCode, int restartType, int depthInfoId) {
        return mHttpFetcher.rebootDevice(sessionId, userId, userPadCode, restartType, depthInfoId);
    }

    @Override
    public Observable<Response2<String>> receiveImageVideoAward(String currentUserId, String walletSessionId, String currentTsyAuthToken, String adPlatformId, String moduleCode) {
        return mHttpFetcher.receiveImageVideoAward(currentUserId, walletSessionId, currentTsyAuthToken, adPlatformId, moduleCode);
    }

    @Override
    public Observable<Response2<String>> receiveRbc(int userId, String accessToken, String sessionId) {
        return mHttpFetcher.receiveRbc(userId, accessToken, sessionId);
    }

    @Override
    public Observable<Response2<String>> receiveTask(String sessionId, int userId, String taskId) {
        return mHttpFetcher.receiveTask(sessionId, userId, taskId);
    }

    @Override
    public Observable<Response2<String>> receiveVideoReward(String currentUserId, String walletSessionId, String currentTsyAuthToken, String adPlatformId) {
        return mHttpFetcher.receiveVideoReward(currentUserId, walletSessionId, currentTsyAuthToken, adPlatformId);
    }

    @Override
    public Observable<Response2<String>> register(String mobile, String mobileCode, String imei, String pwd, String pwdRepeat) {
        return mHttpFetcher.register(mobile, mobileCode, imei, pwd, pwdRepeat);
    }

    @Override
    public Observable<Response2<String>> renewPadInfo(String walletSessionId, String currentUserId, String currentPadCode, String isClickReboot, String obtainImei, String androidId, String NETWORK_ID, String serial, String model) {
        return mHttpFetcher.renewPadInfo(walletSessionId, currentUserId, currentPadCode, isClickReboot, obtainImei, androidId, NETWORK_ID, serial, model);
    }

    @Override
    public Observable<Response2<String>> resetDevice(String sessionId, int userId, String padCode) {
        return mHttpFetcher.resetDevice(sessionId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> resetPassword(String phone, String authCode, String pwd, String confirmPwd) {
        return mHttpFetcher.resetPassword(phone, authCode, pwd, confirmPwd);
    }

    @Override
    public Observable<Response2<String>> reveiveTaskAward(String sessionId, int userId, String mHistoryId) {
        return mHttpFetcher.reveiveTaskAward(sessionId, userId, mHistoryId);
    }

    @Override
    public Observable<Response2<String>> saveUserInfo(String sessionId, int userId, String sex, String birthday, String location, String countyId, String occupation, String qualifications) {
        return mHttpFetcher.saveUserInfo(sessionId, userId, sex, birthday, location, countyId, occupation, qualifications);
    }

    @Override
    public Observable<Response2<String>> scriptStateList(String val, String sessionId, int userId, String code, String pageNumber) {
        return mHttpFetcher.scriptStateList(val, sessionId, userId, code, pageNumber);
    }

    @Override
    public Observable<Response2<String>> sendSMSBindPad(String sessionId, int userId, String vailCode, String padType, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return mHttpFetcher.sendSMSBindPad(sessionId, userId, vailCode, padType, challenge, seccode, validate, verifyCodeStyle);
    }

    @Override
    public Observable<Response2<String>> setGiftTag(String sessionId, int userId) {
        return mHttpFetcher.setGiftTag(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> setTaskTag(String sessionId, int userId) {
        return mHttpFetcher.setTaskTag(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> signVideoAdFail(String currentUserId, String walletSessionId, String currentTsyAuthToken) {
        return mHttpFetcher.signVideoAdFail(currentUserId, walletSessionId, currentTsyAuthToken);
    }

    @Override
    public Observable<Response2<String>> speedUpload(String scriptSpeedUpload, String sessionId, int userId, String padCode, String bucket, String md5, String sha256, String autoInstall, String packageName) {
        return mHttpFetcher.speedUpload(scriptSpeedUpload, sessionId, userId, padCode, bucket, md5, sha256, autoInstall, packageName);
    }

    @Override
    public Observable<Response2<String>> submitBuyNewDevice(String sessionId, int userId, String buyType, String goodsId, String payModeCode, String couponId, String uuid, String couponCode, boolean isWallet) {
        return mHttpFetcher.submitBuyNewDevice(sessionId, userId, buyType, goodsId, payModeCode, couponId, uuid, couponCode, isWallet);
    }

    /** The SVIP order (old page): goods and the earnings account it pays out to. */
    public Observable<Response2<String>> submitBuyNewDevice(String sessionId, int userId, String goodsId, String bankCard, String bankName,
                                                            String bankUsername, String phone, String secure, boolean isChecked, String autoRenew) {
        // This overload and the nine-argument submitBuyNewDevice above differ in argument count
        // and in where the boolean sits. Changing one does not change the other.
        return mHttpFetcher.submitBuyNewDevice(sessionId, userId, goodsId, bankCard, bankName, bankUsername, phone, secure, isChecked, autoRenew);
    }

    @Override
    public Observable<Response2<String>> submitRechargeDevice(String sessionId, int userId, String padCode, String goodsId) {
        return mHttpFetcher.submitRechargeDevice(sessionId, userId, padCode, goodsId);
    }

    @Override
    public Observable<Response2<String>> tsyLogout(String content) {
        return mHttpFetcher.tsyLogout(content);
    }

    @Override
    public Observable<Response2<String>> unBindEmail(String token, int userId, String vailCode) {
        return mHttpFetcher.unBindEmail(token, userId, vailCode);
    }

    @Override
    public Observable<Response2<String>> upLoadPhoto(String sessionId, int userId, File file) {
        return mHttpFetcher.upLoadPhoto(sessionId, userId, file);
    }

    @Override
    public Observable<Response2<String>> updateEventMessageState(String sessionId, int userId, String pid) {
        return mHttpFetcher.updateEventMessageState(sessionId, userId, pid);
    }

    @Override
    public Observable<Response2<String>> updateNick(String sessionId, int userId, String nickName) {
        return mHttpFetcher.updateNick(sessionId, userId, nickName);
    }

    @Override
    public Observable<Response2<String>> updatePadName(String sessionId, int userId, String padName, String padCode) {
        return mHttpFetcher.updatePadName(sessionId, userId, padName, padCode);
    }

    @Override
    public Observable<Response2<String>> updatePadOfflineRemindStatus(String sessionId, int userId, int id) {
        return mHttpFetcher.updatePadOfflineRemindStatus(sessionId, userId, id);
    }

    @Override
    public Observable<Response2<String>> updateReadState(String apiValue, String walletId, int userId, String id) {
        return mHttpFetcher.updateReadState(apiValue, walletId, userId, id);
    }

    @Override
    public Observable<Response2<String>> updateUserOfflineRemindStatus(String sessionId, int userId) {
        return mHttpFetcher.updateUserOfflineRemindStatus(sessionId, userId);
    }

    @Override
    public Observable<Response2<String>> uploadScriptCount(String val, String walletId, int userId, String padCode) {
        return mHttpFetcher.uploadScriptCount(val, walletId, userId, padCode);
    }

    @Override
    public Observable<Response2<String>> verifyCodeStyle() {
        return mHttpFetcher.verifyCodeStyle();
    }

    @Override
    public Observable<Response2<String>> walletFlowPay(String sessionId, int userId, String orderId, String ticket) {
        return mHttpFetcher.walletFlowPay(sessionId, userId, orderId, ticket);
    }

    @Override
    public Observable<Response2<String>> walletPay(String sessionId, int userId, String orderId, String ticket) {
        return mHttpFetcher.walletPay(sessionId, userId, orderId, ticket);
    }
}
