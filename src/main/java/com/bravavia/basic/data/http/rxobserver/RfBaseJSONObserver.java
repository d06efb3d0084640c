/*
 * Routes each Response2<String> to subclass callbacks, using the code field to decide the outcome
 * whenever resultCode resolves to CODE_ERROR. onNext parses the body and substitutes
 * ERROR_JSON_STRING when parsing throws or yields null. It then branches three ways: the
 * code-driven path when resultCode equals CODE_ERROR, success when resultCode is 0, and
 * onOldErrorCode for anything else. The code-driven path gives token expiry, maintenance and
 * client upgrade their own callbacks before falling back to onFail. onError maps transport
 * exceptions to a message and reports them through onFail with code 202.
 */
package com.bravavia.basic.data.http.rxobserver;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.global.CrashHandler;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libnetwork.model.Response2;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;

import io.reactivex.observers.DisposableObserver;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * description：网络分发基类（主要方便处理一些协议中的一些公共情况）
 */

public abstract class RfBaseJSONObserver extends DisposableObserver<Response2<String>>{
    /**
     * Substitute body; if its resultCode resolves to CODE_ERROR, its code 1100005 matches none of
     * the special cases, so it ends in onFail with its msg.
     */
    private final static String ERROR_JSON_STRING= "{\"code\":1100005,\"msg\":\"请求数据异常\",\"times\":1529631960955,\"response\":{}}";
    private String mInterfaceName;
    /**
     * Values of code chosen in onNext: 0 means success, 1100001 goes to onAccessTokenOut, 1100006
     * to onMaintain, and 1142004 to onUpCilent.
     */
    private final int SUCCESS = 0;
    private final int ACCESS_TOKEN_OUT = 1100001;
    private final int MAINAIN = 1100006;
    private final int UP_CLIENT = 1142004;
    /**
     * Passed to parserInteger as the fallback for resultCode; a resultCode equal to it selects the
     * code-driven branch.
     */
    private final int CODE_ERROR = 3030;

    public RfBaseJSONObserver(){

    }

    public RfBaseJSONObserver(@Nullable String interfaceName){
        this.mInterfaceName = interfaceName;
    }

    @CallSuper
    @Override
    public void onNext(Response2<String> stringResponse2) {
        if(stringResponse2.getError()!=null){
            onError(stringResponse2.getError());
            return;
        }
        String body = stringResponse2.getBody();
        JSONObject jsonObject = null;
        try {
            //转为jsonobject
            jsonObject = JSONObject.parseObject(body);
            // A null parse result is swapped for the substitute, so the lookups below always have
            // an object to read.
            if (jsonObject == null) {
                jsonObject = JSONObject.parseObject(ERROR_JSON_STRING);
            }

        } catch (Exception e) {
            jsonObject = JSONObject.parseObject(ERROR_JSON_STRING);
        }
        String content = new Gson().toJson(body);

        int resultCode = CODE_ERROR;
        int code=0;
        String msg="";
        try {
            // resultCode is read as a nullable Integer with CODE_ERROR as the fallback; code and
            // msg take fastjson's defaults of 0 and null when absent.
            resultCode =  JsonParser.parserInteger(jsonObject.getInteger("resultCode"), CODE_ERROR);
            code = jsonObject.getIntValue("code");
            msg = jsonObject.getString("msg");
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        Rlog.d("getTag",mInterfaceName+":"+jsonObject+"  code:"+code +"  resultCode:"+resultCode);
        if (resultCode == CODE_ERROR) {
            if(code!=SUCCESS){
                switch (code) {
                    case ACCESS_TOKEN_OUT:
                        // Token expiry passes only the msg text to the subclass, not the JSON.
                        String message = jsonObject.getString("msg");//登录超时（談窗）
                        onAccessTokenOut(message);
                        return;
                    case MAINAIN:
                        onMaintain(jsonObject);
                        return;
                    case UP_CLIENT:
                        //有更新
                        VersionBean versionBean = jsonObject.getObject("response", VersionBean.class);
                        onUpCilent(versionBean);
                        return;
                    default:

                        break;
                }

                //错误码
                ErrorBean errorBean = new ErrorBean();
                errorBean.setResultCode(code);
                errorBean.setErrorMsg(msg);
                Rlog.d("okhttp", "onFail code:"+code);
                Rlog.d("okhttp", "onFail msg:"+msg);

                onFail(errorBean);
            }else{
                onSuccess(jsonObject);

            }

        } else if (resultCode==SUCCESS){//resultCode为0：网络请求成功（解析到了数据）

            onSuccess(jsonObject);

        }else{//其他错误

            onOldErrorCode(jsonObject);
        }
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        if(e==null){
            return;
        }
        String errorInfo = "链接异常:" + e.toString();
        // There are no generic SocketException, SSLException or IOException branches, so those
        // errors keep the default text built from e.toString().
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


        }

        String logInfo=errorInfo+e.getMessage();

        CrashHandler.getInstance().saveLogInfo2File("login",mInterfaceName+logInfo);

        ErrorBean errorBean = new ErrorBean();
        // Every non-null throwable reaches onFail with 202; only the message varies.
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
     * 旧的错误码回调
     * @param object 服务器返回的json
     */
    protected abstract void onOldErrorCode(JSONObject object);

    /**
     * 在其他地方登录了
     * @param message 服务器返回信息
     */
    protected abstract void onAccessTokenOut(String message);

    //升级
    protected abstract void onUpCilent(VersionBean versionBean);

    //维护
    protected abstract void onMaintain(JSONObject object);



    /**
     * 网络异常信息
     * @param errorMsg 错误信息
     */
    protected abstract void onFail(ErrorBean errorMsg);
}
