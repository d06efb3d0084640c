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
import java.util.ArrayList;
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

    /** How long an order can be paid after it is made. */
    private static final long PAY_WINDOW_MS = 15 * 60 * 1000L;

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
        // The coupons of the account for one goods (the new flow's coupon page), grouped by the
        // asked couponStatus groups: "0" usable for that goods (with what it takes off),
        // "1" valid but not usable for it (below the threshold), "2" used or expired.
        s.authRoute("/fingerauth/coupon/bf2/getCouponList.html", Style.OLD, r -> {
            Goods g = r.state.goods(r.integer("goodsId", -1));
            String wanted = r.str("couponStatus").isEmpty() ? "0,1,2" : r.str("couponStatus");
            JsonArray usable = new JsonArray();
            JsonArray unusable = new JsonArray();
            JsonArray invalid = new JsonArray();
            for (Coupon c : r.state.couponsOf(r.account.userId)) {
                JsonObject row = coupon(c);
                if (!"0".equals(couponStatus(c))) {
                    // The page's seal: 1 used, 0 expired.
                    row.addProperty("couponStatus", c.used ? 1 : 0);
                    invalid.add(row);
                } else if (g != null && g.priceFen >= c.minFen) {
                    row.addProperty("goodsDiscountMoney", discountOn(c, g.priceFen));
                    usable.add(row);
                } else {
                    row.addProperty("cannotUseReason", g == null ? "商品不存在" : "未达到使用门槛");
                    unusable.add(row);
                }
            }
            JsonObject groups = new JsonObject();
            if (wanted.contains("0")) {
                groups.add("0", usable);
            }
            if (wanted.contains("1")) {
                groups.add("1", unusable);
            }
            if (wanted.contains("2")) {
                groups.add("2", invalid);
            }
            return Reply.ok(groups);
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
                // padType is the phone system the screen sells ("ANDROID" / "IOS"); every grade
                // here is an Android pad. A grade number asks for that grade alone.
                if (padType.isEmpty() || "ANDROID".equals(padType) || padType.equals(type) || "0".equals(padType)) {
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
            // orderStatus "10" paid, "0" waiting for payment (PayStateActivity, red-coin result).
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            return Reply.ok(obj("orderId", o.orderId, "orderStatus", o.paid ? "10" : "0",
                    "orderStatusStr", o.paid ? "支付成功" : "待支付", "payStatus", o.paid ? "1" : "0",
                    "amount", o.amountFen, "orderPrice", o.amountFen,
                    "createTime", time.format(new Date(o.createTime)),
                    "finishTime", o.paid ? time.format(new Date(o.payTime)) : ""));
        });
        // The order list (OrderListActivity): resultInfo.data, newest first, in OrderBean's names.
        s.authRoute("/fingerauth/order/bf2/getOrders.html", Style.OLD, r -> {
            JsonArray rows = new JsonArray();
            List<Order> orders = r.state.ordersOf(r.account.userId);
            for (int i = orders.size() - 1; i >= 0; i--) {
                rows.add(RestRoutes.orderBean(r, orders.get(i)));
            }
            return Reply.ok(obj("data", rows, "total", rows.size()));
        });

        // Wallet: goods, top-up order (paid through a channel, so unpaid here), pay an order.
        // WalletActivity reads the balance (fen) and activity count beside resultInfo, the packages in it.
        s.authRoute("/fingerauth/goods/getWalletGoods.html", Style.OLD, r -> {
            JsonArray rows = new JsonArray();
            for (Goods g : r.state.goods()) {
                if ("wallet".equals(g.typeId)) {
                    rows.add(obj("goodsId", g.goodsId, "goodsName", g.goodsName, "goodsPrice", g.priceFen,
                            "goodsPriceShow", g.priceFen / 100 + "元", "rbcAmount", 0, "couponName", "",
                            "activityImg", "", "walletAccount", ""));
                }
            }
            return Reply.ok(rows).with("walletAmount", r.account.walletFen).with("walletActivityCount", 0);
        });
        // A top-up order: payModeCode carries the package's goodsId (WalletPresenterImpl), amount its
        // price in fen; goodsId 0 is a custom amount in whole yuan (1-5000). Paid through a channel.
        s.authRoute("/fingerauth/wallet/recharge.html", Style.OLD, r -> {
            int goodsId = r.integer("payModeCode", -1);
            long amount = Math.round(Double.parseDouble(r.need("amount", "请选择充值金额")));
            Goods g = goodsId > 0 ? r.state.goods(goodsId) : null;
            long fen;
            if (goodsId == 0) {
                if (amount < 1 || amount > 5000) {
                    return Reply.fail("充值金额须在1-5000元之间");
                }
                fen = amount * 100;
            } else if (g == null || !"wallet".equals(g.typeId)) {
                return Reply.fail("充值商品不存在");
            } else if (amount != g.priceFen) {
                return Reply.fail(StandInServer.PRICE_MISMATCH, "充值金额有变化,请重新选择");
            } else {
                fen = g.priceFen;
            }
            Order o = r.state.addOrder(r.account, "wallet", fen);
            o.goodsId = g == null ? 0 : g.goodsId;
            o.goodsName = g == null ? "钱包充值" + amount + "元" : g.goodsName;
            return Reply.ok(obj("orderId", o.orderId, "amount", o.amountFen)).with("orderId", o.orderId);
        });
        s.authRoute("/fingerauth/wallet/orderPay.html", Style.OLD, r -> {
            Order o = ownOrder(r);
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            String bad = r.state.payFromWallet(o.orderId);
            return bad == null ? Reply.okMsg("支付成功").with("orderId", o.orderId) : walletRefused(bad);
        });

        PurchaseRoutes.register(s);
        RestRoutes.register(s);
    }

    /** A refused wallet payment: resultCode 2 for a short balance, on which the pay pages offer a top-up. */
    static Reply walletRefused(String reason) {
        Reply fail = Reply.fail(reason);
        return StandInState.WALLET_SHORT.equals(reason) ? fail.with("resultCode", 2) : fail;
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
                return PurchaseRoutes.upgradeGateway(r, a, payMode);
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
                if ("3".equals(g.typeId)) {
                    String bad = PurchaseRoutes.keepBankInfo(r, a);
                    if (bad != null) {
                        return Reply.fail(bad);
                    }
                }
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
                price = price - discountOn(c, price);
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
        return payAnswer(r, o, payMode, "1".equals(r.str("contractPay")));
    }

    /**
     * What the gateway answers for an order and a pay mode: the channel's parameters (that lead
     * nowhere here) beside orderId; RF_WALLET is settled at once from the balance. With a DXM
     * auto-renew contract the answer is a signing page ("sign") instead of a payment.
     */
    static Reply payAnswer(Request r, Order o, String payMode, boolean contract) {
        String base = r.baseUrl;
        switch (payMode) {
            case "RF_WALLET": {
                String bad = r.state.payFromWallet(o.orderId);
                return bad == null ? Reply.okMsg("支付成功").with("orderId", o.orderId)
                        : walletRefused(bad).with("orderId", o.orderId);
            }
            case "TENPAY":
                return Reply.ok(obj("bank", "", "partnerid", "standin", "prepayid", o.orderId,
                        "noncestr", StandInState.token(), "timestamp", String.valueOf(o.createTime / 1000),
                        "package", "Sign=WXPay", "sign", StandInState.md5(o.orderId)))
                        .with("orderId", o.orderId);
            case "BAIDU_PAY":
                return Reply.ok(obj("submitUrl", base + "/standin/pay/dxm" + (contract ? "/sign" : ""),
                        "clientAction", contract ? "sign" : "pay"))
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

    private static boolean sharable(Order o) {
        return o.paid && ("buy".equals(o.kind) || "renew".equals(o.kind));
    }

    /** What coupon c takes off a price (the order never goes below 1 fen). */
    static long discountOn(Coupon c, long priceFen) {
        return Math.max(0, Math.min(c.amountFen, priceFen - 1));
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
                // SVIP goes on to the order page that asks for the earnings account ("下一步").
                "btnTitle", "3".equals(type) ? "下一步" : "立即支付", "isDefaultChoice", isDefault ? "1" : "0", "isCloudShow", "1",
                "typeIconUrl", "", "privilegeIcons", new JsonArray(), "privilegeDesc", "",
                "iconIndex", Integer.parseInt(type) - 1, "infos", new JsonArray(), "goodsResponseDtoList", goods);
    }

    private static JsonObject goodsDto(Goods g, Account a, StandInState state) {
        JsonArray usable = new JsonArray();
        for (Coupon c : state.couponsOf(a.userId)) {
            if ("0".equals(couponStatus(c)) && g.priceFen >= c.minFen) {
                JsonObject row = coupon(c);
                row.addProperty("goodsDiscountMoney", discountOn(c, g.priceFen));
                usable.add(row);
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
        // orderBizType as the old pay page reads it (PayOrderViewFragment)
        kinds.put("buy", "0");
        kinds.put("renew", "1");
        kinds.put("wallet", "2");
        kinds.put("upgrade", "3");
        kinds.put("redcoin", "5");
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
                // A paid pad order can be shared (PayResultActivity's share button) with its code.
                "shareStatus", sharable(o) ? 1 : 0, "shareCode", sharable(o) ? "SC" + o.orderId : "",
                // The seconds left of the order's pay window.
                "expiredTime", Math.max(0, (o.createTime + PAY_WINDOW_MS - System.currentTimeMillis()) / 1000),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(o.createTime)),
                "orderStatus", o.paid ? 1 : 0, "orderStatusStr", o.paid ? "已支付" : "待支付",
                "payModeCode", o.payMode,
                // the same values under the names the old flow's parser reads
                "goodsName", o.goodsName, "goodsId", o.goodsId, "orderPrice", o.amountFen,
                "orderCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(o.createTime)));
    }

    /**
     * The purchase paths' routes: GVIP upgrade (new flow preview,
     * gatewayV2 bizType 3), SVIP orders and their earnings account, the old (v1) flow — goods
     * types, packages, order/buy, order/recharge, upgrade, price calculator, the v1 gateways — and
     * red-coin recharge and records. Every order starts unpaid; only a wallet payment or a test's
     * markOrderPaid settles it.
     */
    static final class PurchaseRoutes {

        private PurchaseRoutes() {
        }

        /** Old-flow type ids and the pad grades they sell: 1 VIP, 5 GVIP, 3 SVIP. */
        private static final String[][] OLD_TYPES = {{"1", "1", "VIP"}, {"5", "2", "GVIP"}, {"3", "3", "SVIP"}};

        static void register(final StandInServer s) {
            s.authRoute("/fingerauth/goods/bf2/previewUpdateGvip.html", Style.OLD, r -> {
                Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "请选择云手机"));
                String bad = upgradeRefusal(r.account, p);
                if (bad != null) {
                    return Reply.fail(bad);
                }
                JsonArray icons = new JsonArray();
                for (String name : new String[]{"更高配置", "更多应用多开", "专属客服"}) {
                    icons.add(obj("privilegeName", name, "privilegeUrl", ""));
                }
                JsonObject type = obj("typeId", 2, "typeName", "GVIP", "typeIconUrl", "",
                        "privilegeDesc", "GVIP特权", "privilegeIcons", icons);
                return Reply.ok(obj("goodsType", type, "iconIndex", 1, "padName", p.padName,
                        "betweenPrice", upgradePrice(r, p)));
            });

            // ---- old (v1) flow ----
            s.authRoute("/fingerauth/goodsInfo/getGoodsTypeInfosNew.html", Style.OLD, r -> {
                JsonArray types = new JsonArray();
                int reorder = 0;
                for (String[] t : OLD_TYPES) {
                    if (goodsOf(r, t[1]).isEmpty()) {
                        continue;
                    }
                    JsonArray infos = new JsonArray();
                    infos.add(obj("infoId", reorder + 1, "infoName", t[2] + "云手机", "infoContent",
                            t[2] + "云手机，按套餐时长使用", "infoIcon", "", "infoColor", "#333333",
                            "reorder", 0, "freeUseLimit", 0));
                    types.add(obj("typeId", Integer.parseInt(t[0]), "typeName", t[2], "typeDesc", t[2] + "云手机",
                            "btnTitle", "立即购买", "reorder", reorder++, "isDefaultChoice", types.size() == 0 ? "1" : "0",
                            "infos", infos));
                }
                return Reply.ok(types);
            });
            // The client sends its page state and pad level in sessionId / padCodes here, so this
            // catalogue needs no session; it lists every pad goods with its old-flow goodsType
            // ("0" VIP, "4" GVIP, "2" SVIP).
            s.route("/fingerauth/goods/getVipGoodsNewPage.html", Style.OLD, r -> {
                JsonArray rows = new JsonArray();
                for (Goods g : r.state.goods()) {
                    String goodsType = "1".equals(g.typeId) ? "0" : "2".equals(g.typeId) ? "4" : "3".equals(g.typeId) ? "2" : null;
                    if (goodsType == null) {
                        continue;
                    }
                    String yuan = yuan(g.priceFen);
                    rows.add(obj("goodsId", g.goodsId, "goodsName", g.goodsName, "goodsPriceShow", yuan + "元",
                            "goodsPrice", g.priceFen, "originalGoodsPrice", g.orgPriceFen, "activityImg", "",
                            "goodsDesc", g.goodsName, "goodsType", goodsType, "rbcAmount", 0, "goodsDetail", "",
                            "goodsOriginalMonthFee", "", "goodsMonthFee", "", "activityPriceShow", "",
                            "padTime", g.days + "天", "onlineTime", g.days + "天", "goodOriginalPrice", g.orgPriceFen,
                            "goodIcon", "", "goodRecommend", "0"));
                }
                return Reply.ok(rows);
            });
            s.authRoute("/fingerauth/order/buy.html", Style.OLD, r -> {
                Goods g = r.state.goods(r.integer("goodsId", -1));
                if (g == null || !isPadGoods(g)) {
                    return Reply.fail("商品不存在");
                }
                if ("3".equals(g.typeId) || r.has("bankCard")) {
                    String bad = keepBankInfo(r, r.account);
                    if (bad != null) {
                        return Reply.fail(bad);
                    }
                }
                Order o = r.state.addOrder(r.account, "buy", g.priceFen);
                fill(o, g, "");
                return Reply.ok(obj("orderId", o.orderId, "orderPrice", o.amountFen));
            });
            s.authRoute("/fingerauth/order/recharge.html", Style.OLD, r -> {
                Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "请选择云手机"));
                if (p == null) {
                    return Reply.fail("云手机不存在");
                }
                if ("2".equals(DeviceEndpoints.grantStatus(r.account, p))) {
                    return Reply.fail("授权的云手机不能续费");
                }
                Goods g = r.state.goods(r.integer("goodsId", -1));
                if (g == null || !p.padGrade.equals(g.typeId)) {
                    return Reply.fail("商品与云手机等级不符");
                }
                Order o = r.state.addOrder(r.account, "renew", g.priceFen);
                fill(o, g, p.padCode);
                return Reply.ok(obj("orderId", o.orderId, "orderPrice", o.amountFen));
            });
            s.authRoute("/fingerauth/order/toUpgradeGvip.html", Style.OLD, r -> {
                Pad p = DeviceEndpoints.seenPad(r, r.need("packageCode", "请选择云手机"));
                String bad = upgradeRefusal(r.account, p);
                return bad != null ? Reply.fail(bad)
                        : Reply.ok(obj("betweenPrice", upgradePrice(r, p), "pictures", new JsonArray()));
            });
            s.authRoute("/fingerauth/order/upgradeGvipBuy.html", Style.OLD, r -> {
                Pad p = DeviceEndpoints.seenPad(r, r.need("packageCode", "请选择云手机"));
                String bad = upgradeRefusal(r.account, p);
                if (bad != null) {
                    return Reply.fail(bad);
                }
                Order o = upgradeOrder(r, r.account, p);
                return Reply.ok(obj("orderId", o.orderId, "orderPrice", o.amountFen));
            });
            // What the order costs with a coupon (and whether auto renewal applies); nothing is kept.
            s.authRoute("/fingerauth/order/pricecalculator.html", Style.OLD, r -> {
                Order o = ownUnpaid(r);
                if (o == null) {
                    return Reply.fail("订单不存在或已支付");
                }
                long off = 0;
                String code = r.str("couponCode");
                if (!code.isEmpty() && o.couponCode.isEmpty()) {
                    Coupon c = usableCoupon(r, r.account, code, o.amountFen);
                    if (c == null) {
                        return Reply.fail("优惠券不可用");
                    }
                    off = discountOn(c, o.amountFen);
                }
                return Reply.ok(obj("orderId", o.orderId, "orderPrice", o.amountFen - off, "realFee", o.amountFen - off,
                        "favourableFee", off, "favourableType", off > 0 ? "2" : ""));
            });
            // v1 gateways: pay an existing order (old flow, SVIP, red coins, flow orders). The
            // session is optional (payBy sends none); when sent it must own the order.
            for (String path : new String[]{"/fingerpay/gateway.html", "/fingerpaydl/gateway.html",
                    "/fingerpay/flow/gateway.html"}) {
                s.route(path, Style.OLD, PurchaseRoutes::gatewayV1);
            }
            s.authRoute("/fingerauth/flow/walletPay.html", Style.OLD, r -> {
                Order o = ownUnpaid(r);
                if (o == null || !"flow".equals(o.kind)) {
                    return Reply.fail("订单不存在或已支付");
                }
                String bad = r.state.payFromWallet(o.orderId);
                return bad == null ? Reply.okMsg("支付成功").with("orderId", o.orderId) : walletRefused(bad);
            });
            s.authRoute("/fingerauth/user/getBankInfo.html", Style.OLD, r -> {
                Map<String, String> bank;
                synchronized (r.state) {
                    bank = new LinkedHashMap<>(r.account.bankInfo);
                }
                JsonObject out = new JsonObject();
                for (String key : new String[]{"bankName", "bankUsername", "bankCard", "contactPhone", "securePwd"}) {
                    out.addProperty(key, bank.containsKey(key) ? bank.get(key) : "");
                }
                return Reply.ok(out);
            });

            // ---- red coins (new-style answers); 1 yuan buys 10 red coins ----
            s.authRoute("/hsz/resource/post/redCurrencyGoods", Style.NEW, r -> {
                JsonArray rows = new JsonArray();
                for (Goods g : redCoinGoods(r)) {
                    rows.add(obj("goodsId", g.goodsId, "goodsName", g.goodsName,
                            "goodsPriceShow", yuan(g.priceFen) + "元", "goodsPrice", g.priceFen));
                }
                return Reply.ok(obj("redCurrencyAmount", r.account.redCoin, "redCurrencyGoods", rows));
            });
            s.authRoute("/hsz/assets/post/walletAmount", Style.NEW, r ->
                    Reply.ok(obj("walletAmount", r.account.walletFen)));
            // The client sends the amount in yuan as goodsId and the chosen package's id as
            // payModeCode (-1 for an amount typed in).
            s.authRoute("/hsz/order/post/redCoinRecharge", Style.NEW, r -> {
                int yuan = r.integer("goodsId", 0);
                int packageId = r.integer("payModeCode", -1);
                if (yuan <= 0) {
                    return Reply.fail("请选择充值金额");
                }
                Goods chosen = null;
                for (Goods g : redCoinGoods(r)) {
                    if (g.goodsId == packageId) {
                        chosen = g;
                    }
                }
                if (packageId != -1 && chosen == null) {
                    return Reply.fail("充值套餐不存在");
                }
                if (chosen != null && chosen.priceFen != yuan * 100L) {
                    return Reply.fail(StandInServer.PRICE_MISMATCH, "充值金额有变化,请重新选择");
                }
                Order o = r.state.addOrder(r.account, "redcoin", yuan * 100L);
                o.goodsId = chosen == null ? 0 : chosen.goodsId;
                o.goodsName = chosen == null ? "红钱币充值" + yuan + "元" : chosen.goodsName;
                return Reply.ok(obj("orderId", o.orderId, "amount", o.amountFen));
            });
            s.authRoute("/hsz/assets/post/redCoinRecordList", Style.NEW, r -> {
                int pageNum = Math.max(1, r.integer("pageNum", 1));
                int pageSize = Math.max(1, r.integer("pageSize", 20));
                List<Order> paid = new ArrayList<>();
                for (Order o : r.state.ordersOf(r.account.userId)) {
                    if ("redcoin".equals(o.kind) && o.paid) {
                        paid.add(o);
                    }
                }
                paid.sort((x, y) -> Long.compare(y.payTime, x.payTime));
                JsonArray rows = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(paid.size(), pageNum * pageSize); i++) {
                    Order o = paid.get(i);
                    rows.add(obj("tradeType", "1", "changeAmount", o.amountFen / 10, "tradeTime", o.payTime,
                            "ptbCnt", o.amountFen / 10));
                }
                return Reply.ok(obj("tradeRecords", rows, "total", paid.size(), "pageSize", pageSize, "curPage", pageNum));
            });
        }

        private static boolean isPadGoods(Goods g) {
            return "1".equals(g.typeId) || "2".equals(g.typeId) || "3".equals(g.typeId);
        }

        private static List<Goods> goodsOf(Request r, String grade) {
            List<Goods> out = new ArrayList<>();
            for (Goods g : r.state.goods()) {
                if (g.typeId.equals(grade)) {
                    out.add(g);
                }
            }
            return out;
        }

        /** The red-coin packages of the shop (added to the catalogue the first time they are asked for). */
        private static List<Goods> redCoinGoods(Request r) {
            synchronized (r.state) {
                List<Goods> out = goodsOf(r, "redcoin");
                if (out.isEmpty()) {
                    for (int yuan : new int[]{6, 30, 68, 128}) {
                        out.add(r.state.addGoods("redcoin", "红钱币", (yuan * 10) + "红钱币", yuan * 100L, 0));
                    }
                }
                return out;
            }
        }

        private static String yuan(long fen) {
            return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format(Locale.ROOT, "%.2f", fen / 100.0);
        }

        private static void fill(Order o, Goods g, String padCode) {
            o.goodsId = g.goodsId;
            o.goodsName = g.goodsName;
            o.days = g.days;
            o.padGrade = g.typeId;
            o.padCode = padCode;
        }

        private static Order ownUnpaid(Request r) {
            Order o = r.state.order(r.need("orderId", "订单号不能为空"));
            return o != null && !o.paid && o.userId == r.account.userId ? o : null;
        }

        private static Coupon usableCoupon(Request r, Account a, String code, long priceFen) {
            for (Coupon c : r.state.couponsOf(a.userId)) {
                if (c.couponCode.equals(code) && "0".equals(couponStatus(c)) && priceFen >= c.minFen) {
                    return c;
                }
            }
            return null;
        }

        /**
         * Keeps the SVIP earnings account sent with an order (all five fields are needed the first
         * time; later orders may leave them out and keep the last one). Returns why it is refused.
         */
        static String keepBankInfo(Request r, Account a) {
            String[] keys = {"bankName", "bankUsername", "bankCard", "contactPhone", "securePwd"};
            Map<String, String> sent = new LinkedHashMap<>();
            for (String key : keys) {
                String v = "contactPhone".equals(key) ? r.first("contactPhone", "contractPhone") : r.str(key);
                if (v != null && !v.trim().isEmpty()) {
                    sent.put(key, v.trim());
                }
            }
            synchronized (r.state) {
                if (sent.isEmpty() && a.bankInfo.size() == keys.length) {
                    return null;
                }
                if (sent.size() < keys.length) {
                    return "请填写完整的收款信息";
                }
                if (!sent.get("bankCard").matches("[0-9]{12,19}")) {
                    return "银行卡号格式不正确";
                }
                a.bankInfo.putAll(sent);
            }
            return null;
        }

        /** Why pad p cannot be upgraded to GVIP by account a, or null. */
        private static String upgradeRefusal(Account a, Pad p) {
            if (p == null) {
                return "云手机不存在";
            }
            if ("2".equals(DeviceEndpoints.grantStatus(a, p))) {
                return "授权的云手机不能升级";
            }
            if (p.expireTime <= System.currentTimeMillis()) {
                return "云手机已过期,请先续费";
            }
            return "1".equals(p.padGrade) ? null : "该云手机不能升级";
        }

        /** Cheapest price per day of a grade's goods, in fen. */
        private static double dailyFen(Request r, String grade) {
            double best = -1;
            for (Goods g : goodsOf(r, grade)) {
                if (g.days > 0 && (best < 0 || g.priceFen / (double) g.days < best)) {
                    best = g.priceFen / (double) g.days;
                }
            }
            return Math.max(0, best);
        }

        /** The price difference for the pad's remaining days (whole days, at least 1 fen). */
        private static long upgradePrice(Request r, Pad p) {
            long days = Math.max(1, (p.expireTime - System.currentTimeMillis() + StandInState.DAY_MS - 1) / StandInState.DAY_MS);
            return Math.max(1, Math.round(days * (dailyFen(r, "2") - dailyFen(r, "1"))));
        }

        private static Order upgradeOrder(Request r, Account a, Pad p) {
            Order o = r.state.addOrder(a, "upgrade", upgradePrice(r, p));
            o.goodsName = "升级GVIP";
            o.padGrade = "2";
            o.padCode = p.padCode;
            return o;
        }

        /** gatewayV2 bizType 3: an upgrade order for padCode, checked against clientPrice. */
        static Reply upgradeGateway(Request r, Account a, String payMode) {
            Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "请选择云手机"));
            String bad = upgradeRefusal(a, p);
            if (bad != null) {
                return Reply.fail(bad);
            }
            if (r.has("clientPrice") && r.number("clientPrice", -1) != upgradePrice(r, p)) {
                return Reply.fail(StandInServer.PRICE_MISMATCH, "订单金额有变化,请重新确认");
            }
            Order o = upgradeOrder(r, a, p);
            o.payMode = payMode;
            return payAnswer(r, o, payMode, false);
        }

        /** v1 gateway: the channel parameters for an unpaid order; a coupon is applied once. */
        private static Reply gatewayV1(Request r) {
            Account a = r.signedIn();
            if (a == null && (r.has("sessionId") || r.has("userId"))) {
                return Reply.sessionOut();
            }
            Order o = r.state.order(r.need("orderId", "订单号不能为空"));
            if (o == null || (a != null && o.userId != a.userId)) {
                return Reply.fail("订单不存在");
            }
            if (o.paid) {
                return Reply.fail("订单已支付");
            }
            String payMode = r.need("payModeCode", "请选择支付方式");
            synchronized (r.state) {
                String code = r.str("couponCode");
                if (!code.isEmpty() && o.couponCode.isEmpty()) {
                    Coupon c = usableCoupon(r, r.state.account(o.userId), code, o.amountFen);
                    if (c == null) {
                        return Reply.fail("优惠券不可用");
                    }
                    o.amountFen -= discountOn(c, o.amountFen);
                    o.couponCode = code;
                }
                o.payMode = payMode;
            }
            if ("BAIDU_PAY".equals(payMode) && !"1".equals(r.str("autoRenewal"))) {
                // A plain DXM payment takes the wallet's order string.
                return Reply.okMsg("standin_order=" + o.orderId + "&total_fee=" + o.amountFen).with("orderId", o.orderId);
            }
            return payAnswer(r, o, payMode, "1".equals(r.str("autoRenewal")));
        }
    }

    /**
     * The rest of the transaction module's routes: the wallet's
     * records, the order list rows, the old coupon list, auto-renewal contracts, SVIP refunds,
     * adding pads by activation code, and the free / trial-game pad application. Activation codes
     * are licences: only codes this backend issued ({@link StandInState#issueActivationCode}) are
     * accepted, each once; after three wrong codes an image code is asked for. Contracts exist only
     * when a test signs one ({@link StandInState#signRenewContract}), as the DXM contract payment is
     * an outside service; a refund request stays submitted until a test settles it
     * ({@link StandInState#settleSvipRefund}).
     */
    static final class RestRoutes {

        private RestRoutes() {
        }

        /** Wrong activation codes an account may enter before an image code is asked for. */
        static final int FREE_CODE_TRIES = 3;
        /** Days of the free pad and of the trial game pad. */
        static final int FREE_PAD_DAYS = 1;
        /** Refund brackets of an SVIP pad: up to so many days of use, the share kept (percent). */
        private static final int[][] REFUND_STANDARD = {{3, 10}, {7, 30}, {15, 60}};

        /** An activation code: what it gives (grade, days) and who used it (0 none). */
        static final class ActivationCode {
            String code;
            String padGrade;
            int days;
            int usedBy;
        }

        /** An auto-renewal contract of a pad: the goods it renews with and whether it is on. */
        static final class Contract {
            String padCode;
            int goodsId;
            String payModeCode = "BAIDU_PAY";
            boolean active = true;
            long signTime;
        }

        /** A refund request of an SVIP pad: 1 submitted, 4 refunded, -1 returned. */
        static final class Refund {
            String padCode;
            /** The pad, kept for the refund's state after an approved refund took it back. */
            Pad pad;
            int status;
            long applyTime;
            long returnFee;
            String opinion = "";
        }

        /** What StandInState does not hold, one per state. */
        static final class Store {
            final Map<String, ActivationCode> codes = new LinkedHashMap<>();
            final Map<Integer, Integer> wrongCodes = new java.util.HashMap<>();
            final Map<String, Contract> contracts = new LinkedHashMap<>();
            final Map<String, Refund> refunds = new LinkedHashMap<>();
            /** padCode -> auto renewal after a refund ("1" renew, "2" not). */
            final Map<String, String> refundAutoRenew = new java.util.HashMap<>();
            final java.util.Set<Integer> freePadUsers = new java.util.HashSet<>();
            final java.util.Set<Integer> gamePadUsers = new java.util.HashSet<>();
        }

        private static final Map<StandInState, Store> STORES = new java.util.WeakHashMap<>();

        static Store store(StandInState state) {
            synchronized (STORES) {
                Store store = STORES.get(state);
                if (store == null) {
                    store = new Store();
                    STORES.put(state, store);
                }
                return store;
            }
        }

        static String issueActivationCode(StandInState state, String padGrade, int days) {
            synchronized (state) {
                ActivationCode c = new ActivationCode();
                c.code = StandInState.token().substring(0, 16).toUpperCase(Locale.ROOT);
                c.padGrade = padGrade;
                c.days = days;
                store(state).codes.put(c.code, c);
                return c.code;
            }
        }

        static void signRenewContract(StandInState state, Pad p, Goods g) {
            synchronized (state) {
                Contract c = new Contract();
                c.padCode = p.padCode;
                c.goodsId = g.goodsId;
                c.signTime = System.currentTimeMillis();
                store(state).contracts.put(p.padCode, c);
            }
        }

        static boolean settleSvipRefund(StandInState state, String padCode, boolean approve) {
            synchronized (state) {
                Refund f = store(state).refunds.get(padCode);
                if (f == null || f.status != 1) {
                    return false;
                }
                f.status = approve ? 4 : -1;
                f.opinion = approve ? "" : "退款申请未通过审核";
                if (approve) {
                    state.removePad(padCode);
                    store(state).contracts.remove(padCode);
                }
                return true;
            }
        }

        static void register(final StandInServer s) {
            registerWalletAndCoupons(s);
            registerContracts(s);
            registerRefund(s);
            registerActivation(s);
            registerFreePads(s);
        }

        // --------------------------------------------------------------------------------------
        // Wallet records, order rows, the old coupon list

        private static void registerWalletAndCoupons(final StandInServer s) {
            // Records from the orders: paid top-ups are income (1), wallet payments spending (3).
            s.authRoute("/fingerauth/wallet/recordList.html", Style.OLD, r -> {
                JsonArray rows = new JsonArray();
                List<Order> orders = r.state.ordersOf(r.account.userId);
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    boolean topUp = "wallet".equals(o.kind);
                    if (o.paid && (topUp || "RF_WALLET".equals(o.payMode))) {
                        rows.add(obj("recordType", topUp ? "1" : "3", "recordTypeStr", topUp ? "充值" : "消费",
                                "changeAmount", o.amountFen, "createTime", time(o.payTime), "orderId", o.orderId));
                    }
                }
                return Reply.ok(obj("walletAmount", r.account.walletFen, "walletRecordList", rows));
            });
            // couponStatus "1": usable for the goods; "0": used, expired or below the threshold.
            s.authRoute("/fingerauth/coupon/getCouponList.html", Style.OLD, r -> {
                Goods g = r.state.goods(r.integer("goodsId", -1));
                boolean usable = "1".equals(r.str("couponStatus"));
                JsonArray rows = new JsonArray();
                for (Coupon c : r.state.couponsOf(r.account.userId)) {
                    boolean ok = "0".equals(couponStatus(c)) && (g == null || g.priceFen >= c.minFen);
                    if (ok == usable) {
                        rows.add(coupon(c));
                    }
                }
                return Reply.ok(rows);
            });
        }

        /** One order as the order list reads it (OrderBean). */
        static JsonObject orderBean(Request r, Order o) {
            Map<String, Integer> kinds = new LinkedHashMap<>();
            kinds.put("buy", 0);
            kinds.put("renew", 1);
            kinds.put("wallet", 2);
            kinds.put("upgrade", 3);
            kinds.put("redcoin", 5);
            Pad p = o.padCode.isEmpty() ? null : r.state.pad(o.padCode);
            JsonArray pads = new JsonArray();
            if (p != null) {
                pads.add(obj("padCode", p.padCode, "padName", p.padName, "orderStatus", o.paid ? 1 : 0));
            }
            return obj("orderId", o.orderId, "orderTime", time(o.createTime), "goodsName", o.goodsName,
                    "orderStatus", o.paid ? 10 : 0, "orderStatusStr", o.paid ? "支付成功" : "待支付",
                    "orderPrice", o.amountFen, "bizType", kinds.containsKey(o.kind) ? kinds.get(o.kind) : 0,
                    "padCode", o.padCode, "padName", p == null ? "" : p.padName, "contractPay", 0,
                    "payModeCode", o.payMode, "payModeName", payModeName(o.payMode), "shareStatus", 0,
                    "shareCode", "", "goodsSum", Math.max(1, o.padCount), "padInfoList", pads);
        }

        private static String payModeName(String code) {
            switch (code == null ? "" : code) {
                case "ALIPAY":
                    return "支付宝";
                case "TENPAY":
                    return "微信支付";
                case "RF_WALLET":
                    return "钱包";
                case "BAIDU_PAY":
                    return "度小满";
                case "UNIONPAY_PAY":
                    return "银联";
                default:
                    return "";
            }
        }

        private static String time(long ms) {
            return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
        }

        // --------------------------------------------------------------------------------------
        // Auto-renewal contracts

        private static void registerContracts(final StandInServer s) {
            s.authRoute("/fingerauth/contractpad/userpadcontracts.html", Style.OLD, r -> {
                JsonArray rows = new JsonArray();
                synchronized (r.state) {
                    for (Contract c : store(r.state).contracts.values()) {
                        Pad p = r.state.pad(c.padCode);
                        if (p != null && p.ownerUserId == r.account.userId) {
                            rows.add(contract(r, c, p));
                        }
                    }
                }
                return Reply.ok(rows);
            });
            s.authRoute("/fingerauth/contractpad/detail.html", Style.OLD, r -> {
                Contract c = ownContract(r);
                return c == null ? Reply.fail("该云手机没有自动续费") : Reply.ok(contract(r, c, r.state.pad(c.padCode)));
            });
            s.authRoute("/fingerauth/contractpad/activate.html", Style.OLD, r -> {
                Contract c = ownContract(r);
                if (c == null) {
                    return Reply.fail("该云手机没有自动续费签约");
                }
                if (c.active) {
                    return Reply.fail("自动续费已开通");
                }
                if (DeviceEndpoints.expired(r.state.pad(c.padCode))) {
                    return Reply.fail("云手机已过期,请先续费");
                }
                c.active = true;
                return Reply.okMsg("已开通自动续费");
            });
            s.authRoute("/fingerauth/contractpad/cancel.html", Style.OLD, r -> {
                Contract c = ownContract(r);
                if (c == null || !c.active) {
                    return Reply.fail("该云手机未开通自动续费");
                }
                c.active = false;
                return Reply.okMsg("已取消自动续费");
            });
        }

        private static Contract ownContract(Request r) {
            // HttpFetcher sends the pad as "code" (AutoRenewalPadBean's name for it).
            String padCode = r.first("code", "padCode");
            if (padCode.isEmpty()) {
                throw new StandInServer.BadInput("padCode不能为空");
            }
            synchronized (r.state) {
                Contract c = store(r.state).contracts.get(padCode);
                Pad p = c == null ? null : r.state.pad(c.padCode);
                return p != null && p.ownerUserId == r.account.userId ? c : null;
            }
        }

        /** AutoRenewalPadBean's fields: status "1" on, "0" cancelled; the next renewal is at expiry. */
        private static JsonObject contract(Request r, Contract c, Pad p) {
            Goods g = r.state.goods(c.goodsId);
            long price = g == null ? 0 : g.priceFen;
            return obj("code", c.padCode, "padCode", p.padCode, "padId", String.valueOf(p.padId),
                    "padName", p.padName, "padGrade", p.padGrade, "padType", "ANDROID",
                    "goodsId", String.valueOf(c.goodsId), "goodsName", g == null ? "" : g.goodsName,
                    "orderId", "", "status", c.active ? "1" : "0", "enableStatus", c.active ? "1" : "0",
                    "nextRenewalPriceString", String.format(Locale.ROOT, "%.2f元", price / 100.0),
                    "nextRenewalTime", c.active ? time(p.expireTime) : "", "payModeCode", c.payModeCode,
                    "payMode", payModeName(c.payModeCode), "padExpireTime", time(p.expireTime),
                    "leftTime", DeviceEndpoints.leftText(p.expireTime - System.currentTimeMillis()));
        }

        // --------------------------------------------------------------------------------------
        // SVIP refund

        private static void registerRefund(final StandInServer s) {
            // The refund's state (SuperVipRefundActivity with isRefund) and the apply form use one shape.
            for (String path : new String[]{"/fingerauth/refund/svipRefundProcess.html",
                    "/fingerauth/refund/svipRefundConfirm.html"}) {
                boolean process = path.endsWith("svipRefundProcess.html");
                s.authRoute(path, Style.OLD, r -> {
                    // The state is answered while the refund exists, also for a pad taken back.
                    Refund f = process ? store(r.state).refunds.get(r.str("padCode")) : null;
                    Pad p = f != null && f.pad.ownerUserId == r.account.userId ? f.pad : svipPad(r);
                    Order o = paidOrder(r, p);
                    if (o == null) {
                        return Reply.fail("没有找到该云手机的购买订单");
                    }
                    return Reply.ok(refundInfo(r, p, o));
                });
            }
            s.authRoute("/fingerauth/refund/svipRefund.html", Style.OLD, r -> {
                Pad p = svipPad(r);
                Order o = paidOrder(r, p);
                if (o == null) {
                    return Reply.fail("没有找到该云手机的购买订单");
                }
                synchronized (r.state) {
                    Refund f = store(r.state).refunds.get(p.padCode);
                    if (f != null && f.status == 1) {
                        return Reply.fail("退款申请已提交,请耐心等待");
                    }
                    long fee = returnFee(o, useDays(o));
                    if (fee < 0) {
                        return Reply.fail("已超过可退款期限");
                    }
                    f = new Refund();
                    f.padCode = p.padCode;
                    f.pad = p;
                    f.status = 1;
                    f.applyTime = System.currentTimeMillis();
                    f.returnFee = fee;
                    store(r.state).refunds.put(p.padCode, f);
                }
                return Reply.okMsg("退款申请已提交");
            });
            // goodsId carries the pad's userPadId; autoRenew "1" renew after the refund, "2" not.
            s.authRoute("/fingerauth/refund/svipRefundConfirmAutoRenew.html", Style.OLD, r -> {
                Pad p = r.state.padByUserPadId(r.need("goodsId", "云手机不存在"));
                if (p == null || p.ownerUserId != r.account.userId || !"3".equals(p.padGrade)) {
                    return Reply.fail("云手机不存在");
                }
                String on = "1".equals(r.str("autoRenew")) ? "1" : "2";
                synchronized (r.state) {
                    store(r.state).refundAutoRenew.put(p.padCode, on);
                }
                return Reply.okMsg("1".equals(on) ? "已设置为自动续期" : "已设置为不自动续期");
            });
        }

        private static Pad svipPad(Request r) {
            Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null || p.ownerUserId != r.account.userId) {
                throw new StandInServer.BadInput("云手机不存在");
            }
            if (!"3".equals(p.padGrade)) {
                throw new StandInServer.BadInput("只有SVIP云手机可以申请退款");
            }
            return p;
        }

        /** The paid order that bought (or last renewed) the pad. */
        private static Order paidOrder(Request r, Pad p) {
            Order found = null;
            for (Order o : r.state.ordersOf(r.account.userId)) {
                if (o.paid && p.padCode.equals(o.padCode) && ("buy".equals(o.kind) || "renew".equals(o.kind))) {
                    found = o;
                }
            }
            return found;
        }

        private static int useDays(Order o) {
            return (int) ((System.currentTimeMillis() - o.payTime) / StandInState.DAY_MS) + 1;
        }

        /** What is paid back after useDays, or -1 past the last bracket. */
        private static long returnFee(Order o, int useDays) {
            for (int[] bracket : REFUND_STANDARD) {
                if (useDays <= bracket[0]) {
                    return o.amountFen - o.amountFen * bracket[1] / 100;
                }
            }
            return -1;
        }

        private static JsonObject refundInfo(Request r, Pad p, Order o) {
            JsonArray standard = new JsonArray();
            int from = 1;
            for (int[] bracket : REFUND_STANDARD) {
                standard.add(obj("useDays", from + "-" + bracket[0] + "天", "chargeStandard", "收取实付金额的" + bracket[1] + "%"));
                from = bracket[0] + 1;
            }
            standard.add(obj("useDays", from + "天以上", "chargeStandard", "不可退款"));
            int days = useDays(o);
            Refund f;
            String autoRenew;
            synchronized (r.state) {
                f = store(r.state).refunds.get(p.padCode);
                autoRenew = store(r.state).refundAutoRenew.containsKey(p.padCode)
                        ? store(r.state).refundAutoRenew.get(p.padCode) : "0";
            }
            long fee = f != null ? f.returnFee : Math.max(0, returnFee(o, days));
            return obj("useDay", days, "svipRealFee", o.amountFen, "returnFee", fee, "buyTime", time(o.payTime),
                    "bankName", "", "bankUsername", "", "bankCard", "", "contactPhone", r.account.mobile,
                    "securePwd", "", "userPadId", Integer.parseInt(p.userPadId), "expire", DeviceEndpoints.expired(p),
                    "autoRenew", autoRenew, "standardDtos", standard,
                    "refundStatus", f == null ? -2 : f.status, "handleOpinion", f == null ? "" : f.opinion,
                    "refundApplyTime", f == null ? "" : time(f.applyTime));
        }

        // --------------------------------------------------------------------------------------
        // Activation codes (licences: only issued codes work, each once)

        private static void registerActivation(final StandInServer s) {
            s.authRoute("/fingerauth/activation/needValidateCode.html", Style.OLD, r -> {
                boolean need;
                synchronized (r.state) {
                    Integer wrong = store(r.state).wrongCodes.get(r.account.userId);
                    need = wrong != null && wrong >= FREE_CODE_TRIES;
                }
                // The add-pad screens read validCodeUrl beside resultInfo.
                return Reply.ok(obj("needValidCode", need ? 1 : 0, "validCodeUrl", "/images/getActivationImage.html"))
                        .with("needValidCode", need ? 1 : 0).with("validCodeUrl", "/images/getActivationImage.html");
            });
            s.authRoute("/fingerauth/activation/checkActivationCodeRs.html", Style.OLD, r -> activate(r, null));
            s.authRoute("/fingerauth/activation/activationCodeRenewRs.html", Style.OLD, r -> {
                Pad p = DeviceEndpoints.seenPad(r, r.need("padCode", "请选择要续费的云手机"));
                if (p == null || p.ownerUserId != r.account.userId) {
                    return Reply.fail("云手机不存在");
                }
                return activate(r, p);
            });
        }

        /**
         * Checks the image code (when wrong codes asked for one) and the activation code, then adds
         * a pad of the code's grade for its days, or (renew) adds the days to the given pad.
         */
        private static Reply activate(Request r, Pad renew) {
            String code = r.need("code", "请输入激活码").trim().toUpperCase(Locale.ROOT);
            synchronized (r.state) {
                Store st = store(r.state);
                Integer wrong = st.wrongCodes.get(r.account.userId);
                if (wrong != null && wrong >= FREE_CODE_TRIES) {
                    if (!"1".equals(r.str("verifyCodeStyle"))
                            || !r.state.useImageCode(r.str("uuid"), r.str("validCode"))) {
                        return Reply.fail(1102057, "请输入正确的图形验证码",
                                obj("validCodeUrl", "/images/getActivationImage.html"));
                    }
                }
                ActivationCode c = st.codes.get(code);
                if (c == null || c.usedBy != 0) {
                    st.wrongCodes.put(r.account.userId, wrong == null ? 1 : wrong + 1);
                    return Reply.fail(c == null ? "激活码无效" : "激活码已被使用");
                }
                if (renew != null && !renew.padGrade.equals(c.padGrade)) {
                    return Reply.fail("激活码与云手机等级不符");
                }
                st.wrongCodes.remove(r.account.userId);
                c.usedBy = r.account.userId;
                Pad p = renew;
                if (p == null) {
                    p = r.state.addPad(r.account, c.days);
                    p.padGrade = c.padGrade;
                } else {
                    p.expireTime = Math.max(p.expireTime, System.currentTimeMillis()) + c.days * StandInState.DAY_MS;
                }
                return Reply.okMsg(renew == null ? "激活成功,已添加云手机" : "续费成功,云手机增加" + c.days + "天")
                        .with("padCode", p.padCode);
            }
        }

        // --------------------------------------------------------------------------------------
        // Free normal pad and trial game pad: check, voice code (after an image code), allocation

        private static void registerFreePads(final StandInServer s) {
            s.authRoute("/fingerauth/user/checkPad.html", Style.OLD, r -> {
                synchronized (r.state) {
                    if (store(r.state).freePadUsers.contains(r.account.userId)) {
                        return Reply.fail("您已领取过免费云手机");
                    }
                }
                return Reply.okMsg("您可以免费领取一台云手机,可使用" + FREE_PAD_DAYS + "天");
            });
            s.authRoute("/fingerauth/user/checkGamePad.html", Style.OLD, r -> {
                synchronized (r.state) {
                    if (store(r.state).gamePadUsers.contains(r.account.userId)) {
                        return Reply.fail("您已领取过试玩云手机");
                    }
                }
                return Reply.okMsg("您可以领取一台试玩云手机,可使用" + FREE_PAD_DAYS + "天");
            });
            s.authRoute("/fingerauth/game/getGameAppList.html", Style.OLD, r -> {
                JsonArray rows = new JsonArray();
                for (StandInState.Game g : r.state.games()) {
                    if (g.type.equals(r.str("marketType"))) {
                        rows.add(obj("gameAppName", g.name, "gameDesc", g.desc, "gameImage", g.iconUrl,
                                "packageName", g.packageName));
                    }
                }
                return Reply.ok(rows);
            });
            // The voice code to the bound mobile, after the image code of the dialog.
            s.authRoute("/fingerauth/bindPadSms/checkValidataRs.html", Style.OLD, r -> {
                if (r.account.mobile.isEmpty()) {
                    return Reply.fail("请先绑定手机号");
                }
                if (!"1".equals(r.str("verifyCodeStyle"))) {
                    return Reply.fail(StandInServer.IMAGE_CAPTCHA, "请输入图形验证码");
                }
                if (!r.state.useImageCode(r.str("uuid"), r.str("validCode"))) {
                    return Reply.fail(StandInServer.IMAGE_CAPTCHA_WRONG, "图形验证码错误");
                }
                r.state.issueSmsCode("bindPad", r.account.mobile);
                return Reply.okMsg("语音验证码已发送,请注意接听来电");
            });
            // code is the voice code, grade "0" the free pad or "4" the trial game pad.
            s.authRoute("/fingerauth/user/bindPad.html", Style.OLD, r -> {
                boolean game = "4".equals(r.str("grade"));
                synchronized (r.state) {
                    java.util.Set<Integer> users = game ? store(r.state).gamePadUsers : store(r.state).freePadUsers;
                    if (users.contains(r.account.userId)) {
                        return Reply.fail(game ? "您已领取过试玩云手机" : "您已领取过免费云手机");
                    }
                    if (!r.state.useSmsCode("bindPad", r.account.mobile, r.need("code", "请输入语音验证码"))) {
                        return Reply.fail(StandInServer.VERIFY_CODE_ERROR, "语音验证码错误");
                    }
                    users.add(r.account.userId);
                    Pad p = r.state.addPad(r.account, FREE_PAD_DAYS);
                    p.padGrade = game ? "4" : "1";
                    p.taste = true;
                    return Reply.okMsg("申请成功,云手机已添加").with("padCode", p.padCode);
                }
            });
        }
    }
}
