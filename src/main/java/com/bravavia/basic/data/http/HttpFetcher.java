/*
 * Turns each app operation into one HTTP request on the NetworkManager singleton. A method picks a
 * builder kind (form, string, JSON, multipart or raw), sets a path, adds named values and returns
 * the Observable that the builder's execute produces. The class holds no fields, so calls share
 * only that singleton and the OkHttpClient it exposes. Some methods derive a client with short
 * connect, read and write limits from the shared client and pass it in through setHeaders. A few
 * replace the base URL with a host constant, a HostSettings entry or a caller-supplied string.
 * Ints, longs and booleans are turned into strings before they are added.
 */
package com.bravavia.basic.data.http;

import android.os.Build;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.HostSettings;
import com.bravavia.basic.global.BriviTorURL;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.upload.progress.UploadTask;
import com.jalvinia.libnetwork.model.Response2;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * Each method builds one request through the shared NetworkManager and returns the pending result
 * as an Observable of Response2, so no request is sent by this class itself. Paths that start with a slash
 * are resolved against the manager's base URL unless a method sets its own base URL first.
 */
public class HttpFetcher {

    /**
     * Takes no arguments and sets no state. Each method fetches NetworkManager.getInstance()
     * itself, so any two instances of this class behave the same and one can be shared freely
     * between callers.
     */
    public HttpFetcher() {

    }

    /**
     * Sends the mobile number with veryCode, challenge, seccode, validate and verifyCodeStyle. The
     * same block of values recurs in getSMSCaptchaWhileResetPwd, getBindPhoneValidCode and several
     * later code checks, so a renamed field here should be checked against those methods too.
     */
    public Observable<Response2<String>> getRegisterSMS(String mobile, String veryCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        // verifyCodeStyle + "" is string concatenation, so an int of 2 is sent as "2". The string
        // arguments go in exactly as the caller passes them, with no trimming or validation in
        // this method.
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/sms/sendBySignUpImgRs.html")
                .addField("mobile", mobile)
                .addField("veryCode", veryCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Builds the sign-up form from the caller's five strings plus a winSt value fixed to "true"
     * that no argument controls. Nothing here compares pwd with pwdRepeat; both are sent as given.
     */
    public Observable<Response2<String>> register(String mobile, String mobileCode, String imei, String pwd, String pwdRepeat) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/user/signupRs.html")
                .addField("mobile", mobile)
                .addField("mobileCode", mobileCode)
                .addField("imei", imei)
                .addField("pwd", pwd)
                .addField("pwdRepeat", pwdRepeat)
                .addField("winSt", "true")
                .execute();
    }

    /**
     * isGlobalTimeOut chooses the branch. When it is true, the request is built without
     * setHeaders. When it is false, a client with 1300 ms limits is built first and passed through
     * setHeaders. Both branches use the same path and the same userName parameter, so a change to
     * one branch has to be copied into the other.
     */
    public Observable<Response2<String>> authCode(String userName, boolean isGlobalTimeOut) {
        if (isGlobalTimeOut) {
            return NetworkManager.getInstance().newStringRequest()
                    .setUrl("/fingerlogin/user/getKey.html")
                    .addParam("userName", userName)
                    .execute();
        } else {
            // newBuilder starts from the shared client's settings. An OkHttp client built this way
            // shares the original's connection pool and dispatcher, and the shared client keeps
            // its own timeouts untouched.
            OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
            // All three limits are 1300 ms. The connect limit bounds opening the connection, the
            // read limit bounds each wait for incoming bytes, and the write limit bounds each
            // outgoing write. A server that stays silent for 1.3 s after the request is sent
            // therefore fails this call instead of holding it open.
            builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
            builder.readTimeout(1300, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
            // A new client is built on every call and is not stored anywhere. It is handed only to
            // this request's builder, so nothing carries over between calls.
            OkHttpClient okHttpClient = builder.build();
            return NetworkManager.getInstance().newStringRequest()
                    .setHeaders(okHttpClient)
                    .setUrl("/fingerlogin/user/getKey.html")
                    .addParam("userName", userName)
                    .execute();
        }
    }


    /**
     * Has the same two-branch shape as authCode. When isGlobalTimeOut is true, the form is built
     * as is. When it is false, a client with 1300 ms connect, read and write limits is passed in
     * first. fields is forwarded whole through addFields, so the caller supplies every login key,
     * and both branches must stay in step.
     */
    public Observable<Response2<String>> checkLogin(Map<String, String> fields, boolean isGlobalTimeOut) {
        if (isGlobalTimeOut) {
            return NetworkManager.getInstance().newFormRequest()
                    .setUrl("/fingerlogin/user/getUserRs.html")
                    .addFields(fields)
                    .execute();
        } else {
            // The derived client is built per call from the shared one. The setters below change
            // only this builder, not the shared client's limits.
            OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
            // With these values, a login against a host that does not answer gives up after 1300
            // ms at the connect stage instead of waiting for whatever limit the shared client
            // carries.
            builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
            builder.readTimeout(1300, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
            OkHttpClient okHttpClient = builder.build();
            return NetworkManager.getInstance().newFormRequest()
                    .setHeaders(okHttpClient)
                    .setUrl("/fingerlogin/user/getUserRs.html")
                    .addFields(fields)
                    .execute();
        }
    }

    /**
     * Uses the same path as checkLogin but has no short-timeout branch. thirdType is added with
     * addParam, while every other value comes from the caller's map through addFields.
     */
    public Observable<Response2<String>> thirdCheckLogin(String thirdType, Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/user/getUserRs.html")
                .addParam("thirdType", thirdType)
                .addFields(fields)
                .execute();
    }

    /**
     * Adds nothing of its own, so the form holds only the entries of the caller's map and the map
     * alone decides which keys reach the authorize path.
     */
    public Observable<Response2<String>> thirdPartLoginAuth(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/platform/post/authorize")
                .addFields(fields)
                .execute();
    }

    /**
     * userId is converted with String.valueOf, so 42 becomes "42". accessToken and sessionId pass
     * through as given. The same userId, accessToken and sessionId trio appears in many methods
     * below.
     */
    public Observable<Response2<String>> findUserInfo(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/getUserInfo.html")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }


    /**
     * Uses a string request with addParam rather than a form, as the other paths under
     * /hsz/.../get/ in this class do. shareType is the only value sent.
     */
    public Observable<Response2<String>> getShareInfo(String shareType) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/resource/get/share")
                .addParam("shareType", shareType)
                .execute();
    }

    /**
     * Forwards the caller's map unchanged through addFields. The method fixes only the path, so
     * the keys and values are entirely the caller's choice.
     */
    public Observable<Response2<String>> getWebLink(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activity/getWebLink.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Mixes four caller values with device and build facts read at call time. Build.MODEL is the
     * device's model name, and Build.VERSION.RELEASE is the user-visible Android version, for
     * example "13". clientSource and clientVersion come from AppBuildConfig constants, and
     * clientType is fixed to "android".
     */
    public Observable<Response2<String>> checkVersion(String cpuMessage, String installType, String imei, String validNewClient) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/market/post/checkNewVersion")
                .addField("cpuMessage", cpuMessage)
                .addField("installType", installType)
                .addField("clientType", "android")
                .addField("imei", imei)
                .addField("systemName", Build.MODEL)
                .addField("systemVersion", Build.VERSION.RELEASE)
                .addField("clientSource", AppBuildConfig.CHANNEL_ID)
                .addField("clientVersion", AppBuildConfig.VERSION_NAME)
                .addField("validNewClient", validNewClient)
                .execute();
    }

    /**
     * Takes no arguments and adds no parameters, so the reply depends only on the path and the
     * manager's base URL.
     */
    public Observable<Response2<String>> verifyCodeStyle() {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/oauth/get/verifyCodeStyle")
                .execute();
    }

    /**
     * configCodes is sent as one parameter. No splitting or joining of codes happens here, so the
     * caller's string is passed on exactly as it arrives.
     */
    public Observable<Response2<String>> getConfigCodes(String configCodes) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/config/get/selectByConfigCodes")
                .addParam("configCodes", configCodes)
                .execute();
    }

    /**
     * remindType is added ahead of the userId, accessToken and sessionId trio that closeRbcRecord
     * and receiveRbc also send. userId goes through String.valueOf like theirs.
     */
    public Observable<Response2<String>> rbcWaitReceiveList(int userId, String accessToken, String sessionId, String remindType) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/information/post/rbcWaitReceiveList")
                .addField("remindType", remindType)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * recordIds arrives as one string and is sent as it stands. No list is built or checked here,
     * so any separator inside it is the caller's concern.
     */
    public Observable<Response2<String>> closeRbcRecord(int userId, String accessToken, String sessionId, String recordIds) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/information/post/closeRbcRecord")
                .addField("recordIds", recordIds)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * Sends only the identity trio, the same userId, accessToken and sessionId set that
     * rbcWaitReceiveList and closeRbcRecord send, with userId converted from int.
     */
    public Observable<Response2<String>> receiveRbc(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/assets/post/receiveRbc")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * Every value here is a String sent as given. That includes userId, which this method takes as
     * a String rather than the int most methods use, so no conversion happens.
     */
    public Observable<Response2<String>> refreshToken(String accessToken, String userId, String clientId, String clientSecret) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/oauth/authorize/refreshToken")
                .addField("refreshToken", accessToken)
                .addField("userId", userId)
                .addField("clientId", clientId)
                .addField("clientSecret", clientSecret)
                .execute();
    }

    /**
     * Builds a string request with three addParam values on its own path, separate from
     * refreshToken. The two methods share no code, so a change to one does not reach the other.
     */
    public Observable<Response2<String>> authRefreshToken(String refreshToken, String userId, String sessionId) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/oauth/get/refreshToken")
                .addParam("refreshToken", refreshToken)
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * userId is converted from int with String.valueOf, and userPadId is passed as the string the
     * caller supplies.
     */
    public Observable<Response2<String>> getShareToken(int userId, String sessionId, String accessToken, String userPadId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/share/getToken.html")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", sessionId)
                .addField("sessionId", accessToken)
                .addField("userPadId", userPadId)
                .execute();
    }

    /**
     * Takes the same four values as getShareToken and sends them to the cancel path. userId is
     * converted with String.valueOf, and the other three go in as given.
     */
    public Observable<Response2<String>> cancelShareToken(int userId, String accessToken, String sessionId, String userPadId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/share/cancelToken.html")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .addField("userPadId", userPadId)
                .execute();
    }

    /**
     * pageNum and pageSize arrive as strings and are not parsed here, so a value such as "0" or a
     * non-number is sent unchanged for the server to handle.
     */
    public Observable<Response2<String>> getRbcRecord(String sessionId, String userId, String pageNum, String pageSize) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/rbcRecord/getRbcRecord.html")
                .addField("sessionId", sessionId)
                .addField("userId", userId)
                .addField("pageNum", pageNum)
                .addField("pageSize", pageSize)
                .execute();
    }

    /**
     * Sends the same field set as getRegisterSMS, aimed at the reset path. verifyCodeStyle again
     * becomes its decimal string, for example 1 becomes "1".
     */
    public Observable<Response2<String>> getSMSCaptchaWhileResetPwd(String mobile, String veryCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/sms/sendByResetImgRs.html")
                .addField("mobile", mobile)
                .addField("veryCode", veryCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * phone and authCode are sent under the mobile and mobileCode names that register uses, and
     * confirmPwd goes under pwdRepeat. No comparison of the two passwords happens before sending.
     */
    public Observable<Response2<String>> resetPassword(String phone, String authCode, String pwd, String confirmPwd) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/user/resetPasswordRs.html")
                .addField("mobile", phone)
                .addField("mobileCode", authCode)
                .addField("pwd", pwd)
                .addField("pwdRepeat", confirmPwd)
                .execute();
    }

    /**
     * Needs a non-null File. getAbsolutePath is called on it at once, so a null file throws
     * NullPointerException before any request exists. The file part is an UploadTask tagged
     * "imageFile", and the text fields go on the multipart request that carries it.
     */
    public Observable<Response2<String>> upLoadPhoto(String sessionId, int userId, File file) {
        UploadTask.UploadTaskBuilder multipart = new UploadTask.UploadTaskBuilder()
                .setUrl("/fingerauth/user/updateUserDate.html")
                .addFile(file.getAbsolutePath())
                .setTag("imageFile");
        // The upload task's build only describes the file part, not a network call. Nothing is
        // sent until the outer execute at the end runs.
        UploadTask request = multipart.build();
        // The same path is set on both the UploadTask and the multipart request, so a path change
        // has to be made in both places to keep them aligned.
        return NetworkManager.getInstance().newMultipartRequest()
                .setUrl("/fingerauth/user/updateUserDate.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .setUploadParams(request).execute();
    }

    /**
     * nickName is sent exactly as passed, with no length or character check here. userId goes
     * through String.valueOf, so 7 becomes "7".
     */
    public Observable<Response2<String>> updateNick(String sessionId, int userId, String nickName) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/updateNickName.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("nickName", nickName)
                .execute();
    }

    /**
     * Sends padName together with padCode, which identifies the pad to rename. Both are strings
     * taken as given, and userId is converted from int.
     */
    public Observable<Response2<String>> updatePadName(String sessionId, int userId, String padName, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/upPadName.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padName", padName)
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * Sends six profile strings (sex, birthday, location, countyId, occupation, qualifications)
     * unchanged. No date or format handling happens here, so birthday must already be in the form
     * the server reads.
     */
    public Observable<Response2<String>> saveUserInfo(String sessionId, int userId, String sex, String birthday, String location, String countyId
            , String occupation, String qualifications) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/saveUserData.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("sex", sex)
                .addField("birthday", birthday)
                .addField("location", location)
                .addField("countyId", countyId)
                .addField("occupation", occupation)
                .addField("qualifications", qualifications)
                .execute();
    }

    /**
     * Sends just userId and sessionId. getArea posts the same two fields to its own path.
     */
    public Observable<Response2<String>> getUserData(int userId, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/getUserData.html")
                .addField("userId", String.valueOf(userId))
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * The int parameter is named id but is sent under the userId key after conversion, so 15
     * becomes "15".
     */
    public Observable<Response2<String>> getArea(int id, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/getArea.html")
                .addField("userId", String.valueOf(id))
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * This uses a raw request, so the result is an Observable of ResponseBody rather than a parsed Response2. picurl is
     * used exactly as the caller gives it, with type and uuid added as params.
     */
    public Observable<ResponseBody> dialogLoadImage(int type, String picurl, String uuid) {
        // type becomes text through String.valueOf, so 2 is sent as "2". uuid and picurl pass
        // through as given. In this chain both parameters are added before setUrl, unlike the
        // other methods.
        return NetworkManager.getInstance().newRawRequest()
                .addParam("type", String.valueOf(type))
                .addParam("uuid", uuid)
                .setUrl(picurl)
                .execute();
    }

    /**
     * id is sent as userId and vailCode as validCode, next to the email under userEmail and the
     * challenge, seccode, validate and verifyCodeStyle block shared with the SMS methods.
     */
    public Observable<Response2<String>> checkValidCode(int id, String sessionId, String email, String vailCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/email/checkVaildCodeRs.html")
                .addField("userId", String.valueOf(id))
                .addField("sessionId", sessionId)
                .addField("userEmail", email)
                .addField("validCode", vailCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * userId is converted with String.valueOf, and the two string arguments are added under the
     * accessToken and sessionId keys.
     */
    public Observable<Response2<String>> checkOfflineRemind(int userId, String sessionId, String passportToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/offlineNotice/checkOfflineRemind.html")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", sessionId)
                .addField("sessionId", passportToken)
                .execute();
    }

    /**
     * userId is already a String here and goes through unchanged. phone and phoneCode use the
     * mobile and mobileCode names shared with register and resetPassword.
     */
    public Observable<Response2<String>> bindPhone(String userId, String sessionId, String phone, String phoneCode, String pwd) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/platform/bindMobileRs.html")
                .addField("userId", userId)
                .addField("sessionId", sessionId)
                .addField("mobile", phone)
                .addField("mobileCode", phoneCode)
                .addField("pwd", pwd)
                .execute();
    }

    /**
     * Uses the same six-value block as getRegisterSMS but sends it to the bind-phone path. The
     * phone argument is sent as mobile.
     */
    public Observable<Response2<String>> getBindPhoneValidCode(String phone, String veryCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/sms/sendByBindPhoneImgRs.html")
                .addField("mobile", phone)
                .addField("veryCode", veryCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * code is the only verification value sent. Unlike checkValidCode, no challenge, seccode or
     * validate fields are added.
     */
    public Observable<Response2<String>> bindEmail(int userId, String sessionId, String email, String code) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/email/checkEmailValidCode.html")
                .addField("userId", String.valueOf(userId))
                .addField("sessionId", sessionId)
                .addField("userEmail", email)
                .addField("code", code)
                .execute();
    }

    /**
     * Sends sessionId, the converted userId and the email under userEmail. unBindEmail is the call
     * in this class that carries a validCode to the unbind path.
     */
    public Observable<Response2<String>> getUnBindValidCode(String sessionId, int userId, String email) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/email/sendUnBundEmailVaildCode.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("userEmail", email)
                .execute();
    }

    /**
     * Sends eight values including the challenge block. verifyCodeStyle is concatenated into a
     * decimal string, and userId goes through String.valueOf.
     */
    public Observable<Response2<String>> getSMSValidCode(String sessionId, int userId, String phone, String smsCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/sms/sendUnBundEmailVaildCodeRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("userEmail", phone)
                .addField("validCode", smsCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * The token argument fills the sessionId field, as in changePassword, and vailCode is sent as
     * validCode.
     */
    public Observable<Response2<String>> unBindEmail(String token, int userId, String vailCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/email/unBundEmail.html")
                .addField("sessionId", token)
                .addField("userId", String.valueOf(userId))
                .addField("validCode", vailCode)
                .execute();
    }

    /**
     * oldPwd, pwd and confirmPwd go out as oldPassword, newPassword and conPassword. This path
     * sits under fingerlogin, although it takes the same sessionId and userId pair as the
     * fingerauth calls.
     */
    public Observable<Response2<String>> changePassword(String token, int id, String oldPwd, String pwd, String confirmPwd) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/user/updatePassword.html")
                .addField("sessionId", token)
                .addField("userId", String.valueOf(id))
                .addField("oldPassword", oldPwd)
                .addField("newPassword", pwd)
                .addField("conPassword", confirmPwd)
                .execute();
    }

    /**
     * sessionId and userId are added with addField, while the paging values use addParam, so the
     * two groups reach the form request through different builder calls. With nowPage 2 and page
     * 20, the values sent are "2" and "20".
     */
    public Observable<Response2<String>> getUserLevelGrowthRecord(String sessionId, int userId, int nowPage, int page) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/getUserGradeInfo.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addParam("pageStart", String.valueOf(nowPage))
                .addParam("pageSize", String.valueOf(page))
                .execute();
    }

    /**
     * Sends only the sessionId and userId pair. getUserLevelGrowthRecord is the paged companion
     * that adds pageStart and pageSize.
     */
    public Observable<Response2<String>> getUserLevelInfo(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/getUserNextGradeInfo.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * useType is sent under giftStatus, with its int turned into text, so 0 becomes "0".
     */
    public Observable<Response2<String>> getMyGiftBag(String sessionId, int userId, int useType) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/gift/myGiftList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("giftStatus", String.valueOf(useType))
                .execute();
    }

    /**
     * Sends only the sessionId and userId pair. setTaskTag posts the same pair to the
     * task-reminded path.
     */
    public Observable<Response2<String>> setGiftTag(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/reminded/saveGiftReminded.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * passportToken is sent under the accessToken key, next to sessionId and the converted userId.
     */
    public Observable<Response2<String>> getOrderList(String sessionId, int userId, String passportToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/bf2/getOrders.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", passportToken)
                .execute();
    }

    /**
     * Sends just the sessionId and userId pair. The goods list comes back in the response, and
     * this method shapes nothing.
     */
    public Observable<Response2<String>> getWalletGoods(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/goods/getWalletGoods.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * goodsId is converted from int with String.valueOf, while num is sent as the caller gives it
     * under isPayWallet.
     */
    public Observable<Response2<String>> getPayMode(String sessionId, int userId, String num, int goodsId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/getPayModesV2.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("isPayWallet", num)
                .addField("goodsId", String.valueOf(goodsId))
                .execute();
    }

    /**
     * Sends just the sessionId and userId pair to the wallet record path.
     */
    public Observable<Response2<String>> getWalletRecordList(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/wallet/recordList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * The recharge form holds only the caller's map entries. Amount, pay mode and identity all
     * have to be in that map.
     */
    public Observable<Response2<String>> rechargeWallet(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/wallet/recharge.html")
                .addFields(fields)
                .execute();
    }

    /**
     * ticket is sent under couponCode, and orderId goes as given. walletFlowPay sends the same
     * four fields to the flow path.
     */
    public Observable<Response2<String>> walletPay(String sessionId, int userId, String orderId, String ticket) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/wallet/orderPay.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("orderId", orderId)
                .addField("couponCode", ticket)
                .execute();
    }

    /**
     * Has the same field set as walletPay, sent to the flow wallet-pay path instead.
     */
    public Observable<Response2<String>> walletFlowPay(String sessionId, int userId, String orderId, String ticket) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/flow/walletPay.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("orderId", orderId)
                .addField("couponCode", ticket)
                .execute();
    }

    /**
     * content replaces the base URL for this request, so the caller decides which host receives
     * the gateway path. flowPay and whereasPay follow the same pattern with other paths.
     */
    public Observable<Response2<String>> pay(String content,Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(content)
                .setUrl("/fingerpay/gateway.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Like pay, it uses the caller's content as the base URL and forwards the map whole, but
     * targets the flow gateway path.
     */
    public Observable<Response2<String>> flowPay(String content,Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(content)
                .setUrl("/fingerpay/flow/gateway.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Uses the same base-URL override and map forwarding as pay, with its own gateway path.
     */
    public Observable<Response2<String>> whereasPay(String content,Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(content)
                .setUrl("/fingerpaydl/gateway.html")
                .addFields(fields)
                .execute();
    }

    /**
     * content is sent as grantType, so the caller's string chooses which grant list comes back.
     */
    public Observable<Response2<String>> getGrantInfoList(String sessionId, int userId, String content) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/getPadList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("grantType", content)
                .execute();
    }

    /**
     * Forwards the caller's map as the entire form. getMallInGamePack and getMallPurchasedPack
     * differ from this method only by path.
     */
    public Observable<Response2<String>> getMallDiscountPack(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/shop/discountPackageList.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map whole and shares its shape with getMallDiscountPack; only the path differs.
     */
    public Observable<Response2<String>> getMallInGamePack(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/shop/gamePackageList.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map whole. It is the third of the three mall list calls that differ only by
     * path.
     */
    public Observable<Response2<String>> getMallPurchasedPack(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/shop/myPackageList.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the notice message path.
     */
    public Observable<Response2<String>> getNoticeMsg(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/notice/getNoticeMsg.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the user notice page path.
     */
    public Observable<Response2<String>> getAnnouncementList(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/userNotice/getUserNoticePageRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Sends the identity trio to the notice page path. getNoticeLast sends the same trio to the
     * path for the latest notice.
     */
    public Observable<Response2<String>> getNoticeList(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/findUserNoticePage")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * Has the same trio as getNoticeList, in the same order, sent to findUserNoticeLast.
     */
    public Observable<Response2<String>> getNoticeLast(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/findUserNoticeLast")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * Sends the identity trio, with userId converted from int. The path is under fingerauth/pad.
     */
    public Observable<Response2<String>> getControlCodeList(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/getControlCode.html")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * passportToken is sent as accessToken, and clientType is fixed to "android", matching
     * checkVersion and getCustomPictureResource.
     */
    public Observable<Response2<String>> getEventMessage(String sessionId, int userId, String passportToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/getInformationList")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", passportToken)
                .addField("clientType", "android")
                .execute();
    }

    /**
     * Sends just the sessionId and userId pair to the message list path.
     */
    public Observable<Response2<String>> getMessageList(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/message/getMessageListRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * pid is converted with String.valueOf and sent as noticeId. The state string goes under the
     * userNoticeId key as given.
     */
    public Observable<Response2<String>> updateAnnouncementData(String sessionId, int userId, int pid, String state) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/notice/updateUserNotice.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("noticeId", String.valueOf(pid))
                .addField("userNoticeId", state)
                .execute();
    }

    /**
     * Uses a JSON request. sessionId and userId are added with addParam, and content is set as the
     * body string unchanged, so the caller must pass text that is already JSON. The Accept header
     * is set to application/json for this request only.
     */
    public Observable<Response2<String>> updateMessageData(String sessionId, int userId, String content) {
        return NetworkManager.getInstance().newJsonRequest()
                .setUrl("/fingerauth/notice/updateNoticeMsg.html")
                .addHeader("Accept", "application/json")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .setBody(content)
                .execute();
    }

    /**
     * pid is a string here and is sent under informationIds exactly as passed, so any list
     * formatting is done by the caller.
     */
    public Observable<Response2<String>> updateEventMessageState(String sessionId, int userId, String pid) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/information/setUpInformation.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("informationIds", pid)
                .execute();
    }

    /**
     * content is sent as granteeAccount. grantOperate and grantDays are strings taken as given,
     * with no numeric check on the days.
     */
    public Observable<Response2<String>> confirmAccountAuthorization(String sessionId, int userId, String padCode, String content, String grantOperate, String grantDays) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/grantPad2Account.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .addField("granteeAccount", content)
                .addField("grantOperate", grantOperate)
                .addField("grantDays", grantDays)
                .execute();
    }

    /**
     * code is sent under padCode, so the grant info returned belongs to that pad.
     */
    public Observable<Response2<String>> getAuthorizationInfo(String sessionId, int userId, String code) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/getPadGrantInfo.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", code)
                .execute();
    }

    /**
     * Takes the same inputs as confirmAccountAuthorization minus the grantee account, sent to the
     * grant-code path.
     */
    public Observable<Response2<String>> confirmCodeAuthorization(String sessionId, int userId, String padCode, String grantOperate, String grantDays) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/generateGrantCode.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .addField("grantOperate", grantOperate)
                .addField("grantDays", grantDays)
                .execute();
    }

    /**
     * A string request that adds the caller's map through addParams, unlike findTaskList, which
     * sends a map as form fields.
     */
    public Observable<Response2<String>> getTaskList(Map<String, String> params) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/activity/get/taskList")
                .addParams(params)
                .execute();
    }

    /**
     * The map is sent as form fields on the post variant of the task list path.
     */
    public Observable<Response2<String>> findTaskList(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/activity/post/findTaskList")
                .addFields(fields)
                .execute();
    }

    /**
     * taskId is added between sessionId and userId. userId is converted from int.
     */
    public Observable<Response2<String>> receiveTask(String sessionId, int userId, String taskId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/tktask/receiveTask.html")
                .addField("sessionId", sessionId)
                .addField("taskId", taskId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * mHistoryId is sent under userTaskId as given, alongside the sessionId and userId pair.
     */
    public Observable<Response2<String>> reveiveTaskAward(String sessionId, int userId, String mHistoryId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/tktask/receiveAward.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("userTaskId", mHistoryId)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair. getLastWeekRankList uses the same fields on its own
     * path.
     */
    public Observable<Response2<String>> getRedBeanRankList(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/ranking/getRankingList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Has the same two fields as getRedBeanRankList, sent to the last-week ranking path.
     */
    public Observable<Response2<String>> getLastWeekRankList(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/ranking/getLastWeekRankingList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * The parameter is named params but goes through addFields on a form request, so its entries
     * are added as form fields.
     */
    public Observable<Response2<String>> getSubTask(Map<String, String> params) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/tktask/getSubTaskList.html")
                .addFields(params)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the no-read information path.
     */
    public Observable<Response2<String>> getEventMessageReadOrNot(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/information/getNoReadInformation.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the message path.
     */
    public Observable<Response2<String>> getMessage(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/message/getMessage.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * userPadCode is sent under padCode, so the grant cancelled is the one tied to that pad.
     */
    public Observable<Response2<String>> cancelGrant(String sessionId, int userId, String userPadCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/cancelPadGrant.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", userPadCode)
                .execute();
    }

    /**
     * code is the activation code and vailCode goes as validCode, with the challenge block after
     * them. verifyCodeStyle is concatenated to text.
     */
    public Observable<Response2<String>> checkActivationCodegetPad(String sessionId, int userId, String code, String vailCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activation/checkActivationCodeRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("code", code)
                .addField("validCode", vailCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Uses the same fields as checkActivationCodegetPad plus padCode, and sends them to the renew
     * path.
     */
    public Observable<Response2<String>> checkActivationCodeContinuePad(String sessionId, int userId, String code, String vailCode, String padCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activation/activationCodeRenewRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("code", code)
                .addField("validCode", vailCode)
                .addField("padCode", padCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * content is sent as activationCode. applyActivationPad is the call that also carries
     * voiceCode.
     */
    public Observable<Response2<String>> getActivationVoiceSms(String sessionId, int userId, String content) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activation/sendVoiceSms.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("activationCode", content)
                .execute();
    }

    /**
     * code and voiceCode go out as activationCode and voiceCode, with sessionId and the converted
     * userId.
     */
    public Observable<Response2<String>> applyActivationPad(String sessionId, int userId, String code, String voiceCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activation/activationActivationCode.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("activationCode", code)
                .addField("voiceCode", voiceCode)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair. isGrantNeedValidCode asks the same of the grant path.
     */
    public Observable<Response2<String>> isActivitionNeedValidCode(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activation/needValidateCode.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Has the same pair as isActivitionNeedValidCode, sent to the grant path.
     */
    public Observable<Response2<String>> isGrantNeedValidCode(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/needValidCode.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * code is sent as grantCode and vailCode as validCode, together with the challenge block and
     * the concatenated verifyCodeStyle.
     */
    public Observable<Response2<String>> getPadByGrantCode(String sessionId, int userId, String code, String vailCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/grant/bindPadByGrantCodeRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("grantCode", code)
                .addField("validCode", vailCode)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * packageId goes as id, and goodsPrice goes as price. Price stays a string, so no rounding or
     * number formatting happens here.
     */
    public Observable<Response2<String>> purchaseMallPackage(String sessionId, int userId, String packageId, String goodsPrice) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/shop/buyPackageList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("id", packageId)
                .addField("price", goodsPrice)
                .execute();
    }

    /**
     * Forwards the map whole to the package detail path.
     */
    public Observable<Response2<String>> getMallPackDetail(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/shop/detailPackageList.html")
                .addFields(fields)
                .execute();
    }

    /**
     * padType is sent under grade, and vailCode as validCode, followed by the challenge block.
     */
    public Observable<Response2<String>> sendSMSBindPad(String sessionId, int userId, String vailCode, String padType, String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/bindPadSms/checkValidataRs.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("validCode", vailCode)
                .addField("grade", padType)
                .addField("challenge", challenge)
                .addField("seccode", seccode)
                .addField("validate", validate)
                .addField("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Both strings are sent as given next to sessionId and the converted userId.
     */
    public Observable<Response2<String>> allocateExperiencelDevice(String sessionId, int userId, String clientType, String imei) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/bindPad.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("code", clientType)
                .addField("grade", imei)
                .execute();
    }

    /**
     * Sends only the sessionId and userId pair to the pad check path.
     */
    public Observable<Response2<String>> checkAvailableNormalPad(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/checkPad.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * marketType is sent as given and selects the list the server returns.
     */
    public Observable<Response2<String>> getGameList(String sessionId, int userId, String marketType) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/game/getGameAppList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("marketType", marketType)
                .execute();
    }

    /**
     * systemType is sent under the grade key, and userId is converted from int.
     */
    public Observable<Response2<String>> checkTestGamePad(String sessionId, int userId, String systemType) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/checkGamePad.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("grade", systemType)
                .execute();
    }

    /**
     * padCode ties the activity lookup to one pad. userId is converted with String.valueOf.
     */
    public Observable<Response2<String>> getEventInfo(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/activity/getActivity.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * Forwards the caller's map to the goods type path without adding anything of its own.
     */
    public Observable<Response2<String>> getGoodsTypeInfo(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/goodsInfo/getGoodsTypeInfosNew.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the bank info path.
     */
    public Observable<Response2<String>> getBankInfo(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/user/getBankInfo.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * isChecked becomes "true" or "false" through String.valueOf. phone goes as contactPhone and
     * secure as securePwd. The second submitBuyNewDevice overload shares this path with a
     * different field set, and Java picks between them by the argument list.
     */
    public Observable<Response2<String>> submitBuyNewDevice(String sessionId, int userId, String goodsId, String bankCard
            , String bankName, String bankUsername, String phone, String secure, boolean isChecked, String ticket) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/buy.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("goodsId", goodsId)
                .addField("bankCard", bankCard)
                .addField("bankName", bankName)
                .addField("bankUsername", bankUsername)
                .addField("contactPhone", phone)
                .addField("securePwd", secure)
                .addField("isAutoChecked", String.valueOf(isChecked))
                .addField("autoRenew", ticket)
                .execute();
    }

    /**
     * The base URL is the URL_GATEWAY_HOST constant rather than a caller string as in pay. spdSdk
     * is fixed to "1", and currentVersion is sent under os.
     */
    public Observable<Response2<String>> payBy(String payId, String currentVersion, String payCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .setUrl("/fingerpay/gateway.html")
                .addField("orderId", payId)
                .addField("os", currentVersion)
                .addField("spdSdk", "1")
                .addField("payModeCode", payCode)
                .execute();
    }

    /**
     * A string request with the caller's map added through addParams.
     */
    public Observable<Response2<String>> getPadRbcStandard(Map<String, String> params) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/pad/get/padRbcStandard")
                .addParams(params)
                .execute();
    }

    /**
     * currentPadCode is sent as padCode and ticketValue under days, both as given.
     */
    public Observable<Response2<String>> exchangeDevice(String sessionId, int userId, String currentPadCode, String ticketValue) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/exChangeRbc.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", currentPadCode)
                .addField("days", ticketValue)
                .execute();
    }

    /**
     * Forwards the map whole to the VIP goods page path.
     */
    public Observable<Response2<String>> getTariffPackages(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/goods/getVipGoodsNewPage.html")
                .addFields(fields)
                .execute();
    }

    /**
     * padCode and goodsId are strings taken as given, and userId is converted from int.
     */
    public Observable<Response2<String>> submitRechargeDevice(String sessionId, int userId, String padCode, String goodsId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/recharge.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .addField("goodsId", goodsId)
                .execute();
    }


    /**
     * Sends sessionId, userId and padCode. getSvipRefundInfo and applySvipRefund send the same
     * three fields to their own paths.
     */
    public Observable<Response2<String>> getSvipRefundState(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/refund/svipRefundProcess.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * Uses the same three fields as getSvipRefundState, sent to the confirm path.
     */
    public Observable<Response2<String>> getSvipRefundInfo(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/refund/svipRefundConfirm.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * Uses the same three fields, sent to the refund path itself.
     */
    public Observable<Response2<String>> applySvipRefund(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/refund/svipRefund.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * Forwards the map to the auto-renew confirm path under refund.
     */
    public Observable<Response2<String>> autoRenew(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/refund/svipRefundConfirmAutoRenew.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map to the finish-task path.
     */
    public Observable<Response2<String>> toCompleteTask(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/activity/post/finishTask")
                .addFields(fields)
                .execute();
    }

    /**
     * host replaces the base URL, and currentTimeMillis becomes its decimal text, so 1000 is sent
     * as "1000". gatherRequestFail is the same call on another path.
     */
    public Observable<Response2<String>> gatherControlFail(String host, String errorMsg, long currentTimeMillis) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(host)
                .setUrl("/gatherControlFail.json")
                .addField("errorInfo", errorMsg)
                .addField("timestamp", String.valueOf(currentTimeMillis))
                .execute();
    }

    /**
     * Has the same shape as gatherControlFail: caller host, errorInfo and a decimal timestamp.
     */
    public Observable<Response2<String>> gatherRequestFail(String host, String errorMsg, long currentTimeMillis) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(host)
                .setUrl("/gatherRequestFail.json")
                .addField("errorInfo", errorMsg)
                .addField("timestamp", String.valueOf(currentTimeMillis))
                .execute();
    }


    /**
     * Forwards the map to the grade remind path.
     */
    public Observable<Response2<String>> checkGradeRemind(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/user/post/checkGradeRemind")
                .addFields(fields)
                .execute();
    }

    /**
     * Uses a string request with a client limited to 1300 ms, like authCode's short branch.
     * content goes as moduleCode and passportToken as accessToken.
     */
    public Observable<Response2<String>> getAdvertisingImages(String content, int userId, String passportToken, String token) {
        // The short client is rebuilt on each call rather than kept, so a change to the limit has
        // to be repeated in every method that carries these lines.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return NetworkManager.getInstance().newStringRequest()
                .setHeaders(okHttpClient)
                .setUrl("/hsz/resource/get/ad")
                .addParam("moduleCode", content)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", passportToken)
                .addParam("sessionId", token)
                .execute();
    }

    /**
     * Sends the same four values as getAdvertisingImages, but as form fields to the post path,
     * with its own 1300 ms client.
     */
    public Observable<Response2<String>> getPostAd(String content, int userId, String passportToken, String token) {
        // A client derived per call from the shared one. Only this builder's limits change.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return NetworkManager.getInstance().newFormRequest()
                .setHeaders(okHttpClient)
                .setUrl("/hsz/resource/post/ad")
                .addField("moduleCode", content)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", passportToken)
                .addField("sessionId", token)
                .execute();
    }

    /**
     * Forwards the map to the Gvip upgrade path. upgradeGvipBuy sends a map to the purchase path.
     */
    public Observable<Response2<String>> getUpgradeGvipLack(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/toUpgradeGvip.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map whole to the Gvip buy path.
     */
    public Observable<Response2<String>> upgradeGvipBuy(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/upgradeGvipBuy.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map as form fields. getSigninTask is the parameterless get variant.
     */
    public Observable<Response2<String>> findSigninTask(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/activity/post/findSigninTask")
                .addFields(fields)
                .execute();
    }

    /**
     * Takes no arguments and sends no parameters, so the reply depends only on the path.
     */
    public Observable<Response2<String>> getSigninTask() {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/activity/get/signinTask")
                .execute();
    }

    /**
     * Forwards the map whole to the share-success path.
     */
    public Observable<Response2<String>> shareSuccess(Map<String, String> fields) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/shareSuccess.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to read the offline-remind status.
     */
    public Observable<Response2<String>> getOfflineRemindStatus(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/offlineNotice/getOfflineRemindStatus.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }


    /**
     * Sends the same pair as getOfflineRemindStatus to the update path. No status value is sent.
     */
    public Observable<Response2<String>> updateUserOfflineRemindStatus(String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/offlineNotice/updateUserOfflineRemindStatus.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * id is converted and sent as userPadId, which separates the per-pad update from
     * updateUserOfflineRemindStatus.
     */
    public Observable<Response2<String>> updatePadOfflineRemindStatus(String sessionId, int userId, int id) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/offlineNotice/updatePadOfflineRemindStatus.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("userPadId", String.valueOf(id))
                .execute();
    }

    /**
     * code goes as padCode and content as functionType, so the caller's string picks which
     * function's status is checked.
     */
    public Observable<Response2<String>> getEnableStatus(String sessionId, int userId, String code, String content) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/pad/getEnableStatus.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", code)
                .addField("functionType", content)
                .execute();
    }

    /**
     * padCode names the pad to act on. The path is under fingercommand, unlike the fingerauth
     * calls.
     */
    public Observable<Response2<String>> resetDevice(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingercommand/command/resetPad.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * restartType and depthInfoId are ints converted with String.valueOf, so 1 and 0 become "1"
     * and "0".
     */
    public Observable<Response2<String>> rebootDevice(String sessionId, int userId, String userPadCode, int restartType, int depthInfoId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingercommand/command/reboot.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode",userPadCode)
                .addField("restartType", String.valueOf(restartType))
                .addField("depthInfoId", String.valueOf(depthInfoId))
                .execute();
    }

    /**
     * userPadId is converted from int and sent as padId. passportToken goes as accessToken.
     */
    public Observable<Response2<String>> checkDepthRestart(String sessionId, int userId, int userPadId, String passportToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/pad/post/checkDepthRestart")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padId", String.valueOf(userPadId))
                .addField("accessToken", passportToken)
                .execute();
    }

    /**
     * mCurrentPadCode goes as padCode and mClickEnableStatus as clickHome, both as given.
     */
    public Observable<Response2<String>> getPadDetail(String sessionId, int userId, String mCurrentPadCode, String mClickEnableStatus) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/pad/getPadDetail.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", mCurrentPadCode)
                .addField("clickHome", mClickEnableStatus)
                .execute();
    }

    /**
     * The base URL is read from HostSettings.get(HostSettings.GAME_CENTER) on each call. The path
     * has no leading slash, as in each game-center method below, and the values use addParam on a
     * form request.
     */
    public Observable<Response2<String>> getHotSelect(String client_id_value, String appid) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/game/list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .execute();
    }

    /**
     * Uses the same path as getHotSelect plus type, and position 3 is sent as "3". getHotSelect,
     * getCategoryGameList, getRecommend and getRank differ only in that extra parameter: none,
     * type, rand or hot.
     */
    public Observable<Response2<String>> getCategoryGameList(String client_id_value, String appid, int position) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/game/list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .addParam("type", String.valueOf(position))
                .execute();
    }

    /**
     * days is sent under rand, and everything else matches getHotSelect.
     */
    public Observable<Response2<String>> getRecommend(String client_id_value, String appid, String days) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/game/list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .addParam("rand", days)
                .execute();
    }

    /**
     * days is sent under hot. The path and base URL are shared with the other list calls.
     */
    public Observable<Response2<String>> getRank(String client_id_value, String appid, String days) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/game/list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .addParam("hot", days)
                .execute();
    }

    /**
     * Uses the same base URL and clientid and appid pair, sent to the type list path.
     */
    public Observable<Response2<String>> getCategory(String client_id_value, String appid) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/game/type_list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .execute();
    }

    /**
     * Uses the same pair as getCategory, sent to the slide list path.
     */
    public Observable<Response2<String>> getSlideList(String client_id_value, String appid) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/slide/list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .execute();
    }

    /**
     * gameId is sent under gameid with the clientid and appid pair.
     */
    public Observable<Response2<String>> getGameDetail(String client_id_value, String appid, String gameId) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/game/detail")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .addParam("gameid", gameId)
                .execute();
    }

    /**
     * languageName is sent as q and content as catalog on the search path.
     */
    public Observable<Response2<String>> getSearchGame(String client_id_value, String appid, String languageName, String content) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(HostSettings.get(HostSettings.GAME_CENTER))
                .setUrl("api/public/v1/search/list")
                .addParam("clientid", client_id_value)
                .addParam("appid", appid)
                .addParam("q", languageName)
                .addParam("catalog", content)
                .execute();
    }

    /**
     * Forwards the map to the APK version list path.
     */
    public Observable<Response2<String>> getUpdatableApks(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/app/getApkVersionList.html")
                .addFields(fields)
                .execute();
    }

    /**
     * id is sent as ids as given, so the caller formats any list it holds.
     */
    public Observable<Response2<String>> getUpdateApkDetail(String sessionId, int userId, String id) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/app/updateAppDetails.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("ids", id)
                .execute();
    }

    /**
     * setUrl takes the caller's val, so this method fixes only the field names and the caller
     * decides which endpoint receives them. The same holds for the following upload-record
     * methods.
     */
    public Observable<Response2<String>> scriptStateList(String val, String sessionId, int userId, String code, String pageNumber) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(val)
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", code)
                .addField("pageSize", pageNumber)
                .execute();
    }

    /**
     * The path is the caller's apiValue, and id is sent under uploadIds.
     */
    public Observable<Response2<String>> updateReadState(String apiValue, String walletId, int userId, String id) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(apiValue)
                .addField("sessionId", walletId)
                .addField("userId", String.valueOf(userId))
                .addField("uploadIds", id)
                .execute();
    }

    /**
     * The path is the caller's val. deleteUploadRecord and updateReadState send the same uploadIds
     * field name.
     */
    public Observable<Response2<String>> deleteUploadRecord(String val, String sessionId, int userId, String id) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(val)
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("uploadIds", id)
                .execute();
    }

    /**
     * Sends only the sessionId and userId pair to a caller-chosen path.
     */
    public Observable<Response2<String>> getLikeList(String val, String sessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(val)
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * uuid is sent under uploadId, the single-id form of the uploadIds key used above.
     */
    public Observable<Response2<String>> getUploadStatus(String val, String walletId, int userId, String uuid) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(val)
                .addField("sessionId", walletId)
                .addField("userId", String.valueOf(userId))
                .addField("uploadId", uuid)
                .execute();
    }

    /**
     * Sends padCode with the pair to a caller-chosen path.
     */
    public Observable<Response2<String>> uploadScriptCount(String val, String walletId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(val)
                .addField("sessionId", walletId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * Has the same three fields as uploadScriptCount, sent to whatever path the caller passes.
     */
    public Observable<Response2<String>> cancleUpLoad(String val, String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(val)
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * scriptSpeedUpload is the path. md5 and sha256 are sent as md5 and sha, and autoInstall and
     * packageName pass through as given.
     */
    public Observable<Response2<String>> speedUpload(String scriptSpeedUpload, String sessionId, int userId, String padCode, String bucket, String md5, String sha256, String autoInstall, String packageName) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl(scriptSpeedUpload)
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", padCode)
                .addField("fileName", bucket)
                .addField("md5", md5)
                .addField("sha", sha256)
                .addField("autoInstall", autoInstall)
                .addField("packageName", packageName)
                .execute();
    }

    /**
     * Sends sessionId, userId and orderId. getOrderFlowDetail uses the same fields on the flow
     * path.
     */
    public Observable<Response2<String>> getOrderDetail(String sessionId, int userId, String orderId) {
        return NetworkManager.getInstance().newFormRequest().setUrl("/fingerauth/order/getOrderDetail.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("orderId", orderId)
                .execute();
    }

    /**
     * Has the same fields as getOrderDetail, sent to the flow order detail path.
     */
    public Observable<Response2<String>> getOrderFlowDetail(String sessionId, int userId, String orderId) {
        return NetworkManager.getInstance().newFormRequest().setUrl("/fingerauth/flow/getOrderDetail.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("orderId", orderId)
                .execute();
    }

    /**
     * Both string arguments are passed unchanged, next to sessionId and the converted userId.
     */
    public Observable<Response2<String>> getCoupoonList(String sessionId, int userId, String payCode, String couponStatus) {
        return NetworkManager.getInstance().newFormRequest().setUrl("/fingerauth/coupon/getCouponList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("goodsId", payCode)
                .addField("couponStatus", couponStatus)
                .execute();
    }

    /**
     * Sends the pair plus two strings, under orderId and couponCode, to the price computation
     * path.
     */
    public Observable<Response2<String>> computeOrderPrice(String sessionId, int userId, String goodsId, String payCode) {
        return NetworkManager.getInstance().newFormRequest().setUrl("/fingerauth/order/computeOrderPrice.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("orderId", goodsId)
                .addField("couponCode", payCode)
                .execute();
    }

    /**
     * Forwards the map to the dialog log path.
     */
    public Observable<Response2<String>> closePromptDialog(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/pad/saveUserPadDialogLog.html")
                .addFields(fields)
                .execute();
    }


    /**
     * token is sent as accessToken, and cost is sent as given.
     */
    public Observable<Response2<String>> getDeviceList(String sessionId, int userId, String cost, String token) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/pad/getPadList.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", token)
                .addField("pageNo", cost)
                .execute();
    }

    /**
     * A string request whose two values are added with addParam. userId is converted from int.
     */
    public Observable<Response2<String>> iosPurchaseEntryConfig(String sessionId, int userId) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/fingerauth/goods/bf2/iosSupport.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Builds a 1300 ms client for this call only. bindExperienceDeviceManual posts the same three
     * fields to the same path without it.
     */
    public Observable<Response2<String>> bindExperienceDevice(int userId, String sessionId, String accessToken) {
        // The shared client is left as it is. Only this derived builder gets the shorter limits.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return NetworkManager.getInstance().newFormRequest()
                .setHeaders(okHttpClient)
                .setUrl("/hsz/pad/post/bindTastePad")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * Has the same path and fields as bindExperienceDevice, but no client is passed in, so the
     * shorter limits do not apply.
     */
    public Observable<Response2<String>> bindExperienceDeviceManual(int userId, String sessionId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/pad/post/bindTastePad")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * The base URL is URL_SCREEN_HOST with "/" appended, the same suffix pattern used by
     * gatherCollect and getServiceQueueInfo. rotate is sent as given.
     */
    public Observable<Response2<String>> getScreenshot(String walletSessionId, int userId, String currentPadCode, String rotate) {
        Rlog.d("screenshot","getScreenshot: "+BriviTorURL.URL_SCREEN_HOST+"//fingercommand/command/screen.html");
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(BriviTorURL.URL_SCREEN_HOST+"/")
                .setUrl("/fingercommand/command/screen.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(userId))
                .addField("padCode", currentPadCode)
                .addField("rotate", rotate)
                .execute();

    }

    /**
     * Forwards the map to the order status path.
     */
    public Observable<Response2<String>> getWalletChargeOrderState(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/getOrderStatus.html")
                .addFields(fields)
                .execute();
    }

    /**
     * A string request with a 1300 ms client, and the identity trio added with addParam.
     */
    public Observable<Response2<String>> controlDiscover(int userId, String accessToken, String sessionId) {
        // Per call, derives a client with short limits from the shared client.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return NetworkManager.getInstance().newStringRequest()
                .setHeaders(okHttpClient)
                .setUrl("/hsz/market/get/discover")
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * Sends the identity trio. The argument order in the signature differs from the order the
     * fields are added in.
     */
    public Observable<Response2<String>> getReminded(int userId, String sessionId, String accessToken) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/reminded")
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the task-reminded path, mirroring setGiftTag.
     */
    public Observable<Response2<String>> setTaskTag(String sessionId, int userId) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/reminded/saveTaskReminded.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Forwards the map to the check-all-read path.
     */
    public Observable<Response2<String>> getMessageReadOrNot(Map<String, String> fields) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/checkAllIsRead")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map to the picture log path.
     */
    public Observable<Response2<String>> closePicture(Map<String, String> fields) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/ad/savePictureLog.html")
                .addFields(fields)
                .execute();
    }

    /**
     * id is sent as given, alongside sessionId and the converted userId.
     */
    public Observable<Response2<String>> logDownloadApk(String sessionId, int userId, String id) {

        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/app/apkLogDownload.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("id", id)
                .execute();
    }


    /**
     * code goes as product_version and channel_id_value as channel_code.
     */
    public Observable<Response2<String>> checkHotFix(String code, String channel_id_value) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hotfixpatch/patch/getRecentPatch")
                .addField("product_version", code)
                .addField("channel_code", channel_id_value)
                .execute();
    }

    /**
     * Forwards the map to the patch upgrade log path.
     */
    public Observable<Response2<String>> addPatchUpgradeLog(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hotfixpatch/patch/addPatchUpgradeLogV2")
                .addFields(fields)
                .execute();
    }

    /**
     * Hits the same path as the two-argument getMainTabTag, but also sends uuid. Java picks the
     * overload by argument list.
     */
    public Observable<Response2<String>> getMainTabTag(int userId, String uuid, String sessionId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/config/getRedPtionConfig.html")
                .addField("userId", String.valueOf(userId))
                .addField("uuid", uuid)
                .addField("sessionId", sessionId)
                .execute();
    }

    /**
     * The base URL is URL_STATISTICS_HOST with "/" appended. disCategory goes as fact and distance
     * as body. generalDomesticDataCollect uses the same host and path as a multipart request.
     */
    public Observable<Response2<String>> gatherCollect(String disCategory, String distance) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(BriviTorURL.URL_STATISTICS_HOST+"/")
                .setUrl("/bd-collector/deme/collect.html")
                .addField("fact", disCategory)
                .addField("body", distance)
                .execute();
    }

    /**
     * Forwards the map to the pad renewal path.
     */
    public Observable<Response2<String>> renewalPad(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerlogin/pad/renewalPad.html")
                .addFields(fields)
                .execute();
    }

    /**
     * Forwards the map to the invite task path.
     */
    public Observable<Response2<String>> findPadExpireInviteTask(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/sale/post/findPadExpireInviteTask")
                .addFields(fields)
                .execute();
    }

    /**
     * content is sent under cookies as one string.
     */
    public Observable<Response2<String>> tsyLogout(String content) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/oauth/authorize/logout")
                .addField("cookies", content)
                .execute();
    }

    /**
     * currentUserId is already a String and goes through unchanged, next to walletSessionId as
     * sessionId.
     */
    public Observable<Response2<String>> getFlowToggle(String walletSessionId, String currentUserId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/flow/getOnOff.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", currentUserId)
                .execute();
    }

    /**
     * phone is sent as mobilePhone with the sessionId and userId pair.
     */
    public Observable<Response2<String>> getPhoneInfo(String walletSessionId, String currentUserId, String phone) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/flow/getPhoneInfo.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", currentUserId)
                .addField("mobilePhone", phone)
                .execute();
    }

    /**
     * String.valueOf on a String argument returns it unchanged, or the text "null" when it is
     * null, so a missing currentUserId is sent as "null".
     */
    public Observable<Response2<String>> getFlowPackage(String walletSessionId, String currentUserId, String currentPhone) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/flow/getFlowPackage.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("mobilePhone", currentPhone)
                .execute();
    }

    /**
     * id.toString() throws NullPointerException when id is null, before the request exists. A
     * value of 12 is sent as "12".
     */
    public Observable<Response2<String>> postFlowBuy(String walletSessionId, String currentUserId, String currentPhone, Integer id) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/flow/buy.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("mobilePhone", currentPhone)
                .addField("goodsId", id.toString())
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the flow order list path.
     */
    public Observable<Response2<String>> getFlowOrderList(String walletSessionId, String currentUserId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/flow/orderList.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", currentUserId)
                .execute();
    }

    /**
     * All three limits are 10000 ms, so this request differs from the uniform 1300 ms pattern.
     * userPadCode is sent as userPadId.
     */
    public Observable<Response2<String>> getPadUpdateInfo(String walletSessionId, String currentUserId, String userPadCode, String currentTsyAuthToken) {
        // 10000 ms is roughly 7.7 times the 1300 ms used by the other short-timeout calls, so a
        // slow reply that would fail those calls can still succeed here.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // The client is built per call and handed only to this request.
        OkHttpClient okHttpClient = builder.build();
        // String.valueOf on the String currentUserId turns a null into "null". The other values
        // pass as given.
        return NetworkManager.getInstance().newFormRequest()
                .setHeaders(okHttpClient)
                .setUrl("/fingerauth/pad/getPadInfoByUserPadId.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("accessToken", currentTsyAuthToken)
                .addField("userPadId", userPadCode)
                .execute();
    }

    /**
     * Sends nine values. isClickReboot, obtainImei, androidId, serial and model pass unchanged,
     * and String.valueOf turns a null currentUserId into "null".
     */
    public Observable<Response2<String>> renewPadInfo(String walletSessionId, String currentUserId, String currentPadCode, String isClickReboot, String obtainImei, String androidId, String NETWORK_ID, String serial, String model) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/renewPadInfo.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("padId", currentPadCode)
                .addField("isReboot", isClickReboot)
                .addField("imei", obtainImei)
                .addField("androidId", androidId)
                .addField("wifiMac", NETWORK_ID)
                .addField("serial", serial)
                .addField("phoneModel", model)
                .execute();
    }

    /**
     * currentPadCode is sent as padId with the sessionId and userId pair.
     */
    public Observable<Response2<String>> getDeviceInfo(String walletSessionId, String currentUserId, String currentPadCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/getPhoneInfo.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", currentUserId)
                .addField("padId", currentPadCode)
                .execute();
    }

    /**
     * value is sent as code and selects which configuration entry is asked for.
     */
    public Observable<Response2<String>> getConfigInfo(String value, String walletSessionId, String currentUserId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/config/getConfig.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", currentUserId)
                .addField("code", value)
                .execute();
    }

    /**
     * name is sent as videoAdType with the identity trio.
     */
    public Observable<Response2<String>> getAdVideoInfo(String currentUserId, String walletSessionId, String currentTsyAuthToken, String name) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/adVideoInfo")
                .addField("userId", currentUserId)
                .addField("sessionId", walletSessionId)
                .addField("accessToken", currentTsyAuthToken)
                .addField("videoAdType", name)
                .execute();
    }

    /**
     * adPlatformId is added to the identity trio. receiveImageVideoAward adds moduleCode as well.
     */
    public Observable<Response2<String>> receiveVideoReward(String currentUserId, String walletSessionId, String currentTsyAuthToken, String adPlatformId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/receiveVideoAward")
                .addField("userId", currentUserId)
                .addField("sessionId", walletSessionId)
                .addField("accessToken", currentTsyAuthToken)
                .addField("adPlatformId", adPlatformId)
                .execute();
    }

    /**
     * Sends the identity trio plus adPlatformId and moduleCode.
     */
    public Observable<Response2<String>> receiveImageVideoAward(String currentUserId, String walletSessionId, String currentTsyAuthToken, String adPlatformId, String moduleCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/receiveImageVideoAward")
                .addField("userId", currentUserId)
                .addField("sessionId", walletSessionId)
                .addField("accessToken", currentTsyAuthToken)
                .addField("adPlatformId", adPlatformId)
                .addField("moduleCode", moduleCode)
                .execute();
    }

    /**
     * Sends only the identity trio to the ad-fail path.
     */
    public Observable<Response2<String>> signVideoAdFail(String currentUserId, String walletSessionId, String currentTsyAuthToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/signAdFail")
                .addField("userId", currentUserId)
                .addField("sessionId", walletSessionId)
                .addField("accessToken", currentTsyAuthToken)
                .execute();
    }

    /**
     * value is sent as configCode. getConfigValueTimeOut sends the same four parameters with a
     * 1000 ms client.
     */
    public Observable<Response2<String>> getConfigValue(String value, String currentUserId, String walletSessionId, String currentTsyAuthToken) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/config/get/configValue")
                .addParam("configCode", value)
                .addParam("userId", currentUserId)
                .addParam("sessionId", walletSessionId)
                .addParam("accessToken", currentTsyAuthToken)
                .execute();
    }

    /**
     * Has the same path and parameters as getConfigValue, but limits connect, read and write to
     * 1000 ms each, 300 ms tighter than the other short clients.
     */
    public Observable<Response2<String>> getConfigValueTimeOut(String value, String userId, String sessionId, String currentTsyAuthToken) {
        // The shared client is untouched, and this derived client lives only for this request.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return NetworkManager.getInstance().newStringRequest()
                .setHeaders(okHttpClient)
                .setUrl("/hsz/config/get/configValue")
                .addParam("configCode", value)
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", currentTsyAuthToken)
                .execute();
    }

    /**
     * value is sent as adPosition, and all four parameters are added with addParam. The 1300 ms
     * client is passed in first.
     */
    public Observable<Response2<String>> getAdPlatform(String currentUserId, String currentTsyAuthToken, String walletSessionId, String value) {
        // Builds a fresh client with 1300 ms limits from the shared one.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return NetworkManager.getInstance().newStringRequest()
                .setHeaders(okHttpClient)
                .setUrl("/hsz/resource/get/adPlatform")
                .addParam("userId", currentUserId)
                .addParam("sessionId", walletSessionId)
                .addParam("accessToken", currentTsyAuthToken)
                .addParam("adPosition", value)
                .execute();
    }

    /**
     * Sends only sessionId and userId. The three-argument overload also sends uuid.
     */
    public Observable<Response2<String>> getMainTabTag(String walletSessionId, int userId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/config/getRedPtionConfig.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Sends the sessionId and userId pair to the contract pad list path.
     */
    public Observable<Response2<String>> getAutoRenewalPadList(String walletSessionId, int mCurrentUserId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/contractpad/userpadcontracts.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(mCurrentUserId))
                .execute();
    }

    /**
     * padCode is sent under code. getAutoRenewalPadDetail and activateAutoRenewalPad use the same
     * key.
     */
    public Observable<Response2<String>> cancelAutoRenewalPad(String walletSessionId, int currentUserId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/contractpad/cancel.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("code", padCode)
                .execute();
    }

    /**
     * Uses the same three fields as cancelAutoRenewalPad, sent to the detail path.
     */
    public Observable<Response2<String>> getAutoRenewalPadDetail(String walletSessionId, int currentUserId, String code) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/contractpad/detail.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("code", code)
                .execute();
    }

    /**
     * Uses the same three fields, sent to the activate path.
     */
    public Observable<Response2<String>> activateAutoRenewalPad(String walletSessionId, int currentUserId, String currentPadCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/contractpad/activate.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("code", currentPadCode)
                .execute();
    }

    /**
     * Sends six values. goodsOrderID goes as orderId, payMode as payModeCode, and textCode as
     * couponCode. autoRenewalChecked is already a string.
     */
    public Observable<Response2<String>> orderPriceCalculator(String walletSessionId, int currentUserId, String goodsOrderID, String payMode, String textCode, String autoRenewalChecked) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/pricecalculator.html")
                .addField("sessionId", walletSessionId)
                .addField("userId", String.valueOf(currentUserId))
                .addField("orderId", goodsOrderID)
                .addField("payModeCode", payMode)
                .addField("couponCode", textCode)
                .addField("autoRenewal", autoRenewalChecked)
                .execute();
    }

    /**
     * All three values are strings taken as given.
     */
    public Observable<Response2<String>> getPadMountStatus(String sessionId, String userId, String userPadId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/pad/padMountStatus.html")
                .addField("sessionId", sessionId)
                .addField("userId", userId)
                .addField("userPadId", userPadId)
                .execute();
    }

    /**
     * Sends only clientType fixed to "android"; no identity is sent.
     */
    public Observable<Response2<String>> getCustomPictureResource() {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/moduleIcon/getAppModuleIconList.html")
                .addField("clientType", "android")
                .execute();
    }


    /**
     * The base URL is URL_CS_HOST with "/" appended. ticket is the only field.
     */
    public Observable<Response2<String>> getServiceQueueInfo(String ticket) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(BriviTorURL.URL_CS_HOST+"/")
                .setUrl("/hsz/csqueue/post/apply")
                .addField("ticket",ticket)
                .execute();
    }

    /**
     * Has the same host as getServiceQueueInfo and sends no fields.
     */
    public Observable<Response2<String>> getServiceNoticeInfo() {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(BriviTorURL.URL_CS_HOST+"/")
                .setUrl("/hsz/csqueue/post/note")
                .execute();
    }

    public Observable<Response2<String>> getWeb(String value) {
        return null;
    }

    /**
     * A string request with the identity trio added through addParam.
     */
    public Observable<Response2<String>> getValidIdcDomainName(String sessionId, int userId, String accessToken) {
        return  NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/pad/get/idcDomainInfo")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    /**
     * Sends the identity trio to the unread coupon path.
     */
    public Observable<Response2<String>> findUnreadCouponList(String sessionId, int userId, String accessToken) {
        return  NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/assets/post/findUnreadCouponList")
                .addField("userId", String.valueOf(userId))
                .addField("sessionId", sessionId)
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * All three values are strings sent as given.
     */
    public Observable<Response2<String>> getScreenShareNum(String sessionId, String userId, String padCode) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/share/getShareNumber.html")
                .addField("sessionId", sessionId)
                .addField("userId", userId)
                .addField("padCode", padCode)
                .execute();
    }

    /**
     * taskId comes first, then the identity trio, all through addParam.
     */
    public Observable<Response2<String>> getTaskDetail(String taskId, String sessionId, String userId, String accessToken) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/activity/get/findGameTaskDetail")
                .addParam("taskId", taskId)
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    /**
     * Has the same trio as getTaskDetail but no taskId.
     */
    public Observable<Response2<String>> getGameTask(String sessionId, String userId, String accessToken) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/activity/get/findGameTaskList")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    /**
     * Sends the identity trio. receiveAllTaskAward sends the same trio to the receive path.
     */
    public Observable<Response2<String>> findAllTaskAward(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/activity/post/findAllTaskAward")
                .addField("userId", String.valueOf(userId))
                .addField("sessionId", sessionId)
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * Has the same three fields as findAllTaskAward.
     */
    public Observable<Response2<String>> receiveAllTaskAward(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/activity/post/receiveAllTaskAward")
                .addField("userId", String.valueOf(userId))
                .addField("sessionId", sessionId)
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * userTaskId is an int converted with String.valueOf, so 9 becomes "9".
     */
    public Observable<Response2<String>> gameDetailReceiveTaskAward(String sessionId, int userId, String accessToken, int userTaskId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/activity/post/receiveTaskAward")
                .addField("userId", String.valueOf(userId))
                .addField("sessionId", sessionId)
                .addField("accessToken", accessToken)
                .addField("userTaskId", String.valueOf(userTaskId))
                .execute();
    }

    /**
     * Adds the identity trio with addParam on a string request.
     */
    public Observable<Response2<String>> getTopicGame(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/platform/get/findGameClassify")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    /**
     * gameId is the only value, converted from int.
     */
    public Observable<Response2<String>> getDownLoadUrl(int gameId) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/platform/post/gameDownReport")
                .addField("gameId", String.valueOf(gameId))
                .execute();
    }

    /**
     * Six ints become decimal strings, so pageNo 1 and pageSize 20 are sent as "1" and "20".
     */
    public Observable<Response2<String>> getMoreGame(String sessionId, int userId, String accessToken, int topicId, int isopen, int recomcount, int pageNo, int pageSize) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/platform/get/findGameList")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("topicId", String.valueOf(topicId))
                .addParam("isopen", String.valueOf(isopen))
                .addParam("recomcount", String.valueOf(recomcount))
                .addParam("pageNo", String.valueOf(pageNo))
                .addParam("pageSize", String.valueOf(pageSize))
                .execute();
    }

    /**
     * Adds the identity trio with addParam to the ad-games path.
     */
    public Observable<Response2<String>> getGameAd(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/platform/get/findAdGames")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    /**
     * Sends the identity trio as form fields.
     */
    public Observable<Response2<String>> getRedCoinGoods(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/resource/post/redCurrencyGoods")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * pageNum and pageSize are converted from int alongside the identity trio.
     */
    public Observable<Response2<String>> getRedCoinRecord(String sessionId, int userId, String accessToken, int pageNum, int pageSize) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/assets/post/redCoinRecordList")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .addField("pageNum", String.valueOf(pageNum))
                .addField("pageSize", String.valueOf(pageSize))
                .execute();
    }

    /**
     * Sends the identity trio to the balance path.
     */
    public Observable<Response2<String>> getRedCoinBalance(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/assets/post/rcAccountBalance")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * Forwards the map to the recharge path.
     */
    public Observable<Response2<String>> rechargeRedCoin(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/order/post/redCoinRecharge")
                .addFields(fields)
                .execute();
    }

    /**
     * Sends the identity trio to the wallet amount path.
     */
    public Observable<Response2<String>> getWalletBalance(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/assets/post/walletAmount")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * Sends the identity trio to the account path.
     */
    public Observable<Response2<String>> getHuoSuUserInfo(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/oauth/post/hsAccount")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * Has the same host and path as gatherCollect but is a multipart request that also carries the
     * caller's UploadTask, and enabled(false) is set before execute.
     */
    public Observable<Response2<String>> generalDomesticDataCollect(String fact, String body, UploadTask request) {
        return NetworkManager.getInstance().newMultipartRequest()
                .setBaseUrl(BriviTorURL.URL_STATISTICS_HOST+"/")
                .setUrl("/bd-collector/deme/collect.html")
                .addField("fact", fact)
                .addField("body", body)
                .setUploadParams(request)
                .enabled(false)
                .execute();
    }

    /**
     * Uses a form request with the identity trio, although the path contains get.
     */
    public Observable<Response2<String>> getConfigByUser(String sessionId, int userId, String accessToken) {
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/hsz/config/get/configByUser")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("accessToken", accessToken)
                .execute();
    }

    /**
     * grageIndex is sent as padType through addParam.
     */
    public Observable<Response2<String>> previewPurchase(String userId, String sessionId, String grageIndex) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/fingerauth/goods/bf2/previewPurchase.html")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("padType", grageIndex)
                .execute();
    }

    /**
     * padCode is sent with the userId and sessionId pair.
     */
    public Observable<Response2<String>> previewRecharge(String userId, String sessionId, String padCode) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/fingerauth/goods/bf2/previewRecharge.html")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * currentPadCode is sent as padCode, and both preview methods share this shape.
     */
    public Observable<Response2<String>> previewUpdateGvip(String userId, String sessionId, String currentPadCode) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/fingerauth/goods/bf2/previewUpdateGvip.html")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("padCode", currentPadCode)
                .execute();
    }

    /**
     * Uses the same gateway host constant as payBy, with the map forwarded whole.
     */
    public Observable<Response2<String>> gateWayV2(Map<String, String> fields) {
        return NetworkManager.getInstance().newFormRequest()
                .setBaseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .setUrl("/fingerpay/gatewayV2.html")
                .addFields(fields)
                .execute();
    }

    /**
     * status is sent as couponStatus and goodsId as given.
     */
    public Observable<Response2<String>> getCouponList(String userId, String sessionId, String status, String goodsId) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/fingerauth/coupon/bf2/getCouponList.html")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("couponStatus", status)
                .addParam("goodsId", goodsId)
                .execute();
    }

    /**
     * gradeIndex is sent as padGrade with padType.
     */
    public Observable<Response2<String>> getRbcExchangeRate(String padType, String gradeIndex) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/pad/get/exchangePadTimeRate")
                .addParam("padType", padType)
                .addParam("padGrade", gradeIndex)
                .execute();
    }

    /**
     * passportToken goes as accessToken and sessionToken as sessionId.
     */
    public Observable<Response2<String>> cloudFuncPermSwitch(String userId, String passportToken, String sessionToken) {
        return NetworkManager.getInstance().newStringRequest()
                .setUrl("/hsz/config/get/cloudFuncPermSwitch")
                .addParam("userId", userId)
                .addParam("accessToken", passportToken)
                .addParam("sessionId", sessionToken)
                .execute();
    }

    /**
     * Places an order for a new pad or a VIP package (the purchase screens' variant of
     * submitBuyNewDevice). payModeCode is the chosen pay channel, couponId the coupon or taobao
     * package id, uuid the client's order token, and isWallet is sent as "true" or "false".
     */
    public Observable<Response2<String>> submitBuyNewDevice(String sessionId, int userId, String buyType, String goodsId,
                                                            String payModeCode, String couponId, String uuid,
                                                            String couponCode, boolean isWallet) {
        // Shares the order path with the ten-argument overload, and both send sessionId, userId
        // and goodsId. The remaining fields differ, and Java picks the overload by argument list.
        return NetworkManager.getInstance().newFormRequest()
                .setUrl("/fingerauth/order/buy.html")
                .addField("sessionId", sessionId)
                .addField("userId", String.valueOf(userId))
                .addField("buyType", buyType)
                .addField("goodsId", goodsId)
                .addField("payModeCode", payModeCode)
                .addField("couponId", couponId)
                .addField("uuid", uuid)
                .addField("couponCode", couponCode)
                .addField("isWallet", String.valueOf(isWallet))
                .execute();
    }
}
