/*
 * Configures an Android WebView for mini-app pages and holds the native side of a JavaScript
 * bridge. init turns on JavaScript, DOM storage, the database, geolocation and a wide viewport,
 * hides the zoom buttons and tags the user agent. dispatchToWeb serializes a BridgeMessage and
 * hands it to a page-side JavaScript function. The callback map, back function, default handler
 * and startup message list are state that other bridge code reads and sets through the accessors,
 * and releaseBridge drops all of it.
 */
package com.sylara.dxmpay.miniapp.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.sylara.dxmpay.apollon.utils.bridge.BridgeMessage;
import com.sylara.dxmpay.common.UserAgentUtils;
import com.sylara.dxmpay.miniapp.core.MiniAppLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public final class MiniAppWebView extends BaseWebView {
    Map<String, ResponseCallback> callbacks;
    private ResponseCallback backFunction;
    BridgeHandler defaultHandler;
    List<BridgeMessage> startupMessages;
    @SuppressWarnings("unused")
    private long timestamp;

    public MiniAppWebView(Context context) {
        super(context);
        this.callbacks = new HashMap<>();
        this.backFunction = null;
        this.defaultHandler = null;
        this.startupMessages = new ArrayList<>();
        this.timestamp = 0;
    }

    /**
     * After this runs, the callback map and startup list are null, so getStartupMessage returns
     * null. Code that uses either field must not run until they are set again.
     */
    public final void releaseBridge() {
        if (this.callbacks != null) {
            this.callbacks.clear();
            this.callbacks = null;
        }
        if (this.startupMessages != null) {
            this.startupMessages.clear();
            this.startupMessages = null;
        }
        this.backFunction = null;
        this.defaultHandler = null;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        getSettings().setDatabaseEnabled(true);
        String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        getSettings().setGeolocationDatabasePath(databasePath);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from Honeycomb on. Older releases fall back to reflection,
        // so built-in pinch zoom stays on without the on-screen buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(this);
        }
        getSettings().setUseWideViewPort(true);
        getSettings().setTextZoom(100);
        getSettings().setGeolocationEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        clearCache(false);
        resumeTimers();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        String ua = getSettings().getUserAgentString();
        MiniAppLogger.logInfo("ua=" + ua);
        // The suffix is appended after one space to the agent string the WebView reports, so the
        // original agent stays intact as a prefix.
        getSettings().setUserAgentString(ua + " " + UserAgentUtils.getUserAgentSuffix(getContext()));
    }

    final void dispatchToWeb(BridgeMessage message) {
        String dataString = message.toJson();
        // JSONObject.quote turns the message JSON into an escaped JavaScript string literal, so
        // the page function receives one string argument rather than an object.
        String formatString = String.format("javascript:DXMMiniApp._handleMessageFromNative(%s);", JSONObject.quote(dataString));

        // Scripts are evaluated only on the main thread; a call from any other thread returns
        // without sending the message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DefaultHandler2.evaluateScript(this, formatString);
        }
    }

    public final ResponseCallback getBackFunction() {
        return this.backFunction;
    }

    public final List<BridgeMessage> getStartupMessage() {
        return this.startupMessages;
    }

    public final void setBackFunction(ResponseCallback responseCallback) {
        this.backFunction = responseCallback;
    }

    public final void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public final void setStartupMessage(List<BridgeMessage> list) {
        this.startupMessages = list;
    }

    /**
     * Replaces WebView's private zoom-controller field with a new controller whose zoom controls
     * are GONE. Each reflection failure is logged at verbose level and swallowed, which leaves the
     * zoom buttons as they were.
     */
    public final void setZoomControlGone(View view) {
        try {
            Field declaredField = WebView.class.getDeclaredField("mZoomButtonsController");
            declaredField.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(view);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                declaredField.set(view, zoomButtonsController);
            } catch (IllegalArgumentException e) {
                MiniAppLogger.logVerbose(e.getMessage());
            } catch (IllegalAccessException e) {
                MiniAppLogger.logVerbose(e.getMessage());
            }
        } catch (SecurityException e) {
            MiniAppLogger.logVerbose(e.getMessage());
        } catch (NoSuchFieldException e) {
            MiniAppLogger.logVerbose(e.getMessage());
        }
    }
}
