/*
 * Keeps the home host's WebView cookies across sessions by copying them into key-value storage
 * through CCSPUtil and restoring them into the WebView CookieManager. setupInitialCookie restores
 * the saved home cookie when the WebView holds none for a URL. savePHPSESSID records cookies after
 * a load: it saves them whole for the home host, or otherwise merges their PHPSESSID into the
 * saved home cookie. onLogout strips PHPSESSID from the saved copy. Values are pulled out with
 * regular expressions that need a following semicolon.
 */
package com.bravavia.webview.helper.tsy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.global.BriviTorURL;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TsyCookieManager {

    /**
     * Keys used with CCSPUtil for the saved home cookie string, the bare PHPSESSID value and the
     * thirdClientId pair.
     */
    public static final String KEY_TSY_PHPSESSID = "KEY_TSY_PHPSESSID";
    public static final String KEY_TSY_HOME_COOKIE = "KEY_TSY_HOME_COOKIE";
    public static final String KEY_TSY_THIRDCLIENTID = "KEY_TSY_THIRDCLIENTID";

    private final static String homeHost = BriviTorURL.HOST_TAO_GAME;
    private final static String cookieDomain = BriviTorURL.HOST_TAO_GAME;
    /**
     * Set once createInstance has run, because CookieSyncManager.getInstance requires a prior
     * createInstance.
     */
    private static boolean cookieSyncCreated = false;

    /**
     * 在useragent后面加上平台标识
     */
    public static void addUserAgent(WebSettings settings) {
        String userAgent = settings.getUserAgentString();
        userAgent += " totsy/BriviTor";
        settings.setUserAgentString(userAgent);
    }

    public static void setupInitialCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Restoring happens only when getCookie returns null. Any existing cookie for the URL,
        // even one unrelated to the session, leaves the WebView untouched.
        String cookies = cookieManager.getCookie(url);
        Rlog.d("TsyCookieManager", "first cookie exists: " + (cookies != null));
        if (cookies == null) {
            cookies = (String) CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, "");
            Rlog.d("TsyCookieManager", "retrieve first cookie exists: " + !TextUtils.isEmpty(cookies));
            if (!TextUtils.isEmpty(cookies)) {
                setCookies(context, cookieManager, url, cookies);
            }
        }
    }

    private static void setCookies(Context context, CookieManager cookieManager, String url, String cookies) {
        if (TextUtils.isEmpty(cookies)) {
            return;
        }
        // getCookie joins pairs with "; ", so splitting on that gives one name=value string per
        // setCookie call; for example, "a=1; b=2" sets a=1 and then b=2.
        String[] allCookies = cookies.split("; ");
        for (String cookie : allCookies) {
            Rlog.d("TsyCookieManager", "setCookie:" + cookie.split("=")[0]);
            cookieManager.setCookie(url, cookie);
        }
        flushCookies(context, cookieManager);
    }

    @SuppressWarnings("deprecation")
    private static void flushCookies(Context context, CookieManager cookieManager) {
        // 同步一下cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            if (!cookieSyncCreated) {
                CookieSyncManager.createInstance(context);
                cookieSyncCreated = true;
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    public static void savePHPSESSID(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        Rlog.d("TsyCookieManager", "page finished cookie exists: " + !TextUtils.isEmpty(cookie));
        if (!TextUtils.isEmpty(cookie)) {
            // The URL must equal the host string exactly. Any added scheme or path sends it down
            // the merge branch.
            if (homeHost.equals(url)) {
                CCSPUtil.put(context, KEY_TSY_HOME_COOKIE, cookie);
            } else {
                // Returns the whole pair, for example PHPSESSID=ab from "x=1; PHPSESSID=ab; y=2".
                // It returns null when the pair comes last with no trailing semicolon.
                String newPhpSessionId = extractCookieValue(cookie, "PHPSESSID");
                if (newPhpSessionId != null) {
                    // Builds the text of the PHPSESSID entry appended to the home cookie when it
                    // has none. Example:
                    // "PHPSESSID=ab;Domain=h;Path=/".
                    String newPhpSessionIdInHomeCookie = newPhpSessionId + ";Domain=" + cookieDomain + ";Path=/";
                    String homeCookie = (String) CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, "");
                    if (!TextUtils.isEmpty(homeCookie)) {
                        String oldSession = extractCookieValue(homeCookie, "PHPSESSID");
                        if (!TextUtils.isEmpty(oldSession)) {
                            String oldPhpSessionIdInHomeCookie = oldSession;
                            // Both values carry the PHPSESSID= prefix, so this swaps PHPSESSID=old
                            // for PHPSESSID=new wherever that text occurs.
                            homeCookie = homeCookie.replace(oldPhpSessionIdInHomeCookie, newPhpSessionId);
                        } else {
                            homeCookie = homeCookie + "; " + newPhpSessionIdInHomeCookie;
                        }
                    }
                    Rlog.d("TsyCookieManager", "homeNewCookie updated");
                    // With no saved home cookie, the empty string is written back and no entry is
                    // appended.
                    CCSPUtil.put(context, KEY_TSY_HOME_COOKIE, homeCookie);
                    // Reads the key back with a sentinel default so the log shows whether the
                    // write is visible.
                    Rlog.d("TsyCookieManager", "存入KV成功?" + !"ERROR!!!".equals(CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, "ERROR!!!")));
                    // Unlike extractCookieValue, this uses a lookbehind, so only the value is
                    // stored, for example ab.
                    String phpSessionId = extractPhpSessionId(cookie);
                    if (phpSessionId != null) {
                        CCSPUtil.put(context, KEY_TSY_PHPSESSID, phpSessionId);
                        Rlog.d("TsyCookieManager", "存入PHPSESSID成功?" + !"ERROR!!!".equals(CCSPUtil.get(context, KEY_TSY_PHPSESSID, "ERROR!!!")));
                    }
                }
                // Runs whenever the cookie is non-empty and the URL is not the home host, whether
                // or not PHPSESSID was found. The stored value keeps the thirdClientId= prefix.
                String thirdClientId = extractCookieValue(cookie, "thirdClientId");
                if (thirdClientId != null) {
                    CCSPUtil.put(context, KEY_TSY_THIRDCLIENTID, thirdClientId);
                }

            }
        }
    }

    public static void onLogout(Context context) {
        String cookies = (String) CCSPUtil.get(context, KEY_TSY_HOME_COOKIE, "");
        if (!TextUtils.isEmpty(cookies)) {
            String oldPhpSessionId = extractCookieValue(cookies, "PHPSESSID");
            if (!TextUtils.isEmpty(oldPhpSessionId)) {
                // Removes an entry in the "...;Domain=...;Path=/" form, and then any PHPSESSID
                // pair stored without that suffix.
                String phpSessionIdFromCookie = oldPhpSessionId + ";Domain=" + cookieDomain + ";Path=/";
                cookies = cookies.replace(phpSessionIdFromCookie, "").replace(oldPhpSessionId, "");
                // Only the saved copy changes; cookies already held by the WebView CookieManager
                // are not touched here.
                CCSPUtil.put(context, KEY_TSY_HOME_COOKIE, cookies);
            }
        }
    }

    // 从cookie中找出phpsession的值
    private static String extractPhpSessionId(String cookieStr) {
        // The lazy \S*? stops at the first semicolon, and the first match is returned. A value
        // with no semicolon after it is not found.
        String phpPattern = "\\b(?<=PHPSESSID=)\\S*?(?=;)";
        Pattern pattern = Pattern.compile(phpPattern);
        String sessionId = null;
        if (pattern != null) {
            Matcher matcher = pattern.matcher(cookieStr);
            while (matcher.find()) {
                sessionId = matcher.group();
                return sessionId;
            }
        }
        return null;
    }

    /**
     * 从cookie中查找指定item
     *
     * @param key 键. 如"PHPSESSID"
     */
    private static String extractCookieValue(String cookieStr, String key) {
        // The lookahead leaves the semicolon out, so group() returns key=value, for example
        // thirdClientId=7 from "thirdClientId=7; a=1".
        String phpPattern = "\\b(" + key + "=)\\S*?(?=;)";
        Pattern pattern = Pattern.compile(phpPattern);
        String sessionId = null;
        if (pattern != null) {
            Matcher matcher = pattern.matcher(cookieStr);
            while (matcher.find()) {
                sessionId = matcher.group();
                return sessionId;
            }
        }
        return null;
    }
}
