package com.brivitor.libcommon.commonutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

/**
 * SharedPreferences 存取工具，所有数据都在同一个文件 {@link #FILE_NAME} 中。
 * <p>
 * 值按运行时类型保存（String、Integer、Boolean、Float、Long，其它类型存为 toString()），
 * 读取时按默认值的类型取出，因此存取两边要用同一种类型，例如 userId 存 int 就要用 0 作默认值来取。
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据；值为 null 时删除该 key
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // null removes the key instead of storing anything, so a later get returns the default.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types such as Double are stored as text and can only be read back as a String,
            // with a String default.
            editor.putString(key, object.toString());
        }
        // apply() writes to disk asynchronously, but reads in this process see the new value at
        // once.
        editor.apply();
    }

    /**
     * 保存字符串集合（SharedPreferences 只支持 String 集合）
     */
    public static void put(Context context, String key, Set<String> set) {
        // A null set removes the key, just as a null value does in put.
        sp(context).edit().putStringSet(key, set).apply();
    }

    /**
     * 按默认值的类型读取；key 不存在返回默认值。默认值为 null 或其它类型时原样返回存的值。
     * 存的类型与默认值类型不一致时（例如存 long 用 int 读）返回存的原值，由调用方处理。
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // For a missing key the default is returned before any type check.
        if (!sp.contains(key)) {
            return defaultObject;
        }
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
            Rlog.e("SPUtils", "type mismatch for " + key + ": " + e.getMessage());
        }
        // Also reached when the default is null or an unlisted type.
        return sp.getAll().get(key);
    }

    /**
     * 读取字符串集合；不存在时返回 null。返回的是副本，修改它不会影响已保存的数据
     */
    public static Set<String> get(Context context, String key) {
        Set<String> set = sp(context).getStringSet(key, null);
        // A copy is returned because the set from getStringSet must not be modified.
        return set == null ? null : new java.util.HashSet<>(set);
    }

    /**
     * 移除某个 key 对应的值
     */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * 保存对象：对象须实现 Serializable，序列化后以 Base64 文本保存；null 或不可序列化时删除该 key
     */
    public static void saveBeanToPrefences(Context context, String key, Object bean) {
        // null is not Serializable either, so a null bean also removes the key.
        if (!(bean instanceof Serializable)) {
            if (bean != null) {
                Rlog.e("SPUtils", "not Serializable: " + bean.getClass().getName());
            }
            remove(context, key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Every field reachable from bean must be serializable. A NotSerializableException is
            // an IOException, so it is logged and the old value stays.
            out.writeObject(bean);
            // close() flushes the object stream's buffer; calling toByteArray before it could miss
            // the tail.
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag used for decoding.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            Rlog.e("SPUtils", "saveBean " + key + ": " + e.getMessage());
        }
    }

    /**
     * 读取 {@link #saveBeanToPrefences} 保存的对象；不存在或无法还原时返回 null
     */
    public static Object getBeanFromPrefences(Context context, String key) {
        String text;
        try {
            text = sp(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught below.
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                // The caller must cast the result. A class changed incompatibly since saving
                // throws InvalidClassException, an IOException, so it yields null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Rlog.e("SPUtils", "getBean " + key + ": " + e.getMessage());
            return null;
        }
    }
}
