// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, user module (part of the stand-in, not the real service): sign-in key, password
 * and SMS-code sign-in, register, reset and change password, bind phone and e-mail, image codes,
 * profile, nickname and avatar, token refresh. Each answer is worked out from the request and the
 * accounts in {@link StandInState}; wrong input gets the code the client handles.
 */
final class UserEndpoints {

    /** Wrong passwords in a row after which sign-in needs the image code. */
    static final int CAPTCHA_AFTER = 3;

    /** Avatars uploaded through updateUserDate, served back under /standin/files/. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> FILE_TYPES = new ConcurrentHashMap<>();

    private UserEndpoints() {
    }

    static void register(final StandInServer s) {
        // --- sign-in -----------------------------------------------------------------------
        s.route("/fingerlogin/user/getKey.html", Style.NEW, UserEndpoints::getKey);
        s.route("/fingerlogin/user/getUserRs.html", Style.NEW, UserEndpoints::checkLogin);
        s.route("/hsz/oauth/get/verifyCodeStyle", Style.NEW,
                r -> Reply.ok(obj("verifyCodeStyle", 0)));
        s.route("/hsz/oauth/get/refreshToken", Style.NEW, UserEndpoints::refreshToken);
        s.route("/oauth/authorize/refreshToken", Style.NEW, UserEndpoints::refreshToken);
        s.route("/oauth/authorize/logout", Style.NEW, r -> {
            Account a = r.signedIn();
            if (a != null) {
                r.state.expireSession(a.userId);
            }
            return Reply.ok();
        });

        // --- image codes (PNG of the digits issued for the client's uuid) ------------------
        for (String image : new String[]{"/fingerlogin/images/getLoginImage.html", "/fingerlogin/user/getImge.html",
                "/fingerauth/images/getUserEmailImage.html", "/fingerauth/images/getUnBundEmailImage.html",
                "/fingerauth/images/getActivationImage.html", "/fingerauth/images/getFreePadBindImage.html",
                "/fingerauth/images/getGrantImage.html", "/fingerauth/images/getTastePadBindImage.html",
                "/fingerauth/images/getGamePadBindImage.html"}) {
            s.route(image, Style.OLD, r -> Reply.raw(
                    CodeImage.png(r.state.issueImageCode(r.str("uuid"))), "image/png"));
        }

        // --- register / reset / change password ---------------------------------------------
        s.route("/fingerlogin/sms/sendBySignUpImgRs.html", Style.OLD, r -> {
            String mobile = mobileOf(r);
            if (r.state.accountByName(mobile) != null) {
                return Reply.fail(1101002, "该手机号已注册");
            }
            r.state.issueSmsCode("signup", mobile);
            return Reply.okMsg("验证码已发送").with("smsCountDown", 60).with("needValidCode", 0);
        });
        s.route("/fingerlogin/user/signupRs.html", Style.OLD, r -> {
            String mobile = mobileOf(r);
            String pwd = r.need("pwd", "请输入密码");
            if (r.state.accountByName(mobile) != null) {
                return Reply.fail(1101002, "该手机号已注册");
            }
            String bad = checkNewPassword(pwd, r.str("pwdRepeat"));
            if (bad != null) {
                return Reply.fail(bad);
            }
            if (!r.state.useSmsCode("signup", mobile, r.str("mobileCode"))) {
                return Reply.fail(1101009, "短信验证码错误");
            }
            Account a = r.state.addAccount(mobile, pwd);
            return Reply.okMsg("注册成功").with("userId", a.userId);
        });
        s.route("/fingerlogin/sms/sendByResetImgRs.html", Style.OLD, r -> {
            String mobile = mobileOf(r);
            if (!r.state.useImageCode(r.str("uuid"), r.str("veryCode"))) {
                return Reply.fail(StandInServer.IMAGE_CAPTCHA_WRONG, "图形验证码错误");
            }
            if (r.state.accountByName(mobile) == null) {
                return Reply.fail(1101049, "该手机号未注册");
            }
            r.state.issueSmsCode("reset", mobile);
            return Reply.okMsg("验证码已发送").with("smsCountDown", 60);
        });
        s.route("/fingerlogin/user/resetPasswordRs.html", Style.OLD, r -> {
            String mobile = mobileOf(r);
            Account a = r.state.accountByName(mobile);
            if (a == null) {
                return Reply.fail(1101049, "该手机号未注册");
            }
            String pwd = r.need("pwd", "请输入新密码");
            String bad = checkNewPassword(pwd, r.str("pwdRepeat"));
            if (bad != null) {
                return Reply.fail(bad);
            }
            if (!r.state.useSmsCode("reset", mobile, r.str("mobileCode"))) {
                return Reply.fail(1101009, "短信验证码错误");
            }
            a.password = pwd;
            a.wrongLogins = 0;
            r.state.expireSession(a.userId);
            return Reply.ok(new com.google.gson.JsonPrimitive(String.valueOf(a.userId)));
        });
        s.authRoute("/fingerlogin/user/updatePassword.html", Style.OLD, r -> {
            Account a = r.account;
            if (!a.password.equals(r.str("oldPassword"))) {
                return Reply.fail("原密码错误");
            }
            String bad = checkNewPassword(r.str("newPassword"), r.str("conPassword"));
            if (bad != null) {
                return Reply.fail(bad);
            }
            a.password = r.str("newPassword");
            return Reply.okMsg("密码修改成功");
        });

        // --- bind phone ------------------------------------------------------------------------
        s.route("/fingerlogin/sms/sendByBindPhoneImgRs.html", Style.OLD, r -> {
            String mobile = mobileOf(r);
            if (r.state.accountByName(mobile) != null) {
                return Reply.fail(1101002, "该手机号已被绑定");
            }
            r.state.issueSmsCode("bind", mobile);
            return Reply.okMsg("验证码已发送").with("smsCountDown", 60);
        });
        s.authRoute("/fingerlogin/platform/bindMobileRs.html", Style.OLD, r -> {
            String mobile = mobileOf(r);
            Account other = r.state.accountByName(mobile);
            if (other != null && other != r.account) {
                return Reply.fail(1101002, "该手机号已被绑定");
            }
            if (r.has("pwd") && !r.account.password.equals(r.str("pwd"))) {
                return Reply.fail("密码错误");
            }
            if (!r.state.useSmsCode("bind", mobile, r.str("mobileCode"))) {
                return Reply.fail(1101009, "短信验证码错误");
            }
            r.account.mobile = mobile;
            return Reply.okMsg("绑定成功").with("mobile", mobile);
        });

        // --- bind / unbind e-mail -----------------------------------------------------------------
        s.authRoute("/fingerauth/email/checkVaildCodeRs.html", Style.OLD, r -> {
            String email = emailOf(r);
            if (r.has("uuid") && r.state.imageCode(r.str("uuid")) != null
                    && !r.state.useImageCode(r.str("uuid"), r.str("validCode"))) {
                return Reply.fail(1102007, "图形验证码错误");
            }
            Account other = r.state.accountByName(email);
            if (other != null && other != r.account) {
                return Reply.fail("该邮箱已被绑定");
            }
            r.state.issueEmailCode(r.account.userId, email);
            return Reply.okMsg("验证码已发送至邮箱");
        });
        s.authRoute("/fingerauth/email/checkEmailValidCode.html", Style.OLD, r -> {
            String email = emailOf(r);
            if (!r.state.useEmailCode(r.account.userId, email, r.str("code"))) {
                return Reply.fail(1101009, "邮箱验证码错误");
            }
            r.account.email = email;
            return Reply.okMsg("邮箱绑定成功");
        });
        s.authRoute("/fingerauth/email/sendUnBundEmailVaildCode.html", Style.OLD, r -> {
            if (r.account.email.isEmpty()) {
                return Reply.fail("未绑定邮箱");
            }
            r.state.issueEmailCode(r.account.userId, r.account.email);
            return Reply.okMsg("验证码已发送至邮箱");
        });
        s.authRoute("/fingerauth/sms/sendUnBundEmailVaildCodeRs.html", Style.OLD, r -> {
            if (r.account.email.isEmpty()) {
                return Reply.fail("未绑定邮箱");
            }
            if (r.account.mobile.isEmpty()) {
                return Reply.fail("未绑定手机号");
            }
            r.state.issueSmsCode("unbindEmail", r.account.mobile);
            return Reply.okMsg("验证码已发送");
        });
        s.authRoute("/fingerauth/email/unBundEmail.html", Style.OLD, r -> {
            Account a = r.account;
            if (a.email.isEmpty()) {
                return Reply.fail("未绑定邮箱");
            }
            String code = r.str("validCode");
            boolean ok = r.state.useEmailCode(a.userId, a.email, code)
                    || (!a.mobile.isEmpty() && r.state.useSmsCode("unbindEmail", a.mobile, code));
            if (!ok) {
                return Reply.fail(1101009, "验证码错误");
            }
            a.email = "";
            return Reply.okMsg("邮箱解绑成功");
        });

        // --- profile ------------------------------------------------------------------------------
        s.authRoute("/fingerauth/user/getUserInfo.html", Style.OLD, r -> Reply.ok(userInfo(r.account)));
        s.authRoute("/fingerauth/user/updateNickName.html", Style.OLD, r -> {
            String nick = r.need("nickName", "昵称不能为空");
            if (nick.length() > 16) {
                return Reply.fail("昵称不能超过16个字");
            }
            r.account.nickName = nick;
            return Reply.okMsg("修改成功");
        });
        s.authRoute("/fingerauth/user/updateUserDate.html", Style.OLD, r -> {
            if (r.files.isEmpty()) {
                return Reply.fail("请选择图片");
            }
            StandInServer.FilePart f = r.files.get(0);
            String id = r.account.userId + "_" + r.state.nextId();
            FILES.put(id, f.bytes);
            FILE_TYPES.put(id, f.contentType);
            r.account.imageUrl = r.baseUrl + "/standin/files/" + id;
            return Reply.okMsg("头像上传成功");
        });
        s.authRoute("/fingerauth/user/getUserData.html", Style.OLD, r -> Reply.ok(obj(
                "sex", r.account.sex, "birthday", r.account.birthday, "location", r.account.location,
                "userLocation", r.account.location, "occupation", r.account.occupation,
                "qualifications", r.account.qualifications)).with("md5", Regions.md5()));
        s.authRoute("/fingerauth/user/saveUserData.html", Style.OLD, r -> {
            Account a = r.account;
            if (r.has("sex") && !r.str("sex").matches("[012]")) {
                return Reply.fail("性别参数错误");
            }
            if (r.has("birthday") && !r.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.fail("生日格式错误");
            }
            if (r.has("countyId") && Regions.path(r.str("countyId")) == null) {
                return Reply.fail("地区不存在");
            }
            a.sex = r.str("sex");
            a.birthday = r.str("birthday");
            a.location = r.str("location");
            a.occupation = r.str("occupation");
            a.qualifications = r.str("qualifications");
            return Reply.okMsg("保存成功");
        });
        s.authRoute("/fingerauth/user/getArea.html", Style.OLD, r -> Reply.ok(Regions.tree())
                .with("md5", Regions.md5()));

        // --- my gift bag: the account's coupons (gift type 2) and gift packages (gift type 1) ------
        s.authRoute("/fingerauth/gift/myGiftList.html", Style.OLD, UserEndpoints::myGiftList);
        s.authRoute("/fingerauth/reminded/saveGiftReminded.html", Style.OLD, r -> {
            synchronized (r.state) {
                for (StandInState.Coupon c : r.state.couponsOf(r.account.userId)) {
                    c.read = true;
                }
                for (GiftPackage g : packagesOf(r.account)) {
                    g.read = true;
                }
            }
            return Reply.okMsg("已查看");
        });

        // --- "log in with this account" for another app (authorization code for clientId) ---------
        s.route("/hsz/platform/post/authorize", Style.NEW, UserEndpoints::authorize);

        s.prefixRoute("/standin/files/", Style.OLD, r -> {
            String id = r.path.substring("/standin/files/".length());
            byte[] bytes = FILES.get(id);
            return bytes == null ? Reply.fail("文件不存在") : Reply.raw(bytes, FILE_TYPES.get(id));
        });
    }

    private static String mobileOf(Request r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.BadInput("手机号格式不正确");
        }
        return mobile;
    }

    private static String emailOf(Request r) {
        String email = r.need("userEmail", "请输入邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StandInServer.BadInput("邮箱格式不正确");
        }
        return email;
    }

    /** The message for a bad new password, or null when it is fine. */
    private static String checkNewPassword(String pwd, String repeat) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            return "密码长度为6-20位";
        }
        if (!pwd.equals(repeat)) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    /** getKey: the per-login authCode and signKey for a known account. */
    private static Reply getKey(Request r) {
        Account a = r.state.accountByName(r.str("userName"));
        if (a == null) {
            return Reply.fail(StandInServer.BAD_ACCOUNT, "账号不存在");
        }
        synchronized (r.state) {
            a.authCode = StandInState.token();
            a.signKey = StandInState.token().substring(0, 16);
        }
        return Reply.ok(obj("userId", a.userId, "authCode", a.authCode, "signKey", a.signKey));
    }

    /**
     * getUserRs (checkLogin). Password sign-in: userName + signPwd, where signPwd is
     * MD5(MD5(userId + "##" + password) + signKey) with the signKey and authCode from getKey.
     * SMS-code sign-in: userName (a mobile) + mobileCode issued for purpose "login".
     * After {@link #CAPTCHA_AFTER} wrong passwords the image code (validCode for the uuid) is needed.
     */
    private static Reply checkLogin(Request r) {
        StandInState state = r.state;
        int thirdType = r.integer("thirdType", 0);
        if (thirdType != 0) {
            // QQ / WeChat sign-in is an outside service: no account is linked to any open id here.
            return Reply.fail(StandInServer.BAD_ACCOUNT, "该第三方账号未绑定");
        }
        if (state.latestVersionMust() && r.integer("version", Integer.MAX_VALUE) < state.latestVersionCode()) {
            return Reply.fail(StandInServer.CLIENT_UPGRADE, "请升级到最新版本", obj(
                    "versionCode", String.valueOf(state.latestVersionCode()), "updateMust", 1,
                    "updateUrl", state.latestVersionUrl(), "versionDesc", state.latestVersionDesc(),
                    "fileSize", "0"));
        }
        Account a = state.accountByName(r.str("userName"));
        if (a == null) {
            return Reply.fail(StandInServer.BAD_ACCOUNT, "账号不存在");
        }
        if (a.wrongLogins >= CAPTCHA_AFTER) {
            String code = r.str("validCode");
            if (code.isEmpty()) {
                return Reply.fail(StandInServer.IMAGE_CAPTCHA, "请输入图形验证码");
            }
            if (!state.useImageCode(r.str("uuid"), code)) {
                return Reply.fail(StandInServer.IMAGE_CAPTCHA_WRONG, "图形验证码错误");
            }
        }
        String smsCode = r.first("mobileCode", "smsCode");
        if (!smsCode.isEmpty() && r.str("signPwd").isEmpty()) {
            if (!state.useSmsCode("login", a.mobile, smsCode)) {
                return Reply.fail("短信验证码错误");
            }
        } else {
            String authCode = r.str("authCode");
            boolean keyOk;
            String expected;
            synchronized (state) {
                keyOk = !a.authCode.isEmpty() && a.authCode.equals(authCode);
                expected = StandInState.md5(StandInState.md5(a.userId + "##" + a.password) + a.signKey);
                // The key stays valid until the sign-in succeeds (openSession clears it) or getKey
                // issues a new one, so the image-code retry after a wrong password can reuse it.
            }
            if (!keyOk) {
                return Reply.fail("登录信息已过期,请重新登录");
            }
            if (!expected.equalsIgnoreCase(r.str("signPwd"))) {
                a.wrongLogins++;
                if (a.wrongLogins >= CAPTCHA_AFTER) {
                    return Reply.fail(StandInServer.IMAGE_CAPTCHA, "密码错误次数过多,请输入图形验证码");
                }
                return Reply.fail("账号或密码错误");
            }
        }
        state.openSession(a);
        int first = a.loggedInBefore ? 0 : 1;
        a.loggedInBefore = true;
        return Reply.ok(loginBean(a, first, "1".equals(state.config("auto_bind_taste")) ? 1 : 0));
    }

    /**
     * The LoginBean. autoBindTaste (config code auto_bind_taste, default off) makes the client
     * bind a trial pad right after sign-in while the account has none (isApplyTaste 0).
     */
    static JsonObject loginBean(Account a, int isFirstLogin, int autoBindTaste) {
        return obj("userId", a.userId, "sessionId", a.sessionId, "session", a.sessionId,
                "accessToken", a.accessToken, "refreshToken", a.refreshToken, "expiresIn", "7200",
                "mobilePhone", a.mobile, "opid", "", "isFirstLogin", isFirstLogin,
                "isApplyTaste", a.isApplyTaste, "autoBindTaste", autoBindTaste, "applyTasteStatus", 0,
                "applyTasteInfo", "", "isClosePictureByDay", 0, "getCounpStatus", "0",
                "getCounpTips", "", "updateMust", 0);
    }

    static JsonObject userInfo(Account a) {
        return obj("userId", a.userId, "nickName", a.nickName, "imageUrl", a.imageUrl,
                "userEmail", a.email, "mobile", a.mobile, "externalUserId", a.userId,
                "currentScoreAmount", a.scoreAmount, "nextScoreAmount", a.scoreGrade * 1000,
                "scoreGrade", a.scoreGrade, "rbcAmount", a.rbc, "vipRate", 0, "gvipRate", 0,
                "freeRate", 0, "scoreAmount", a.scoreAmount,
                // in fen: UserInfoPresenter reads it with Long.valueOf and shows it as yuan
                "walletAccount", String.valueOf(a.walletFen));
    }

    /** refreshToken: a new access token for a valid refresh token. */
    private static Reply refreshToken(Request r) {
        Account a = r.state.account(r.integer("userId", 0));
        String refresh = r.str("refreshToken");
        if (a == null || refresh.isEmpty() || !refresh.equals(a.refreshToken)) {
            return Reply.sessionOut();
        }
        synchronized (r.state) {
            a.accessToken = StandInState.token();
        }
        return Reply.ok(obj("userId", a.userId, "accessToken", a.accessToken,
                "refreshToken", a.refreshToken, "sessionId", a.sessionId, "expiresIn", "7200"));
    }

    // ------------------------------------------------------------------------------------------
    // Authorization for another app

    /**
     * authorize: clientId (the other app) and loginType with its credential: 1 QQ (openId,
     * accessToken), 2 WeChat (code), 3 this service's account (account, sign = MD5(MD5(userId ##
     * password) + signKey) with the signKey from getKey), 4 this client's own login (userId,
     * accessToken, sessionId). Answers a one-time authorizationCode for the client.
     */
    private static Reply authorize(Request r) {
        String clientId = r.need("clientId", "缺少clientId");
        if (!"code".equals(r.str("responseType"))) {
            return Reply.fail("不支持的responseType");
        }
        Account a;
        switch (r.integer("loginType", 0)) {
            case 1:
            case 2:
                // QQ / WeChat sign-in is an outside service: no open id is linked to an account here.
                return Reply.fail(StandInServer.BAD_ACCOUNT, "该第三方账号未绑定");
            case 3: {
                a = r.state.accountByName(r.need("account", "请输入账号"));
                if (a == null) {
                    return Reply.fail(StandInServer.BAD_ACCOUNT, "账号不存在");
                }
                String expected;
                synchronized (r.state) {
                    expected = a.signKey.isEmpty() ? ""
                            : StandInState.md5(StandInState.md5(a.userId + "##" + a.password) + a.signKey);
                    a.signKey = "";
                }
                if (expected.isEmpty() || !expected.equalsIgnoreCase(r.str("sign"))) {
                    return Reply.fail("账号或密码错误");
                }
                break;
            }
            case 4: {
                a = r.state.account(r.integer("userId", 0));
                String token = r.str("accessToken");
                String session = r.str("sessionId");
                if (a == null || token.isEmpty() || !token.equals(a.accessToken)
                        || (!session.isEmpty() && !session.equals(a.sessionId))) {
                    return Reply.sessionOut();
                }
                break;
            }
            default:
                return Reply.fail("不支持的登录方式");
        }
        String code = StandInState.token();
        return Reply.ok(obj("authorizationCode", code, "userId", a.userId, "clientId", clientId));
    }

    // ------------------------------------------------------------------------------------------
    // Gift bag

    /** A gift package (e.g. a game gift code) held by an account. */
    static final class GiftPackage {
        String name;
        String code;
        long startTime;
        long endTime;
        boolean used;
        boolean read;
    }

    private static final Map<Account, java.util.List<GiftPackage>> PACKAGES = new java.util.WeakHashMap<>();

    static java.util.List<GiftPackage> packagesOf(Account a) {
        synchronized (PACKAGES) {
            java.util.List<GiftPackage> list = PACKAGES.get(a);
            if (list == null) {
                list = new java.util.ArrayList<>();
                PACKAGES.put(a, list);
            }
            return list;
        }
    }

    /**
     * myGiftList: giftStatus 2 not used yet, 1 used, 3 expired (the three tabs of the screen).
     */
    private static Reply myGiftList(Request r) {
        int status = r.integer("giftStatus", 2);
        if (status < 1 || status > 3) {
            return Reply.fail("礼包状态参数错误");
        }
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT);
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        synchronized (r.state) {
            for (StandInState.Coupon c : r.state.couponsOf(r.account.userId)) {
                boolean expired = !c.used && c.expireTime > 0 && c.expireTime < now;
                if (giftStatusOf(c.used, expired) != status) {
                    continue;
                }
                rows.add(obj("giftName", c.couponName, "giftCode", c.couponCode, "giftType", "2",
                        "couponType", "1", "giftMoney", money(c.amountFen) + "元",
                        "giftCondition", c.minFen > 0 ? "满" + money(c.minFen) + "元可用" : "无门槛",
                        "startTime", day.format(new java.util.Date(c.startTime)),
                        "endTime", day.format(new java.util.Date(c.expireTime)),
                        "useFlag", c.used ? "1" : "0", "expiredFlag", expired ? "1" : "0"));
            }
            for (GiftPackage g : packagesOf(r.account)) {
                boolean expired = !g.used && g.endTime < now;
                if (giftStatusOf(g.used, expired) != status) {
                    continue;
                }
                rows.add(obj("giftName", g.name, "giftCode", g.code, "giftType", "1", "couponType", "",
                        "giftMoney", "", "giftCondition", "",
                        "startTime", day.format(new java.util.Date(g.startTime)),
                        "endTime", day.format(new java.util.Date(g.endTime)),
                        "useFlag", g.used ? "1" : "0", "expiredFlag", expired ? "1" : "0"));
            }
        }
        return Reply.ok(rows);
    }

    private static int giftStatusOf(boolean used, boolean expired) {
        return used ? 1 : expired ? 3 : 2;
    }

    private static String money(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100)
                : String.format(java.util.Locale.ROOT, "%.2f", fen / 100.0);
    }

    // ------------------------------------------------------------------------------------------
    // Region data (province > city > district) for the personal-data picker

    /** A small fixed region tree; ids are the district ids saved as countyId. */
    static final class Regions {
        private static final String[][] DATA = {
                // province id, province, city id, city, then district id / name pairs
                {"11", "北京市", "1101", "北京市", "110101", "东城区", "110102", "西城区", "110105", "朝阳区", "110108", "海淀区"},
                {"31", "上海市", "3101", "上海市", "310101", "黄浦区", "310104", "徐汇区", "310115", "浦东新区"},
                {"44", "广东省", "4401", "广州市", "440104", "越秀区", "440106", "天河区"},
                {"44", "广东省", "4403", "深圳市", "440304", "福田区", "440305", "南山区"},
                {"33", "浙江省", "3301", "杭州市", "330102", "上城区", "330106", "西湖区"},
        };
        private static com.google.gson.JsonArray tree;
        private static String md5;

        private Regions() {
        }

        /** [{id, name, children: [{id, name, children: [{id, name}]}]}] */
        static synchronized com.google.gson.JsonArray tree() {
            if (tree == null) {
                java.util.Map<String, JsonObject> provinces = new java.util.LinkedHashMap<>();
                for (String[] row : DATA) {
                    JsonObject province = provinces.get(row[0]);
                    if (province == null) {
                        province = obj("id", Integer.parseInt(row[0]), "name", row[1], "children", new com.google.gson.JsonArray());
                        provinces.put(row[0], province);
                    }
                    com.google.gson.JsonArray districts = new com.google.gson.JsonArray();
                    for (int i = 4; i + 1 < row.length; i += 2) {
                        districts.add(obj("id", Integer.parseInt(row[i]), "name", row[i + 1]));
                    }
                    province.getAsJsonArray("children").add(obj("id", Integer.parseInt(row[2]), "name", row[3],
                            "children", districts));
                }
                tree = new com.google.gson.JsonArray();
                for (JsonObject p : provinces.values()) {
                    tree.add(p);
                }
                md5 = StandInState.md5(tree.toString());
            }
            return tree.deepCopy();
        }

        /** The md5 of the tree; the client re-downloads its cached copy when it changes. */
        static synchronized String md5() {
            tree();
            return md5;
        }

        /** "province city district" of a district id, or null when unknown. */
        static String path(String districtId) {
            for (String[] row : DATA) {
                for (int i = 4; i + 1 < row.length; i += 2) {
                    if (row[i].equals(districtId)) {
                        return row[1] + " " + row[3] + " " + row[i + 1];
                    }
                }
            }
            return null;
        }
    }
}
