// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In-memory state of the stand-in backend ({@link StandInServer}); part of the stand-in, not of the
 * real service. It holds what the jobs need across calls: accounts with passwords and tokens, the
 * pads each account sees with expiry times, grants and control codes, orders (unpaid until a test
 * marks them paid), coupons, wallet balances, tasks and rewards, messages and their read state,
 * games, uploads, SMS / e-mail / image codes, config values, notices, the latest client version and
 * the maintenance switch. Tests set it up and read it through the public methods; every method is
 * synchronized on this object.
 */
public final class StandInState {

    private static final SecureRandom RANDOM = new SecureRandom();
    public static final long DAY_MS = 24L * 3600L * 1000L;
    /** Task status per account: finished (reward claimable) and reward received. */
    public static final int TASK_FINISHED = 1;
    public static final int TASK_RECEIVED = 2;

    // ------------------------------------------------------------------------------------------
    // Records

    public static final class Account {
        public int userId;
        public String userName;
        public String mobile = "";
        public String password;
        public String email = "";
        public String nickName = "";
        public String imageUrl = "";
        public String sessionId = "";
        public String accessToken = "";
        public String refreshToken = "";
        /** Per-login key handed out by getKey; checkLogin must come with it. */
        public String authCode = "";
        public String signKey = "";
        public int wrongLogins;
        public boolean loggedInBefore;
        public int isApplyTaste = 0;
        /** Red beans (rbc), score and red coins. */
        public int rbc;
        public int scoreAmount;
        public int scoreGrade = 1;
        public int redCoin;
        /** Wallet balance in fen (1/100 yuan). */
        public long walletFen;
        /** The bank account SVIP earnings go to (bankName, bankUsername, bankCard, contactPhone, securePwd). */
        public final Map<String, String> bankInfo = new LinkedHashMap<>();
        public String sex = "";
        public String birthday = "";
        public String location = "";
        public String occupation = "";
        public String qualifications = "";
        public boolean offlineRemind = true;
        public final Set<Integer> readMessages = new HashSet<>();
        /** Red-bean ledger, oldest first: each entry {id, type, amount, time}. */
        public final List<RbcRecord> rbcRecords = new ArrayList<>();
        /** Task module: days signed in ("yyyy-MM-dd"), reward videos watched (epoch ms), score ledger. */
        public final Set<String> signedDays = new HashSet<>();
        public final List<Long> rewardVideoTimes = new ArrayList<>();
        public final List<RbcRecord> scoreRecords = new ArrayList<>();
    }

    /** One change of an account's red beans. */
    public static final class RbcRecord {
        public int id;
        public String type;
        public int amount;
        public long time;
    }

    public static final class Pad {
        public int padId;
        public String userPadId;
        public String padCode;
        public String padName;
        /** The owner, and (when granted) the account the pad is granted to. */
        public int ownerUserId;
        public int grantedToUserId;
        public long grantEndTime;
        /** Last grant code issued for the pad ("" none), its terms and whether it was redeemed. */
        public String grantCode = "";
        public long grantCodeExpireTime;
        public boolean grantCodeUsed;
        /** "1" control, "2" view only. */
        public String grantOperate = "1";
        /** "1" by code, "2" to an account. */
        public String grantMode = "";
        public int grantDays;
        public long expireTime;
        /** "1" VIP, "2" GVIP, "3" SVIP, "4" cloud-game demo (see device module). */
        public String padGrade = "1";
        /** The pad's system: "ANDROID" or "IOS". */
        public String padType = "ANDROID";
        public int padStatus = 1;
        public int maintStatus = 0;
        public int depthRestartStatus = 0;
        public String controlCode;
        /** "2.0" streams over SWPlayer; the play screen starts no player for any other. */
        public String controlProtocol = "2.0";
        public String controlIp = "127.0.0.1";
        public int controlPort = 9000;
        public boolean taste;
        public boolean offlineRemind = true;
        public int rebootCount;
        public int resetCount;
        public final List<Map<String, Object>> uploads = new ArrayList<>();
    }

    public static final class Order {
        public String orderId;
        public int userId;
        /** buy, renew, wallet, redcoin, svip, gvip ... */
        public String kind;
        public int goodsId;
        public String padCode = "";
        public String goodsName = "";
        public long amountFen;
        public int days;
        public int padCount = 1;
        /** Grade of the pads a buy order makes, or the grade an upgrade order sets. */
        public String padGrade = "1";
        public String couponCode = "";
        public String payMode = "";
        public boolean paid;
        public long createTime;
        public long payTime;
    }

    public static final class Coupon {
        public int couponId;
        public int userId;
        public String couponCode;
        public String couponName;
        public long amountFen;
        public long minFen;
        public long startTime;
        public long expireTime;
        public boolean read;
        public boolean used;
    }

    public static final class Message {
        public int id;
        /** 0 = every account. */
        public int userId;
        /** notice (announcement), message (system message), event (activity information). */
        public String kind;
        public String title;
        public String content;
        public long time;
        public String link = "";
    }

    public static final class Task {
        public int taskId;
        public String name;
        public String type;
        public int awardRbc;
        /** Pad time (hours) the task gives instead, claimed from the main screen's award dialog. */
        public int awardHours;
        public long createTime;
        public final Map<Integer, Integer> statusByUser = new ConcurrentHashMap<>();
    }

    /** A goods item of the shop: pad days of one grade for a price, or wallet top-up. */
    public static final class Goods {
        public int goodsId;
        /** Pad grade the goods buys or renews ("1" VIP, "2" GVIP, "3" SVIP); "wallet" for top-ups. */
        public String typeId;
        public String typeName;
        public String goodsName;
        public long priceFen;
        public long orgPriceFen;
        public int days;
    }

    /** Red beans given to an account that wait to be claimed (main-screen popup). */
    public static final class RbcGrant {
        public String recordId;
        public int userId;
        public int rbcNum;
        public String reasons;
        public long giveTime;
        public boolean received;
        public boolean closed;
    }

    public static final class Game {
        public int gameId;
        public String name;
        public String packageName;
        public String type;
        public String downloadUrl;
        public String iconUrl = "";
        public String desc = "";
        public long createTime;
        /** How many screenshots the detail lists. */
        public int screenshots = 3;
    }

    // ------------------------------------------------------------------------------------------
    // Store

    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Pad> pads = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    private final List<RbcGrant> rbcGrants = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    private final Map<String, String> configValues = new LinkedHashMap<>();
    private final Map<String, String> grantCodes = new ConcurrentHashMap<>();
    private final List<String> collected = Collections.synchronizedList(new ArrayList<String>());
    private boolean maintenance;
    private JsonObject maintainInfo = StandInServer.obj("tipsType", 1, "msg", "系统维护中,请稍后再试",
            "imgUrl", "", "btnText", "知道了", "downloadUrl", "", "downloadToast", "");
    /** The newest client version the server knows; checkNewVersion compares against it. */
    private int latestVersionCode = 0;
    private String latestVersionName = "";
    private String latestVersionDesc = "";
    private String latestVersionUrl = "";
    private boolean latestVersionMust;
    /** The hot patch a test published ({id, version}); null while there is none. */
    private String[] patch;

    public StandInState() {
        configValues.put("buy_flow_version", "v2");
        configValues.put("config_net_check_package_size", "10");
        configValues.put("fringe_mobile_model", "");
        configValues.put("config_probation_pad_time", "60");
        // The shop's price list (the server's own catalogue, in fen).
        addGoods("1", "VIP", "VIP云手机7天", 1500, 7);
        addGoods("1", "VIP", "VIP云手机30天", 4900, 30);
        addGoods("2", "GVIP", "GVIP云手机30天", 6900, 30);
        addGoods("3", "SVIP", "SVIP云手机30天", 9900, 30);
        addGoods("wallet", "钱包", "钱包充值50元", 5000, 0);
        addGoods("wallet", "钱包", "钱包充值100元", 10000, 0);
    }

    /** Adds a goods item to the shop. */
    public synchronized Goods addGoods(String typeId, String typeName, String name, long priceFen, int days) {
        Goods g = new Goods();
        g.goodsId = nextId();
        g.typeId = typeId;
        g.typeName = typeName;
        g.goodsName = name;
        g.priceFen = priceFen;
        g.orgPriceFen = priceFen;
        g.days = days;
        goods.add(g);
        return g;
    }

    public synchronized List<Goods> goods() {
        return new ArrayList<>(goods);
    }

    public synchronized Goods goods(int goodsId) {
        for (Goods g : goods) {
            if (g.goodsId == goodsId) {
                return g;
            }
        }
        return null;
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A code of the given number of digits. */
    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text (the client's stringToMD5). */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            String hex = new BigInteger(1, d).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Accounts

    /** Adds an account that can sign in with userName (also usable as mobile when it is digits). */
    public synchronized Account addAccount(String userName, String password) {
        Account a = new Account();
        a.userId = nextId();
        a.userName = userName;
        a.password = password;
        a.nickName = "用户" + a.userId;
        if (userName.matches("1\\d{10}")) {
            a.mobile = userName;
        }
        accounts.put(a.userId, a);
        return a;
    }

    public synchronized Account account(int userId) {
        return accounts.get(userId);
    }

    /** The account whose user name, mobile or e-mail is the given text, or null. */
    public synchronized Account accountByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equals(a.userName) || name.equals(a.mobile) || name.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Gives the account a fresh session and tokens (a successful sign-in). */
    public synchronized void openSession(Account a) {
        a.sessionId = token();
        a.accessToken = token();
        a.refreshToken = token();
        a.authCode = "";
        a.wrongLogins = 0;
    }

    /** Makes the account's tokens invalid, so its next call answers "session expired". */
    public synchronized void expireSession(int userId) {
        Account a = accounts.get(userId);
        if (a != null) {
            a.sessionId = "";
            a.accessToken = "";
        }
    }

    /**
     * The account a request names: userId plus any of its tokens (sessionId / accessToken, which
     * some client calls send swapped), or a token alone when no userId is sent.
     */
    public synchronized Account accountOf(StandInServer.Request r) {
        List<String> tokens = new ArrayList<>();
        for (String key : new String[]{"sessionId", "accessToken", "session", "token", "passportToken"}) {
            String v = r.str(key);
            if (!v.isEmpty()) {
                tokens.add(v);
            }
        }
        if (tokens.isEmpty()) {
            return null;
        }
        int userId = r.integer("userId", 0);
        if (userId != 0) {
            Account a = accounts.get(userId);
            return a != null && holdsToken(a, tokens) ? a : null;
        }
        for (Account a : accounts.values()) {
            if (holdsToken(a, tokens)) {
                return a;
            }
        }
        return null;
    }

    private static boolean holdsToken(Account a, List<String> tokens) {
        for (String t : tokens) {
            if (!a.sessionId.isEmpty() && (t.equals(a.sessionId) || t.equals(a.accessToken))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Codes

    /** Issues a 6-digit SMS code for the purpose (signup, reset, bind, login ...) and mobile. */
    public synchronized String issueSmsCode(String purpose, String mobile) {
        String code = digits(6);
        smsCodes.put(purpose + ":" + mobile, code);
        return code;
    }

    /** The last SMS code sent for the purpose and mobile, or null (tests read it here). */
    public synchronized String smsCode(String purpose, String mobile) {
        return smsCodes.get(purpose + ":" + mobile);
    }

    /** Checks and uses up an SMS code. */
    public synchronized boolean useSmsCode(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        String expected = smsCodes.get(key);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    /** Issues a 4-digit image code for the client's uuid. */
    public synchronized String issueImageCode(String uuid) {
        String code = digits(4);
        imageCodes.put(uuid == null ? "" : uuid, code);
        return code;
    }

    public synchronized String imageCode(String uuid) {
        return imageCodes.get(uuid == null ? "" : uuid);
    }

    public synchronized boolean useImageCode(String uuid, String code) {
        String expected = imageCodes.get(uuid == null ? "" : uuid);
        if (expected != null && expected.equalsIgnoreCase(code)) {
            imageCodes.remove(uuid == null ? "" : uuid);
            return true;
        }
        return false;
    }

    /** Checks and uses up an image code served to any uuid (for calls that send the code alone). */
    public synchronized boolean useServedImageCode(String code) {
        return code != null && !code.isEmpty() && imageCodes.values().remove(code);
    }

    public synchronized String issueEmailCode(int userId, String email) {
        String code = digits(6);
        emailCodes.put(userId + ":" + email.toLowerCase(), code);
        return code;
    }

    public synchronized String emailCode(int userId, String email) {
        return emailCodes.get(userId + ":" + email.toLowerCase());
    }

    public synchronized boolean useEmailCode(int userId, String email, String code) {
        String key = userId + ":" + email.toLowerCase();
        String expected = emailCodes.get(key);
        if (expected != null && expected.equals(code)) {
            emailCodes.remove(key);
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Pads

    /** Adds a pad owned by the account that expires the given number of days from now. */
    public synchronized Pad addPad(Account owner, double daysLeft) {
        Pad p = new Pad();
        p.padId = nextId();
        p.userPadId = String.valueOf(nextId());
        p.padCode = "VM" + p.padId;
        p.padName = "云手机" + p.padId;
        p.ownerUserId = owner.userId;
        p.expireTime = System.currentTimeMillis() + (long) (daysLeft * DAY_MS);
        p.controlCode = digits(6);
        pads.put(p.padCode, p);
        return p;
    }

    public synchronized Pad pad(String padCode) {
        return pads.get(padCode);
    }

    public synchronized Pad padByUserPadId(String userPadId) {
        for (Pad p : pads.values()) {
            if (p.userPadId.equals(userPadId) || String.valueOf(p.padId).equals(userPadId)) {
                return p;
            }
        }
        return null;
    }

    /** The pads the account sees: its own and those granted to it (while the grant lasts). */
    public synchronized List<Pad> padsOf(int userId) {
        List<Pad> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Pad p : pads.values()) {
            boolean own = p.ownerUserId == userId;
            boolean granted = p.grantedToUserId == userId && (p.grantEndTime == 0 || p.grantEndTime > now);
            if (own || granted) {
                out.add(p);
            }
        }
        return out;
    }

    /** Whether the account may use the pad (owner, or grantee while the grant lasts). */
    public synchronized boolean sees(Account a, Pad p) {
        return p != null && padsOf(a.userId).contains(p);
    }

    public synchronized void removePad(String padCode) {
        pads.remove(padCode);
    }

    /** Issues a grant code for the pad, valid for a day; redeeming it grants the pad for grantDays. */
    public synchronized String issueGrantCode(Pad p, String operate, int days) {
        if (!p.grantCode.isEmpty()) {
            grantCodes.remove(p.grantCode);
        }
        String code = digits(8);
        grantCodes.put(code, p.padCode);
        p.grantCode = code;
        p.grantCodeExpireTime = System.currentTimeMillis() + DAY_MS;
        p.grantCodeUsed = false;
        p.grantOperate = operate;
        p.grantMode = "1";
        p.grantDays = days;
        return code;
    }

    /** The pad a (not yet redeemed) grant code belongs to, or null. */
    public synchronized Pad padOfGrantCode(String code) {
        String padCode = grantCodes.get(code);
        return padCode == null ? null : pads.get(padCode);
    }

    /** Grants the pad to the account for days (not past the pad's own expiry); the code is used up. */
    public synchronized void grant(Pad p, Account to, int days, String mode) {
        grantCodes.remove(p.grantCode);
        p.grantCodeUsed = !p.grantCode.isEmpty();
        p.grantedToUserId = to.userId;
        p.grantMode = mode;
        p.grantDays = days;
        p.grantEndTime = Math.min(p.expireTime, System.currentTimeMillis() + days * DAY_MS);
    }

    /** Ends the pad's grant and drops an unredeemed code. */
    public synchronized void cancelGrant(Pad p) {
        grantCodes.remove(p.grantCode);
        p.grantedToUserId = 0;
        p.grantEndTime = 0;
        p.grantCode = "";
        p.grantCodeUsed = false;
        p.grantMode = "";
        p.grantDays = 0;
    }

    // ------------------------------------------------------------------------------------------
    // Orders, coupons, wallet

    public synchronized Order addOrder(Account a, String kind, long amountFen) {
        Order o = new Order();
        o.orderId = "OD" + System.currentTimeMillis() + nextId();
        o.userId = a.userId;
        o.kind = kind;
        o.amountFen = amountFen;
        o.createTime = System.currentTimeMillis();
        orders.put(o.orderId, o);
        return o;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    public synchronized List<Order> ordersOf(int userId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userId) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Marks an order paid (what the payment channel would report) and applies it: pad days for
     * buy/renew, balance for wallet, red coins for redcoin. Returns false for an unknown or paid order.
     */
    public synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        o.payTime = System.currentTimeMillis();
        applyPaidOrder(o);
        return true;
    }

    /** payFromWallet's reason when the balance is too low. */
    static final String WALLET_SHORT = "钱包余额不足";

    /**
     * Pays an unpaid order from the owner's wallet. Returns null when paid, else the reason
     * (unknown or paid order, balance too low: {@link #WALLET_SHORT}).
     */
    public synchronized String payFromWallet(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return "订单不存在或已支付";
        }
        Account a = accounts.get(o.userId);
        if (a == null || a.walletFen < o.amountFen) {
            return WALLET_SHORT;
        }
        a.walletFen -= o.amountFen;
        o.payMode = "RF_WALLET";
        markOrderPaid(orderId);
        return null;
    }

    private void applyPaidOrder(Order o) {
        Account a = accounts.get(o.userId);
        if (a == null) {
            return;
        }
        if ("wallet".equals(o.kind)) {
            a.walletFen += o.amountFen;
        } else if ("redcoin".equals(o.kind)) {
            a.redCoin += (int) (o.amountFen / 10);
        } else if ("renew".equals(o.kind)) {
            Pad p = pads.get(o.padCode);
            if (p != null) {
                long base = Math.max(p.expireTime, System.currentTimeMillis());
                p.expireTime = base + o.days * DAY_MS;
            }
        } else if ("upgrade".equals(o.kind)) {
            Pad p = pads.get(o.padCode);
            if (p != null) {
                p.padGrade = o.padGrade;
            }
        } else if ("buy".equals(o.kind)) {
            for (int i = 0; i < Math.max(1, o.padCount); i++) {
                Pad p = addPad(a, o.days);
                p.padGrade = o.padGrade;
                if (o.padCode.isEmpty()) {
                    o.padCode = p.padCode;
                }
            }
        }
        for (Coupon c : coupons) {
            if (c.userId == o.userId && c.couponCode.equals(o.couponCode)) {
                c.used = true;
            }
        }
    }

    public synchronized Coupon addCoupon(Account a, String name, long amountFen, long minFen, double daysValid) {
        Coupon c = new Coupon();
        c.couponId = nextId();
        c.userId = a.userId;
        c.couponCode = "CP" + c.couponId;
        c.couponName = name;
        c.amountFen = amountFen;
        c.minFen = minFen;
        c.startTime = System.currentTimeMillis();
        c.expireTime = c.startTime + (long) (daysValid * DAY_MS);
        coupons.add(c);
        return c;
    }

    public synchronized List<Coupon> couponsOf(int userId) {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userId == userId) {
                out.add(c);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Messages, tasks, games

    public synchronized Message addMessage(int userId, String kind, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.kind = kind;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** The messages of the kind that the account sees (its own and those for everyone), newest first. */
    public synchronized List<Message> messagesOf(int userId, String kind) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if ((m.userId == 0 || m.userId == userId) && (kind == null || kind.equals(m.kind))) {
                out.add(0, m);
            }
        }
        return out;
    }

    public synchronized Message message(int id) {
        for (Message m : messages) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public synchronized Task addTask(String name, String type, int awardRbc) {
        Task t = new Task();
        t.taskId = nextId();
        t.name = name;
        t.type = type;
        t.awardRbc = awardRbc;
        t.createTime = System.currentTimeMillis();
        tasks.add(t);
        return t;
    }

    /** Marks the task finished for the account, so its reward can be claimed. */
    public synchronized void finishTask(Task t, Account a) {
        t.statusByUser.put(a.userId, TASK_FINISHED);
    }

    /** The task's status for the account: 0 open, TASK_FINISHED or TASK_RECEIVED. */
    public synchronized int taskStatus(Task t, Account a) {
        Integer st = t.statusByUser.get(a.userId);
        return st == null ? 0 : st;
    }

    public synchronized List<Task> tasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized Task task(int taskId) {
        for (Task t : tasks) {
            if (t.taskId == taskId) {
                return t;
            }
        }
        return null;
    }

    /** Adds (or, negative, takes) red beans and writes the ledger entry. */
    public synchronized void addRbc(Account a, int amount, String type) {
        RbcRecord rec = new RbcRecord();
        rec.id = nextId();
        rec.type = type;
        rec.amount = amount;
        rec.time = System.currentTimeMillis();
        a.rbc += amount;
        a.rbcRecords.add(rec);
    }

    /** Gives the account red beans that wait on the main screen until claimed. */
    public synchronized RbcGrant giveRbc(Account a, int rbcNum, String reasons) {
        RbcGrant g = new RbcGrant();
        g.recordId = String.valueOf(nextId());
        g.userId = a.userId;
        g.rbcNum = rbcNum;
        g.reasons = reasons;
        g.giveTime = System.currentTimeMillis();
        rbcGrants.add(g);
        return g;
    }

    /** The account's red beans that are neither claimed nor closed. */
    public synchronized List<RbcGrant> waitingRbc(int userId) {
        List<RbcGrant> out = new ArrayList<>();
        for (RbcGrant g : rbcGrants) {
            if (g.userId == userId && !g.received && !g.closed) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized Game addGame(String name, String packageName, String type) {
        Game g = new Game();
        g.gameId = nextId();
        g.name = name;
        g.packageName = packageName;
        g.type = type;
        g.downloadUrl = "";
        g.createTime = System.currentTimeMillis();
        games.add(g);
        return g;
    }

    public synchronized List<Game> games() {
        return new ArrayList<>(games);
    }

    // ------------------------------------------------------------------------------------------
    // Config, version, maintenance, statistics

    /** All config values (code to value), in insertion order. */
    public synchronized Map<String, String> configs() {
        return new LinkedHashMap<>(configValues);
    }

    public synchronized void setConfig(String code, String value) {
        configValues.put(code, value);
    }

    /** The config value, or null when the code is unknown. */
    public synchronized String config(String code) {
        return configValues.get(code);
    }

    /** Sets the newest client version; checkNewVersion answers it to older clients. */
    public synchronized void setLatestVersion(int versionCode, String versionName, String desc,
                                              String url, boolean must) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
        latestVersionDesc = desc;
        latestVersionUrl = url;
        latestVersionMust = must;
    }

    public synchronized int latestVersionCode() {
        return latestVersionCode;
    }

    public synchronized String latestVersionName() {
        return latestVersionName;
    }

    public synchronized String latestVersionDesc() {
        return latestVersionDesc;
    }

    public synchronized String latestVersionUrl() {
        return latestVersionUrl;
    }

    public synchronized boolean latestVersionMust() {
        return latestVersionMust;
    }

    /** Publishes a hot patch for every client version (getRecentPatch answers it); null withdraws it. */
    public synchronized void publishPatch(String id, String version) {
        patch = id == null ? null : new String[]{id, version};
    }

    public synchronized String[] patch() {
        return patch;
    }

    /** Turns maintenance on or off: every call then answers 1100006 / -8888 with the notice. */
    public synchronized void setMaintenance(boolean on, String message) {
        maintenance = on;
        if (message != null) {
            maintainInfo.addProperty("msg", message);
        }
    }

    public synchronized boolean isMaintenance() {
        return maintenance;
    }

    public synchronized JsonObject maintainInfo() {
        return maintainInfo.deepCopy();
    }

    /** Statistics and failure reports the client uploaded ("fact: body"). */
    public List<String> collected() {
        synchronized (collected) {
            return new ArrayList<>(collected);
        }
    }

    void collect(String entry) {
        collected.add(entry);
    }

    // ------------------------------------------------------------------------------------------
    // Transaction extras, kept by TransactionEndpoints.RestRoutes

    /**
     * Issues a one-time activation code for a pad of the grade with the days (a new pad, or days
     * added to a pad of that grade). Only codes issued here are accepted.
     */
    public String issueActivationCode(String padGrade, int days) {
        return TransactionEndpoints.RestRoutes.issueActivationCode(this, padGrade, days);
    }

    /** Signs an auto-renewal contract of the pad with the goods (what a paid DXM contract leaves). */
    public void signRenewContract(Pad p, Goods g) {
        TransactionEndpoints.RestRoutes.signRenewContract(this, p, g);
    }

    /**
     * Settles a submitted SVIP refund: approved, the pad is taken back; else it is returned.
     * False when the pad has no submitted refund.
     */
    public boolean settleSvipRefund(String padCode, boolean approve) {
        return TransactionEndpoints.RestRoutes.settleSvipRefund(this, padCode, approve);
    }
}
