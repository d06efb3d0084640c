/*
 * Routes server envelopes to subclass hooks much like ObjectObserver, but on new-protocol success
 * it parses the whole envelope, not just the response field, into its own resultType. That Type is
 * given to the three-argument constructor and kept in a private field. The one-argument
 * constructor leaves it null, so success then reaches onSuccess(null) and only onSuccessJson sees
 * the data. Maintenance notices and update info go to onFunction, and onLoginOut opens the login
 * screen when a Context was supplied.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.MaintainBean;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.helper.JsonErrorReport;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libversion.bean.UpdateInfo;
import com.brivitor.libcommon.commonutil.Rlog;

import java.lang.reflect.Type;

/**
 * 用于泛型的方式解析，然后配合父类直接解析整个json对象的时候
 * 如果是列表，请使用ListObserver
 * 如果使用对象，请使用ObjectObserver
 */
public abstract class ResultObserver<T> extends AbstractObserver<T> {

    /**
     * Set only by the three-argument constructor. Without it, onLoginOut does nothing.
     */
    private Context mContext;
    /**
     * parseObjectResponse reads this private field; it is the only place the success target type
     * comes from.
     */
    private Type resultType;

    /**
     * Gets T parsed from the full envelope in the new protocol and from resultInfo in the old one.
     * It is null when resultType is null or when reading resultInfo throws.
     */
    protected abstract void onSuccess(@Nullable T responseData);

    /**
     * Gets the envelope before parsing. With no resultType this is the only hook that sees the
     * data.
     */
    protected void onSuccessJson(JSONObject responseData, boolean newProtocol) {

    }

    /**
     * Only the old-protocol default branch calls this, right after onErrorCode(String).
     */
    protected void onErrorCode(int errorCode, String errorInfo) {
    }

    protected void onImageCapatch(String resultInfo) {//图形校验码
    }

    /**
     * Receives a MaintainBean for "authCode", an UpdateInfo for new-protocol "checkLogin" updates,
     * or a VersionBean for old-protocol ones, so receivers must check the type before casting.
     */
    protected void onFunction(Object o) {
    }

    public ResultObserver(Context context, @Nullable String interfaceName, Type resultType) {
        // null is passed as the class; parsing relies on resultType, a Type that can also describe
        // generic types a Class cannot.
        super(interfaceName, null);
        this.resultType = resultType;
        this.mContext = context;
        Rlog.d("padList", "interfaceName :" + interfaceName);
    }

    //如果需要直接返回json-response，则不需要指定type
    public ResultObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject jsonObject) throws Exception {
        Rlog.d("padList", "jsonObject :" + jsonObject.toString());
        // A missing code throws on unboxing and leaves through the throws clause.
        int code = jsonObject.getInteger("code");
        JSONObject response = jsonObject.getJSONObject("response");
        String msg = jsonObject.getString("msg");
        switch (code) {
            case SUCCESS:
                onSuccessJson(jsonObject, true);
                // The whole envelope is parsed, so T must model code, msg and response together.
                parseObjectResponse(jsonObject);
                break;
            case IMAGE_CAPTCHA://图形校验码
                if ("checkLogin".equals(mInterfaceName)) {
                    // On other interfaces this status produces no callback.
                    onImageCapatch(msg);
                }
                break;
            case ACCESS_TOKEN_OUT:
            case MAINTAIN:
                //针对维护接口需要手动解析
                if ("authCode".equals(mInterfaceName)) {
                    //维护公告信息，这里需要解析
                    MaintainBean maintainBean = getObjectResponse(response, MaintainBean.class);
                    if (maintainBean != null) {
                        // An empty notice text is replaced by the envelope's msg before onFunction
                        // receives the bean.
                        if (TextUtils.isEmpty(maintainBean.getMsg())) {
                            maintainBean.setMsg(msg);
                        }
                        onFunction(maintainBean);
                    } else {
                        onError(new Throwable("json parse error"));
                    }
                } else {
                    onLoginOut(msg);
                }
                break;
            case UP_CLIENT://有新版本
                if ("checkLogin".equals(mInterfaceName)) {
                    // New-protocol update info uses UpdateInfo, a different bean from the old
                    // protocol's VersionBean.
                    parseObjectResponse(response, UpdateInfo.class);
                } else {
                    onErrorCode(msg);
                }
                break;
            default:
                // In the new protocol no interface receives the numeric code; every unlisted
                // status reaches onErrorCode(String) only.
                onErrorCode(msg);
                break;
        }
    }

    @Override
    protected void handleOldResponse(JSONObject jsonObject) throws Exception {
        int tempCode = jsonObject.getInteger("resultCode");
        // Token-out and maintenance are checked before the switch. For "authCode" the notice goes
        // to onFunction, and for other interfaces the resultInfo text goes to onLoginOut.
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
                    } else {
                        onErrorCode(jsonObject.getString("resultInfo"));
                    }
                    break;
                case OLD_UP_CLIENT://有新版本
                    if ("checkLogin".equals(mInterfaceName)) {
                        // Old update payloads are parsed as VersionBean and delivered to
                        // onFunction.
                        parseObjectResponse(jsonObject.getJSONObject("resultInfo"), VersionBean.class);
                    } else {
                        onErrorCode(jsonObject.getString("resultInfo"));
                    }
                    break;
                case SUCCESS:
                    onSuccessJson(jsonObject, false);
                    try {
                        // resultInfo is passed in without a null check. An exception while reading
                        // it as an object turns into onSuccess(null).
                        parseObjectResponse(jsonObject.getJSONObject("resultInfo"));
                    } catch (Exception e) {
                        onSuccess(null);
                    }
                    break;
                default:
                    String resultInfo = jsonObject.getString("resultInfo");
                    // Both overloads fire in sequence for one failure, the String one first.
                    onErrorCode(resultInfo);
                    onErrorCode(tempCode, resultInfo);
                    break;
            }
        }
    }

    /**
     * 解析业务数据
     */
    protected void parseObjectResponse(JSONObject jsonObject) {
        // Round-trips the fastjson object through its string form into resultType. A null result,
        // or any exception including one from onSuccess, becomes onError plus a JsonErrorReport.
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
        // Used only for MaintainBean. On exception it reports through onError and JsonErrorReport
        // and returns null.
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
        // Delivers any parsed Type to onFunction. A null result is reported as a parse error.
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

    /**
     * 退出登录
     */
    @Override
    protected void onLoginOut(String failInfo) {
        // failInfo is ignored, and only the login screen is launched with result code "-1". With a
        // null Context nothing happens.
        if (mContext != null) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        }
    }
}
