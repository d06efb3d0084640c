/*
 * Base observer parallel to AbstractObserver, for endpoints whose new and old formats carry
 * different payload classes: T for the new format and O for the old. onNext keeps the response and
 * sends a transport error to onError. Otherwise it parses the body with fastjson and offers it to
 * handleNewResponse, falls back to handleOldResponse on any exception, and reports only when both
 * fail. onError maps the throwable to a numbered tip, logs it to file and hands the tip to
 * onErrorCode. Unlike AbstractObserver, onLoginOut is abstract here, so every subclass must handle
 * token expiry itself.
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

import io.reactivex.observers.DisposableObserver;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.UnknownFormatFlagsException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import retrofit2.HttpException;

public abstract class MixObserver<T, O> extends DisposableObserver<Response2<String>> {
    /**
     * These final fields have constant initializers, so subclass switches can use them as case
     * labels.
     */
    public final int SUCCESS = 0;
    public final int ACCESS_TOKEN_OUT = 1100001;
    public final int MAINTAIN = 1100006;
    public final int UP_CLIENT = 1142004;        // 升级
    public final int IMAGE_CAPTCHA = 1102005;                 // 需要图像验证码

    /**
     * The old upgrade code here is -7777, while AbstractObserver uses 3 for the same name, so
     * compare against the constant of this hierarchy.
     */
    public final int OLD_UP_CLIENT = -7777;        // 升级
    public final int OLD_MAINTAIN = -8888;        // 维护
    public final int OLD_ACCESS_TOKEN_OUT = -9999;
    public final int OLD_IMAGE_CAPTCHA = 2;

    /**
     * Both types stay null under the one-argument constructor; OAndLObserver then delivers null
     * instead of parsing.
     */
    public Class<O> oldResultType;    // 旧服务器数据类
    public Class<T> resultType;         // 新服务器数据类

    public String mInterfaceName;

    public Response2<String> mHttpResult;

    public Gson gson = new Gson();

    public MixObserver(@Nullable String interfaceName) {
        mInterfaceName = interfaceName;
    }

    public MixObserver(@Nullable String interfaceName, Class<T> resultType, Class<O> oldResultType) {
        this.resultType = resultType;
        this.oldResultType = oldResultType;
        mInterfaceName = interfaceName;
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
        if (response.getError() != null) {
            onError(response.getError());
            return;
        }
        try {
            data = JSONObject.parseObject(response.getBody());
            handleNewResponse(data);
        } catch (Exception e) {
            try {
                handleOldResponse(data);
            } catch (Exception ep) {
                onError(ep);
                SystemPrintUtil.out(ep.getMessage());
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

    protected abstract void onLoginOut(String msg);


    protected abstract void onErrorCode(String msg);

    /**
     * Overrides must call through, because this is where onErrorCode is fired.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        if (e == null) {
            return;
        }
        String downTips1 = "链接异常:" + e.toString();
        // Only these types get numbered tips. Any other IOException, including a plain
        // SocketException or SSLException, keeps the "链接异常:" text, and HttpException shows its own
        // message.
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
        }
        // The file log carries the tip plus the message, prefixed with the interface name;
        // onErrorCode receives the tip alone.
        String logTips = downTips1 + e.getMessage();
        CrashHandler.getInstance().saveLogInfo2File("login", mInterfaceName + logTips);
        onErrorCode(downTips1);

    }

    @Override
    public void onComplete() {
    }

}
