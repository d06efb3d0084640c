/*
 * Stand-in for the Xiaoneng customer-service chat SDK (cn.xiaoneng.uiapi.Ntalker). No chat server
 * is reached: init and login succeed and keep their state in GlobalParam; startChat opens no
 * window and returns NO_AGENT (no agent answers), or 604 before init, as the SDK does.
 */
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.text.TextUtils;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

    public static final int OK = 0;
    /** Returned when the SDK was not initialised. */
    public static final int NOT_INITIALISED = 604;
    /** Returned by startChat when no agent is online to take the chat. */
    public static final int NO_AGENT = 605;
    /** Returned for empty site id, key or user id. */
    public static final int BAD_PARAMS = 601;

    private static final Ntalker INSTANCE = new Ntalker();

    private boolean initialised;

    public static Ntalker getBaseInstance() {
        return INSTANCE;
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public synchronized int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || TextUtils.isEmpty(siteId) || TextUtils.isEmpty(sdkKey)) {
            return BAD_PARAMS;
        }
        initialised = true;
        return OK;
    }

    public synchronized int login(String userId, String userName, int userLevel) {
        if (TextUtils.isEmpty(userId)) {
            return BAD_PARAMS;
        }
        GlobalParam param = GlobalParam.getInstance();
        param._uid = userId;
        param._uname = userName;
        param._userlevel = userLevel;
        return OK;
    }

    public synchronized int logout() {
        GlobalParam param = GlobalParam.getInstance();
        param._uid = null;
        param._uname = null;
        param._userlevel = 0;
        return OK;
    }

    public synchronized int startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
        if (!initialised) {
            return NOT_INITIALISED;
        }
        if (context == null || TextUtils.isEmpty(settingId)) {
            return BAD_PARAMS;
        }
        return NO_AGENT;
    }

    public void setShowVideo(boolean show) {
    }
}
