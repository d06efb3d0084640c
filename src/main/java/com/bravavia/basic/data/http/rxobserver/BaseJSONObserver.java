/*
 * Turns each Response2<String> from an RxJava stream into one of three subclass callbacks:
 * onSuccess with the parsed JSON, onErrorCode for server status codes, or onFail with an
 * ErrorBean. onNext parses the body with fastjson and routes on the resultCode and code fields. A
 * transport error, whether carried in the response or delivered by RxJava, goes through onError,
 * which maps the exception type to a message. Parse and callback exceptions are passed to
 * JsonErrorReport along with the optional interface name.
 */
package com.bravavia.basic.data.http.rxobserver;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.data.http.helper.JsonErrorReport;
import com.bravavia.basic.global.CrashHandler;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libnetwork.model.Response2;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * description：网络分发基类（主要方便处理一些协议中的一些公共情况）
 */

public abstract class BaseJSONObserver extends DisposableObserver<Response2<String>>{

    /**
     * Sentinel meaning the body could not be used; ERROR_JSON_STRING carries it so that a body
     * that fails to parse ends in the onFail branch below.
     */
    private final static int CODE_ERROR = 3030;
    private final static String ERROR_JSON_STRING= "{\"resultCode\":"+CODE_ERROR+",\"resultInfo\":\"请求数据异常\"}\n";
    private String mInterfaceName;

    public BaseJSONObserver(){

    }

    public BaseJSONObserver(@Nullable String interfaceName){
        this.mInterfaceName = interfaceName;

    }

    @CallSuper
    @Override
    public void onNext(Response2<String> stringResponse2) {
        // A response that already carries an error skips parsing and is handled as a transport
        // failure.
        if(stringResponse2.getError()!=null){
            onError(stringResponse2.getError());
            return;
        }
        String body = stringResponse2.getBody();
        JSONObject jsonObject = null;
        try {
            //转为jsonobject
            jsonObject = JSONObject.parseObject(body);

        } catch (Exception e) {
            jsonObject = JSONObject.parseObject(ERROR_JSON_STRING);
            //异常信息上报
            JsonErrorReport.reportJsonError(mInterfaceName,stringResponse2,e);
        }

        // Starts at CODE_ERROR so that if the lookups below throw, for example because jsonObject
        // is null, the response still goes to onFail.
        int resultCode = CODE_ERROR;
        int code=0;
        try {
            // fastjson's getIntValue gives 0 for a missing key, so a body with neither field
            // counts as resultCode 0 and code 0.
            resultCode = jsonObject.getIntValue("resultCode");
                         code = jsonObject.getIntValue("code");
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            //异常信息上报
            JsonErrorReport.reportJsonError(mInterfaceName,stringResponse2,e);
        }

        // Routing by example: resultCode 3030 goes to onFail; resultCode 0 with code 0 goes to
        // onSuccess; resultCode 0 with code 500 goes to onFail with 500 and the msg field;
        // resultCode 0 with code 200 or 404, and any other resultCode such as 1, go to
        // onErrorCode.
        if (resultCode == CODE_ERROR) {//json解析异常
            ErrorBean errorBean = new ErrorBean();
            errorBean.setResultCode(CODE_ERROR);
            errorBean.setErrorMsg("请求数据异常");
            onFail(errorBean);
        } else if (resultCode== 0&&code==0){//resultCode为0：网络请求成功（解析到了数据）

            // Exceptions thrown by the subclass while handling the data are reported, not
            // rethrown, so they do not reach onError.
            try {
                //成功
                onSuccess(jsonObject);
            } catch (Exception e) {
                //异常信息上报
                JsonErrorReport.reportJsonError(mInterfaceName,stringResponse2,e);
            }

        }else if(resultCode== 0&&code!=200&&code!=404){//其他错误
            ErrorBean errorBean = new ErrorBean();
            errorBean.setResultCode(code);
            errorBean.setErrorMsg(""+jsonObject.getString("msg"));
            onFail(errorBean);
        }else{
            //错误码
            try {
                onErrorCode(jsonObject);
            } catch (Exception e) {
                JsonErrorReport.reportJsonError(mInterfaceName,stringResponse2,e);
            }
        }


    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        // A null throwable produces no callback; RxRefreshSubscribe relies on this to skip the
        // mapping and logging.
        if(e==null){
            return;
        }
        String errorInfo = "链接异常:" + e.toString();
        // Specific types must be tested before their supertypes: ConnectException is a
        // SocketException, and SSLHandshakeException is an SSLException, and both are
        // IOExceptions, so the generic checks come last. A type that matches none of the checks
        // keeps the default text built from e.toString().
        if (e instanceof java.net.SocketTimeoutException) {
            //请求超时
            errorInfo = "连接超时:1001" ;
        } else if (e instanceof java.net.ConnectException) {
            // 连接错误
            errorInfo = "连接失败:1002";
        } else if (e instanceof java.net.PortUnreachableException) {
            // 连接错误
            errorInfo = "连接失败:1003";
        } else if (e instanceof java.net.BindException) {
            // 连接错误
            errorInfo = "连接失败:1004";
        } else if (e instanceof java.net.NoRouteToHostException) {
            // 连接错误
            errorInfo = "连接失败:1005";
        } else if (e instanceof javax.net.ssl.SSLProtocolException) {
            // 连接错误
            errorInfo = "连接失败:1006";
        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
            // //握手异常
            errorInfo = "连接失败:1007";
        }
        else if (e instanceof SSLPeerUnverifiedException) {
            //验证异常
            errorInfo = "连接失败:1009";
        } else if (e instanceof java.net.UnknownHostException) {
            // 连接错误
            errorInfo = "连接失败:1010";
        } else if (e instanceof java.net.UnknownServiceException) {
            // 连接错误
            errorInfo = "连接失败:1011";
        } else if (e instanceof java.util.UnknownFormatFlagsException) {
            // 连接错误
            errorInfo = "连接失败:1012";
        } else if (e instanceof retrofit2.HttpException) {
            // 连接错误
            errorInfo = "连接失败:"+e.getMessage();


        } else if (e instanceof java.net.SocketException) {
            // 连接错误
            errorInfo = "连接失败:1013";
        } else if (e instanceof SSLException) {
            // 连接错误
            errorInfo = "连接失败:1014";
        } else if (e instanceof IOException) {
            // 连接错误
            errorInfo = "连接失败:1015";
        }

        String logInfo=errorInfo+e.getMessage();

        CrashHandler.getInstance().saveLogInfo2File("login",mInterfaceName+logInfo);

        ErrorBean errorBean = new ErrorBean();
        // Every non-null throwable is reported as 202; the exception type only selects the
        // message, and the log line also appends e.getMessage().
        errorBean.setResultCode(202);
        errorBean.setErrorMsg(errorInfo);
        onFail(errorBean);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 解析处理成功的json数据
     * @param object 服务器返回的json
     */
    protected abstract void onSuccess(JSONObject object);

    /**
     * 服务器返回状态错误，比如登录失败、没有认证
     * @param object 服务器返回的json
     */
    protected abstract void onErrorCode(JSONObject object);

    /**
     * 网络异常信息
     * @param errorMsg 错误信息
     */
    protected abstract void onFail(ErrorBean errorMsg);
}
