package com.bravavia.webview;

import static com.bravavia.app.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.app.ShareInfo;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.webview.activity.WebActivity;
import com.bravavia.webview.activity.WebImageActivity;
import com.bravavia.webview.activity.WebTaoActivity;
import com.bravavia.webview.activity.WebTaoGameActivity;
import com.bravavia.webview.fragment.WebFragment;
import com.baidu.android.pay.PayCallBack;
import com.sylara.dxmpay.apollon.rest.MultipartWriter;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.bridge.handlers.CloseWindowHandler;
import com.sylara.dxmpay.miniapp.bridge.handlers.SetTitleHandler;
import com.sylara.dxmpay.miniapp.ui.MiniAppActivity;
import com.sylara.dxmpay.remotepay.RemotePayHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The webview module and the DXM mini-app / remote-pay library: the H5 page's
 * "Android" bridge called by name the way the page's script calls it, the help page, the
 * game-trading pages with WebViewComponent's token actions, and the wallet's mini-app bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final StandInState state = StandInServer.state();

    @Test
    public void activityPageBridgeListsPadsJumpsAndHidesToolbar() {
        StandInState.Account a = signIn("13920000093");
        StandInState.Pad pad = state.addPad(a, 10);
        WebActivity page = openActivityPage();
        WebView web = webView(page);
        Object bridge = shadowOf(web).getJavascriptInterface("Android");

        js(bridge, "getPadList");
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:success("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(pad.padCode));

        js(bridge, "hideTitleToolBar");
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        js(bridge, "showTitleToolBar");
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        js(bridge, "showImage", "http://127.0.0.1/standin/a.png");
        Intent image = next(page);
        assertEquals(WebImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://127.0.0.1/standin/a.png", image.getStringExtra("webimageurl"));

        js(bridge, "launchFunction", "{\"type\":\"jump\",\"pageName\":\"homePage\"}");
        assertTrue(next(page).getComponent().getClassName().endsWith(".MainActivity"));

        js(bridge, "CallShare", "{\"resultInfo\":{\"shareTitle\":\"活动\",\"shareLinkUrl\":\"http://127.0.0.1/s\"}}");
        Intent share = next(page);
        assertTrue(share.getComponent().getClassName().endsWith("ShareActivity"));
        ShareInfo info = null;
        for (String key : share.getExtras().keySet()) {
            Object v = share.getExtras().get(key);
            if (v instanceof Intent) {
                info = (ShareInfo) ((Intent) v).getSerializableExtra("shareInfo");
            } else if (v instanceof ShareInfo) {
                info = (ShareInfo) v;
            }
        }
        assertNotNull("no share info in " + share.getExtras(), info);
        assertEquals("http://127.0.0.1/s?userId=" + a.userId, info.getShareLinkUrl());

        js(bridge, "callPlay", "{\"padCode\":\"" + pad.padCode + "\",\"controlTime\":60}");
        assertNotNull(next(page));
    }

    @Test
    public void bridgeRejectsBadArgumentsAndSignedOutPage() {
        WebActivity page = openActivityPage();
        WebView web = webView(page);
        Object bridge = shadowOf(web).getJavascriptInterface("Android");

        // Signed out: the pad list answers the page's fail callback, sign-in asks for a login.
        js(bridge, "getPadList");
        idle();
        assertEquals("javascript:fail('未登录')", shadowOf(web).getLastLoadedUrl());
        js(bridge, "launchFunction", "{\"type\":\"sgin_in\"}");
        assertTrue(next(page).getComponent().getClassName().endsWith(".LoginActivity"));

        js(bridge, "callPlay", "null");
        idle();
        assertEquals("试玩数据异常，请联系客服", ShadowToast.getTextOfLatestToast());
        js(bridge, "CallPay", "", "", "1.00");
        idle();
        assertEquals("响应参数为异常", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        js(bridge, "CallNewPay", "{not json");
        idle();
        assertEquals("响应参数为异常", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void pagePaysOrderFromWalletOnlyWithEnoughBalance() {
        StandInState.Account a = signIn("13920000094");
        StandInState.Order order = state.addOrder(a, "redcoin", 600);
        a.walletFen = 100;
        WebActivity page = openActivityPage();
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("Android");

        js(bridge, "CallPay", order.orderId, "RF_WALLET", "6.00");
        waitFor(() -> "钱包余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state.order(order.orderId).paid);

        a.walletFen = 1000;
        js(bridge, "CallPay", order.orderId, "RF_WALLET", "6.00");
        waitFor(() -> state.order(order.orderId).paid);
        assertEquals(400, a.walletFen);
    }

    @Test
    public void signedInPageGetsTheSessionOnlyFromTheAppsOwnHost() {
        StandInState.Account a = signIn("13920000097");
        assertTrue(startUrl(openActivityPage()).contains("&accessToken=" + a.accessToken));

        // An ad's landing page on another site opens without the session.
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("type", "red_finger_web").putExtra("tag", "广告")
                .putExtra("url", "https://ads.example/landing.html");
        String url = startUrl(Robolectric.buildActivity(WebActivity.class, ad).setup().get());
        assertTrue(url, url.startsWith("https://ads.example/landing.html?client=android&"));
        assertFalse(url, url.contains("accessToken=") || url.contains("sessionId=") || url.contains(a.accessToken));
    }

    @Test
    public void photoPickedWithoutAFilePathLeavesThePageOpen() {
        signIn("13920000096");
        WebActivity page = openActivityPage();
        js(shadowOf(webView(page)).getJavascriptInterface("Android"), "callPhoto", "onPhoto");
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;

        // The picker's provider has no file path column.
        Uri picked = Uri.parse("content://com.example.photos/image/1");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DISPLAY_NAME));
        row.setResults(new Object[][]{{"1.jpg"}});
        shadowOf(page.getContentResolver()).setCursor(picked, row);
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void gameTradingPagesGetTheStoredTokenUntilLogout() {
        StandInState.Account a = signIn("13920000095");
        TaoAccessTokenBean token = new TaoAccessTokenBean();
        token.setUserId(a.userId);
        token.setAccessToken("tao-" + a.accessToken);
        assertTrue(web("data_access").addParam("purpose_name", "tao_access_token_bean")
                .addParam("operate_name", "put").addParam("key_item_request", token).build().call().isSuccess());

        WebTaoGameActivity home = Robolectric.buildActivity(WebTaoGameActivity.class).setup().get();
        WebView web = webView(home);
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(BriviTorURL.HOST_TAO_GAME));
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        js(bridge, "getUserInfo", "onToken", "/back", "0");
        idle();
        assertEquals("javascript:onToken(\"" + a.userId + "\",\"tao-" + a.accessToken + "\",\"/back\")",
                shadowOf(web).getLastLoadedUrl());
        js(bridge, "addWindow", "/tao/detail.html");
        Intent detail = next(home);
        assertEquals(WebTaoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(BriviTorURL.HOST_TAO_GAME + "/tao/detail.html", detail.getStringExtra("url"));

        // Log-out through the component drops the token: the page is sent to the login screen.
        web("tao_game_fragment").addParam("purpose_name", "tao_game_login_out").build().call();
        CCResult read = web("data_access").addParam("purpose_name", "tao_access_token_bean").build().call();
        assertNull(read.getDataItem("key_get_item_result"));
        js(bridge, "getUserInfo", "onToken", "/back", "0");
        assertTrue(next(home).getComponent().getClassName().endsWith(".LoginActivity"));
    }

    @Test
    public void miniAppBridgeHandlersAndRemotePayEndCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniAppActivity.class)
                .putExtra(MiniAppActivity.EXTRA_URL, StandInServer.get().baseUrl() + "/h5/activity.html");
        MiniAppActivity mini = Robolectric.buildActivity(MiniAppActivity.class, intent).setup().get();
        List<String> answers = new ArrayList<>();
        ResponseCallback collect = answers::add;

        new SetTitleHandler().handle(mini, mini, mini.getWebView(), "{\"title\":\"收银台\"}", collect);
        assertEquals("收银台", ((TextView) mini.findViewById(com.bravavia.app.R.id.tv_bar_title)).getText().toString());
        new SetTitleHandler().handle(mini, mini, mini.getWebView(), "not json", collect);
        assertEquals(2, answers.size());
        assertTrue(answers.get(1).contains("10002"));
        new CloseWindowHandler().handle(mini, mini, mini.getWebView(), "{}", collect);
        assertTrue(mini.isFinishing());

        // No wallet app: the H5 cashier stand-in answers "cancelled".
        final int[] status = {-1};
        RemotePayHelp.getInstance().pay(RuntimeEnvironment.getApplication(), "order_no=T101&total_amount=600",
                new PayCallBack() {
                    @Override
                    public void a(int statusCode, String payDesc) {
                        status[0] = statusCode;
                    }
                }, null, null, false);
        waitFor(() -> status[0] != -1);
        assertEquals(2, status[0]);
    }

    @Test
    public void miniAppPageAnswerToACallNoOneWaitsForLeavesThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniAppActivity.class)
                .putExtra(MiniAppActivity.EXTRA_URL, StandInServer.get().baseUrl() + "/h5/activity.html");
        MiniAppActivity mini = Robolectric.buildActivity(MiniAppActivity.class, intent).setup().get();
        WebView page = mini.getWebView();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The page says it has messages, the app asks for them, and the queue holds an answer.
        assertTrue(client.shouldOverrideUrlLoading(page, "dxmminiapp://__QUEUE_MESSAGE__/"));
        String queue = Uri.encode("[{\"responseId\":\"7\",\"responseData\":\"done\"}]");
        assertTrue(client.shouldOverrideUrlLoading(page, "dxmminiapp://return/_fetchQueue/" + queue));
        assertFalse(mini.isFinishing());
    }

    @Test
    public void multipartWriterWritesItsClosingBoundary() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new MultipartWriter().writeTo(body);
        assertTrue(body.toString().endsWith("--\r\n"));
    }

    // ------------------------------------------------------------------------------------------

    /** An account in the stand-in with the saved login the login screen leaves behind. */
    private StandInState.Account signIn(String name) {
        StandInState.Account a = state.addAccount(name, "pass1234");
        a.mobile = name;
        state.openSession(a);
        Object[] values = {"Auto_login", true, "login_type", "0", "username", name, "password", "pass1234",
                "userId", a.userId, "session_id", a.sessionId, "access_token", a.accessToken,
                "refresh_token", a.refreshToken};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        return a;
    }

    private static WebActivity openActivityPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("type", "red_finger_web").putExtra("tag", "活动")
                .putExtra("url", StandInServer.get().baseUrl() + "/h5/activity.html");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView webView(FragmentActivity activity) {
        return webFragment(activity).getWebView();
    }

    /** The address the page's fragment was given to load. */
    private static String startUrl(FragmentActivity activity) {
        return webFragment(activity).getArguments().getString("url");
    }

    private static WebFragment webFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment) {
                return (WebFragment) f;
            }
        }
        throw new AssertionError("no web page on " + activity);
    }

    private static CC.Builder web(String action) {
        return CC.obtainBuilder("WebViewComponent").setActionName(action);
    }

    /** Calls a bridge method by name, as the page's script does; only @JavascriptInterface ones. */
    private static void js(Object bridge, String name, Object... args) {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                assertNotNull(name + " is not open to the page", m.getAnnotation(JavascriptInterface.class));
                try {
                    m.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(name + " failed", e.getCause());
                }
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    private static Intent next(Activity from) {
        Intent[] found = {null};
        waitFor(() -> {
            if (found[0] != null) {
                return true;
            }
            found[0] = shadowOf(from).getNextStartedActivity();
            if (found[0] == null) {
                found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
