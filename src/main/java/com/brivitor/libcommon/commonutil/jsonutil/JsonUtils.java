package com.brivitor.libcommon.commonutil.jsonutil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 JSON 文本中取值；文本不是 JSON 对象、字段缺失或类型不符时返回调用方给的默认值
 */
public class JsonUtils {
    private JsonUtils() {
    }

    /**
     * null、空串和文本 "null" 都算空
     */
    public static boolean isEmpty(String value) {
        // Only the exact lowercase text "null" counts; " null " with spaces is not trimmed for
        // this check.
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    /**
     * 取字符串字段；数字等非字符串值转为文本，JSON null 视为缺失
     */
    public static String getString(String json, String key, String defaultValue) {
        JSONObject object = toObject(json);
        if (object == null || !object.has(key) || object.isNull(key)) {
            return defaultValue;
        }
        // A nested object or array yields its JSON text: for key "a" in {"a":{"b":1}} the result
        // is {"b":1}.
        return object.opt(key).toString();
    }

    /**
     * 取数组字段，每个元素转为文本（对象元素为其 JSON 文本）；字段缺失或不是数组时返回默认值
     */
    public static List<String> getStringList(String json, String key, List<String> defaultValue) {
        JSONObject object = toObject(json);
        if (object == null) {
            return defaultValue;
        }
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // JSON null elements are skipped, so the list can be shorter than the array.
            if (!array.isNull(i)) {
                list.add(array.opt(i).toString());
            }
        }
        return list;
    }

    private static JSONObject toObject(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            // A top-level JSON array, or any text that is not an object, fails here and leads to
            // the default value.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
