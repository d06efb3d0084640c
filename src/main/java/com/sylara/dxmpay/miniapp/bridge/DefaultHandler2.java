package com.sylara.dxmpay.miniapp.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sylara.dxmpay.apollon.utils.bridge.BridgeMessage;
import com.sylara.dxmpay.config.AppInitManager;
import com.sylara.dxmpay.config.remote.SdkConfig;
import com.sylara.dxmpay.miniapp.environment.MiniAppEnvironment;
import com.sylara.dxmpay.miniapp.ui.MiniAppActivity;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;
import com.sylara.dxmpay.stats.StatsReporter;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the static bridge helpers, this class is itself a handler that answers every request
 * with a fixed string.
 */
public class DefaultHandler2 implements BridgeHandler {
    private String handlerName = "DefaultHandler";

    @SuppressLint("NewApi")
    public static void evaluateScript(final WebView webView, String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        try {
            // Below KitKat, WebView has no evaluateJavascript, so the script runs as a javascript:
            // URL instead. On newer versions a script that starts with "javascript:" still runs,
            // because JavaScript reads that prefix as a statement label.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:" + script);
            } else {
                webView.evaluateJavascript(script, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean dispatchUrl(final MiniAppWebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // The whole URL is decoded before it is split, so encoded slashes in the payload
            // become real slashes. The data rebuilt below rejoins them.
            url = java.net.URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // the page answers an earlier native call: dxmminiapp://return/<callbackId>/<data>
        if (url.startsWith("dxmminiapp://return/")) {
            String callbackID = null;
            String[] tokens = url.replace("dxmminiapp://return/", "").split("/");
            if (tokens.length > 0) {
                callbackID = tokens[0];
            }

            ResponseCallback function = webView.callbacks.get(callbackID);
            String data = null;
            // The fetch reply keeps everything after its prefix untouched, so JSON that contains
            // slashes needs no rejoining.
            if (url.startsWith("dxmminiapp://return/_fetchQueue/")) {
                data = url.replace("dxmminiapp://return/_fetchQueue/", "");
            } else {
                // Tokens after the id are joined again with "/", so "abc/x/y" gives the data
                // "x/y". With only an id, the data stays null.
                tokens = url.replace("dxmminiapp://return/", "").split("/");
                if (tokens.length >= 2) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < tokens.length; i++) {
                        if (i > 1) {
                            sb.append("/");
                        }
                        sb.append(tokens[i]);
                    }
                    data = sb.toString();
                }
            }
            // Each callback fires at most once and is then removed. A return URL with no matching
            // callback is still reported as handled.
            if (function != null) {
                function.onResult(data);
                webView.callbacks.remove(callbackID);
            }
            return true;
        } else if (url.startsWith("dxmminiapp://")) {
            // the page has queued messages; ask it to hand them over
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ResponseCallback fetchMethodCallback = new ResponseCallback() {
                    @Override
                    public final void onResult(String message) {
                        List<BridgeMessage> messages;
                        try {
                            messages = BridgeMessage.parseList(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (messages.size() == 0) {
                            return;
                        }
                        Activity activity;
                        MiniAppActivity miniAppActivity;
                        for (int i = 0; i < messages.size(); i++) {
                            final BridgeMessage messageItem = messages.get(i);
                            String jsCallbackId = messageItem.getResponseId();

                            // A message with a response id is the page's answer to an earlier
                            // native call. It is delivered once and removed, even when no callback
                            // is registered under that id.
                            if (!TextUtils.isEmpty(jsCallbackId)) {
                                ResponseCallback responseCallback = webView.callbacks.get(jsCallbackId);
                                if (responseCallback != null) {
                                    responseCallback.onResult(messageItem.getResponseData());
                                }
                                webView.callbacks.remove(jsCallbackId);
                            } else {
                                // The page URL is captured when the request arrives. Both the
                                // trust check and the later check for navigation use this value.
                                final String url = webView.getUrl();
                                final MiniAppWebView target = webView;
                                if (webView.getContext() instanceof MiniAppActivity) {
                                    miniAppActivity = (MiniAppActivity) webView.getContext();
                                } else {
                                    miniAppActivity = null;
                                }
                                if (webView.getContext() instanceof Activity) {
                                    activity = (Activity) webView.getContext();
                                } else {
                                    activity = null;
                                }
                                String callbackId = messageItem.getCallbackId();
                                ResponseCallback callback;
                                if (!TextUtils.isEmpty(callbackId)) {
                                    final String innerName = callbackId;
                                    callback = new ResponseCallback() {
                                        @Override
                                        public final void onResult(String message) {
                                            try {
                                                // URL.sameFile ignores the fragment. If the page has
                                                // navigated to another document since the request,
                                                // the reply is dropped. If either URL fails to
                                                // parse, the check is skipped and the reply goes
                                                // ahead.
                                                URL urlCurrent = new URL(webView.getUrl());
                                                URL urlRequest = new URL(url);
                                                if (!urlCurrent.sameFile(urlRequest)) {
                                                    Set<String> locations = new HashSet<>();
                                                    locations.add(urlCurrent.toString());
                                                    if (url != null) {
                                                        locations.add(url);
                                                        locations.add(urlCurrent.toString());
                                                    }
                                                    return;
                                                }
                                            } catch (MalformedURLException e) {
                                            }
                                            BridgeMessage responseItem = new BridgeMessage();
                                            responseItem.setResponseId(innerName);
                                            responseItem.setResponseData(message);
                                            // While the web view holds a startup message list,
                                            // replies are added to it instead of being sent to the
                                            // page straight away.
                                            if (webView.getStartupMessage() != null) {
                                                webView.getStartupMessage().add(responseItem);
                                            } else {
                                                webView.dispatchToWeb(responseItem);
                                            }
                                            // An empty reply reports code 0 with an empty message.
                                            // A non-empty reply that is not JSON, or JSON without
                                            // "code", reports 1. For {"code":0,"msg":"ok"} it
                                            // reports 0 and "ok".
                                            int retCode = 0;
                                            String retMsg = "";
                                            if (!TextUtils.isEmpty(message)) {
                                                retCode = 1;
                                                try {
                                                    JSONObject returnValue = new JSONObject(message);
                                                    retCode = returnValue.optInt("code", 1);
                                                    retMsg = returnValue.optString("msg");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ArrayList<String> stats = new ArrayList<String>();
                                            stats.add(messageItem.getHandlerName());
                                            stats.add(Integer.toString(retCode));
                                            stats.add(retMsg);
                                            StatsReporter.report("DXMPay_NAAbilityCallBack", stats);
                                        }
                                    };
                                } else {
                                    // A request without a callback id gets a callback that does
                                    // nothing, so handlers can always call onResult.
                                    callback = new ResponseCallback() {
                                        @Override
                                        public final void onResult(String message) {
                                        }
                                    };
                                }
                                BridgeHandler handler;
                                // A named handler may be missing from the registry. It is then
                                // null and the request is skipped, although the call is still
                                // reported. Unnamed requests fall back to the web view's default
                                // handler, then to the registry's default handler.
                                if (!TextUtils.isEmpty(messageItem.getHandlerName())) {
                                    handler = HandlerRegistry.getHandlers().get(messageItem.getHandlerName());
                                    ArrayList<String> stats = new ArrayList<String>();
                                    stats.add(messageItem.getHandlerName());
                                    stats.add(messageItem.getData());
                                    StatsReporter.report("DXMPay_CallNAAbility", stats);
                                } else if (webView.defaultHandler != null) {
                                    handler = webView.defaultHandler;
                                } else {
                                    handler = HandlerRegistry.getDefaultHandler();
                                }

                                // The handler runs only when the page URL captured at request time
                                // passes the domain check.
                                if (handler != null && checkTrustedDomain(url)) {
                                    handler.handle(activity, miniAppActivity, target, messageItem.getData(), callback);
                                }
                            }
                        }
                    }
                };

                String fetchString = "javascript:DXMMiniApp._fetchQueue();";
                evaluateScript((WebView) webView, fetchString);
                String key = fetchString.replace("javascript:DXMMiniApp.", "").replaceAll("\\(.*\\);", "");
                webView.callbacks.put(key, fetchMethodCallback);
            }
            return true;
        }
        return false;
    }

    public static boolean checkTrustedDomain(String url) {
        // The configured list replaces the built-in TRUST_DOMAINS only when it exists and has at
        // least one entry.
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);
        String[] trustDomain;
        if (config != null && config.trust_domain != null && config.trust_domain.length > 0) {
            trustDomain = config.trust_domain;
        } else {
            trustDomain = SdkConfig.TRUST_DOMAINS;
        }

        // When the environment is not online, every URL is accepted without checking its host.
        if (!MiniAppEnvironment.getInstance().isOnline()) {
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // An empty or unparsable URL, or one with no host, falls through and returns
                // false.
                String domain = new URL(url).getHost();
                if (!TextUtils.isEmpty(domain)) {
                    // only hosts within one of the configured domains are accepted
                    for (String trustDo : trustDomain) {
                        if (TextUtils.isEmpty(trustDo)) {
                            continue;
                        }
                        // The match ignores case. With the entry "example.com", the host
                        // "pay.example.com" matches through the suffix ".example.com", but
                        // "badexample.com" does not.
                        if (domain.equalsIgnoreCase(trustDo)) {
                            return true;
                        }
                        // An entry that already starts with a dot is used as it is. So
                        // ".example.com" accepts "pay.example.com" but not the bare "example.com",
                        // which fails both the equality test and the suffix test.
                        String suffix = trustDo.startsWith(".") ? trustDo : "." + trustDo;
                        if (domain.toLowerCase().endsWith(suffix.toLowerCase())) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handle(Activity launcherActivity, final MiniAppUi miniAppActivity, final MiniAppWebView webView, String publicPath, ResponseCallback callback) {
        // Every request answers with the same fixed string, whatever the path or data.
        callback.onResult("DefaultHandler response data");
    }
}
