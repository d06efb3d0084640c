package com.sylara.dxmpay.apollon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one preference whose type follows the default value given (String, Integer,
 * Boolean, Float, Long).
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    /**
     * The runtime class of defaultObject picks the getter. A null default, or any other type,
     * returns the default without reading the file.
     */
    public static Object getParam(Context context, String fileName, String key, Object defaultObject) {
        if (context == null) {
            return defaultObject;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        return defaultObject;
    }
}
