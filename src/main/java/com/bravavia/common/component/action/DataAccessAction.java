/*
 * Handles "data_access" CC calls by reading, writing or removing SharedPreferences entries through
 * SPUtils. purpose_name selects a single value, a string set or a stored bean. operate_name "put"
 * or "remove" selects a write or a delete, and any other value reads. Reads send their value under
 * key_get_item_result. Every path returns false, whether or not a result was sent.
 */
package com.bravavia.common.component.action;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.util.Set;

/**
 * description：
 * 说明：可以将一些基本数据存入SharedPreferences中，统一读取，有利于解耦。
 * <p/>
 * 适合进行此类操作的数据一般都是简单的、不频繁进行访问的，且在app中是单例的，
 * 例如设备信息、渠道信息、用户登录信息等
 */
public class DataAccessAction implements ActionHandler {

    @Override
    public boolean handle(CC cc) {
        String purposeName = cc.getParamItem("purpose_name");
        // A missing or empty purpose returns false without sending any result.
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        String operateName = cc.getParamItem("operate_name");
        // Any operate_name other than put or remove, including null, means a read.
        boolean isPut = false;
        boolean isRemove = false;
        if ("put".equals(operateName)) {
            isPut = true;
        } else if ("remove".equals(operateName)) {
            isRemove = true;
        }
        Context context = cc.getContext();
        switch (purposeName) {
            case "sp_data":
                // 单条数据的存储和读取
                String spDataKey = cc.getParamItem("sp_data_key");
                // An empty key leaves the switch without sending a result.
                if (TextUtils.isEmpty(spDataKey)) {
                    break;
                }
                // Remove is checked before put.
                if (isRemove) {
                    SPUtils.remove(context, spDataKey);
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                    break;
                }
                if (isPut) {
                    // The cast fixes the generic getParamItem result as Object, so the call does
                    // not resolve to the Set overload used below.
                    SPUtils.put(context, spDataKey, (Object) cc.getParamItem("SP_data"));
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                    break;
                }
                // The caller's key_default_item_request value is passed as the default for the
                // read.
                Object resultData = SPUtils.get(context, spDataKey,
                        cc.getParamItem("key_default_item_request"));
                CC.sendCCResult(cc.getCallId(),
                        CCResult.success("key_get_item_result", resultData));
                break;
            case "sp_data_set":
                // 复合数据的存储和读取
                String spDataSetKey = cc.getParamItem("sp_data_set_key");
                if (TextUtils.isEmpty(spDataSetKey)) {
                    break;
                }
                // Sets have no remove branch, so operate_name "remove" reads the set instead.
                if (isPut) {
                    SPUtils.put(context, spDataSetKey, (Set<String>) cc.getParamItem("SP_data_set"));
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                    break;
                }
                // set集存储在sp文件中时，只能采用StringSet的方式提取数据
                Set<String> dataSet = SPUtils.get(context, spDataSetKey);
                CC.sendCCResult(cc.getCallId(),
                        CCResult.success("key_get_item_result", dataSet));
                break;
            case "sp_data_bean":
                // Unlike the other branches, there is no empty-key check here, and "remove" also
                // falls through to a read.
                String key = cc.getParamItem("sp_data_key");
                if (isPut) {
                    SPUtils.saveBeanToPrefences(context, key, cc.getParamItem("SP_data"));
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                } else {
                    Object bean = SPUtils.getBeanFromPrefences(context, key);
                    CC.sendCCResult(cc.getCallId(),
                            CCResult.success("key_get_item_result", bean));
                }
                break;
            default:
                break;
        }

        // Returns false even after a result was already sent synchronously above.
        return false;
    }

    @Override
    public String getActionName() {
        return "data_access";
    }
}
