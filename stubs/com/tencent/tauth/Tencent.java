/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent). There is no QQ app or QQ server
 * here: no account is signed in, and login ends in the listener's onCancel, unless a test has set
 * an account with setTestAccount (then login completes with that account's openid, access_token
 * and expires_in, as the SDK reports them). Results arrive on the main thread, after login returns.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    private static final Map<String, Tencent> INSTANCES = new HashMap<String, Tencent>();

    /** Account a test signs in with; null means none (login is cancelled). */
    private static String[] sTestAccount;

    private final String appId;
    private String openId;
    private String accessToken;
    /** elapsedRealtime at which the token expires; 0 when no token is set. */
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    /**
     * For tests only: the QQ account that the next logins complete with (expiresIn in seconds as
     * text, as the SDK reports it), or null to have none.
     */
    public static synchronized void setTestAccount(String openId, String accessToken, String expiresIn) {
        sTestAccount = openId == null ? null : new String[]{openId, accessToken, expiresIn};
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * @param expiresIn seconds from now, as text
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = TextUtils.isEmpty(accessToken) || seconds <= 0
                ? 0 : SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
                && SystemClock.elapsedRealtime() < expiresAt;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /**
     * Starts a login; returns 0 when started. The listener gets onComplete with the test account,
     * onCancel when there is none, or onError for a missing activity.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener == null) {
            return -1;
        }
        final String[] account;
        synchronized (Tencent.class) {
            account = sTestAccount;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-6, "activity is null", null));
                }
            });
            return -1;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel();
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 0);
                    json.put("openid", account[0]);
                    json.put("access_token", account[1]);
                    json.put("expires_in", account[2]);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                    return;
                }
                listener.onComplete(json);
            }
        });
        return 0;
    }

    /**
     * Login results are delivered directly by login here, so no activity result belongs to this
     * SDK; returns false (not handled).
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
