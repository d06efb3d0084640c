/*
 * Static request parameters: client identifiers, device and system details and values read from
 * preferences, plus the HTTP timeouts. Every non-final field is computed once when the class
 * initializes. The session ID, user ID and timestamp therefore stay snapshots from that moment
 * until they are reassigned.
 */
package com.bravavia.basic.global;

import android.os.Build;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

public class HttpConfig {
    public static String ACTICITY_VERSION = "1.0.1";//活动版本号
    public static String CLIENT = "win_st";
    public static String SYS_VERSION = PhoneMessageUtil.getSystemVersion();
    public static String CLIENT_ID = "100000001";
    public static String PLATFORM = "1";
    public static String DEVICE = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
    public static String MAC = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
    public static String TIMERS = String.valueOf(System.currentTimeMillis());
    public static String CUID=PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
    public static String UUID = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
    public static String SESSION_ID = CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "").toString();
    /**
     * The stored user ID defaults to the number 0, so with no saved user this becomes "0".
     */
    public static String USERID = CCSPUtil.get(SingletonHolder.APPLICATION,"userId",0).toString();
    public static String PATCH_ID = (String)CCSPUtil.get(SingletonHolder.APPLICATION,"api_patch_verison_merged","");
    public static String PATCH_VERSION =(String) CCSPUtil.get(SingletonHolder.APPLICATION,"api_patch_id_merged","");
    public static String MOEILE_MODEL =  android.os.Build.MODEL;
    public static String CPU_MESSAGE =  Build.CPU_ABI;

    /**
     * Timeouts in milliseconds: 7000 to connect, and 10000 each to read and write.
     */
    public static final int CONNECT_TIMEOUT = 7 * 1000;
    public static final int READ_TIMEOUT = 10 * 1000;
    public static final int WRITE_TIMEOUT = 10 * 1000;

}
