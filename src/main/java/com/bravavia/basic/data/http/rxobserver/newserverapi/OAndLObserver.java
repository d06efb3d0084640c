/*
 * Decodes a payload that may be a single object or an array, in either response format, and picks
 * the Java type by format. The new format uses resultType and the onSuccess overloads; the old
 * format uses oldResultType and the onOldSuccess overloads. Each handler checks its status code
 * and calls onSuccessJson, then reads the payload as an object and falls back to the list parser
 * when that read fails. All four success callbacks are empty by default, so a payload whose shape
 * or format a subclass does not override reaches a no-op.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.data.http.helper.JsonErrorReport;
import com.bravavia.basic.data.http.helper.ListFromObject;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public abstract class OAndLObserver<T, O> extends MixObserver<T, O> {
    public OAndLObserver(@Nullable String interfaceName, Class<T>
            resultType, Class<O> oldResultType) {
        super(interfaceName, resultType, oldResultType);
    }

    public OAndLObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject data) throws Exception {
        // A missing "code" makes unboxing throw, which moves onNext on to handleOldResponse.
        int code = data.getInteger("code");


        String message = data.getString("msg");
        switch (code) {
            case SUCCESS:
                // onSuccessJson sees the whole object before either parse, so it runs even if the
                // payload later fails to decode.
                onSuccessJson(data, true);
                try {
                    // getJSONObject throws ClassCastException or JSONException when "response" is
                    // an array, and that exception selects the list path. Any other exception type
                    // escapes instead and triggers the old-format retry.
                    JSONObject jsonObject = data.getJSONObject("response");
                    parseObjectResponse(jsonObject, true);
                } catch (JSONException | ClassCastException e) {
                    JSONArray newJsonArray = data.getJSONArray("response");
                    parseListResponse(newJsonArray, true);
                }
                break;
            case ACCESS_TOKEN_OUT:
                onLoginOut(message);
                break;
            // Maintenance goes to onLoginOut just like token expiry. Other codes, including
            // UP_CLIENT and IMAGE_CAPTCHA, fall through to onErrorCode with "msg".
            case MAINTAIN:
                onLoginOut(message);
                break;
            default:
                onErrorCode(message);
                break;
        }
    }

    @Override
    protected void handleOldResponse(JSONObject data) throws Exception {
        // The old format puts both the status text and the payload under "resultInfo". The same
        // key is read as a string on failure and as an object or array on success.
        int code = data.getInteger("resultCode");
        Rlog.d("getNoticeList","resultCode:"+code);
        if (code == OLD_ACCESS_TOKEN_OUT || code == OLD_MAINTAIN) {
            onLoginOut(data.getString("resultInfo"));
            return;
        }
        switch (code) {
            case SUCCESS:
                onSuccessJson(data, false);
                try {
                    JSONObject jsonObject = data.getJSONObject("resultInfo");
                    parseObjectResponse(jsonObject, false);
                } catch (JSONException | ClassCastException e) {
                    JSONArray newJsonArray = data.getJSONArray("resultInfo");
                    parseListResponse(newJsonArray, false);
                }
                break;
            default:
                String message = data.getString("resultInfo");
                onErrorCode(message);
                break;
        }
    }

    /**
     * 解析List
     */
    private void parseListResponse(JSONArray jsonArray, boolean isNewResponse) {
        // The flag picks both the target class and the callback family: true parses with
        // resultType into onSuccess, and false parses with oldResultType into onOldSuccess.
        if (isNewResponse) {
            try {
                if (resultType == null) {
                    // The cast selects the list overload, since a bare null could not choose
                    // between the two onSuccess methods.
                    onSuccess((List<T>) null);
                } else {
                    List<T> datumList = gson.fromJson(jsonArray.toString(), new ListFromObject(resultType));
                    if (datumList != null) {
                        onSuccess(datumList);
                    } else {
                        Throwable throwable = new Throwable("json parse error");
                        onError(throwable);
                        JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable);
                    }
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                // Because of the plain Throwable wrapper, onError matches none of its types and
                // reports "链接异常:" with the wrapper's text.
                onError(new Throwable(e));
                JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            }
        } else {
            try {
                if (oldResultType == null) {
                    onOldSuccess((List<O>) null);
                } else {
                    List<O> datumList = gson.fromJson(jsonArray.toString(), new ListFromObject(oldResultType));
                    if (datumList != null) {
                        onOldSuccess(datumList);
                    } else {
                        Throwable throwable = new Throwable("json parse error");
                        onError(throwable);
                        JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable);
                    }
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                onError(new Throwable(e));
                JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            }
        }
    }

    /**
     * 解析对象
     */
    protected void parseObjectResponse(JSONObject responseBody, boolean isNewResponse) {
        if (isNewResponse) {
            try {
                if (resultType == null) {
                    onSuccess((T) null);
                } else {
                    // Gson maps the re-serialised object onto resultType; a null result is treated
                    // as a parse failure and reported the same way as an exception.
                    T datum = gson.fromJson(responseBody.toString(), resultType);
                    if (datum != null) {
                        onSuccess(datum);
                    } else {
                        Throwable throwable = new Throwable("json parse error");
                        onError(throwable);
                        JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable);
                    }
                }
            } catch (Exception e) {
                // Logs the failure under two tags before the common report, so it appears in both
                // log streams.
                Rlog.d("getNoticeList", mInterfaceName + "   Exception:" + e.toString());
                Rlog.d("okhttp", mInterfaceName + "   Exception:" + e.toString());
                SystemPrintUtil.out(e.getMessage());
                onError(new Throwable(e));
                JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            }
        } else {
            try {
                if (oldResultType == null) {
                    onOldSuccess((O) null);
                } else {
                    O datum = gson.fromJson(responseBody.toString(), oldResultType);
                    if (datum != null) {
                        onOldSuccess(datum);
                    } else {
                        Throwable throwable = new Throwable("json parse error");
                        onError(throwable);
                        JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, throwable);
                    }
                }
            } catch (Exception e) {
                Rlog.d("getNoticeList", mInterfaceName + "   Exception:" + e.toString());
                Rlog.d("okhttp", mInterfaceName + "   Exception:" + e.toString());
                SystemPrintUtil.out(e.getMessage());
                onError(new Throwable(e));
                JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
            }
        }

    }

    /**
     * Receives the decoded new-format object, or null when resultType is null.
     */
    protected void onSuccess(T datum) {
    }

    protected void onSuccess(List<T> datumList) {
    }

    /**
     * Receives the old-format list, or null when oldResultType is null.
     */
    protected void onOldSuccess(List<O> datumList) {
    }

    protected void onOldSuccess(O datum) {
    }

    /**
     * 成功返回
     *
     * @param jsonObject
     * @param isNewResponse true-新服务器数据   false-旧服务器数据
     */
    protected void onSuccessJson(JSONObject jsonObject, boolean isNewResponse) {
    }
}
