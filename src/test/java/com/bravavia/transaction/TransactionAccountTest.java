package com.bravavia.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavia.basic.cc.CCJumper;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.transaction.purchase.activity.CouponsActivity;
import com.bravavia.transaction.purchase.activity.PayOrderActivity;
import com.bravavia.transaction.purchase.activity.PayResultActivity;
import com.bravavia.transaction.purchase.activity.PayStateActivity;
import com.bravavia.transaction.purchase.activity.TransactionRecordActivity;
import com.bravavia.transaction.purchase.activity.WalletActivity;
import com.bravavia.user.presenter.impl.LoginPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The transaction module's account screens: wallet, orders, coupons, auto-renewal,
 * SVIP refund and the red-bean exchange, opened the way the program opens them and talking to the
 * backend stand-in through the app's own HTTP code.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionAccountTest {

    @Before
    public void freshClicks() {
        freshStart();
    }

    @Test
    public void walletTopUpStaysUnpaidUntilTheChannelPaysThenShowsInRecords() throws Exception {
        StandInState.Account a = signIn("13911000078");
        a.walletFen = 1234;
        StandInServer.state().addGoods("wallet", "钱包", "充值50元", 5000, 0);

        GlobalJumpUtil.launchWallet(RuntimeEnvironment.getApplication(), WalletActivity.PERSONAL_CENTER, null);
        WalletActivity wallet = (WalletActivity) opened();
        final AdapterView<?> grid = wallet.findViewById(R.id.list_packages);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals("12.34", text(wallet, R.id.wallet_balance));

        click(wallet.findViewById(R.id.to_pay));
        assertEquals(wallet.getString(R.string.transaction_must_select_pay_money), ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(wallet.findViewById(R.id.to_pay));
        PayStateActivity state = (PayStateActivity) opened();
        StandInState.Order order = StandInServer.state().ordersOf(a.userId).get(0);
        assertEquals(5000, order.amountFen);
        waitFor(() -> state.findViewById(R.id.waiting_refresh_button).isShown());
        assertFalse(order.paid);

        StandInServer.state().markOrderPaid(order.orderId);
        click(state.findViewById(R.id.waiting_refresh_button));
        waitFor(() -> state.findViewById(R.id.success_button_layout).isShown());
        assertEquals(6234, a.walletFen);

        click(wallet.findViewById(R.id.tv_function));
        Activity records = opened();
        assertTrue(records instanceof TransactionRecordActivity);
        waitFor(() -> shown(records).contains("50.00"));
    }

    @Test
    public void orderListShowsPaidAndUnpaidOrdersAndOpensAnOrdersPads() throws Exception {
        StandInState.Account a = signIn("13911000081");
        StandInState.Order paid = StandInServer.state().addOrder(a, "buy", 9900);
        paid.goodsName = "VIP月卡";
        paid.days = 30;
        StandInServer.state().markOrderPaid(paid.orderId);
        StandInState.Order unpaid = StandInServer.state().addOrder(a, "buy", 19900);
        unpaid.goodsName = "SVIP月卡";
        String padName = StandInServer.state().pad(paid.padCode).padName;

        GlobalJumpUtil.launchOrderList(RuntimeEnvironment.getApplication());
        Activity list = opened();
        waitFor(() -> shown(list).contains("SVIP月卡"));
        // Once the list is in, the pull-to-refresh header goes away.
        waitFor(() -> !shown(list).contains("正在刷新..."));
        assertTrue(shown(list).contains("支付成功"));
        assertTrue(shown(list).contains("待支付"));

        clickRow(list, "支付成功");
        Activity pads = opened();
        waitFor(() -> shown(pads).contains(padName));
        assertTrue(shown(pads).contains("成功"));
    }

    @Test
    public void couponsSplitByThresholdAndTheChosenOneLowersTheOrderPrice() throws Exception {
        Activity coupons = openCouponsOfAMonthOrder("13911000082");
        assertFalse(shown(coupons).contains("满100减30元"));

        clickRow(coupons, "满20减5元");
        click(coupons.findViewById(R.id.confirm_btn));
        waitFor(coupons::isFinishing);
        assertEquals(321, shadowOf(coupons).getResultCode());
        assertEquals(2500, shadowOf(coupons).getResultIntent().getIntExtra("orderPrice", -1));
    }

    @Test
    public void couponChosenAfterLookingAtTheUnusableTabStillLowersTheOrderPrice() throws Exception {
        Activity coupons = openCouponsOfAMonthOrder("13911000087");
        // The user looks at the unusable tab first, then goes back and picks a coupon.
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        waitFor(() -> shown(coupons).contains("满100减30元"));
        pager.setCurrentItem(0);

        clickRow(coupons, "满20减5元");
        click(coupons.findViewById(R.id.confirm_btn));
        waitFor(coupons::isFinishing);
        assertEquals(2500, shadowOf(coupons).getResultIntent().getIntExtra("orderPrice", -1));
    }

    @Test
    public void orderPageStaysPayableAfterLeavingForAWalletTopUp() throws Exception {
        StandInState.Account a = signIn("13911000088");
        StandInState.Goods goods = StandInServer.state().addGoods("1", "VIP", "VIP月卡", 3000, 30);
        StandInState.Order order = StandInServer.state().addOrder(a, "buy", 3000);
        order.goodsId = goods.goodsId;
        order.goodsName = goods.goodsName;
        order.days = goods.days;
        order.padGrade = goods.typeId;

        GlobalJumpUtil.launchPayOrder(RuntimeEnvironment.getApplication(), order.orderId, "");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<PayOrderActivity> opening = Robolectric.buildActivity(PayOrderActivity.class, next[0]).setup();
        PayOrderActivity page = opening.get();
        final AdapterView<?> modes = page.findViewById(R.id.payment_method);
        waitFor(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 3);

        // The wallet short of the price offers a top-up; the user goes to the wallet, tops up and
        // comes back, and the page reloads the order.
        modes.performItemClick(null, 2, 2);
        click(page.findViewById(R.id.pay));
        clickInDialog(page, "BasicDialog", BASIC_DIALOG_OK);
        assertEquals(WalletActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        opening.pause().stop();
        a.walletFen = 5000;
        // The user stays in the wallet longer than the page's first load shows its spinner.
        Thread.sleep(RxRefreshSubscribe.minLoadTime + 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taken off here so that the reload shows when it lists the pay modes again.
        modes.setAdapter(null);
        opening.restart().start().resume();
        waitFor(() -> modes.getAdapter() != null || shadowOf(page).peekNextStartedActivity() != null);
        assertNull(shadowOf(page).peekNextStartedActivity());

        modes.performItemClick(null, 2, 2);
        click(page.findViewById(R.id.pay));
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(PayResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("pay_status", -1));
        assertTrue(StandInServer.state().order(order.orderId).paid);
        opening.pause().stop().destroy();
    }

    @Test
    public void autoRenewalIsCancelledFromItsDetailAndCannotRestartOnAnExpiredPad() throws Exception {
        StandInState.Account a = signIn("13911000083");
        StandInState.Pad pad = StandInServer.state().addPad(a, 10);
        StandInServer.state().signRenewContract(pad, StandInServer.state().addGoods("1", "VIP", "VIP续费月卡", 2990, 30));

        CCJumper.launchActivity(RuntimeEnvironment.getApplication(), "TransactionComponent", "AutoRenewalPadListActivity");
        Activity list = opened();
        waitFor(() -> shown(list).contains(pad.padName));
        assertTrue(shown(list).contains("管理"));
        clickRow(list, pad.padName);
        FragmentActivity detail = (FragmentActivity) opened();
        waitFor(() -> "已开通".equals(text(detail, R.id.tv_status)));
        assertEquals("VIP续费月卡", text(detail, R.id.tv_goods_name));

        click(detail.findViewById(R.id.tv_switch));
        clickInDialog(detail, "CancelAutoRenewalDialog", R.id.confirm);
        waitFor(() -> "已取消".equals(text(detail, R.id.tv_status)));
        assertEquals("已取消自动续费", ShadowToast.getTextOfLatestToast());

        pad.expireTime = System.currentTimeMillis() - 1000;
        click(detail.findViewById(R.id.tv_switch));
        waitFor(() -> "云手机已过期,请先续费".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消", text(detail, R.id.tv_status));
    }

    @Test
    public void svipRefundStaysSubmittedUntilSettledAndARefusalIsShown() throws Exception {
        StandInState.Account a = signIn("13911000084");
        StandInState.Order order = StandInServer.state().addOrder(a, "buy", 20000);
        order.padGrade = "3";
        order.days = 30;
        StandInServer.state().markOrderPaid(order.orderId);

        GlobalJumpUtil.launchSuperVipRefund(RuntimeEnvironment.getApplication(), order.padCode, false);
        FragmentActivity apply = (FragmentActivity) opened();
        // First day of use: 10% of the 200 yuan paid is kept.
        waitFor(() -> "180.0元".equals(text(apply, R.id.actual_refund_amount)));
        click(apply.findViewById(R.id.refund_fee));
        DialogFragment fees = dialog(apply, "RefundFeeDialog");
        assertTrue(shown(fees.getDialog().getWindow().getDecorView()).contains("收取实付金额的10%"));
        click(fees.getDialog().findViewById(R.id.confirm));
        click(apply.findViewById(R.id.apply_refund));
        clickInDialog(apply, "BasicDialog", BASIC_DIALOG_OK);
        waitFor(apply::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

        GlobalJumpUtil.launchSuperVipRefund(RuntimeEnvironment.getApplication(), order.padCode, true);
        Activity state = opened();
        waitFor(() -> "退款申请已提交".equals(text(state, R.id.refund_state)));

        assertTrue(StandInServer.state().settleSvipRefund(order.padCode, false));
        GlobalJumpUtil.launchSuperVipRefund(RuntimeEnvironment.getApplication(), order.padCode, true);
        Activity refused = opened();
        waitFor(() -> "退款申请被退回".equals(text(refused, R.id.refund_state)));
        assertEquals("3", StandInServer.state().pad(order.padCode).padGrade);
    }

    @Test
    public void svipRefundPastTheLastBracketIsRefused() throws Exception {
        StandInState.Account a = signIn("13911000184");
        StandInState.Order order = StandInServer.state().addOrder(a, "buy", 20000);
        order.padGrade = "3";
        order.days = 60;
        StandInServer.state().markOrderPaid(order.orderId);
        order.payTime -= 20 * StandInState.DAY_MS;

        GlobalJumpUtil.launchSuperVipRefund(RuntimeEnvironment.getApplication(), order.padCode, false);
        FragmentActivity apply = (FragmentActivity) opened();
        waitFor(() -> "21天".equals(text(apply, R.id.using_time)));
        click(apply.findViewById(R.id.apply_refund));
        clickInDialog(apply, "BasicDialog", BASIC_DIALOG_OK);
        waitFor(() -> "已超过可退款期限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        assertFalse(StandInServer.state().settleSvipRefund(order.padCode, true));
    }

    @Test
    public void redBeansBuyPadDaysOnlyWhenThereAreEnough() throws Exception {
        StandInState.Account a = signIn("13911000085");
        a.rbc = 5;
        StandInState.Pad pad = StandInServer.state().addPad(a, 2);
        long expiry = pad.expireTime;

        // What the pad panel's exchange action (PadExchangeAction) opens.
        GlobalJumpUtil.launchPadExchange(RuntimeEnvironment.getApplication(), pad.padCode, pad.padGrade, "ANDROID");
        FragmentActivity exchange = (FragmentActivity) opened();
        final AdapterView<?> grid = exchange.findViewById(R.id.list_packages);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(exchange.findViewById(R.id.exchange_btn));
        clickInDialog(exchange, "BasicDialog", BASIC_DIALOG_OK);
        waitFor(() -> "红豆不足，需要10红豆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expiry, pad.expireTime);

        a.rbc = 50;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(exchange.findViewById(R.id.exchange_btn));
        clickInDialog(exchange, "BasicDialog", BASIC_DIALOG_OK);
        waitFor(() -> ("兑换成功，" + pad.padName + "增加1天，消耗10红豆").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expiry + StandInState.DAY_MS, pad.expireTime);
        assertEquals(40, a.rbc);
    }

    @Test
    public void redBeansRefuseADayCountTooLongForANumber() throws Exception {
        StandInState.Account a = signIn("13911000086");
        a.rbc = 50;
        StandInState.Pad pad = StandInServer.state().addPad(a, 1);
        long expiry = pad.expireTime;

        GlobalJumpUtil.launchPadExchange(RuntimeEnvironment.getApplication(), pad.padCode, pad.padGrade, "ANDROID");
        FragmentActivity exchange = (FragmentActivity) opened();
        final EditText days = exchange.findViewById(R.id.editText_amount);
        days.requestFocus();
        waitFor(() -> {
            days.setText("2");
            return text(exchange, R.id.tv_need_tips).startsWith("需要");
        });

        // A VIP pad takes a typed day count; eleven digits do not fit in an int.
        days.setText("99999999999");
        shadowOf(Looper.getMainLooper()).idle();
        click(exchange.findViewById(R.id.exchange_btn));
        assertEquals(exchange.getString(R.string.transaction_must_select_exchange_day), ShadowToast.getTextOfLatestToast());
        assertEquals(expiry, pad.expireTime);
        assertEquals(50, a.rbc);
    }

    // ------------------------------------------------------------------------------------------
    // Shared with the other test class of the package

    /**
     * An account in the stand-in, signed in: the preferences hold what the login screen stores
     * after a password sign-in.
     */
    static StandInState.Account signIn(String name) {
        StandInState.Account a = StandInServer.state().addAccount(name, "pass1234");
        a.mobile = name;
        StandInServer.state().openSession(a);
        // The login screen's start: a device uuid, sent with every request and with captcha pictures.
        new LoginPresenterImpl(false).checkAndSetUuid();
        Object[] values = {"Auto_login", true, "login_type", "0", "username", name, "password", "pass1234",
                "userId", a.userId, "session_id", a.sessionId, "access_token", a.accessToken,
                "refresh_token", a.refreshToken};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        return a;
    }

    /**
     * The double-click guards (ClickUtil's and ButterKnife's) are process-wide; a new app process
     * starts with none pending, so no tap of one test is taken for a repeat of another's.
     */
    static void freshStart() {
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(ClickUtil.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper while background requests go on, until cond holds (at most 10 s). */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.call()) {
            assertTrue("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast(),
                    System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the program starts (within 10 s), created and resumed from its intent. */
    static Activity opened() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** A tap after the shared double-click window has passed. */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button of the dialog shown under the tag (the dialog class's simple name). */
    static void clickInDialog(FragmentActivity activity, String tag, int buttonId) throws Exception {
        click(dialog(activity, tag).getDialog().findViewById(buttonId));
    }

    /** The dialog shown under the tag (the dialog class's simple name), once it shows. */
    static DialogFragment dialog(FragmentActivity activity, String tag) throws Exception {
        final DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> (dialog[0] = find(activity, tag)) != null && dialog[0].getDialog() != null
                && dialog[0].getDialog().isShowing());
        return dialog[0];
    }

    static DialogFragment find(FragmentActivity activity, String tag) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f == null) {
                continue;
            }
            if (tag.equals(f.getTag()) && f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The OK button of the app's BasicDialog (its ButterKnife id as the dialog binds it). */
    static final int BASIC_DIALOG_OK = 2131427471;

    /** Taps the list row (the nearest clickable view) that shows the text. */
    static void clickRow(Activity activity, String textPart) {
        View v = shownText(activity.getWindow().getDecorView(), textPart);
        assertNotNull("no row shows " + textPart + " in:\n" + shown(activity), v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View shownText(View view, String textPart) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(textPart)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), textPart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown on the activity's window, joined. */
    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    static String shown(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * What the old pay screen (PayOrderViewFragment) opens for a 30.00 order of a signed-in account
     * holding a coupon usable on it (满20减5元) and one that is not (满100减30元).
     */
    private static Activity openCouponsOfAMonthOrder(String phone) throws Exception {
        StandInState.Account a = signIn(phone);
        StandInState.Goods goods = StandInServer.state().addGoods("1", "VIP", "VIP月卡", 3000, 30);
        StandInServer.state().addCoupon(a, "满20减5元", 500, 2000, 7);
        StandInServer.state().addCoupon(a, "满100减30元", 3000, 10000, 7);
        StandInState.Order order = StandInServer.state().addOrder(a, "buy", 3000);
        order.goodsId = goods.goodsId;
        Activity coupons = Robolectric.buildActivity(CouponsActivity.class, CouponsActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), goods.goodsId, order.orderId, -1, true)).setup().get();
        waitFor(() -> shown(coupons).contains("满20减5元"));
        return coupons;
    }
}
