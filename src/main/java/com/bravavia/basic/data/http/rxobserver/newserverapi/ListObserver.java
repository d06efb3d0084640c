/*
 * Decodes a JSON array payload into a List of resultType and delivers it through onSuccess, for
 * both formats that AbstractObserver.onNext tries in turn. Each handler reads its status code and
 * sends token expiry and maintenance to onLoginOut and other non-zero codes to onErrorCode. On
 * success it calls onSuccessJson with the whole object before it parses the list.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.data.http.helper.JsonErrorReport;
import com.bravavia.basic.data.http.helper.ListFromObject;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public abstract class ListObserver<T> extends AbstractObserver<T> {
    public ListObserver(@Nullable String interfaceName, Class<T> resultType) {
        super(interfaceName, resultType);
    }
    public ListObserver(@Nullable String interfaceName){
        super(interfaceName);
    }

    @Override
    protected void handleNewResponse(JSONObject data) throws Exception {
        // If "code" is absent, unboxing the null Integer throws, and onNext moves on to
        // handleOldResponse.
        int code = data.getInteger("code");
        JSONArray jsonObject = null;
        // If "response" cannot be read as an array, the method reports an empty message and
        // returns before the code is examined, so even a token-expiry code ends here in that case.
        try {
            jsonObject = data.getJSONArray("response");
        } catch (Exception e) {
            onErrorCode("");
            return;
        }


        String message = data.getString("msg");
        Rlog.d("json_analysis", "handleNewResponse:" + jsonObject);
        switch (code) {
            case SUCCESS:
                onSuccessJson(data, true);
                parseListResponse(jsonObject);
                break;
            case ACCESS_TOKEN_OUT:
                onLoginOut(message);
                break;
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
        int code = data.getInteger("resultCode");
        Rlog.d("json_analysis", "handleOldResponse");
        // Old-format expiry and maintenance are tested before the switch, and their text comes
        // from "resultInfo".
        if (code == OLD_ACCESS_TOKEN_OUT || code == OLD_MAINTAIN) {
            onLoginOut(data.getString("resultInfo"));
            return;
        }
        switch (code) {
            case SUCCESS:
                // onSuccessJson runs before the list is parsed, so it fires even when parsing
                // later fails.
                onSuccessJson(data, false);
                JSONArray jsonObject = data.getJSONArray("resultInfo");
                Rlog.d("json_analysis", "resultInfo:" + jsonObject.toString());
                parseListResponse(jsonObject);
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
    private void parseListResponse(JSONArray jsonArray) {
        try {
            // With no resultType, nothing is parsed and onSuccess receives null.
            if (resultType == null) {
                onSuccess(null);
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
            onError(new Throwable(e));
            JsonErrorReport.reportJsonError(mInterfaceName, mHttpResult, e);
        }
    }

    protected abstract void onSuccess(List<T> datumList);

    /**
     * 成功返回
     *
     * @param jsonObject
     * @param isNewResponse true-新服务器数据   false-旧服务器数据
     */
    protected void onSuccessJson(JSONObject jsonObject, boolean isNewResponse) {
    }
}
