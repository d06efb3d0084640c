/*
 * Builds statistics records for app events (startup info, app errors, crashes, ANR traces, debug
 * and play errors, log lines, network delay summaries and patch results) and sends them through
 * DataManager. Most public entry points build a small data map for the event. They pair
 * getFactJson, which holds device and network context, with getBodyJson, which holds identity,
 * time and that map, and pass both strings to a statisticsInfo overload that subscribes to
 * gatherCollect. Network delay records are parsed from a JSON summary, and a failed send writes
 * that summary back as a line in the delay report file. ANR reports attach the trace file as an
 * UploadTask, and paths not yet sent are kept in a stored set under
 * "anr_recent_unreported_log_files".
 */
package com.bravavia.basic.helper.statistics;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.helper.UMeng_Util;
import com.bravavia.basic.listener.StatisticsCallBack;
import com.bravavia.basic.report.LogBody;
import com.bravavia.basic.report.LogFact;
import com.bravavia.basic.report.LogNetDelayBean;
import com.bravavia.bizlibrary.utils.AesUtils;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.jalvinia.libblockmonitor.ANRFileUtil;
import com.jalvinia.libblockmonitor.TimeUtils;
import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.utils.PermissionUtils;
import com.jalvinia.libnetwork.okhttp.upload.progress.UploadTask;
import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static-only helper. Each sender passes the same event tag literal to both the fact builder and
 * the body builder, so the btyp of the two halves of a record always match.
 */
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    /**
     * 启动信息统计
     *
     * @param keyword :关键词
     * @param params  :参数;请自行实现函数转为json字符串
     */
    public static void statisticsStatInfo(String keyword, String params) {
        // A null params becomes an empty string, so the body's "params" entry holds "" instead of
        // null.
        if (params == null) {
            params = "";
        }
        // The send is fire-and-forget: whether the server accepts it is never checked.
        statisticsInfo(getFactJson("STAT_INFO"), getBodyJson("STAT_INFO", getStartInfoLogData(keyword, params)));
    }

    /**
     * Object overload: a map or bean given here is serialized by fastjson inside the body. A null
     * is replaced by an empty String, so "params" then holds text instead of an object.
     */
    public static void statisticsStatInfo(String keyword, Object params) {
        if (params == null) {
            params = "";
        }
        statisticsInfo(getFactJson("STAT_INFO"), getBodyJson("STAT_INFO", getStartInfoLogData(keyword, params)));
    }

    /**
     * 需要确定是否等待服务器上报结果的上报
     *
     * @param keyword  :关键词
     * @param params   :参数;请自行实现函数转为json字符串
     * @param callback :上报结果
     */
    public static void statisticsStatInfo(String keyword, String params, StatisticsCallBack callback) {
        if (params == null) {
            params = "";
        }
        // Unlike the two-argument forms, the caller learns the outcome. onUpSuccess runs only when
        // the reply body carries code 0.
        statisticsInfo(getFactJson("STAT_INFO"), getBodyJson("STAT_INFO", getStartInfoLogData(keyword, params)), callback);
    }

    /**
     * APP网络延迟统计
     *
     * @param netDelayInfo Json汇总结构
     */
    public static void statisticsAppNetDelayInfo(String netDelayInfo) {
        // The fact is built from the delay summary itself, not the current device. An empty fact
        // means the summary failed to parse, was empty, or no application is set, and in each case
        // nothing is sent.
        String factJson = getNetDelayFactJson("APP_NET_DELAY", netDelayInfo);
        if (TextUtils.isEmpty(factJson)) return;
        // The original netDelayInfo string is passed along as well, so a failed send can store the
        // same summary again.
        statisticsDelayInfo(factJson, getNetDelayBodyJson("APP_NET_DELAY", netDelayInfo), netDelayInfo);
    }

    /**
     * APP功能崩溃统计
     *
     * @param errorType :错误类别type  ANR,CRASH,PlayError等
     * @param errorInfo :错误信息   日志信息
     */
    public static void statisticsAppError(String errorType, String errorInfo) {
        // errorType only ends up in the body data as "etyp"; the record tag stays "APP_ERROR".
        statisticsInfo(getFactJson("APP_ERROR"), getBodyJson("APP_ERROR", getAppErrorData(errorType, errorInfo)));
    }

    /**
     * APP运行Crash信息统计
     *
     * @param errorInfo :错误信息   日志信息
     */
    public static void statisticsCrashInfo(String errorInfo) {
        // Crash records carry a fuller device snapshot than other events, including memory info as
        // "ms" and the time the data map is built as "et".
        statisticsInfo(getFactJson("CRASH_INFO"), getBodyJson("CRASH_INFO", getCrashInfoData(errorInfo)));
    }

    /**
     * APP ANR信息统计
     *
     * @param errorInfo :错误信息   日志信息
     */
    public static void statisticsAnrError(String traceFilePath, String errorInfo) {
        // Java evaluates arguments left to right. The fact, the ANR body (which reads the trace
        // file for its time) and the UploadTask are therefore all built before the upload starts.
        // The same traceFilePath supplies the body time and is also the file that gets uploaded.
        statisticsFileInfo(getFactJson("ANR_ERROR"), getANRBodyJson("ANR_ERROR", traceFilePath, getAnrErrorData(errorInfo)), getUploadInfo(traceFilePath));
    }

    /**
     * DEB信息统计
     *
     * @param errorInfo :错误信息   日志信息
     */
    public static void statisticsDebError(String errorInfo) {
        statisticsInfo(getFactJson("DEB_ERROR"), getBodyJson("DEB_ERROR", getDebErrorData(errorInfo)));
    }

    /**
     * 播放错误信息统计
     *
     * @param errorInfo :错误信息   日志信息
     */
    public static void statisticsPlayError(String errorInfo, StatisticsCallBack callback) {
        // The callback hears onUpSuccess or onUpFail through the callback-aware statisticsInfo
        // overload.
        statisticsInfo(getFactJson("PLAY_CODE"), getBodyJson("PLAY_CODE", getPlayInfoData(errorInfo)), callback);
    }

    /**
     * LOG_INFO data has the same shape as play errors: "ftyp" fixed to "1" plus "einf".
     */
    public static void statisticsLogInfo(String errorInfo) {
        statisticsInfo(getFactJson("LOG_INFO"), getBodyJson("LOG_INFO", getLogInfoData(errorInfo)));
    }


    /**
     * Plain sender with no completion action. Its response handler has an empty body, so the only
     * visible outcome is an error log when the transport fails.
     */
    private static void statisticsInfo(String fact, String aesBodyJson) {
        DataManager.instance().gatherCollect(fact, aesBodyJson)
                .subscribe(new Consumer<Response2<String>>() {
                    @Override
                    public void accept(Response2<String> response) throws Exception {
                        handleResponse(response);
                    }

                    public void handleResponse(Response2<String> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Rlog.e(TAG, "throwable is: " + throwable.getMessage());
                    }
                });
    }


    /**
     * Success is judged from the reply body, not the transport. The body is parsed with fastjson,
     * and only an integer "code" of 0 counts. A body that is not JSON or has no "code" (getInteger
     * gives null, and unboxing it to int throws) lands in a catch, and so does any other
     * exception. Each such case calls onUpFail.
     */
    private static void statisticsInfo(final String fact, String aesBodyJson, final StatisticsCallBack callback) {
        DataManager.instance().gatherCollect(fact, aesBodyJson)
                .subscribe(new Consumer<Response2<String>>() {
                    @Override
                    public void accept(Response2<String> response) throws Exception {
                        handleResponse(response);
                    }

                    public void handleResponse(Response2<String> response) throws Exception {
                        // With no callback, the response is not even logged.
                        if (callback == null) {
                            return;
                        }
                        try {
                            String body = response.getBody();
                            Rlog.d(TAG, "response is: " + body);
                            JSONObject jsonObject = JSONObject.parseObject(body);
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                callback.onUpSuccess();
                            } else {
                                callback.onUpFail();
                            }
                        } catch (JSONException jsonException) {
                            callback.onUpFail();
                        } catch (Exception e) {
                            callback.onUpFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Rlog.e(TAG, "throwable is: " + throwable.getMessage());
                        // Transport errors also report onUpFail, but only when a callback was
                        // given.
                        if (callback != null) {
                            callback.onUpFail();
                        }
                    }
                });
    }

    /**
     * Unlike the plain senders, this one keeps the record after both a rejected response and a transport error.
     * Either way the raw record goes back to the failure file so it can be sent again later.
     */
    private static void statisticsDelayInfo(String factJson, String bodyJson, String json) {
        DataManager.instance().gatherCollect(factJson, bodyJson)
                .subscribe(new Consumer<Response2<String>>() {
                               @Override
                               public void accept(Response2<String> response) throws Exception {
                                   handleResponse(response);
                               }

                               public void handleResponse(Response2<String> response) throws Exception {
                                   try {
                                       String body = response.getBody();
                                       Rlog.d(TAG, "response is: " + body);
                                       JSONObject jsonObject = JSONObject.parseObject(body);
                                       int code = jsonObject.getInteger("code");
                                       // A code of 0 needs no further action, because the summary
                                       // was delivered.
                                       if (code != 0) {
                                           onReportNetDelayFailed(json);
                                       }
                                   } catch (JSONException jsonException) {
                                       onReportNetDelayFailed(json);
                                   } catch (Exception e) {
                                       onReportNetDelayFailed(json);
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable e) throws Exception {
                                Rlog.e(TAG, "throwable is: " + e.getMessage());
                                // The original summary string is stored here, not the built fact
                                // or body.
                                onReportNetDelayFailed(json);
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Rlog.e(TAG, "onCompleted");
                    }
                });
    }

    /**
     * Public sender for file uploads. It sends the fact, the body and the UploadTask through
     * generalDomesticDataCollect, then updates the stored set of unreported files. A code of 0
     * deletes the task's first file and removes its path from the set. Any other code, an
     * unparsable body or a transport error adds the path to the set instead.
     */
    public static void statisticsFileInfo(String fact, String body, final UploadTask task) {
        DataManager.instance().generalDomesticDataCollect(fact, body, task)
                .subscribe(new Consumer<Response2<String>>() {
                               @Override
                               public void accept(Response2<String> response) throws Exception {
                                   handleResponse(response);
                               }

                               public void handleResponse(Response2<String> response) throws Exception {
                                   try {
                                       String body = response.getBody();
                                       Rlog.d(TAG, "response is: " + body);
                                       JSONObject jsonObject = JSONObject.parseObject(body);
                                       int code = jsonObject.getInteger("code");
                                       if (code == 0) {
                                           onReportFileSuccess(task);
                                       } else {
                                           onReportFileFailed(task);
                                       }
                                   } catch (JSONException jsonException) {
                                       onReportFileFailed(task);
                                   } catch (Exception e) {
                                       onReportFileFailed(task);
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable e) throws Exception {
                                Rlog.e(TAG, "throwable is: " + e.getMessage());
                                onReportFileFailed(task);
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Rlog.e(TAG, "onCompleted");
                    }
                });
    }

    /**
     * Returns an empty string when no application is set. Only statisticsAppNetDelayInfo checks
     * for emptiness; the other callers send whatever comes back. ctyp "2" and styp "6" are fixed
     * in every fact and body built in this class.
     */
    private static String getFactJson(String btyp) {
        if (SingletonHolder.APPLICATION == null) {
            return "";
        }
        LogFact logFact = new LogFact();
        logFact.setBtyp(btyp);
        logFact.setCtyp("2");
        logFact.setStyp("6");
        // Model, network type and operator are read at call time, so they describe the device as
        // it is when the event is sent.
        logFact.setMd(Build.MODEL);
        logFact.setSv("android");
        logFact.setSrc(AppBuildConfig.CHANNEL_ID);
        logFact.setVer(AppBuildConfig.VERSION_NAME);
        logFact.setNw(UMeng_Util.getCurrentNetworkType());
        logFact.setCop(UMeng_Util.getSimOperatorInfo(SingletonHolder.APPLICATION));
        return JSON.toJSONString(logFact);
    }

    /**
     * Builds the body shared by most events: CUID, user id when logged in, version, channel, the
     * current time as ct, and the event data map. The plain JSON is logged, then passed through
     * AesUtils.encrypt, and that result is returned.
     */
    private static String getBodyJson(String btyp, Map<String, Object> data) {
        LogBody logBody = new LogBody();
        logBody.setBtyp(btyp);
        logBody.setCtyp("2");
        logBody.setStyp("6");
        logBody.setCuid(HttpConfig.CUID);
        logBody.setVer(AppBuildConfig.VERSION_NAME);
        logBody.setSrc(AppBuildConfig.CHANNEL_ID);
        logBody.setCt(System.currentTimeMillis());
        // uid is set only for a logged-in user. It is read from CCSPUtil with 0 as the default,
        // cast to int and turned into text; for example, a stored 42 becomes "42".
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
            logBody.setUid(String.valueOf(userId));
        }
        logBody.setData(data);
        String bodyJson = JSON.toJSONString(logBody);
        Rlog.d("getBodyJson", "bodyJsonPlain:" + bodyJson);
        return AesUtils.encrypt(bodyJson);
    }

    /**
     * Same as getBodyJson, except ct comes from the ANR trace file and the plain JSON is not
     * logged.
     */
    private static String getANRBodyJson(String btyp, String traceFilePath, Map<String, Object> data) {
        LogBody logBody = new LogBody();
        logBody.setBtyp(btyp);
        logBody.setCtyp("2");
        logBody.setStyp("6");
        logBody.setCuid(HttpConfig.CUID);
        logBody.setVer(AppBuildConfig.VERSION_NAME);
        logBody.setSrc(AppBuildConfig.CHANNEL_ID);
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
            logBody.setUid(String.valueOf(userId));
        }
        // Index 1 of the extracted trace info is read as a time of the form "yyyy-MM-dd HH:mm:ss".
        // When the array is null or that entry is empty, the current time is used instead.
        String[] mainInfoArray = ANRFileUtil.extractTraceInfo(traceFilePath);
        if (mainInfoArray == null || TextUtils.isEmpty(mainInfoArray[1])) {
            logBody.setCt(System.currentTimeMillis());
        } else {
            // parseTime turns that text into the long stored as ct, so the record carries the time
            // written in the trace rather than the moment of sending.
            long time = TimeUtils.parseTime(mainInfoArray[1], "yyyy-MM-dd HH:mm:ss");
            logBody.setCt(time);
        }
        logBody.setData(data);
        String bodyJson = JSON.toJSONString(logBody);
        return AesUtils.encrypt(bodyJson);
    }

    /**
     * Parses the stored delay summary with Gson. On a syntax error, the delay report file is
     * handed to FileUtils.clearInfoForFile and an empty fact is returned, so the malformed record
     * is not sent.
     */
    private static String getNetDelayFactJson(String btyp, String json) {

        LogNetDelayBean logNetDelayBean;
        try {
            Gson gson = new Gson();
            logNetDelayBean = gson.fromJson(json, LogNetDelayBean.class);
        } catch (JsonSyntaxException e) {
            FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
            return "";
        }
        if (SingletonHolder.APPLICATION == null) {
            return "";
        }
        // Gson returns null for an empty input string, so that case also yields an empty fact.
        if (logNetDelayBean == null) {
            return "";
        }
        LogFact logFact = new LogFact();
        logFact.setBtyp(btyp);
        logFact.setCtyp("2");
        logFact.setStyp("6");
        // Device fields are copied from the summary, so they describe the device and network when
        // the summary was recorded, not now.
        logFact.setMd(logNetDelayBean.getMd());
        logFact.setSv(logNetDelayBean.getSv());
        logFact.setSrc(logNetDelayBean.getSrc());
        logFact.setVer(logNetDelayBean.getVer());
        logFact.setNw(logNetDelayBean.getNw());
        logFact.setCop(logNetDelayBean.getCop());
        return JSON.toJSONString(logFact);
    }

    /**
     * Parses the same summary a second time. In this class it is reached only after
     * getNetDelayFactJson accepted the string. The measured values (icd, ls, mt, at, mxt) and
     * device ids go into the data map; identity, version, channel and ct also come from the
     * summary.
     */
    private static String getNetDelayBodyJson(String btyp, String json) {
        Gson gson = new Gson();
        LogNetDelayBean logNetDelayBean = gson.fromJson(json, LogNetDelayBean.class);
        LogBody logBody = new LogBody();
        logBody.setBtyp(btyp);
        logBody.setCtyp("2");
        logBody.setStyp("6");
        logBody.setCuid(logNetDelayBean.getCuid());
        logBody.setVer(logNetDelayBean.getVer());
        logBody.setSrc(logNetDelayBean.getSrc());
        logBody.setCt(logNetDelayBean.getCt());
        logBody.setUid(logNetDelayBean.getUid());
        Map<String, Object> logDataSubBean = new HashMap<>();
        logDataSubBean.put("icd", logNetDelayBean.getIcd());
        logDataSubBean.put("ls", logNetDelayBean.getLs());
        logDataSubBean.put("mt", logNetDelayBean.getMt());
        logDataSubBean.put("at", logNetDelayBean.getAt());
        logDataSubBean.put("mxt", logNetDelayBean.getMxt());
        logDataSubBean.put("imei", logNetDelayBean.getImei());
        logDataSubBean.put("mac", logNetDelayBean.getMac());
        logBody.setData(logDataSubBean);
        String bodyJson = JSON.toJSONString(logBody);
        return AesUtils.encrypt(bodyJson);
    }

    /**
     * The trace file is the task's only file, which is why the success and failure handlers read
     * files.get(0). The task is tagged "file" and targets a fixed relative collector path.
     */
    private static UploadTask getUploadInfo(String traceFilePath) {
        return new UploadTask.UploadTaskBuilder().addFile(traceFilePath)
                .setTag("file")
                .setUrl("/bd-collector/deme/collect.html")
                .build();
    }

    /**
     * 网络延迟统计信息上报时 如果上报失败的回调，对失败信息进行写入文件处理操作
     *
     * @param netInfo :网络延迟信息
     */
    private static void onReportNetDelayFailed(final String netInfo) {
        // The write runs as a task on RFThreadPool rather than inside the subscriber callback.
        // Nothing is written without storage permission.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (!PermissionUtils.hasStoragePermission(SingletonHolder.APPLICATION)) {
                    return;
                }
                Rlog.d("statisticsNetworkDelayInfo", "加密  netInfo:" + netInfo);
                // The record is stored as the output of AesUtils.encrypt. A separate "\r\n" write
                // follows, so each stored record sits on its own line.
                String encrypt = AesUtils.encrypt(netInfo);
                Rlog.d("statisticsNetworkDelayInfo", "写  netInfo:" + encrypt);
                FileUtils.writeTextToFile(encrypt, LocationUtile
                        .getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
                // Permission is checked again before the separator; if it is gone, the record
                // stays on the file without a line break.
                if (!PermissionUtils.hasStoragePermission(SingletonHolder.APPLICATION)) {
                    return;
                }
                FileUtils.writeTextToFile("\r\n", LocationUtile
                        .getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
            }
        });

    }


    /**
     * Called only when the reply code is 0. It deletes the uploaded trace file and removes its
     * path from the stored set; only the task's first file is handled.
     */
    private static void onReportFileSuccess(UploadTask uploadTask) {
        Rlog.d(TAG, "onReportSuccess");
        if (uploadTask == null) {
            return;
        }
        List<UploadFile> files = uploadTask.getFiles();
        if (files != null && files.size() > 0) {
            String filePath = files.get(0).getFilePath();
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            // The set is written back only when it has entries; if it is missing or empty, there
            // is nothing to remove.
            Set<String> files2 = CCSPUtil.get(SingletonHolder.APPLICATION, "anr_recent_unreported_log_files");
            if (files2 != null && files2.size() > 0) {
                files2.remove(filePath);
                CCSPUtil.put(SingletonHolder.APPLICATION, "anr_recent_unreported_log_files", files2);
            }
        }
    }

    /**
     * Records the first file's path as unreported, creating the set when none is stored. Because
     * it is a set, a path that fails again is not added twice.
     */
    private static void onReportFileFailed(UploadTask uploadTask) {
        Rlog.d(TAG, "onReportFailed");
        if (uploadTask == null) {
            return;
        }
        List<UploadFile> files = uploadTask.getFiles();
        if (files != null && files.size() > 0) {
            String filePath = files.get(0).getFilePath();
            Set<String> files2 = CCSPUtil.get(SingletonHolder.APPLICATION, "anr_recent_unreported_log_files");
            if (files2 == null) {
                files2 = new HashSet<String>();
            }
            files2.add(filePath);
            CCSPUtil.put(SingletonHolder.APPLICATION, "anr_recent_unreported_log_files", files2);
        }

    }


    /**
     * "et" is taken when this map is built, which is the moment statisticsCrashInfo runs.
     */
    private static Map<String, Object> getCrashInfoData(String errorInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("et", System.currentTimeMillis());
        data.put("md", PhoneMessageUtil.getSystemModel());
        data.put("rv", PhoneMessageUtil.getSystemVersion());
        data.put("nw", UMeng_Util.getCurrentNetworkType());
        data.put("cop", UMeng_Util.getSimOperatorInfo(SingletonHolder.APPLICATION));
        data.put("imei", PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION));
        data.put("mac", PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION));
        data.put("ms", UMeng_Util.getMemoryInfo());
        data.put("einf", errorInfo);
        return data;
    }

    /**
     * Chosen at compile time for String arguments; the Object overload below takes every other
     * type.
     */
    private static Map<String, Object> getStartInfoLogData(String key, String params) {
        Map<String, Object> data = new HashMap<>();
        data.put("keyword", key);
        data.put("params", params);
        return data;
    }

    private static Map<String, Object> getStartInfoLogData(String key, Object params) {
        Map<String, Object> data = new HashMap<>();
        data.put("keyword", key);
        data.put("params", params);
        return data;
    }

    /**
     * "ftyp" is the fixed text "1" here, the same as for play errors.
     */
    private static Map<String, Object> getLogInfoData(String errorInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("ftyp", "1");
        data.put("einf", errorInfo);
        return data;
    }


    /**
     * ANR data holds only the message text; the trace file itself travels in the UploadTask.
     */
    private static Map<String, Object> getAnrErrorData(String errorInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("einf", errorInfo);
        return data;
    }

    private static Map<String, Object> getDebErrorData(String errorInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("einf", errorInfo);
        return data;
    }

    /**
     * Same shape as LOG_INFO data; the two events differ only in their btyp tag.
     */
    private static Map<String, Object> getPlayInfoData(String errorInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("ftyp", "1");
        data.put("einf", errorInfo);
        return data;
    }

    /**
     * Here "ftyp" is "APP_ERROR" instead of "1", and the device fields are read at call time, as
     * for crashes, but without memory info or "et".
     */
    private static Map<String, Object> getAppErrorData(String errorType, String errorInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("ftyp", "APP_ERROR");
        data.put("md", PhoneMessageUtil.getSystemModel());
        data.put("rv", PhoneMessageUtil.getSystemVersion());
        data.put("nw", UMeng_Util.getCurrentNetworkType());
        data.put("cop", UMeng_Util.getSimOperatorInfo(SingletonHolder.APPLICATION));
        data.put("imei", PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION));
        data.put("mac", PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION));
        //错误类型
        data.put("etyp", errorType);
        data.put("einf", errorInfo);
        return data;
    }

    /**
     * 系统补丁上报
     *
     * @param mode 修复的结果
     */
    public static void patchUpgradeLog(int mode, String patchFile, String message) {
        // Skips the fact and body builders. mode, patchFile and message go straight to
        // DataManager.addPatchUpgradeLog, and every outcome is only logged under "checkMend".
        Rlog.d("checkMend", "-------------------add Patch UpgradeLog---------------");
        // The observer is tagged "hotFix_log". Success, failure and error-code replies each log
        // one line and take no other action.
        BaseJSONObserver observer = new BaseJSONObserver("hotFix_log") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Rlog.d("checkMend", "patch log" + jsonObject.toString());
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                Rlog.d("checkMend", "patch log" + errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                Rlog.d("checkMend", "patch log" + jsonObject.toString());
            }
        };
        DataManager.instance().addPatchUpgradeLog(mode, patchFile, message).safeSubscribe(observer);
    }
}
