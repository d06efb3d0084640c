package com.bravavia.transaction.purchase;

import static com.bravavia.app.ScreenSteps.clickRow;
import static com.bravavia.app.ScreenSteps.shown;
import static com.bravavia.app.ScreenSteps.visibleText;
import static com.bravavia.transaction.purchase.PurchaseFlowTest.dialog;
import static com.bravavia.transaction.purchase.PurchaseFlowTest.openMainWithRenewablePads;
import static com.bravavia.transaction.purchase.PurchaseFlowTest.signIn;
import static com.bravavia.transaction.purchase.PurchaseFlowTest.tap;
import static com.bravavia.transaction.purchase.PurchaseFlowTest.tapOk;
import static com.bravavia.transaction.purchase.PurchaseFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavia.app.ScreenSteps;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Goods;
import com.bravavia.standin.StandInState.Order;
import com.bravavia.standin.StandInState.Pad;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.activity.CouponsActivity;
import com.bravavia.transaction.purchase.activity.PayOrderActivity;
import com.bravavia.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.bravavia.transaction.purchase.activity.PayResultActivity;
import com.bravavia.transaction.purchase.activity.PurchaseGuideActivity;
import com.bravavia.transaction.purchase.activity.PurchasePadActivity;
import com.bravavia.transaction.purchase.activity.RedCoinPayResultActivity;
import com.bravavia.transaction.purchase.activity.RedCoinRechargeActivity;
import com.bravavia.transaction.purchase.activity.RedCoinRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The old (v1) pay pages: paying an existing order (PayOrderActivity), the old SVIP order page and
 * red-coin recharge, against the backend stand-in. Outside channels leave orders unpaid; the
 * in-app wallet and the test's own markOrderPaid are the only ways an order gets paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPurchaseFlowTest {

    @Before
    public void forgetLastTap() throws Exception {
        PurchaseFlowTest.freshTaps();
    }

    @Test
    public void oldOrderPageLeavesAlipayOrderUnpaidAndPaysFromWallet() throws Exception {
        Account account = signIn();
        Goods vip = vipWeek();

        // The old purchase page (the drawer's buy item) orders the chosen VIP pad, and on the pay
        // page a chosen coupon lowers the price.
        StandInServer.state().addCoupon(account, "满10减7", 700, 1000, 7);
        PayOrderActivity page = buyOnOldPurchasePage();
        Order first = StandInServer.state().ordersOf(account.userId).get(0);
        assertEquals(vip.goodsId, first.goodsId);
        assertTrue(visibleText(page).containsAll(Arrays.asList("实付金额", "¥15.0")));
        tap(page.findViewById(R.id.coupons_bar));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity coupons = Robolectric.buildActivity(CouponsActivity.class, pick).setup().get();
        waitFor(() -> shown(coupons.getWindow().getDecorView(), "满10减7") != null);
        clickRow(shown(coupons.getWindow().getDecorView(), "满10减7"));
        tap(coupons.findViewById(R.id.confirm_btn));
        waitFor(coupons::isFinishing);
        shadowOf(page).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        List<String> shown = visibleText(page);
        assertEquals("¥8.0", shown.get(shown.indexOf("实付金额") + 1));
        assertTrue(shown.contains("-¥：7.0"));

        // Alipay (no app, no browser): the order stays unpaid and the result says so.
        tap(page.findViewById(R.id.pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, result(page).getIntExtra("pay_status", -1));
        assertFalse(StandInServer.state().order(first.orderId).paid);
        assertEquals(0, StandInServer.state().padsOf(account.userId).size());

        // The wallet (third pay mode) short of the price offers a top-up; with enough balance it
        // pays at once and the pad is added.
        Order second = buyOrder(account, vip);
        PayOrderActivity walletPage = openPayOrder(second);
        AdapterView<?> modes = walletPage.findViewById(R.id.payment_method);
        modes.performItemClick(null, 2, 2);
        tap(walletPage.findViewById(R.id.pay));
        waitFor(() -> dialog(walletPage) != null);
        assertTrue(ScreenSteps.text(dialog(walletPage).getView()).contains("钱包余额不足，是否前往充值"));
        tap(dialog(walletPage).getDialog().findViewById(R.id.cancel));
        account.walletFen = 2000;
        tap(walletPage.findViewById(R.id.pay));
        assertEquals(2, result(walletPage).getIntExtra("pay_status", -1));
        assertTrue(StandInServer.state().order(second.orderId).paid);
        assertEquals(500, account.walletFen);
        assertEquals(1, StandInServer.state().padsOf(account.userId).size());

        // Renewing that pad as a user does: from the start the drawer's 购买云手机 ("v1") opens the
        // guide, 续费云手机 the pad picker; 确定 and buy make the renewal order, and its pay page
        // counts down the order's pay window.
        Pad pad = StandInServer.state().padsOf(account.userId).get(0);
        StandInServer.state().setConfig("buy_flow_version", "v1");
        MainActivity main = openMainWithRenewablePads();
        tap(main.findViewById(R.id.rl_item_buy));
        Intent started = ScreenSteps.next(main);
        assertEquals(PurchaseGuideActivity.class.getName(), started.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(PurchaseGuideActivity.class, started).setup().get();
        tap(guide.findViewById(R.id.ll_renewal));
        // The pads' answer comes while the page is not yet shown in its window (a fast server).
        ActivityController<PurchasePadActivity> opening = Robolectric.buildActivity(PurchasePadActivity.class,
                shadowOf(guide).getNextStartedActivity()).create().start().resume();
        FragmentActivity renewal = opening.get();
        waitFor(() -> dialog(renewal) != null);
        opening.visible();
        View picker = dialog(renewal).getDialog().getWindow().getDecorView();
        assertNotNull(shown(picker, pad.padName));
        tap(picker.findViewById(R.id.tv_ok));
        waitFor(() -> shown(renewal.getWindow().getDecorView(), "VIP云手机7天") != null);
        tap(renewal.findViewById(R.id.buy_pad));
        waitFor(() -> shadowOf(renewal).peekNextStartedActivity() != null);
        PayOrderActivity renewPage = openPayPage(shadowOf(renewal).getNextStartedActivity());
        List<Order> orders = StandInServer.state().ordersOf(account.userId);
        Order renew = orders.get(orders.size() - 1);
        assertEquals("renew", renew.kind);
        assertEquals(pad.padCode, renew.padCode);
        TextView payState = renewPage.findViewById(R.id.pay_state);
        TextView expiry = renewPage.findViewById(R.id.expired_time);
        waitFor(() -> "星云设备续费".equals(payState.getText().toString())
                && expiry.getText().toString().matches("支付剩余时间:1[45]分.*"));
        assertEquals(View.VISIBLE, renewPage.findViewById(R.id.coupons_bar).getVisibility());
        AdapterView<?> renewModes = renewPage.findViewById(R.id.payment_method);
        renewModes.performItemClick(null, 2, 2);
        long expiresBefore = pad.expireTime;
        account.walletFen = renew.amountFen;
        tap(renewPage.findViewById(R.id.pay));
        assertEquals(2, result(renewPage).getIntExtra("pay_status", -1));
        assertTrue(StandInServer.state().order(renew.orderId).paid);
        assertEquals(expiresBefore + 7 * StandInState.DAY_MS, pad.expireTime);
    }

    @Test
    public void oldSvipPageKeepsEarningsAccountAndLeavesOrderUnpaid() throws Exception {
        Account account = signIn();
        Goods svip = null;
        for (Goods g : StandInServer.state().goods()) {
            svip = "3".equals(g.typeId) ? g : svip;
        }
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalJumpUtil.launchPayOrderSuperVip(host, svip.goodsId, svip.priceFen, "");
        PayOrderSuperVipActivity page = Robolectric.buildActivity(PayOrderSuperVipActivity.class,
                ScreenSteps.next(host)).setup().get();
        AdapterView<?> modes = page.findViewById(R.id.payment_method);
        waitFor(() -> modes.getAdapter() != null && modes.getAdapter().getCount() > 0);

        int[] fields = {R.id.collection_account, R.id.collection_bank, R.id.account_holder_name,
                R.id.phone_number, R.id.security_password};
        String[] values = {"6222020200112233445", "工商银行", "李四", account.userName, "654321"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) page.findViewById(fields[i])).setText(values[i]);
        }
        tap(page.findViewById(R.id.pay));
        waitFor(() -> dialog(page) != null);
        tapOk(dialog(page));
        Intent result = result(page);

        List<Order> orders = StandInServer.state().ordersOf(account.userId);
        assertEquals(1, orders.size());
        assertEquals(svip.goodsId, orders.get(0).goodsId);
        assertFalse(orders.get(0).paid);
        assertEquals("6222020200112233445", account.bankInfo.get("bankCard"));
        assertTrue(result.getIntExtra("pay_status", -1) != 2);
        assertEquals(0, StandInServer.state().padsOf(account.userId).size());
    }

    @Test
    public void redCoinRechargeWaitsForPaymentThenCreditsCoinsAndRecord() throws Exception {
        Account account = signIn();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalJumpUtil.launchRedCoinRecharge(host);
        RedCoinRechargeActivity page = Robolectric.buildActivity(RedCoinRechargeActivity.class,
                ScreenSteps.next(host)).setup().get();
        AdapterView<?> packages = page.findViewById(R.id.list_packages);
        AdapterView<?> modes = page.findViewById(R.id.payment_method);
        waitFor(() -> packages.getAdapter() != null && modes.getAdapter() != null);
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_red_coin_balance)).getText().toString());

        // No amount chosen: nothing is ordered.
        tap(page.findViewById(R.id.to_pay));
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        // The first package (6 yuan, 60 coins) by Alipay: the order is made, the result page waits.
        packages.performItemClick(null, 0, 0);
        tap(page.findViewById(R.id.to_pay));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RedCoinPayResultActivity.class.getName(), next.getComponent().getClassName());
        RedCoinPayResultActivity result = Robolectric.buildActivity(RedCoinPayResultActivity.class, next).setup().get();
        TextView state = result.findViewById(R.id.tv_pay_state);
        waitFor(() -> "等待支付结果".equals(state.getText().toString())
                && ((TextView) result.findViewById(R.id.tv_pay_state_hint)).getText().toString().contains("尚未支付"));
        assertEquals(0, account.redCoin);

        // The channel pays; refreshing shows it, and the record list has the recharge.
        List<Order> orders = StandInServer.state().ordersOf(account.userId);
        StandInServer.state().markOrderPaid(orders.get(orders.size() - 1).orderId);
        tap(result.findViewById(R.id.btn_refresh));
        waitFor(() -> "支付成功".equals(state.getText().toString()));
        assertEquals(60, account.redCoin);
        tap(result.findViewById(R.id.btn_record));
        RedCoinRecordListActivity records = Robolectric.buildActivity(RedCoinRecordListActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        RecyclerView list = find(records.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    // ---------------------------------------------------------------------------------------

    private static Goods vipWeek() {
        for (Goods g : StandInServer.state().goods()) {
            if ("1".equals(g.typeId) && g.days == 7) {
                return g;
            }
        }
        throw new AssertionError("no VIP goods");
    }

    /** Buys the first VIP package on the old purchase page and opens the pay page it goes on to. */
    private static PayOrderActivity buyOnOldPurchasePage() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalJumpUtil.launchPurchaseGuideForResult(host, 0, "OldHomeLeftSidebarRenewClick");
        Activity guide = Robolectric.buildActivity(PurchaseGuideActivity.class,
                ScreenSteps.next(host)).setup().get();
        FragmentActivity buy = Robolectric.buildActivity(PurchasePadActivity.class,
                ScreenSteps.next(guide)).setup().get();
        waitFor(() -> shown(buy.getWindow().getDecorView(), "VIP云手机7天") != null);
        tap(buy.findViewById(R.id.buy_pad));
        if (dialog(buy) != null) {
            tapOk(dialog(buy));
        }
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        return openPayPage(shadowOf(buy).getNextStartedActivity());
    }

    /** An unpaid order to buy a pad, as the old purchase page's order/buy leaves it. */
    private static Order buyOrder(Account account, Goods g) {
        Order o = StandInServer.state().addOrder(account, "buy", g.priceFen);
        o.goodsId = g.goodsId;
        o.goodsName = g.goodsName;
        o.days = g.days;
        o.padGrade = g.typeId;
        return o;
    }

    /** The old order page for the order, as GlobalJumpUtil.launchPayOrder opens it, with its pay modes. */
    private static PayOrderActivity openPayOrder(Order order) throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalJumpUtil.launchPayOrder(host, order.orderId, "");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return openPayPage(next);
    }

    /** The old order page the intent opens, once its three pay modes are listed. */
    private static PayOrderActivity openPayPage(Intent next) throws Exception {
        PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, next).setup().get();
        AdapterView<?> modes = page.findViewById(R.id.payment_method);
        waitFor(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 3);
        return page;
    }

    /** Confirms "paid" on the page's dialog when one is asked, and returns the result screen's intent. */
    private static Intent result(FragmentActivity page) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            if (dialog(page) != null) {
                tapOk(dialog(page));
            }
            Intent next;
            while ((next = shadowOf(page).getNextStartedActivity()) != null) {
                if (PayResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
