/*
 * Wraps the Ntalker customer-service chat SDK as a lazily created singleton. initSdk initializes
 * the SDK, marks GlobalParam as initialized, hides the visit trail on success and then logs the
 * stored user in. login reads the user id and name from CCSPUtil storage and picks a user level.
 * startChat builds chat parameters from the same stored values and opens the chat; on result 604
 * it reinitializes and tries once more. The startChat result travels through CCSharedData under
 * "start_chat" and is read back from there.
 */
package com.bravavia.basic.manager;

import android.app.Activity;
import android.content.Context;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.UnsupportedEncodingException;

public class XnSdkManger {
    private static XnSdkManger instance;

    /**
     * The lock is taken only while no instance exists, and the second null check stops two threads
     * from each creating one.
     */
    public static XnSdkManger getInstance() {
        if (instance == null) {
            synchronized (XnSdkManger.class) {
                if (instance == null) {
                    instance = new XnSdkManger();
                }
            }
        }
        return instance;
    }

    public void login(Context context) {
        // With the default 0 the id string is "0", one character, so the length check below ends
        // the login.
        String userId = CCSPUtil.get(context, "userId", 0).toString();
        String userName = CCSPUtil.get(context, "username", "").toString();
        Rlog.d("xnSdk", "jump2CustomerService userId:" + userId);
        Rlog.d("xnSdk", "jump2CustomerService userName:" + userName);
        // Ids of two characters or fewer count as no user, and Ntalker login is skipped.
        if (userId.length() <= 2) return;
        // A GlobalParam user level above 1 logs in with level 1; otherwise the level stored under
        // "user_level" is used, and 0 when nothing is stored.
        if (GlobalParam.getInstance()._userlevel > 1) {
            Ntalker.getBaseInstance().login(userId, userName, 1);
        } else {
            Object levelObj = CCSharedData.getDeviceData("user_level");
            if (levelObj != null) {
                // The cast expects an Integer under "user_level"; any other stored type throws
                // ClassCastException.
                Ntalker.getBaseInstance().login(userId, userName, (int) levelObj);
            } else {
                Ntalker.getBaseInstance().login(userId, userName, 0);
            }
        }
    }

    public void loginOut() {
        Ntalker.getBaseInstance().logout();
    }

    /**
     * 聊天入口
     * groupName:小貓手机（业务组名称）
     */
    public void startChat(Activity activity, String customerType) {
        Rlog.d("xnSdk", "startChat customerType:" + customerType);
        // The chat parameters tell the agent console who is asking; they follow the signed-in
        // user, so they are rebuilt for every chat.
        ChatParamsBody chatParams = new ChatParamsBody();
        // For id 123 and name "amy" this gives "userId:123,userName:amy".
        chatParams.erpParam = "userId:" + CCSPUtil.get(activity, "userId", 0) + ",userName:"
                + CCSPUtil.get(activity, "username", "");
        // Later reads in this method (logs, statistics and both startChat calls) take the
        // parameters back from GlobalDataHolder.
        GlobalDataHolder.instance().setChatparams(chatParams);
        String groupName = "小貓手机";
        Rlog.d("xnSdk", "startChat groupName:" + groupName);
        Rlog.d("xnSdk", "startChat Chat params:" + GlobalDataHolder.instance().getChatparams().erpParam);
        try {
            // Encoding and decoding as UTF-8 gives back the same group name; the try block exists
            // only because getBytes declares UnsupportedEncodingException. The statistics line
            // runs only after startChat has returned.
            CCSharedData.setDeviceData("start_chat", Ntalker.getBaseInstance().startChat(activity, customerType, new String(groupName.getBytes("UTF-8"), "UTF-8"), GlobalDataHolder.instance().getChatparams()));
            StatisticsHelper.statisticsStatInfo("clickXiaoNengRobot", "customerType:" + customerType + ",userName:" + CCSPUtil.get(activity, "username", "").toString() + ",groupName:" + groupName + ",erpParam:" + GlobalDataHolder.instance().getChatparams().erpParam);
        } catch (UnsupportedEncodingException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        Object code = CCSharedData.getDeviceData("start_chat");
        // 0 means the chat window opened. 604 leads to initSDK and one retry whose result is
        // stored but not checked again. Any other code is only logged.
        if (code != null && (int) code == 0) {
            Rlog.d("xnSdk", "打开聊窗成功");
        } else if (code != null && 604 == (int) code) {
            //未初始化重新初始化
            Ntalker.getBaseInstance().initSDK(activity, "YOUR_XN_SITE_ID", "YOUR_XN_SDK_KEY");
            try {
                CCSharedData.setDeviceData("start_chat", Ntalker.getBaseInstance().startChat(activity, customerType, new String(groupName.getBytes("UTF-8"), "UTF-8"), GlobalDataHolder.instance().getChatparams()));
                StatisticsHelper.statisticsStatInfo("clickXiaoNengRobot", "customerType:" + customerType + ",userName:" + CCSPUtil.get(activity, "username", "").toString() + ",groupName:" + groupName + ",erpParam:" + GlobalDataHolder.instance().getChatparams().erpParam);
            } catch (UnsupportedEncodingException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            if (code != null) {
                Rlog.d("xnSdk", "打开聊窗失败，错误码:" + code);
            } else {
                // A missing result is logged with code 0.
                Rlog.d("xnSdk", "打开聊窗失败，错误码: 0");
            }
        }
    }

    public void initSdk(Context context) {
        // 初始化小能SDK
        int code = Ntalker.getBaseInstance().initSDK(context, "YOUR_XN_SITE_ID", "YOUR_XN_SDK_KEY");
        // The flag is set whatever code initSDK returned.
        GlobalParam.getInstance()._initSDK = true;
        Rlog.d("initSDK", "小能初始化：" + code);
        // Only a 0 result hides the visit trail; the login below runs for any result.
        if (code == 0) {
            // 取消显示访问轨迹 {false:隐藏  true:显示}
            Ntalker.getInstance().setShowVideo(false);
        }
        // 设置小能登录
        login(context);
    }

}
