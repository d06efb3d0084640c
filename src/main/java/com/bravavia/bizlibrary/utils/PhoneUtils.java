/*
 * Reads the subscriber IDs (IMSI) for SIM slots 0 and 1 and caches them in a static sparse array
 * keyed by slot index. Each getter fills the cache when its own slot is empty, by calling
 * setIMSIs, which always refreshes both slots together. setIMSIs first maps each slot to a
 * subscription id through the telephony siminfo content provider in getSubId. It then calls
 * TelephonyManager.getSubscriberId through reflection, choosing the overload that matches the API
 * level. Failures are only printed, so a slot can stay absent or null and will be looked up again
 * on the next call.
 */
package com.bravavia.bizlibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Method;

/**
 * 类 描 述：手机
 */
public class PhoneUtils {
    /**
     * Holds slot 0 and slot 1 values; a null entry counts as empty, so the getters retry the
     * lookup on every call until a non-empty ID is stored.
     */
    private static final SparseArray<String> sARRAYS  = new SparseArray<>();

    /**
     * The application context is passed on, so the lookup does not depend on the caller's own
     * context.
     */
    public static String getIMSI1(Context context) {
        if (TextUtils.isEmpty(sARRAYS.get(0))) {
            setIMSIs(context.getApplicationContext());
        }
        return sARRAYS.get(0);
    }

    public static String getIMSI2(Context context) {
        if (TextUtils.isEmpty(sARRAYS.get(1))) {
            setIMSIs(context.getApplicationContext());
        }
        return sARRAYS.get(1);
    }

    /**
     * Below API 21 neither branch runs, so nothing is stored and both getters keep returning null.
     * Slot 0 is stored before slot 1, so an exception on the second invoke leaves slot 0 set and
     * slot 1 unchanged.
     */
    private static void setIMSIs(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            int subId1 = getSubId(0, context);
            int subId2 = getSubId(1, context);
            Class<?> telephonyManagerClass = Class.forName("android.telephony.TelephonyManager");
            // API 21 上 getSubscriberId 的参数是 long，之后是 int
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Above API 21 the overload takes an int id; a slot whose lookup gave -1 is stored
                // as null instead of being queried.
                Method getSubscriberId = telephonyManagerClass.getMethod("getSubscriberId", int.class);
                sARRAYS.put(0, subId1 != -1 ? (String) getSubscriberId.invoke(telephonyManager, subId1) : null);
                sARRAYS.put(1, subId2 != -1 ? (String) getSubscriberId.invoke(telephonyManager, subId2) : null);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 exactly, the overload takes a long, so the int id is widened before
                // the call.
                Method getSubscriberId = telephonyManagerClass.getMethod("getSubscriberId", long.class);
                sARRAYS.put(0, subId1 != -1 ? (String) getSubscriberId.invoke(telephonyManager, (long) subId1) : null);
                sARRAYS.put(1, subId2 != -1 ? (String) getSubscriberId.invoke(telephonyManager, (long) subId2) : null);
            }
            Log.d("PhoneUtils", sARRAYS.get(0) + "_" + sARRAYS.get(1) + "_" + subId1 + "_" + subId2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the _id of the first siminfo row whose sim_id equals the slot index. It returns -1
     * when the cursor is null or empty or the query throws. The cursor is closed in finally on
     * every path.
     */
    private static int getSubId(int slotId, Context context) {
        int subId = -1;
        Uri URI_TELEPHONY = Uri.parse("content://telephony/siminfo");
        Cursor c = null;
        ContentResolver mContentResolver = context.getContentResolver();
        try {
            c = mContentResolver.query(URI_TELEPHONY, new String[]{"_id", "sim_id"},
                    "sim_id = ?", new String[]{String.valueOf(slotId)}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int index = c.getColumnIndex("_id");
                    subId = c.getInt(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return subId;
    }
}
