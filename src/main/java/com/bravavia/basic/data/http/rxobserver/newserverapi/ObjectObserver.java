/*
 * Turns a server JSON envelope into callbacks on a subclass, for responses whose payload is a
 * single object of type T. handleNewResponse reads the code/msg/response layout and
 * handleOldResponse reads the resultCode/resultInfo layout. Each reads the status code and calls
 * exactly one branch. Success payloads go through gson into the inherited resultType and reach
 * onSuccess. Maintenance notices and client-update info go through the Type overload of
 * parseObjectResponse and reach onFunction. Several branches depend on the interface name
 * ("checkLogin", "authCode", "authorize", "getShareToken"), and other interfaces fall back to
 * onErrorCode(String). Parse failures call onError and are sent to JsonErrorReport.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.CheckLoginUpdateInfoBean;
import com.bravavia.basic.bean.MaintainBean;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.data.http.helper.JsonErrorReport;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.lang.reflect.Type;

/**
 * 用于泛型直接解析成对象的
 */
public abstract class ObjectObserver<T> extends AbstractObserver<T> {

    /**
     * Receives the gson-parsed payload. It is null when resultType is null, and in the old
     * protocol also when resultInfo is missing or cannot be read as an object. Anything thrown
     * here is caught by parseObjectResponse and becomes onError plus a JSON error report.
     */
    protected abstract void onSuccess(@Nullable T responseData);


    /**
     * Runs on success before the payload is parsed, and gets the whole envelope rather than only
     * the payload. newProtocol is true from handleNewResponse and false from handleOldResponse.
     * The default does nothing.
     */
    protected void onSuccessJson(JSONObject responseData, boolean newProtocol) {

    }

    /**
     * Gets the numeric code along with the text. Only three branches call it: the "authorize"
     * default branch, the "getShareToken" captcha branch and the old-protocol default branch.
     */
    protected void onErrorCode(int errorCode, String errorInfo) {
    }

    /**
     * These hooks default to no-ops, so a status routed to a hook that a subclass does not
     * override produces no callback.
     */
    protected void onImageCapatch(String resultInfo) {
    }

    protected void onUserImageIdentError(String resultInfo) {
    }

    protected void onLoginOverTimeResetPassword(String resultInfo) {
    }

    protected void onLoginUserNameError(String resultInfo) {
    }

    protected void onVerifyCodeIdentError(String resultInfo) {
    }

    /**
     * Gets the raw, unparsed response object, for any interface name.
     */
    protected void onAdVideoReceiveIntervalTime(JSONObject jsonObject) {
    }

    /**
     * Receives side results as a plain Object: a MaintainBean for "authCode" maintenance or
     * token-out statuses, a CheckLoginUpdateInfoBean for a new-protocol update on "checkLogin", or
     * a VersionBean for the old-protocol one. Overrides must check the runtime type before
     * casting.
     */
    protected void onFunction(Object o) {
    }

    public ObjectObserver(@Nullable String interfaceName, Class<T> clazz) {
        // Passes clazz up so success parsing has a target type, then logs the interface name under
        // the json_analysis tag.
        super(interfaceName, clazz);
        Rlog.d("json_analysis", "interfaceName :" + interfaceName);
    }

    public ObjectObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject jsonObject) throws Exception {
        // getInteger returns a boxed value, so a missing code field throws a NullPointerException
        // on unboxing, which leaves through the throws clause.
        int code = jsonObject.getInteger("code");
        // Null when the envelope has no response object. On success, parseObjectResponse then
        // gives onSuccess(null) if resultType is null; otherwise its toString call throws inside
        // its try and the result is onError.
        JSONObject response = jsonObject.getJSONObject("response");
        String msg = jsonObject.getString("msg");
        switch (code) {
            case SUCCESS:
                // The envelope hook runs first and then the payload is parsed, so onSuccessJson
                // precedes onSuccess or onError for the same response.
                onSuccessJson(jsonObject, true);
                parseObjectResponse(response);
                break;
            case IMAGE_CAPTCHA://图形校验码
                // Captcha and the next three login statuses have dedicated hooks only on
                // "checkLogin"; every other interface reports them through onErrorCode(String).
                if ("checkLogin".equals(mInterfaceName)) {
                    onImageCapatch(msg);
                } else {
                    onErrorCode(msg);
                }
                break;
            case USER_IMAGE_IDENT_ERROR:
                if ("checkLogin".equals(mInterfaceName)) {
                    onUserImageIdentError(msg);
                } else {
                    onErrorCode(msg);
                }
                break;
            case LOGIN_USERNAME_ERROR:
                if ("checkLogin".equals(mInterfaceName)) {
                    onLoginUserNameError(msg);
                } else {
                    onErrorCode(msg);
                }
                break;
            case LOGIN_OVERTIME_RESET_PASSWORD:
                if ("checkLogin".equals(mInterfaceName)) {
                    onLoginOverTimeResetPassword(msg);
                } else {
                    onErrorCode(msg);
                }
                break;
            case VERFITY_CODE_IDENT_TIME_OUT:
            case VERFITY_CODE_IDENT_FAIL:
            case VERFITY_CODE_IDENT_ERROR:
                // All three verification-code failures share one hook and, unlike the login
                // statuses, are not filtered by interface name.
                onVerifyCodeIdentError(msg);
                break;
            case ACCESS_TOKEN_OUT:
            case MAINTAIN:
                // Only "authCode" treats a token-out or maintenance status as a notice to parse;
                // for every other interface the status ends the session through onLoginOut(msg).
                if ("authCode".equals(mInterfaceName)) {
                    //维护公告信息，这里需要解析
                    MaintainBean maintainBean = getObjectResponse(response, MaintainBean.class);
                    if (maintainBean != null) {
                        // A notice without its own text takes the envelope's msg: a bean with msg
                        // "" and an envelope msg of "closed" reaches onFunction with "closed".
                        if (TextUtils.isEmpty(maintainBean.getMsg())) {
                            maintainBean.setMsg(msg);
                        }
                        onFunction(maintainBean);
                    } else {
                        // Reached whenever getObjectResponse returns null, including after its own
                        // catch block has already reported an exception.
                        onError(new Throwable("json parse error"));
                    }
                } else {
                    onLoginOut(msg);
                }
                break;
            case AD_VIDEO_RECEIVE_INTERVAL_TIME:
                onAdVideoReceiveIntervalTime(response);
                break;
            case UP_CLIENT:
                if ("checkLogin".equals(mInterfaceName)) {
                    // Update info goes through the Type overload, so it arrives in onFunction, not
                    // onSuccess.
                    parseObjectResponse(response, CheckLoginUpdateInfoBean.class);
                } else {
                    onErrorCode(msg);
                }
                break;
            default:
                //authorize 接口的错误需要带上错误码
                if ("authorize".equals(mInterfaceName)) {
                    // For "authorize" only the numeric overload is called. For example, an
                    // unlisted code 5001 yields onErrorCode(5001, msg) and no onErrorCode(String).
                    onErrorCode(code, msg);
                } else {
                    onErrorCode(msg);
                }
        }
    }

    @Override
    protected void handleOldResponse(JSONObject jsonObject) throws Exception {
        // Old envelopes carry resultCode plus a resultInfo that each branch reads either as an
        // object (getJSONObject) or as text (getString).
        int tempCode = jsonObject.getInteger("resultCode");
        // Token-out and maintenance are tested before the switch. The handling matches the new
        // protocol, except that the MaintainBean goes through the Type overload, so an empty msg
        // is not filled in.
        if (tempCode == OLD_ACCESS_TOKEN_OUT
                || tempCode == OLD_MAINTAIN) {
            if ("authCode".equals(mInterfaceName)) {
                //维护公告信息，这里需要解析
                parseObjectResponse(jsonObject.getJSONObject("resultInfo"), MaintainBean.class);
            } else {
                onLoginOut(jsonObject.getString("resultInfo"));
            }
        } else {
            switch (tempCode) {
                case OLD_IMAGE_CAPTCHA://图形校验码
                    if ("checkLogin".equals(mInterfaceName)) {
                        onImageCapatch(jsonObject.getString("resultInfo"));
                    } else if ("getShareToken".equals(mInterfaceName)) {
                        onErrorCode(tempCode, jsonObject.getString("resultInfo"));
                    } else {
                        onErrorCode(jsonObject.getString("resultInfo"));
                    }
                    break;
                case OLD_UP_CLIENT://有新版本
                    if ("checkLogin".equals(mInterfaceName)) {
                        // The old protocol's update payload is parsed as VersionBean instead of
                        // CheckLoginUpdateInfoBean.
                        parseObjectResponse(jsonObject.getJSONObject("resultInfo"), VersionBean.class);
                    } else {
                        onErrorCode(jsonObject.getString("resultInfo"));
                    }
                    break;
                case SUCCESS:
                    onSuccessJson(jsonObject, false);
                    // If reading resultInfo as an object throws, the response is still delivered
                    // as onSuccess(null). Failures inside parseObjectResponse are handled there
                    // instead.
                    try {
                        JSONObject resultInfoObject = jsonObject.getJSONObject("resultInfo");
                        // A success without a resultInfo object is delivered as onSuccess(null)
                        // without parsing.
                        if (resultInfoObject == null) {
                            onSuccess(null);
                        } else {
                            parseObjectResponse(resultInfoObject);
                        }
                    } catch (Exception e) {
                        onSuccess(null);
                    }
                    break;
                default:
                    String resultInfo = jsonObject.getString("resultInfo");
                    // Both error overloads fire, the String one first, so a subclass overriding
                    // both gets two callbacks for one failure.
                    onErrorCode(resultInfo);
                    onErrorCode(tempCode, resultInfo);
                    break;
            }
        }
    }

    protected void parseObjectResponse(JSONObject jsonObject) {
        // Serializes the fastjson object to text and re-parses it with gson into resultType. A
        // null parse result, or any exception including one thrown by onSuccess itself, ends in
        // onError followed by a JsonErrorReport carrying the interface name and mHttpResult.
        try {
            if (resultType == null) {
                onSuccess(null);
            } else {
                T responseData = gson.fromJson(jsonObject.toString(), resultType);
                if (responseData != null) {
                    onSuccess(responseData);
                } else {
                    Throwable throwable = new Throwable("json parse error");
                    onError(throwable);
                    JsonErrorReport.reportJsonError(this.mInterfaceName, mHttpResult, throwable);
                }
            }
        } catch (Exception e) {
            Rlog.d("okhttp", this.mInterfaceName + "   Exception:" + e.toString());
            SystemPrintUtil.out(e.getMessage());
            onError(new Throwable(e));//这里增加 new throwable 可以知道具体的异常
            JsonErrorReport.reportJsonError(this.mInterfaceName, this.mHttpResult, e);
        }
    }

    private <E> E getObjectResponse(JSONObject jsonObject, Class<E> classOfT) {
        // Parses into any class without delivering the result. On exception it reports through
        // onError and JsonErrorReport and returns null, so callers only need a null check.
        try {
            return gson.fromJson(jsonObject.toString(), classOfT);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            onError(new Throwable(e));//这里增加 new throwable 可以知道具体的异常
            JsonErrorReport.reportJsonError(this.mInterfaceName, this.mHttpResult, e);
        }
        return null;
    }

    protected void parseObjectResponse(JSONObject jsonObject, Type type) {
        // Same text round trip, but into a Type chosen by each branch and delivered to onFunction.
        // A null result is reported like a parse error.
        try {
            Object obj = gson.fromJson(jsonObject.toString(), type);
            if (obj != null) {
                onFunction(obj);
            } else {
                Throwable throwable = new Throwable("json parse error");
                onError(throwable);
                JsonErrorReport.reportJsonError(this.mInterfaceName, mHttpResult, throwable);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            onError(new Throwable(e));//这里增加 new throwable 可以知道具体的异常
            JsonErrorReport.reportJsonError(this.mInterfaceName, this.mHttpResult, e);
        }
    }

}
