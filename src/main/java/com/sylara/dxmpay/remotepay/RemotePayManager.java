package com.sylara.dxmpay.remotepay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.sylara.dxmpay.config.AppInitManager;
import com.sylara.dxmpay.config.remote.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Knows the wallet app a payment may go to (the auth strategy: package, md5, version, invoke
 * type), whether it is installed, which way to start it, and the cashier urls; keeps its state in
 * shared preferences "dxm_remote_pay".
 */
public final class RemotePayManager {

    /** checkPayType results. */
    public static final int TYPE_ACTIVITY_THEN_SERVICE = 0;
    public static final int TYPE_ACTIVITY_THEN_H5 = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_H5 = 3;

    private static final String PREFS = "dxm_remote_pay";
    private static final String KEY_AUTH_SWITCH = "auth_switch";
    private static final String KEY_AUTH_MAP = "auth_map";
    private static final String KEY_INSTALL_INFO = "install_info";
    private static final String KEY_PAY_STATE = "pay_state_";

    /**
     * volatile keeps the double-checked lock below from publishing a half-built instance.
     */
    private static volatile RemotePayManager instance;
    private final Context context;

    private RemotePayManager(Context context) {
        this.context = context;
    }

    /**
     * The first call needs a context; later calls may pass null.
     */
    public static RemotePayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemotePayManager.class) {
                if (instance == null) {
                    // The application context is kept so that no activity is held. If the first
                    // call passes null, the context stays null for good: reads give defaults and
                    // writes are dropped.
                    instance = new RemotePayManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getAuthSwitch() {
        SharedPreferences sp = prefs();
        // "0" is returned when nothing is stored or there is no context.
        return sp == null ? "0" : sp.getString(KEY_AUTH_SWITCH, "0");
    }

    public Map<String, String> getAuthMap() {
        SharedPreferences sp = prefs();
        // Stored text that is not a JSON object gives an empty, unmodifiable map.
        return sp == null ? new HashMap<String, String>() : readMap(sp.getString(KEY_AUTH_MAP, ""));
    }

    /** Package name of the wallet app of the auth strategy, or "". */
    public String getTargetKey() {
        String pkg = getAuthMap().get("packagename");
        return pkg == null ? "" : pkg;
    }

    public void updatePayState(String key, int state) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Each key has its own entry: key "abc" is stored as "pay_state_abc", and a null key
            // as "pay_state_".
            sp.edit().putInt(KEY_PAY_STATE + (key == null ? "" : key), state).apply();
        }
    }

    /** Records the wallet app a payment succeeded with. */
    public void saveInstallInfo(Map<String, String> info) {
        SharedPreferences sp = prefs();
        if (sp != null && info != null) {
            // This replaces any earlier record. The map is stored as a JSON object.
            sp.edit().putString(KEY_INSTALL_INFO, new JSONObject(info).toString()).apply();
        }
    }

    /**
     * How to start a payment: TYPE_H5 unless targetPackage is installed; then the invoke type
     * "0", "1" or "2" (TYPE_ACTIVITY_THEN_SERVICE, TYPE_ACTIVITY_THEN_H5, TYPE_SERVICE), any other
     * being TYPE_ACTIVITY_THEN_H5.
     */
    public int checkPayType(Context ctx, String targetPackage, String invokeType) {
        // A missing context, an empty package or an app that is not installed always gives
        // TYPE_H5, whatever invokeType says.
        if (ctx == null || TextUtils.isEmpty(targetPackage) || !isInstalled(ctx, targetPackage)) {
            return TYPE_H5;
        }
        if ("0".equals(invokeType)) {
            return TYPE_ACTIVITY_THEN_SERVICE;
        }
        if ("2".equals(invokeType)) {
            return TYPE_SERVICE;
        }
        // "1", null and every unknown value end here.
        return TYPE_ACTIVITY_THEN_H5;
    }

    private static boolean isInstalled(Context ctx, String pkg) {
        try {
            // Only NameNotFoundException counts as not installed. Other errors propagate.
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The service intent aimed at targetPackage (unchanged when there is none). */
    public Intent bindIntent(Context ctx, Intent intent, String targetPackage) {
        if (intent != null && !TextUtils.isEmpty(targetPackage)) {
            // The intent is changed in place and returned. ctx is not read.
            intent.setPackage(targetPackage);
        }
        return intent;
    }

    /** The activity intent aimed at targetPackage, or null when no activity there takes it. */
    public Intent buildIntent(Context ctx, Intent intent, String targetPackage) {
        if (ctx == null || intent == null || TextUtils.isEmpty(targetPackage)) {
            return null;
        }
        // The package is set on the caller's intent even when null is returned below.
        intent.setPackage(targetPackage);
        ResolveInfo info = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        // An explicit component makes the start go to the resolved activity only.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return intent;
    }

    private static SdkConfig config() {
        return AppInitManager.getInstance().getLoader(SdkConfig.class);
    }

    public static String getPayUrl() {
        SdkConfig c = config();
        // A non-empty remote value wins. Otherwise, or before SdkConfig is loaded, the built-in
        // url is used. The next two methods do the same.
        return c != null && !TextUtils.isEmpty(c.remote_pay_url) ? c.remote_pay_url : SdkConfig.REMOTE_PAY_URL;
    }

    public static String getAuthPayUrl() {
        SdkConfig c = config();
        return c != null && !TextUtils.isEmpty(c.remote_auth_url) ? c.remote_auth_url : SdkConfig.REMOTE_AUTH_URL;
    }

    public static String getPrePayUrl() {
        SdkConfig c = config();
        return c != null && !TextUtils.isEmpty(c.remote_prepay_url) ? c.remote_prepay_url : SdkConfig.REMOTE_PREPAY_URL;
    }

    /**
     * Parameters of a remote-pay event: the order number found in orderInfo (order_no), the
     * exception's text (or ""), then the extra values.
     */
    public static List<String> buildStatParams(String orderInfo, Exception e, String... extras) {
        List<String> list = new ArrayList<String>();
        list.add(orderNo(orderInfo));
        // String.valueOf turns a null message into "null", not "".
        list.add(e == null ? "" : String.valueOf(e.getMessage()));
        if (extras != null) {
            for (String extra : extras) {
                // Null extras become "", so the list size is always 2 plus the number of extras.
                list.add(extra == null ? "" : extra);
            }
        }
        return list;
    }

    static String orderNo(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return "";
        }
        try {
            // The dummy base lets Uri parse orderInfo as a query: "a=1&order_no=123" gives "123",
            // decoded.
            String value = Uri.parse("http://x/?" + orderInfo).getQueryParameter("order_no");
            return value == null ? "" : value;
        } catch (Exception ex) {
            return "";
        }
    }

    private static Map<String, String> readMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-string values are stored as their text.
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // This empty map is unmodifiable, unlike the HashMap returned on success, so callers
            // must not put into what getAuthMap returns.
            return Collections.emptyMap();
        }
        return map;
    }
}
