package com.bravavia.transaction.purchase;

import static com.bravavia.app.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.wxapi.WXPayEntryActivity;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.app.ScreenSteps;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.pay.apay.biz.PayHelper;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Goods;
import com.bravavia.standin.StandInState.Order;
import com.bravavia.standin.StandInState.Pad;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.activity.PayResultActivity;
import com.bravavia.transaction.purchase.activity.processnew.PurchaseActivity;
import com.bravavia.transaction.purchase.activity.processnew.SvipOrderEditActivity;
import com.bravavia.transaction.purchase.widget.DevLevelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Buying and renewing pads (new flow), the pay dispatcher and the pay result, against the backend
 * stand-in: every outside payment leaves the order unpaid; only the test's own markOrderPaid (what
 * the pay channel would report to the server) pays it, and the program's own order checks decide
 * what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    private static final AtomicInteger NAMES = new AtomicInteger();

    @Before
    public void forgetLastTap() throws Exception {
        freshTaps();
    }

    /** The bound phone lives in a process-wide holder; the next test starts without one. */
    @After
    public void forgetBoundPhone() {
        CCSharedData.setUserData("user_bind_phone", "");
    }

    /**
     * Between tests Robolectric starts the fake clock again and drops the main looper's pending
     * work, while tap guards keep their state: the app's ClickChecker holds the last tap of the
     * test before (a later time; a tap on nothing clears it), so does ClickUtil (a tap with no
     * window resets it to now), and ButterKnife's debouncer waits for a re-enable post that was
     * dropped. On a phone none of this happens.
     */
    static void freshTaps() throws Exception {
        ClickChecker.instance().tooFast(null);
        ClickUtil.isFastDoubleClick(0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void newPadOrderAddsNoPadUntilPaidThenResultShowsPaid() throws Exception {
        Account account = signIn();
        StandInServer.state().addCoupon(account, "满10减7", 700, 1000, 7);
        installBrowser();
        PurchaseActivity purchase = openPurchase(host(), () -> GlobalJumpUtil.launchPurchase(host, "ANDROID", "test"));
        // The default grade (VIP) and its first set meal are chosen, with the stand-in's price less
        // the best coupon.
        assertEquals("-¥7.00", purchase.tvCouponYuan.getText().toString() + purchase.tvCouponPrice.getText());
        assertEquals("8.00", purchase.tvOrderPrice.getText().toString());
        int padsBefore = StandInServer.state().padsOf(account.userId).size();

        // Unpaid: Alipay (no app, so its web page) is opened; the user comes back and confirms.
        Order unpaid = pay(purchase, account);
        Intent result = confirmPaidAndFollow(purchase);
        assertEquals(1, result.getIntExtra("pay_status", -1));
        assertFalse(StandInServer.state().order(unpaid.orderId).paid);
        assertEquals(padsBefore, StandInServer.state().padsOf(account.userId).size());

        // Paid: the channel reports the payment to the server before the user confirms.
        Order paid = pay(purchase, account);
        assertTrue(StandInServer.state().markOrderPaid(paid.orderId));
        result = confirmPaidAndFollow(purchase);
        assertEquals(2, result.getIntExtra("pay_status", -1));
        assertEquals(padsBefore + 1, StandInServer.state().padsOf(account.userId).size());
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付成功", ((TextView) screen.findViewById(R.id.tvPayStatus)).getText().toString());
    }

    @Test
    public void renewalRefusesChangedPriceAndEndsFailedWhenAlipayCannotOpen() throws Exception {
        Account account = signIn();
        Goods goods = StandInServer.state().addGoods("7", "TVIP", "TVIP云手机10天", 2000, 10);
        Pad pad = StandInServer.state().addPad(account, 2);
        pad.padGrade = "7";
        long expiry = pad.expireTime;
        PurchaseActivity purchase = openPurchase(host(),
                () -> GlobalJumpUtil.launchPurchase(host, "ANDROID", pad.padCode, pad.padName, "test"));
        assertEquals("20.00", purchase.tvOrderPrice.getText().toString());

        // The shop's price changed since the page loaded: the gateway refuses (1900001), no order.
        goods.priceFen = 2200;
        int orders = StandInServer.state().ordersOf(account.userId).size();
        tap(purchase.tvPayButton);
        waitFor(() -> dialog(purchase) != null);
        assertTrue(text(dialog(purchase).getDialog().getWindow().getDecorView()).contains("订单金额有变化"));
        assertEquals(orders, StandInServer.state().ordersOf(account.userId).size());
        // Confirming reloads the page with the new price.
        tapOk(dialog(purchase));
        waitFor(() -> "22.00".equals(purchase.tvOrderPrice.getText().toString()));

        // No Alipay app and no browser: the order is made but cannot be paid, the result is failed.
        Order order = pay(purchase, account);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, confirmPaidAndFollow(purchase).getIntExtra("pay_status", -1));
        assertFalse(StandInServer.state().order(order.orderId).paid);
        assertEquals(expiry, StandInServer.state().pad(pad.padCode).expireTime);
    }

    @Test
    public void resultScreenPollsUnpaidOrderUntilPaidThenOffersShare() throws Exception {
        Account account = signIn();
        StandInServer.state().setConfig("share_url_sharePay", "http://127.0.0.1/share/pay.html");
        Order order = StandInServer.state().addOrder(account, "buy", 1500);
        order.days = 7;
        // What the purchase screen hands on after the user confirmed an order still unpaid.
        OrderConfirm confirm = new OrderConfirm("1", "", "VIP云手机7天", 1500, order.orderId, "", 0, 0, "", 0,
                "", 7, 0, 1500, 0, 1500, 0, "", 0, "待支付");
        Activity from = host();
        GlobalJumpUtil.launchPayResultActivity(from, "", "ALIPAY", 1, 1500, confirm);
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class,
                ScreenSteps.next(from)).setup().get();
        TextView status = screen.findViewById(R.id.tvPayStatus);

        // Unpaid: the screen keeps asking and keeps showing "paying"; no pad is added.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals("支付中", status.getText().toString());
        assertEquals(0, StandInServer.state().padsOf(account.userId).size());

        // Paid by the channel: the next poll shows it, with the share panel of a paid pad order.
        StandInServer.state().markOrderPaid(order.orderId);
        View share = screen.findViewById(R.id.layout_pay_success_with_share);
        waitFor(() -> "支付成功".equals(status.getText().toString()));
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(1, StandInServer.state().padsOf(account.userId).size());
        tap(screen.findViewById(R.id.btnShare));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("ShareActivity"));
    }

    @Test
    public void dispatcherAnswersEachPayModeAndOutsideChannelsStayUnpaid() throws Exception {
        FragmentActivity activity = (FragmentActivity) host();
        List<String> heard = new ArrayList<>();
        PayStatusListener listener = new PayStatusListener() {
            @Override
            public void onPayStatus(String channel, String json) {
                heard.add(channel + " paid " + json);
            }

            @Override
            public void onPayFailure(String channel, String message, String extra) {
                heard.add(channel + " " + message);
            }
        };
        String[][] cases = {
                {"ALIPAY", "sdk", "\"standin_order=OD1&total_fee=100\""},
                {"ALIPAY", "wap", "\"http://127.0.0.1/standin/pay/alipay\""},
                {"UNIONPAY_PAY", "wap", "\"http://127.0.0.1/standin/pay/unionpay\""},
                {"TENPAY", "sdk", "{\"bank\":\"\",\"partnerid\":\"p\",\"prepayid\":\"OD1\",\"noncestr\":\"n\","
                        + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}"},
                {"BAIDU_PAY", "sdk", "\"standin_order=OD1&total_fee=100\""},
                {"RF_WALLET", "", "\"支付成功\""},
                {"QQ_PAY", "sdk", "\"x\""}};
        for (String[] c : cases) {
            PayController controller = new PayController(c[1], c[0], "test", "OD1");
            controller.setListener(listener);
            int before = heard.size();
            controller.pay(activity, JSONObject.parseObject("{\"resultInfo\":" + c[2] + "}"));
            waitFor(() -> heard.size() > before);
        }
        assertEquals(Arrays.asList("ALIPAY 支付宝支付服务不可用，未支付", "ALIPAY 支付失败", "UNIONPAY_PAY 支付失败",
                "TENPAY 支付失败", "BAIDU_PAY 支付取消", "RF_WALLET paid 支付成功", "QQ_PAY 支付方式异常"), heard);
        // WeChat's answer comes back as a broadcast to the open pay screen's receiver.
        PayHelper helper = new PayHelper(activity, "", null);
        activity.registerReceiver(helper.wxPayReceiver, new IntentFilter("rf_action_ex_pay_result"));
        WXPayEntryActivity.sendPayResult(activity, -2, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void svipOrderAsksForEarningsAccountThenStaysUnpaid() throws Exception {
        Account account = signIn();
        CCSharedData.setUserData("user_bind_phone", account.userName);
        PurchaseActivity purchase = openPurchase(host(), () -> GlobalJumpUtil.launchPurchase(host, "ANDROID", "test"));
        // The SVIP tab (the grade tabs are redrawn on each tap) goes on to the order page.
        DevLevelTabLayout tabs = purchase.devLevelTabLayout;
        for (int i = 0; i < 6 && !"下一步".equals(purchase.tvPayButton.getText().toString()); i++) {
            tap(tabs.getChildAt(i % tabs.getChildCount()));
        }
        assertEquals("下一步", purchase.tvPayButton.getText().toString());
        assertEquals("99.00", purchase.tvOrderPrice.getText().toString());
        // The redrawn tabs settle: laying them out again leaves no tab asking for another layout.
        tabs.requestLayout();
        tabs.measure(View.MeasureSpec.makeMeasureSpec(tabs.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tabs.getHeight(), View.MeasureSpec.EXACTLY));
        tabs.layout(tabs.getLeft(), tabs.getTop(), tabs.getRight(), tabs.getBottom());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertFalse(tabs.getChildAt(i).isLayoutRequested());
        }
        tap(purchase.tvPayButton);
        Intent next = shadowOf(purchase).getNextStartedActivity();
        assertEquals(SvipOrderEditActivity.class.getName(), next.getComponent().getClassName());
        SvipOrderEditActivity order = Robolectric.buildActivity(SvipOrderEditActivity.class, next).setup().get();
        TextView payWay = order.findViewById(R.id.tvPayWay);
        waitFor(() -> payWay.getText().length() > 0 && !"--".equals(payWay.getText().toString()));

        // Every field of the earnings account is required.
        View pay = order.findViewById(R.id.tvPayButton);
        tap(pay);
        assertEquals("收款账号不能为空", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.edtvBankNo, R.id.edtvBankName, R.id.edtvOpener, R.id.edtvMobile, R.id.edtvSecurePwd};
        String[] values = {"6222020200112233445", "工商银行", "张三", account.userName, "123456"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) order.findViewById(fields[i])).setText(values[i]);
        }
        tap(pay);
        int before = StandInServer.state().ordersOf(account.userId).size();
        tapOk(dialog(order));
        waitFor(() -> StandInServer.state().ordersOf(account.userId).size() > before && dialog(order) != null);

        // The order and the account are kept; no Alipay app or browser, so it stays unpaid.
        List<Order> orders = StandInServer.state().ordersOf(account.userId);
        Order svip = orders.get(orders.size() - 1);
        assertEquals("3", svip.padGrade);
        assertEquals("6222020200112233445", account.bankInfo.get("bankCard"));
        assertEquals(3, confirmPaidAndFollow(order).getIntExtra("pay_status", -1));
        assertFalse(StandInServer.state().order(svip.orderId).paid);
        assertEquals(0, StandInServer.state().padsOf(account.userId).size());
    }

    @Test
    public void renewDialogListsThePadsOfThePadTabAndOpensTheirRenewal() throws Exception {
        Account account = signIn();
        Pad pad = StandInServer.state().addPad(account, 1);
        MainActivity main = openMainWithRenewablePads();

        GlobalJumpUtil.openDevRenewDialog(main, main.getSupportFragmentManager(), "test");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment renew = dialog(main);
        assertNotNull("no renew dialog", renew);
        View root = renew.getDialog().getWindow().getDecorView();
        tap(root.findViewById(R.id.layout_option_renew));
        RecyclerView pads = root.findViewById(R.id.recycler_view_device_list);
        pads.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pads.layout(0, 0, 480, 800);
        assertEquals(1, pads.getAdapter().getItemCount());
        tap(pads.findViewHolderForAdapterPosition(0).itemView);

        PurchaseActivity purchase = openPurchase(main, () -> { });
        assertEquals(pad.padCode, purchase.getIntent().getStringExtra("in_pad_code"));
        assertEquals(PurchaseActivity.INTENT_RENEWAL, purchase.intentType);
        assertEquals("15.00", purchase.tvOrderPrice.getText().toString());
    }

    // ---------------------------------------------------------------------------------------

    private Activity host;

    private Activity host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return host;
    }

    /** The main screen (the start, permissions granted), once its pad tab has counted pads to renew. */
    static MainActivity openMainWithRenewablePads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "versionName", AppBuildConfig.VERSION_NAME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> (int) CCSPUtil.get(main, "userRenewalPadNum", 0) > 0);
        return main;
    }

    /** An account in the stand-in, signed in the way the login screen stores it. */
    static Account signIn() {
        StandInState state = StandInServer.state();
        Account account = state.addAccount(String.format("137%08d",
                (System.nanoTime() / 1000 + NAMES.incrementAndGet()) % 100000000L), "pass1234");
        state.openSession(account);
        Object[] values = {"Auto_login", true, "login_type", "0", "username", account.userName,
                "password", "pass1234", "userId", account.userId, "session_id", account.sessionId,
                "access_token", account.accessToken, "refresh_token", account.refreshToken};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        return account;
    }

    /** A browser on the phone, so web pay pages (Alipay without its app, UnionPay) can open. */
    static void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the jump, opens the purchase screen it starts and waits until goods and pay way show. */
    static PurchaseActivity openPurchase(Activity from, Runnable jump) throws Exception {
        jump.run();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no purchase screen started", next);
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, next).setup().get();
        waitFor(() -> purchase.isFinishing() || (purchase.tvOrderPrice.getText().toString().matches("[0-9.]+")
                && purchase.tvPayWay.getText().length() > 0 && !"--".equals(purchase.tvPayWay.getText().toString())));
        assertFalse("purchase screen closed: " + ShadowToast.getTextOfLatestToast(), purchase.isFinishing());
        return purchase;
    }

    /** Taps pay and returns the order the gateway made (the newest of the account). */
    static Order pay(PurchaseActivity purchase, Account account) throws Exception {
        int before = StandInServer.state().ordersOf(account.userId).size();
        tap(purchase.tvPayButton);
        waitFor(() -> StandInServer.state().ordersOf(account.userId).size() > before && dialog(purchase) != null);
        List<Order> orders = StandInServer.state().ordersOf(account.userId);
        return orders.get(orders.size() - 1);
    }

    /** Taps "确认" on the "确认支付" dialog and returns the pay-result screen's intent. */
    static Intent confirmPaidAndFollow(FragmentActivity activity) throws Exception {
        DialogFragment dialog = dialog(activity);
        assertNotNull("no confirm dialog", dialog);
        tapOk(dialog);
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && PayResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the dialog's OK button. */
    static void tapOk(DialogFragment dialog) {
        tap(dialog.getDialog().findViewById(R.id.ok));
    }

    /** A tap a second after the last one (past the app's double-tap windows), then what it posts. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DialogFragment dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Idles the main looper while background requests run, until cond holds (at most 10 s). */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 400 && !cond.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), cond.call());
    }
}
