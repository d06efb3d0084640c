/*
 * Reads and writes shared preferences in one of two ways, chosen on each call by
 * AppBuildConfig.IS_BUILD_ALL_COMPONENTS. When the flag is set, each method calls SPUtils
 * directly; otherwise it makes a blocking CC call to the common component with the DATA_ACCESS
 * action, an operation name of put, get or remove, a purpose naming the kind of data, and key and
 * value params. Readers take the stored value from the KEY_ITEM_RESULT item of the result. A null
 * context turns writes into no-ops and makes reads return a fallback without touching storage.
 */
package com.bravavia.basic.cc;

import android.content.Context;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.AppBuildConfig;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.util.HashSet;
import java.util.Set;

public class CCSPUtil {
    // Preference control interface

    /**
     * Save basic data into the Preference file
     *
     * @param context The context object
     * @param key     The name of the stored data node
     * @param object  Store data
     */
    public static void put(Context context, String key, Object object) {
        // A null context drops the write with no log, unlike the readers.
        if (context == null) {
            return;
        }
        // With the flag set the write goes straight to SPUtils in this process; otherwise the
        // common component performs it.
        if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
            SPUtils.put(context, key, object);
        } else {
            // .call() blocks until the common component answers, and the returned CCResult is
            // discarded.
            CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON).setActionName(CCConfig.Actions.DATA_ACCESS)
                    .setContext(context).addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "put").addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA)
                    .addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key).addParam(CCConfig.DataKeys.KEY_SP_DATA_VALUE, object).build().call();
        }
    }

    /**
     * Read basic data from Preference
     *
     * @param context       The context object
     * @param key           The name of the stored data node
     * @param defaultObject The default value
     * @return the resulting object
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // Logs and returns the caller's default rather than null.
        if (context == null) {
            Rlog.d("sputil", "context=null");
            return defaultObject;
        } else {
            if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
                return SPUtils.get(context, key, defaultObject);
            } else {
                CCResult ccResult = CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON)
                        .setActionName(CCConfig.Actions.DATA_ACCESS).setContext(context)
                        .addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "get").addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA)
                        .addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key).addParam(CCConfig.DataKeys.KEY_SP_DEFAULT_DATA, defaultObject)
                        .build().call();
                // A null item falls back to defaultObject even though the default was also sent
                // along; e.g. get(ctx, "k", 0) with no item back returns 0.
                Object o = ccResult.getDataItem(CCConfig.DataKeys.KEY_ITEM_RESULT);
                return o == null ? defaultObject : o;
            }
        }
    }

    /**
     * Save data in Set format to Preference
     *
     * @param context The context object
     * @param set     set
     */
    public static void put(Context context, String key, Set<String> set) {
        if (context == null) {
            return;
        }
        if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
            SPUtils.put(context, key, set);
        } else {
            CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON).setActionName(CCConfig.Actions.DATA_ACCESS)
                    .setContext(context).addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "put").addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA_SET)
                    .addParam(CCConfig.DataKeys.KEY_SP_DATA_SET_KEY, key).addParam(CCConfig.DataKeys.KEY_SP_DATA_SET_VALUE, set).build().call();
        }
    }


    /**
     * A null context gives null here, while the remote path gives an empty set when no item comes
     * back, so callers must handle both.
     */
    public static Set<String> get(Context context, String key) {
        if (context == null) {
            Rlog.d("sputil", "context=null");
            return null;
        } else {
            if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
                return SPUtils.get(context, key);
            } else {
                CCResult ccResult = CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON)
                        .setActionName(CCConfig.Actions.DATA_ACCESS).setContext(context).addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "get")
                        .addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA_SET).addParam(CCConfig.DataKeys.KEY_SP_DATA_SET_KEY, key).build().call();
                // An item that is not a Set throws ClassCastException here; the element type is
                // not checked.
                Set<String> o = (Set<String>) ccResult.getDataItem(CCConfig.DataKeys.KEY_ITEM_RESULT);
                return o == null ? new HashSet<String>() : o;
            }
        }
    }

    public static void saveBeanToPreference(Context context, String key, Object usrBeen) {
        if (context == null) {
            return;
        }
        if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
            SPUtils.saveBeanToPrefences(context, key, usrBeen);
        } else {
            // Beans reuse the plain-data key and value params and differ only in the
            // PURPOSE_SP_BEAN_DATA purpose.
            CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON).setActionName(CCConfig.Actions.DATA_ACCESS).setContext(context).addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "put").addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_BEAN_DATA).addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key).addParam(CCConfig.DataKeys.KEY_SP_DATA_VALUE, usrBeen).build().call();
        }
    }


    /**
     * Data is read from Preference and written to a bean
     *
     * @return data Object
     */
    public static Object getBeanFromPreferences(Context context, String key) {
        if (context == null) {
            return null;
        } else {
            if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
                return SPUtils.getBeanFromPrefences(context, key);
            } else {
                CCResult ccResult = CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON).
                        setActionName(CCConfig.Actions.DATA_ACCESS).setContext(context).
                        addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "get").
                        addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_BEAN_DATA).
                        addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key)
                        .build().call();
                // No default is sent or applied, so an absent bean comes back as null.
                Object o = ccResult.getDataItem(CCConfig.DataKeys.KEY_ITEM_RESULT);
                return o;
            }
        }

    }

    /**
     * To delete a single saved Data object by key, For example clear user data
     *
     * @param key key
     */
    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        if (AppBuildConfig.IS_BUILD_ALL_COMPONENTS) {
            SPUtils.remove(context, key);
        } else {
            // Removal always sends the PURPOSE_SP_DATA purpose with the plain key param, whatever
            // kind of data was stored under the key.
            CC.obtainBuilder(CCConfig.Components.COMPONENT_COMMON).setActionName(CCConfig.Actions.DATA_ACCESS).setContext(context).
                    addParam(CCConfig.DataKeys.DATA_ACCESS_TYPE, "remove").addParam(CCConfig.DataKeys.PURPOSE_NAME, CCConfig.PURPOSE.PURPOSE_SP_DATA).addParam(CCConfig.DataKeys.KEY_SP_DATA_KEY, key).build().call();
        }
    }
}
