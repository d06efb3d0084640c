package com.brivitor.libcommon.commonutil.jsonutil;

/**
 * 解析接口字段时给缺省值：字段缺失（null）时用默认值代替
 */
public class JsonParser {
    private JsonParser() {
    }

    public static String parserString(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static int parserInteger(Integer value, int defaultValue) {
        // Unboxing happens only after the null check, so a null never throws here.
        return value == null ? defaultValue : value;
    }

    public static long parserLong(Long value, long defaultValue) {
        return value == null ? defaultValue : value;
    }
}
