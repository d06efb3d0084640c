// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Coupon;
import com.bravavia.standin.StandInState.Goods;
import com.bravavia.standin.StandInState.Order;
import com.bravavia.standin.StandInState.Pad;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, transaction module (part of the stand-in, not the real service): the shop's
 * goods, pay modes, buy / renew previews, the pay gateway (new flow, gatewayV2 on the pay host),
 * order detail and status, coupons (the main screen's unread-coupon popup marks what it shows as
 * read) and the wallet. An order stays unpaid until a test marks it paid with
 * {@link StandInState#markOrderPaid} — the outside pay channels (Alipay, WeChat, UnionPay, DXM) are
 * never reached and their parameters here lead nowhere — except a wallet payment, which this
 * backend settles itself from the account's balance.
 */
final class TransactionEndpoints {

    private TransactionEndpoints() {
    }

    static void register(final StandInServer s) {
        s.authRoute("/hsz/assets/post/findUnreadCouponList", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            long now = System.currentTimeMillis();
            synchronized (r.state) {
                for (Coupon c : r.state.couponsOf(r.account.userId)) {
                    if (!c.read && !c.used && c.expireTime > now) {
                        rows.add(coupon(c));
                        c.read = true;
                    }
                }
            }
            return Reply.ok(rows);
        });
        // couponStatus "0,1,2": usable, used, expired; goodsId narrows usable ones to that price.
        s.authRoute("/fingerauth/coupon/bf2/getCouponList.html", Style.OLD, r -> {
            Goods g = r.state.goods(r.integer("goodsId", -1));
            String wanted = r.str("couponStatus").isEmpty() ? "0,1,2" : r.str("couponStatus");
            JsonArray rows = new JsonArray();
            for (Coupon c : r.state.couponsOf(r.account.userId)) {
                String status = couponStatus(c);
                if (!wanted.contains(status)) {
                    continue;
                }
                if ("0".equals(status) && g != null && g.priceFen < c.minFen) {
                    continue;
                }
                rows.add(coupon(c));
            }
            return Reply.ok(rows);
        });

        s.authRoute("/fingerauth/order/getPayModesV2.html", Style.OLD, r -> {
            JsonArray modes = new JsonArray();
            modes.add(payMode("ALIPAY", "支付宝", "1", r.account));
            modes.add(payMode("TENPAY", "微信支付", "0", r.account));
            // Wallet top-ups cannot be paid from the wallet itself.
            Goods g = r.state.goods(r.integer("goodsId", -1));
            if (g == null || !"wallet".equals(g.typeId)) {
                modes.add(payMode("RF_WALLET", "钱包支付", "0", r.account));
            }
            return Reply.ok(modes);
        });
        s.authRoute("/fingerauth/goods/bf2/previewPurchase.html", Style.OLD, r -> {
            String padType = r.str("padType");
            JsonArray types = new JsonArray();
            for (String type : new String[]{"1", "2", "3"}) {
                if (padType.isEmpty() || padType.equals(type) || "0".equals(padType)) {
                    JsonObject t = goodsType(r, type, types.size() == 0);
                    if (t != null) {
                        types.add(t);
                    }
                }
            }
            return types.size() == 0 ? Reply.fail("没有可购买的商品") : Reply.ok(types);
        });
        s.authRoute("/fingerauth/goods/bf2/previewRecharge.html", Style.OLD, r -> {
            Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "请选择云手机"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            if ("2".equals(DeviceEndpoints.grantStatus(r.account, p))) {
                return Reply.fail("授权的云手机不能续费");
            }
            JsonObject t = goodsType(r, p.padGrade, true);
            return t == null ? Reply.fail("该云手机暂不支持续费") : Reply.ok(t);
        });

        s.route("/fingerpay/gatewayV2.html", Style.OLD, TransactionEndpoints::gateway);
        s.prefixRoute("/standin/pay/", Style.OLD, r -> Reply.raw(
                ("<html><body><p>支付渠道是外部服务; 本地替身后台不收款, 订单保持未支付。</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));

        s.authRoute("/fingerauth/order/getOrderDetail.html", Style.OLD, r -> {
            Order o = ownOrder(r);
            return o == null ? Reply.fail("订单不存在") : Reply.ok(orderConfirm(r, o));
        });
        s.authRoute("/fingerauth/order/getOrderStatus.html", Style.OLD, r -> {
            Order o = ownOrder(r);
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            return Reply.ok(obj("orderId", o.orderId, "orderStatus", o.paid ? "1" : "0",
                    "payStatus", o.paid ? "1" : "0", "amount", o.amountFen));
        });
        s.authRoute("/fingerauth/order/bf2/getOrders.html", Style.OLD, r -> {
            JsonArray rows = new JsonArray();
            List<Order> orders = r.state.ordersOf(r.account.userId);
            for (int i = orders.size() - 1; i >= 0; i--) {
                rows.add(orderConfirm(r, orders.get(i)));
            }
            return Reply.ok(rows);
        });

        // Wallet: goods, top-up order (paid through a channel, so unpaid here), pay an order.
        s.authRoute("/fingerauth/goods/getWalletGoods.html", Style.OLD, r -> {
            JsonArray rows = new JsonArray();
            for (Goods g : r.state.goods()) {
                if ("wallet".equals(g.typeId)) {
                    rows.add(goodsDto(g, r.account, r.state));
                }
            }
            return Reply.ok(obj("walletAmount", r.account.walletFen, "goodsList", rows));
        });
        s.authRoute("/fingerauth/wallet/recharge.html", Style.OLD, r -> {
            Goods g = r.state.goods(r.integer("goodsId", -1));
            if (g == null || !"wallet".equals(g.typeId)) {
                return Reply.fail("充值商品不存在");
            }
            Order o = r.state.addOrder(r.account, "wallet", g.priceFen);
            o.goodsId = g.goodsId;
            o.goodsName = g.goodsName;
            o.payMode = r.str("payModeCode");
            return Reply.ok(obj("orderId", o.orderId, "amount", o.amountFen)).with("orderId", o.orderId);
        });
        s.authRoute("/fingerauth/wallet/orderPay.html", Style.OLD, r -> {
            Order o = ownOrder(r);
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            String bad = r.state.payFromWallet(o.orderId);
            return bad == null ? Reply.okMsg("支付成功").with("orderId", o.orderId) : Reply.fail(bad);
        });
    }

    private static Order ownOrder(Request r) {
        Order o = r.state.order(r.need("orderId", "订单号不能为空"));
        return o != null && o.userId == r.account.userId ? o : null;
    }

    /**
     * gatewayV2: makes the order from goodsId / bizType ("0" new pad, "1" renew padCode) and the
     * coupon, checks clientPrice against the server price (1900001 when they differ), then answers
     * the chosen channel's parameters with orderId beside resultInfo. RF_WALLET is settled at once.
     */
    private static Reply gateway(Request r) {
        Account a = r.signedIn();
        if (a == null) {
            return Reply.sessionOut();
        }
        r.account = a;
        String bizType = r.str("bizType");
        Goods g = r.state.goods(r.integer("goodsId", -1));
        String payMode = r.need("payModeCode", "请选择支付方式");
        Order o;
        synchronized (r.state) {
            if ("3".equals(bizType)) {
                return Reply.fail("该云手机暂不支持升级");
            }
            if (g == null || "wallet".equals(g.typeId)) {
                return Reply.fail("商品不存在");
            }
            String kind;
            String padCode = "";
            if ("1".equals(bizType)) {
                Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "请选择云手机"));
                if (p == null) {
                    return Reply.fail("云手机不存在");
                }
                if ("2".equals(DeviceEndpoints.grantStatus(a, p))) {
                    return Reply.fail("授权的云手机不能续费");
                }
                if (!p.padGrade.equals(g.typeId)) {
                    return Reply.fail("商品与云手机等级不符");
                }
                kind = "renew";
                padCode = p.padCode;
            } else {
                kind = "buy";
            }
            long price = g.priceFen;
            String couponCode = r.str("couponCode");
            if (!couponCode.isEmpty()) {
                Coupon c = null;
                for (Coupon x : r.state.couponsOf(a.userId)) {
                    if (x.couponCode.equals(couponCode)) {
                        c = x;
                    }
                }
                if (c == null || !"0".equals(couponStatus(c))) {
                    return Reply.fail("优惠券不可用");
                }
                if (price < c.minFen) {
                    return Reply.fail("未达到优惠券使用门槛");
                }
                price = Math.max(1, price - c.amountFen);
            }
            if (r.has("clientPrice") && r.number("clientPrice", -1) != price) {
                return Reply.fail(StandInServer.PRICE_MISMATCH, "订单金额有变化,请重新确认");
            }
            o = r.state.addOrder(a, kind, price);
            o.goodsId = g.goodsId;
            o.goodsName = g.goodsName;
            o.days = g.days;
            o.padGrade = g.typeId;
            o.padCode = padCode;
            o.couponCode = couponCode;
            o.payMode = payMode;
        }
        String base = r.baseUrl;
        switch (payMode) {
            case "RF_WALLET": {
                String bad = r.state.payFromWallet(o.orderId);
                return bad == null ? Reply.okMsg("支付成功").with("orderId", o.orderId)
                        : Reply.fail(bad).with("orderId", o.orderId);
            }
            case "TENPAY":
                return Reply.ok(obj("bank", "", "partnerid", "standin", "prepayid", o.orderId,
                        "noncestr", StandInState.token(), "timestamp", String.valueOf(o.createTime / 1000),
                        "package", "Sign=WXPay", "sign", StandInState.md5(o.orderId)))
                        .with("orderId", o.orderId);
            case "BAIDU_PAY":
                return Reply.ok(obj("submitUrl", base + "/standin/pay/dxm", "clientAction", "pay"))
                        .with("orderId", o.orderId);
            case "ALIPAY":
                if ("wap".equals(r.str("os"))) {
                    return Reply.okMsg(base + "/standin/pay/alipay").with("orderId", o.orderId);
                }
                return Reply.okMsg("standin_order=" + o.orderId + "&total_fee=" + o.amountFen)
                        .with("orderId", o.orderId);
            case "UNIONPAY_PAY":
                return Reply.okMsg(base + "/standin/pay/unionpay").with("orderId", o.orderId);
            default:
                return Reply.fail("不支持的支付方式").with("orderId", o.orderId);
        }
    }

    /** "0" usable, "1" used, "2" expired. */
    static String couponStatus(Coupon c) {
        if (c.used) {
            return "1";
        }
        return c.expireTime > System.currentTimeMillis() ? "0" : "2";
    }

    /**
     * A coupon in the names both readers use: app.bean.CouponBean (couponMoney in yuan,
     * couponCondition text, start/end dates, couponStatus) and the purchase screens (amounts in fen).
     */
    static JsonObject coupon(Coupon c) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String yuan = c.amountFen % 100 == 0 ? String.valueOf(c.amountFen / 100)
                : String.format(Locale.ROOT, "%.2f", c.amountFen / 100.0);
        String condition = c.minFen > 0 ? "满" + (c.minFen / 100) + "元可用" : "无门槛";
        return obj("couponId", c.couponId, "couponCode", c.couponCode, "couponName", c.couponName,
                "couponType", 1, "couponMoney", yuan, "couponCondition", condition,
                "couponStartTime", day.format(new Date(c.startTime)),
                "couponEndTime", day.format(new Date(c.expireTime)),
                "couponAmount", c.amountFen, "amount", c.amountFen, "minAmount", c.minFen,
                "useCondition", c.minFen, "expireTime", c.expireTime,
                "couponStatus", Integer.parseInt(couponStatus(c)));
    }

    private static JsonObject payMode(String code, String name, String isDefault, Account a) {
        return obj("payModeCode", code, "payModeName", name, "payTypeName", name, "payType", code,
                "payModeDesc", "", "payModePhoto", "", "tips", "", "isDefault", isDefault,
                "autoRenewal", 0, "balance", "RF_WALLET".equals(code) ? (int) a.walletFen : 0);
    }

    /** One pad grade with its goods (PurchasePadBean), or null when it has none. */
    private static JsonObject goodsType(Request r, String type, boolean isDefault) {
        JsonArray goods = new JsonArray();
        String typeName = "";
        for (Goods g : r.state.goods()) {
            if (g.typeId.equals(type)) {
                goods.add(goodsDto(g, r.account, r.state));
                typeName = g.typeName;
            }
        }
        if (goods.size() == 0) {
            return null;
        }
        return obj("typeId", Integer.parseInt(type), "typeName", typeName, "typeDesc", typeName + "云手机",
                "btnTitle", "立即支付", "isDefaultChoice", isDefault ? "1" : "0", "isCloudShow", "1",
                "typeIconUrl", "", "privilegeIcons", new JsonArray(), "privilegeDesc", "",
                "iconIndex", Integer.parseInt(type) - 1, "infos", new JsonArray(), "goodsResponseDtoList", goods);
    }

    private static JsonObject goodsDto(Goods g, Account a, StandInState state) {
        JsonArray usable = new JsonArray();
        for (Coupon c : state.couponsOf(a.userId)) {
            if ("0".equals(couponStatus(c)) && g.priceFen >= c.minFen) {
                usable.add(coupon(c));
            }
        }
        String daily = g.days > 0 ? String.format(Locale.ROOT, "%.2f", g.priceFen / 100.0 / g.days) : "";
        return obj("id", g.goodsId, "goodsCode", "G" + g.goodsId, "goodsType", "wallet".equals(g.typeId) ? 0
                        : Integer.parseInt(g.typeId), "goodsName", g.goodsName, "goodsDesc", g.goodsName,
                "goodsOrgPrice", g.orgPriceFen, "goodsRealPrice", g.priceFen, "goodsDailyPrice", daily,
                "onlineTime", g.days, "reorder", g.goodsId, "goodsDetail", "", "source", "",
                "goodRecommend", "", "goodRecommendReorder", 0, "goodsIcon", "", "autoRenewal", 0,
                "renewalPrice", g.priceFen, "autoRenewalSelected", false, "activityIcon", "",
                "inActivity", false, "usableCouponList", usable);
    }

    private static JsonObject orderConfirm(Request r, Order o) {
        Map<String, String> kinds = new LinkedHashMap<>();
        kinds.put("buy", "1");
        kinds.put("renew", "2");
        kinds.put("wallet", "4");
        kinds.put("upgrade", "3");
        int usableCoupons = 0;
        for (Coupon c : r.state.couponsOf(o.userId)) {
            if ("0".equals(couponStatus(c)) && o.amountFen >= c.minFen) {
                usableCoupons++;
            }
        }
        Account a = r.state.account(o.userId);
        return obj("orderId", o.orderId, "orderBizType", kinds.containsKey(o.kind) ? kinds.get(o.kind) : o.kind,
                "padCode", o.padCode, "packageName", o.goodsName, "goodId", o.goodsId, "price", o.amountFen,
                "realFee", o.amountFen, "favourableFee", 0, "favourableType", "",
                "defaultCouponCode", o.couponCode, "couponNum", usableCoupons,
                "walletAmount", a == null ? 0 : a.walletFen, "autoRenewal", 0, "renewalPrice", o.amountFen,
                "shareStatus", 0, "shareCode", "", "expiredTime", o.days,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(o.createTime)),
                "orderStatus", o.paid ? 1 : 0, "orderStatusStr", o.paid ? "已支付" : "待支付",
                "payModeCode", o.payMode);
    }
}
