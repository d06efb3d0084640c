/*
 * Reports a response that failed to parse. It joins the exception's type and message with the
 * request URL, the interface name, the Gson-serialized request and the raw response body into one
 * string, logs that string, and sends it to StatisticsHelper as an app error.
 */
package com.bravavia.basic.data.http.helper;

import com.google.gson.Gson;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.jalvinia.libnetwork.model.Response2;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.HashMap;
import java.util.Map;

public class JsonErrorReport {

    //上报Json解析异常
    public static void reportJsonError(String interfaceName, Response2<String> response, Throwable e) {
        // Both arguments are needed; if either one is null, nothing is logged or reported.
        if (response != null && e != null) {
            String errorMessage = "";
            //exception的类型
            String errorType = e.getClass().toString();
            //exception的消息
            String stringMessage = e.getMessage();
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("url", response.getRequest().getUrl());
            map.put("interfaceName", interfaceName);
            map.put("request", gson.toJson(response.getRequest()));
            map.put("response", response.getBody());
            // For example, an IllegalStateException with message "x" gives "errorType:class
            // java.lang.IllegalStateException,errorMsg:x,httpData:{...}"; the order of keys inside
            // httpData follows the HashMap, not the order in which they were put.
            errorMessage = "errorType:" + errorType + ",errorMsg:" + stringMessage + ",httpData:" + gson.toJson(map);
            Rlog.d("JsonErrorReport", errorMessage);
            //统计报错日志
            StatisticsHelper.statisticsAppError("HSZRequestDataPaser", errorMessage);
        }
    }
}
