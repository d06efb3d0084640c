/*
 * Builds and uploads network-failure reports for cloud-machine control and request errors, and
 * builds a ping-based delay record for an IDC domain. setHost must be called first to give
 * getErrorInfo its tcPing target and its ping and trace domain; until then mHost is null and
 * tcPing is skipped. SingletonHolder.canUpNetwork works as a one-report-at-a-time gate: each
 * gather method clears it before subscribing, and every observer callback sets it back. The latest
 * report body is kept in mUpRequest so that failure callbacks can write it to a local report file.
 */
package com.bravavia.basic.helper;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gc.NetWork;
import com.gc.SoManager;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

/**
 * 云机网络上报需求调用类
 */

public class NetworkReportedHelper {

    /**
     * Holds the most recent report body, set by getErrorInfo, by getNetworkDelayInfo or from a
     * caller-supplied upNetworkInfo. Observers read it when their callback runs, so a report built
     * in the meantime replaces what gets saved.
     */
    private static String mUpRequest;
    /**
     * tcPing target in getErrorInfo; when it is empty the tcPing step is skipped and an empty
     * string is parsed instead.
     */
    private static String mHost;
    /**
     * Stays 0 until setHost is called.
     */
    private static int mPort;
    /**
     * Domain that getErrorInfo pings and traces, and only after tcPing has reported "0".
     */
    private static String mLoctionDomain;

    /**
     * 设置域名，端口，机房域名
     */
    public static void setHost(String mHost, int mPort, String mLoctionDomain) {
        Rlog.d("netWork", "tcPing_域名:" + mHost);
        Rlog.d("netWork", "tcPing_端口:" + mPort);
        Rlog.d("netWork", "tcPing_机房域名:" + mLoctionDomain);
        NetworkReportedHelper.mHost = mHost;
        NetworkReportedHelper.mPort = mPort;
        NetworkReportedHelper.mLoctionDomain = mLoctionDomain;
    }

    /**
     * 云机控制异常数据采集
     */
    public static void gatherControlFail(int errorCode, String padCode, String upNetworkInfo) {
        Rlog.d("netWork", "错误码:" + errorCode + "能否上传" + SingletonHolder.canUpNetwork);
        // Reports only when no other report is in flight and the network-test native library has
        // loaded; otherwise the error is dropped and nothing is saved.
        if (SingletonHolder.canUpNetwork && SoManager.getInstance().isLoadNetworkTestSoSuccess() &&
                SingletonHolder.canUpNetwork) {
            // Cleared before subscribing, so a second failure that arrives meanwhile is ignored;
            // each of the three callbacks below sets it back to true.
            SingletonHolder.canUpNetwork = false;
            long currentTime = System.currentTimeMillis();
            Rlog.d("netWork", "开始调用gatherControlFail:");
            Rlog.d("netWork", "现在的时间" + currentTime);
            BaseJSONObserver observer = new BaseJSONObserver("gatherControlFail") {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    // A successful upload empties the network report file, while the failure
                    // callbacks below write to the control report file instead.
                    FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_REPORT_PATH);
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }

                @Override
                public void onFail(ErrorBean errorBean) {
                    SingletonHolder.canUpNetwork = true;
                    // mUpRequest holds the body built by getErrorInfo or the passed upNetworkInfo,
                    // so the unsent report is kept on disk.
                    FileUtils.writeTextToFile(mUpRequest, LocationUtile.getInstance(SingletonHolder.APPLICATION).CONTROL_REPORT_PATH);
                    Rlog.d("netWork", "json：" + errorBean.toString());
                }

                @Override
                public void onErrorCode(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.writeTextToFile(mUpRequest, LocationUtile.getInstance(SingletonHolder.APPLICATION).CONTROL_REPORT_PATH);
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }
            };
            // 异常上报
            if (TextUtils.isEmpty(upNetworkInfo)) {    // 是否使用新上报协议
                // In this branch errorUrl is null and padCode is set, so the report carries
                // padCode but no requestUrl.
                DataManager.instance().gatherControlFail(getErrorInfo(errorCode, null, padCode), currentTime).subscribe(observer);
            } else {//开始调用旧的上报协议
                mUpRequest = upNetworkInfo;
                DataManager.instance().gatherControlFail(upNetworkInfo, currentTime).subscribe(observer);
            }
        }
    }

    /**
     * 云机请求异常数据采集
     *
     * @param requestUrl 异常时请求url
     */
    public static void gatherRequestFail(int responseCode, String requestUrl, String upNetworkInfo) {
        // Same gate as gatherControlFail, without the repeated canUpNetwork check.
        if (SingletonHolder.canUpNetwork && SoManager.getInstance().isLoadNetworkTestSoSuccess()) {
            SingletonHolder.canUpNetwork = false;
            long currentTime = System.currentTimeMillis();
            Rlog.d("netWork", "开始调用gatherRequestFail:");
            Rlog.d("netWork", "现在的时间" + currentTime);
            BaseJSONObserver observer = new BaseJSONObserver("gatherRequestFail") {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_REPORT_PATH);
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }

                @Override
                public void onFail(ErrorBean errorBean) {
                    SingletonHolder.canUpNetwork = true;
                    // Unlike gatherControlFail, a failed upload here is saved to the same network
                    // report file that a successful upload clears.
                    FileUtils.writeTextToFile(mUpRequest, LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_REPORT_PATH);
                    Rlog.d("netWork", "json：" + errorBean.getErrorMsg());
                }

                @Override
                public void onErrorCode(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.writeTextToFile(mUpRequest, LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_REPORT_PATH);
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }
            };
            // 异常上报
            if (TextUtils.isEmpty(upNetworkInfo)) {    // 是否使用新上报协议
                Rlog.d("netWork", "新上报内容_responseCode:" + responseCode);
                // When responseCode is 0 nothing is subscribed, so no callback runs and
                // canUpNetwork is set back to true here.
                if (responseCode != 0) {
                    // Here requestUrl is included and padCode is left out, the reverse of the
                    // control-failure report.
                    DataManager.instance().gatherRequestFail(getErrorInfo(responseCode, requestUrl, null), currentTime).subscribe(observer);
                } else {
                    SingletonHolder.canUpNetwork = true;
                }
            } else {
                mUpRequest = upNetworkInfo;
                Rlog.d("netWork", "旧上报内容");
                DataManager.instance().gatherRequestFail(upNetworkInfo, currentTime).subscribe(observer);
            }
        }
    }


    /**
     * 采集信息包括：userId, imei, mac, 运营商, 网络类型, cuid, tcping/ping/trace结果
     */
    private static String getErrorInfo(int errorCode, String errorUrl, String padCode) {
        // The diagnostics run as a chain: ping runs only when tcPing parses to "0", and trace only
        // when ping also parses to "0". The fields for any skipped step stay null.
        Rlog.d("netWork", "getErrorInfo:" + errorCode);
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String imei = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        String mac = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
        String simOperator = PhoneMessageUtil.getPhoneSimOperator(SingletonHolder.APPLICATION);
        String networkType = AbstractNetworkHelper.getCurrentNetworkType(SingletonHolder.APPLICATION);
        String cuid = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
        String tcPingResult = null;
        String tcpingContent = "";
        String pingResult = null;
        String pingContent = null;
        String traceContent = null;
        Rlog.d("netWork", "开始获取");
        if (!TextUtils.isEmpty(mHost)) {
            tcpingContent = NetWork.tcPing(mHost, mPort);
        }
        Rlog.d("netWork", "tcPing_mHost:" + mHost + "mPort:" + mPort);
        // parseTcPing still runs when mHost is empty, and it then parses the empty string.
        tcPingResult = NetWork.parseTcPing(tcpingContent);
        Rlog.d("netWork", "tcpingOk:" + tcPingResult);
        if ("0".equals(tcPingResult)) {
            Rlog.d("netWork", "开始获取pingContent");
            pingContent = NetWork.getPingContent(mLoctionDomain);
            pingResult = NetWork.parsePing(pingContent);
            if ("0".equals(pingResult)) {
                Rlog.d("netWork", "开始获取TraceContent");
                traceContent = NetWork.getTraceContent(mLoctionDomain);
                Rlog.d("netWork", "traceContent：" + traceContent);
            }
            Rlog.d("netWork", "pingContent：" + pingContent);
        }

        String baseInfo = "";
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", errorCode);
            json.put("userId", userId);
            json.put("source", AppBuildConfig.CHANNEL_ID);
            json.put("clientType", "android");
            json.put("clientVersion", AppBuildConfig.VERSION_NAME);
            json.put("imei", imei);
            json.put("mac", mac);
            json.put("networkOperator", simOperator);
            json.put("networkType", networkType);
            if ((null != errorUrl)) {
                json.put("requestUrl", errorUrl);
            }
            json.put("cuid", cuid);
            if ((null != padCode)) {
                json.put("padCode", padCode);
            }
            //tcping
            json.put("tcpingOk", tcPingResult);
            json.put("tcpingContent", tcpingContent);
            json.put("pingOk", pingResult);
            json.put("pingContent", pingContent);
            // traceOk is added as "1" only when ping returned "0", which is exactly when a trace
            // was run; otherwise the key is not put.
            if ("0".equals(pingResult)) {//ping成功设置成功
                json.put("traceOk", "1");
            }
            json.put("traceContent", traceContent);
            baseInfo = json.toString();
            json.clear();
        } catch (JSONException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        // Stored so that failure callbacks can write this exact report to disk.
        mUpRequest = baseInfo;
        Rlog.d("netWork", "生成的json串为:" + baseInfo);
        return baseInfo;
    }

    /**
     * Builds an APP_NET_DELAY record from a ping of the IDC domain and returns it as JSON without
     * sending it. idcDomainInfo must not be null, and parsePingResult must return at least four
     * entries; a shorter array throws ArrayIndexOutOfBoundsException, which the JSONException
     * handler does not catch.
     */
    public static String getNetworkDelayInfo(IdcDomainInfo idcDomainInfo){
        Rlog.d("netWork", "getNetworkDelayInfo:"+idcDomainInfo.getIdcDomainName());
        String StandardUpNetworkAuditContent = "";
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String cuid = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
        String imei = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        String mac = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
        Rlog.d("netWork", "开始获取");
        Rlog.d("netWork", "开始获取ping");
        String pingContent = NetWork.ping(idcDomainInfo.getIdcDomainName());
        Rlog.d("netWork", "pingContent：" + pingContent);
        String[] pingContentArray= NetWork.parsePingResult(pingContent);
        try {
            JSONObject json = new JSONObject();
            json.put("bty","APP_NET_DELAY");
            json.put("md", Build.MODEL);
            json.put("sv","android");
            json.put("src", AppBuildConfig.CHANNEL_ID);
            json.put("ver", AppBuildConfig.VERSION_NAME);
            json.put("nw", UMeng_Util.getCurrentNetworkType());
            json.put("cop",UMeng_Util.getSimOperatorInfo(SingletonHolder.APPLICATION));
            json.put("uid", userId);
            json.put("cuid", cuid);
            json.put("ct",System.currentTimeMillis());
            json.put("icd", idcDomainInfo.getIdcCode());
            // The first four parsed ping values fill ls, mt, at and mxt, in that order.
            json.put("ls", pingContentArray[0]);
            json.put("mt", pingContentArray[1]);
            json.put("at", pingContentArray[2]);
            json.put("mxt", pingContentArray[3]);
            json.put("imei", imei);
            json.put("mac", mac);
            StandardUpNetworkAuditContent = json.toString();
            json.clear();
        } catch (JSONException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        // This also overwrites mUpRequest, so a pending gather callback that fails afterwards
        // saves this record instead of its own.
        mUpRequest = StandardUpNetworkAuditContent;
        Rlog.d("netWork", "生成的json串为:" + StandardUpNetworkAuditContent);
        return StandardUpNetworkAuditContent;
    }

}
