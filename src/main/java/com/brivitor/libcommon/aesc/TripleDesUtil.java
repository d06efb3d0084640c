package com.brivitor.libcommon.aesc;

import com.brivitor.libcommon.commonutil.StringHelper;

/**
 * 登录签名用的摘要工具
 */
public class TripleDesUtil {
    private TripleDesUtil() {
    }

    /**
     * 32 位小写 MD5（UTF-8），与 {@link StringHelper#stringToMD5(String)} 相同
     */
    public static String stringToMD5(String string) {
        // Any change to StringHelper's digest changes the login signatures built here.
        return StringHelper.stringToMD5(string);
    }
}
