/*
 * Base RxJava observer for HTTP calls whose Response2 body is JSON text in one of two response
 * formats. onNext stores the response and sends any transport error to onError. Otherwise it
 * parses the body with fastjson and hands the result to handleNewResponse. If that throws, it
 * retries the same object with handleOldResponse, and it reports a failure only when both throw.
 * onError turns the throwable into a short numbered tip, writes it to the log file and passes the
 * tip to onErrorCode, so subclasses receive transport and parsing failures through that one
 * callback.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.bravavia.basic.data.http.helper.JsonErrorReport;
import com.bravavia.basic.global.CrashHandler;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libnetwork.model.Response2;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.UnknownFormatFlagsException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import retrofit2.HttpException;

public abstract class AbstractObserver<T> extends DisposableObserver<Response2<String>> {
    public static final int AD_VIDEO_RECEIVE_INTERVAL_TIME = 1103018;
    public static final int START_VERFITY_CODE_IDENT = 1102057;
    public static final int VERFITY_CODE_IDENT_ERROR = 1102056;
    public static final int VERFITY_CODE_IDENT_FAIL = 1102055;
    public static final int VERFITY_CODE_IDENT_TIME_OUT = 1102054;

    /**
     * These instance fields are final with constant initializers, so they are compile-time
     * constants and subclasses can use them as switch case labels, as ListObserver does with
     * SUCCESS, ACCESS_TOKEN_OUT and MAINTAIN.
     */
    public final int SUCCESS = 0;
    public final int ACCESS_TOKEN_OUT = 1100001;
    public final int MAINTAIN = 1100006;                        // 维护
    public final int UP_CLIENT = 1142004;                        // 升级
    public final int IMAGE_CAPTCHA = 1102005;                 // 需要图像验证码
    public final int LOGIN_USERNAME_ERROR = 1101049;         // 账号错误
    public final int LOGIN_OVERTIME_RESET_PASSWORD = 1101069;
    /**
     * Same value as START_VERFITY_CODE_IDENT, so one switch cannot list both as separate cases.
     */
    public static final int USER_NEDD_VERFUTY_CODE_TOAST = 1102057;         // 弹出验证码提示
    public final int USER_IMAGE_IDENT_ERROR = 1102007;

    public final int OLD_UP_CLIENT = 3;                        // 升级
    public final int OLD_MAINTAIN = -8888;                        // 维护
    public final int OLD_ACCESS_TOKEN_OUT = -9999;
    public final int OLD_IMAGE_CAPTCHA = 2;


    /**
     * Null under the one-argument constructor; ListObserver then calls onSuccess with null instead
     * of parsing.
     */
    public Class<T> resultType;        // 数据类型
    public String mInterfaceName;

    /**
     * Kept so subclass parse helpers, which only receive the parsed JSON, can still pass the raw
     * response to JsonErrorReport.
     */
    public Response2<String> mHttpResult;

    public Gson gson = new Gson();

    public AbstractObserver(@Nullable String interfaceName) {
        mInterfaceName = interfaceName;
    }

    public AbstractObserver(@Nullable String interfaceName, Class<T> resultType) {
        this.resultType = resultType;
        mInterfaceName = interfaceName;
        Rlog.d("json_analysis", "mInterfaceName:" + mInterfaceName);
    }

    /**
     * http请求后回调数据处理
     *
     * @param response 后台请求接口响应
     */
    @Override
    public void onNext(Response2<String> response) {
        this.mHttpResult = response;

        JSONObject data = null;
        // A transport error skips parsing, and the body is never read.
        if (response.getError() != null) {
            onError(response.getError());
            return;
        }
        // Any exception from the new-format handler moves on to the old-format retry with the same
        // parsed object, whether it comes from a missing field, a wrong type or a subclass
        // callback.
        try {
            data = JSONObject.parseObject(response.getBody());
            handleNewResponse(data);
        } catch (Exception e) {
            try {
                handleOldResponse(data);
            } catch (Exception ep) {
                onError(ep);
                // Prints the message of the first, new-format exception, while the report carries
                // the old-format one.
                SystemPrintUtil.out(e.getMessage());
                JsonErrorReport.reportJsonError(mInterfaceName, response, ep);
            }

        }
    }

    /**
     * 处理新服务器响应
     *
     * @param data
     */
    protected abstract void handleNewResponse(JSONObject data) throws Exception;

    /**
     * 处理旧服务器响应
     *
     * @param data
     */
    protected abstract void handleOldResponse(JSONObject data) throws Exception;


    protected void onLoginOut(String msg) {

    }

    protected abstract void onErrorCode(String msg);

    /**
     * Runs both from the RxJava stream and from onNext and the parse helpers; overrides must call
     * through so that onErrorCode still fires.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        // A null throwable is ignored, and onErrorCode is not called for it.
        if (e == null) {
            return;
        }
        String downTips1 = "链接异常:" + e.toString();
        // Subtypes are tested before their supertypes. A ConnectException becomes "连接失败:1002"
        // rather than SocketException's 1013, and an SSLHandshakeException gets 1007 rather than
        // 1014 or 1015. A throwable that matches no branch, such as a plain Throwable wrapping a
        // parse error, keeps the "链接异常:" text with its toString.
        if (e instanceof SocketTimeoutException) {
            downTips1 = "连接超时:" + 1001;
        } else if (e instanceof ConnectException) {
            downTips1 = "连接失败:" + 1002;
        } else if (e instanceof PortUnreachableException) {
            downTips1 = "连接失败:" + 1003;
        } else if (e instanceof BindException) {
            downTips1 = "连接失败:" + 1004;
        } else if (e instanceof NoRouteToHostException) {
            downTips1 = "连接失败:" + 1005;
        } else if (e instanceof SSLProtocolException) {
            downTips1 = "连接失败:" + 1006;
        } else if (e instanceof SSLHandshakeException) {
            downTips1 = "连接失败:" + 1007;
        } else if (e instanceof SSLPeerUnverifiedException) {
            downTips1 = "连接失败:" + 1009;
        } else if (e instanceof UnknownHostException) {
            downTips1 = "连接失败:" + 1010;
        } else if (e instanceof UnknownServiceException) {
            downTips1 = "连接失败:" + 1011;
        } else if (e instanceof UnknownFormatFlagsException) {
            downTips1 = "连接失败:" + 1012;
        } else if (e instanceof HttpException) {
            downTips1 = "连接失败:" + e.getMessage();
        } else if (e instanceof SocketException) {
            downTips1 = "连接失败:" + 1013;
        } else if (e instanceof SSLException) {
            downTips1 = "连接失败:" + 1014;
        } else if (e instanceof IOException) {
            downTips1 = "连接失败:" + 1015;
        }
        // The file log adds the message to the tip, prefixed with the interface name; onErrorCode
        // gets the tip alone.
        String logTips = downTips1 + e.getMessage();
        CrashHandler.getInstance().saveLogInfo2File("login", mInterfaceName + logTips);
        onErrorCode(downTips1);
    }

    @Override
    public void onComplete() {
    }

}
