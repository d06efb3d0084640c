// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Pad;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, device module (part of the stand-in, not the real service): the account's pads
 * (cloud phones) with expiry times, grants and control codes — pad list for the main screen, pad
 * detail and update info, refresh, rename, control codes, grants, trial (taste) pad, reboot / reset
 * commands, deep-restart check, mount status, screenshots (screen host), WeChat screen-share
 * tokens, one-tap new phone (identity), the pads' upload server (/upload/*), config values, the
 * expiry invite task; ad places answer "no ad". Expiry is worked out from each pad's expireTime at the time of the
 * call, so an expired pad answers recoveryStatus "0" and the client's expiry gates stay in force.
 * No stream is served: controlIp/controlPort name this machine and nothing listens there.
 */
final class DeviceEndpoints {

    private DeviceEndpoints() {
    }

    static void register(final StandInServer s) {
        registerGrants(s);
        registerPadPage(s);
        registerUploads(s);
        s.authRoute("/fingerlogin/pad/getPadList.html", Style.OLD, r -> {
            List<Pad> pads = r.state.padsOf(r.account.userId);
            JsonArray padList = new JsonArray();
            JsonArray controlList = new JsonArray();
            JsonArray videoList = new JsonArray();
            for (Pad p : pads) {
                padList.add(padBean(r, p));
                controlList.add(controlBean(p));
                videoList.add(videoBean(p));
            }
            int pageSize = Math.max(pads.size(), 1);
            return Reply.ok(obj("padList", padList, "controlList", controlList, "videoList", videoList,
                    "timeStamp", System.currentTimeMillis(), "currentPage", 1, "pageSize", pageSize,
                    "totalNumber", pads.size(), "totalPage", 1, "isApplyTaste", r.account.isApplyTaste,
                    "isClickHome", 0, "isNewGoodsPage", 1, "isShowPadExpireDialog", 2, "padExpireShow", "1",
                    "padExpireTime", 24, "remainingTime", 0, "remindCount", 0, "remindInterval", 0,
                    "bindInterval", 0, "remindSwitch", "0", "remindMessage", ""));
        });
        s.authRoute("/fingerlogin/pad/getPadDetail.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            return p == null ? Reply.fail("云手机不存在") : Reply.ok(padBean(r, p));
        });
        s.authRoute("/fingerauth/pad/getPadInfoByUserPadId.html", Style.OLD, r -> {
            Pad p = r.state.padByUserPadId(r.need("userPadId", "userPadId不能为空"));
            if (p == null || !r.state.sees(r.account, p)) {
                return Reply.fail("云手机不存在");
            }
            JsonArray controls = new JsonArray();
            controls.add(controlBean(p));
            JsonArray videos = new JsonArray();
            videos.add(videoBean(p));
            return Reply.ok(obj("padInfo", padBean(r, p), "controlList", controls, "videoList", videos,
                    "timeStamp", System.currentTimeMillis(), "mountTime", 0, "remindSwitch", "0",
                    "remindMessage", "", "timeInterval", 0));
        });
        s.authRoute("/fingerlogin/pad/getEnableStatus.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            return Reply.ok(obj("padCode", p.padCode, "enableStatus", expired(p) ? "0" : "1",
                    "functionType", r.str("functionType")));
        });
        // "Refresh" a pad: answers whether it is usable now.
        s.authRoute("/fingerlogin/pad/renewalPad.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.first("padCode", "padId", "userPadId"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            if (expired(p)) {
                return Reply.fail("云手机已过期,请续费");
            }
            if (p.maintStatus == 1) {
                return Reply.fail("云手机维护中");
            }
            return Reply.okMsg("刷新成功");
        });
        s.authRoute("/fingerauth/pad/upPadName.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            String name = r.need("padName", "名称不能为空");
            if (name.length() > 12) {
                return Reply.fail("名称不能超过12个字");
            }
            p.padName = name;
            return Reply.okMsg("修改成功");
        });
        // Control codes of the pads shared with (granted to) this account; the client leaves
        // screen sharing out for them.
        s.authRoute("/fingerauth/pad/getControlCode.html", Style.OLD, r -> {
            JsonArray codes = new JsonArray();
            for (Pad p : r.state.padsOf(r.account.userId)) {
                if ("2".equals(grantStatus(r.account, p))) {
                    codes.add(p.controlCode);
                }
            }
            return Reply.ok(codes);
        });
        s.authRoute("/hsz/pad/post/bindTastePad", Style.NEW, r -> {
            Account a = r.account;
            if (a.isApplyTaste == 1) {
                return Reply.fail("您已领取过体验云手机");
            }
            String minutes = r.state.config("config_probation_pad_time");
            double days = Integer.parseInt(minutes == null ? "60" : minutes) / (24.0 * 60.0);
            Pad p = r.state.addPad(a, days);
            p.taste = true;
            // The client shows trial pads as grade "2" (体验).
            p.padGrade = "2";
            a.isApplyTaste = 1;
            return Reply.ok(obj("isApplyTaste", 1, "applyTasteStatus", 1,
                    "applyTasteInfo", "体验云手机" + p.padName + "已到账"));
        });
        s.authRoute("/hsz/pad/post/checkDepthRestart", Style.NEW, r -> {
            Pad p = r.state.padByUserPadId(r.need("padId", "padId不能为空"));
            if (p == null || !r.state.sees(r.account, p)) {
                return Reply.fail("云手机不存在");
            }
            // depthStatus 1 (the name RebootAction reads): a usable pad that is not in a deep
            // restart already is offered one; the user then picks deep or normal.
            int offer = expired(p) || p.depthRestartStatus == 1 ? 0 : 1;
            return Reply.ok(obj("depthStatus", offer, "canDepthRestart", offer, "depthInfoId", p.padId));
        });
        // Disk mount before streaming: 2 mounted, -10 failed (expired, faulty or maintained pad).
        s.authRoute("/fingerauth/pad/padMountStatus.html", Style.OLD, r -> {
            Pad p = r.state.padByUserPadId(r.need("userPadId", "userPadId不能为空"));
            if (p == null || !r.state.sees(r.account, p)) {
                return Reply.fail("云手机不存在");
            }
            boolean usable = !expired(p) && p.padStatus == 1 && p.maintStatus == 0;
            return Reply.ok(obj("mountStatus", usable ? 2 : -10, "userPadId", p.userPadId));
        });
        // Cloud functions the pads may use; config codes cloud_func_NAME ("0" off) switch them.
        s.authRoute("/hsz/config/get/cloudFuncPermSwitch", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (String name : new String[]{"camera", "microphone", "focus_induction"}) {
                String v = r.state.config("cloud_func_" + name);
                rows.add(obj("funcName", name, "funcSwitch", "0".equals(v) ? 0 : 1));
            }
            return Reply.ok(rows);
        });
        s.authRoute("/fingercommand/command/reboot.html", Style.OLD, r -> {
            Pad p = usablePad(r);
            if ("2".equals(grantStatus(r.account, p)) && "2".equals(p.grantOperate)) {
                return Reply.fail("只读授权的云手机不能重启");
            }
            p.rebootCount++;
            return Reply.okMsg("重启指令已发送");
        });
        s.authRoute("/fingercommand/command/resetPad.html", Style.OLD, r -> {
            Pad p = usablePad(r);
            if ("2".equals(grantStatus(r.account, p))) {
                return Reply.fail("授权的云手机不能恢复出厂设置");
            }
            p.resetCount++;
            return Reply.okMsg("恢复出厂设置指令已发送");
        });
    }

    /** The grant code's picture (served under /fingerauth). */
    private static final String GRANT_IMAGE = "/images/getGrantImage.html";

    /**
     * Grants (the transaction module's grant screens and the pad panel's authorization action):
     * an owner hands a pad to another account, by an 8-digit code valid for a day or straight to
     * the account name, for some days (never past the pad's own expiry), to control ("1") or to
     * view ("2"). The grantee then sees the pad with padGrantStatus "2"; the owner can cancel.
     */
    private static void registerGrants(final StandInServer s) {
        s.authRoute("/fingerauth/grant/getPadGrantInfo.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            return p == null ? Reply.fail("云手机不存在") : Reply.ok(grantInfo(r, p));
        });
        // A grant code is bound with the code of the grant picture (AddAuthorizationPadActivity
        // asks for it before each bind).
        s.authRoute("/fingerauth/grant/needValidCode.html", Style.OLD,
                r -> Reply.ok(obj("needValidCode", 1, "validCodeUrl", GRANT_IMAGE)));
        s.authRoute("/fingerauth/grant/generateGrantCode.html", Style.OLD, r -> {
            Pad p = ownGrantablePad(r);
            int days = grantDays(r, p);
            r.state.issueGrantCode(p, operate(r), days);
            return Reply.ok(grantInfo(r, p));
        });
        s.authRoute("/fingerauth/grant/grantPad2Account.html", Style.OLD, r -> {
            Pad p = ownGrantablePad(r);
            int days = grantDays(r, p);
            Account to = r.state.accountByName(r.need("granteeAccount", "请输入被授权账号"));
            if (to == null) {
                return Reply.fail("被授权账号不存在");
            }
            if (to == r.account) {
                return Reply.fail("不能授权给自己");
            }
            p.grantOperate = operate(r);
            r.state.grant(p, to, days, "2");
            return Reply.ok(grantInfo(r, p));
        });
        s.authRoute("/fingerauth/grant/bindPadByGrantCodeRs.html", Style.OLD, r -> {
            String code = r.need("grantCode", "请输入授权码");
            // The bind sends no uuid: the code must be one a served picture shows.
            if (!"1".equals(r.str("verifyCodeStyle")) || !r.state.useServedImageCode(r.str("validCode"))) {
                return Reply.fail(1102057, "请输入正确的图形验证码", obj("validCodeUrl", GRANT_IMAGE));
            }
            Pad p = r.state.padOfGrantCode(code);
            if (p == null) {
                return Reply.fail("授权码无效");
            }
            if (p.grantCodeExpireTime <= System.currentTimeMillis()) {
                return Reply.fail("授权码已过期");
            }
            if (p.ownerUserId == r.account.userId) {
                return Reply.fail("不能使用自己云手机的授权码");
            }
            if (expired(p)) {
                return Reply.fail("该云手机已过期");
            }
            r.state.grant(p, r.account, p.grantDays, "1");
            return Reply.okMsg("授权成功,已添加" + p.padName).with("padCode", p.padCode);
        });
        s.authRoute("/fingerauth/grant/cancelPadGrant.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            if (p.grantedToUserId == 0 && p.grantCode.isEmpty()) {
                return Reply.fail("该云手机没有授权");
            }
            r.state.cancelGrant(p);
            return Reply.okMsg("已取消授权");
        });
        // grantType "1": pads this account granted out; "2": pads granted to it.
        s.authRoute("/fingerauth/grant/getPadList.html", Style.OLD, r -> {
            boolean out = !"2".equals(r.str("grantType"));
            JsonArray rows = new JsonArray();
            for (Pad p : r.state.padsOf(r.account.userId)) {
                boolean granted = "2".equals(grantStatus(r.account, p));
                boolean grantedOut = p.ownerUserId == r.account.userId
                        && (p.grantedToUserId != 0 || !p.grantCode.isEmpty());
                if (out ? grantedOut : granted) {
                    JsonObject row = padBean(r, p);
                    for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : grantInfo(r, p).entrySet()) {
                        row.add(e.getKey(), e.getValue());
                    }
                    row.add("grantInfo", grantInfo(r, p)); // TransactionJsonParser.parseGrantList reads it nested
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        });
    }

    // ------------------------------------------------------------------------------------------
    // Pad page: screenshots, WeChat screen sharing, one-tap new phone, ads, notices of expiry

    /** Device state that StandInState does not hold, one per state (so a new state starts empty). */
    static final class DeviceStore {
        /** padCode -> share token of the running screen share. */
        final Map<String, String> shareTokens = new HashMap<>();
        /** padCode -> number of viewers that opened the share. */
        final Map<String, Integer> shareViewers = new HashMap<>();
        /** padCode -> how often each identity item was renewed (imei, androidId, wifiMac, serial, model). */
        final Map<String, int[]> identityGenerations = new HashMap<>();
        /** padCode + "/" + fileTrack -> bytes received so far of an upload in progress. */
        final Map<String, Long> partialUploads = new HashMap<>();
        /** md5 -> size of every file the upload server holds (for instant upload). */
        final Map<String, Long> storedFiles = new HashMap<>();
    }

    private static final Map<StandInState, DeviceStore> STORES = new WeakHashMap<>();

    static DeviceStore store(StandInState state) {
        synchronized (STORES) {
            DeviceStore store = STORES.get(state);
            if (store == null) {
                store = new DeviceStore();
                STORES.put(state, store);
            }
            return store;
        }
    }

    /** A pad that can run commands now: seen, not expired, not faulty, not in maintenance. */
    private static Pad runningPad(Request r, String codeOrId) {
        Pad p = seenPad(r, codeOrId);
        if (p == null) {
            throw new StandInServer.BadInput("云手机不存在");
        }
        if (expired(p)) {
            throw new StandInServer.BadInput("云手机已过期,请续费");
        }
        if (p.maintStatus == 1) {
            throw new StandInServer.BadInput("云手机维护中");
        }
        if (p.padStatus != 1) {
            throw new StandInServer.BadInput("云手机故障中");
        }
        return p;
    }

    private static void registerPadPage(final StandInServer s) {
        // Screenshot of a running pad (screen host): resultInfo is the picture's address, the
        // frequency tells the client how often to ask again.
        s.authRoute("/fingercommand/command/screen.html", Style.OLD, r -> {
            Pad p = runningPad(r, r.need("padCode", "padCode不能为空"));
            String rotate = "1".equals(r.str("rotate")) ? "1" : "0";
            String url = r.baseUrl + "/standin/screen/" + p.padCode + ".png?rotate=" + rotate
                    + "&t=" + System.currentTimeMillis();
            return Reply.okMsg(url).with("configScreenFrequency", 6000);
        });
        // The picture itself: the pad's name and the time, drawn on a phone-shaped image.
        s.prefixRoute("/standin/screen/", Style.OLD, r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            String padCode = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
            Pad p = r.state.pad(padCode);
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            return Reply.raw(screenPng(p, "1".equals(r.str("rotate"))), "image/png");
        });
        s.authRoute("/fingerauth/share/getToken.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("userPadId", "userPadId不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            if ("2".equals(grantStatus(r.account, p))) {
                return Reply.fail("被授权的云手机不能分享屏幕");
            }
            if (expired(p)) {
                // Code 2: the client offers renewal.
                return Reply.fail("云手机已过期,续费后才能分享屏幕").with("resultCode", 2);
            }
            DeviceStore store = store(r.state);
            String token;
            synchronized (store) {
                token = store.shareTokens.get(p.padCode);
                if (token == null) {
                    token = StandInState.token();
                    store.shareTokens.put(p.padCode, token);
                    store.shareViewers.put(p.padCode, 0);
                }
            }
            return Reply.ok(obj("shareToken", token, "isPause", 3,
                    "shareImageUrl", r.baseUrl + "/standin/screen/" + p.padCode + ".png"));
        });
        s.authRoute("/fingerauth/share/cancelToken.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("userPadId", "userPadId不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            DeviceStore store = store(r.state);
            synchronized (store) {
                if (store.shareTokens.remove(p.padCode) == null) {
                    return Reply.fail("该云手机没有分享屏幕");
                }
                store.shareViewers.remove(p.padCode);
            }
            return Reply.okMsg("已关闭分享");
        });
        s.authRoute("/fingerauth/share/getShareNumber.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            DeviceStore store = store(r.state);
            synchronized (store) {
                Integer viewers = store.shareViewers.get(p.padCode);
                return Reply.ok(obj("shareNumber", viewers == null ? 0 : viewers,
                        "isShareScreen", store.shareTokens.containsKey(p.padCode) ? 1 : 0));
            }
        });
        // One-tap new phone: the pad's identity, and renewing the ticked items.
        s.authRoute("/fingerauth/pad/getPhoneInfo.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padId", "padId不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            return Reply.ok(identity(r.state, p));
        });
        s.authRoute("/fingerauth/pad/renewPadInfo.html", Style.OLD, r -> {
            Pad p = runningPad(r, r.need("padId", "padId不能为空"));
            if ("2".equals(grantStatus(r.account, p))) {
                return Reply.fail("被授权的云手机不能一键新机");
            }
            String[] items = {"imei", "androidId", "wifiMac", "serial", "phoneModel"};
            DeviceStore store = store(r.state);
            boolean any = false;
            synchronized (store) {
                int[] gen = generations(store, p);
                for (int i = 0; i < items.length; i++) {
                    if ("1".equals(r.str(items[i]))) {
                        gen[i]++;
                        any = true;
                    }
                }
            }
            if (!any) {
                return Reply.fail("请选择需要更换的信息");
            }
            if ("1".equals(r.str("isReboot"))) {
                p.rebootCount++;
            }
            return Reply.okMsg("一键新机成功,云手机正在重启");
        });
        // Ads are not served: every ad place answers "no ad".
        s.route("/hsz/resource/post/ad", Style.NEW, r -> Reply.ok(new JsonArray()));
        // Expiry invite task (renew prompt on a pad page): offered for the signed-in user's pad.
        s.authRoute("/hsz/sale/post/findPadExpireInviteTask", Style.NEW, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            if ("2".equals(grantStatus(r.account, p))) {
                return Reply.fail("被授权的云手机没有邀请任务");
            }
            return Reply.ok(obj("padExpireTime", p.expireTime, "couponType", 0,
                    "couponPreferentialStart", 0, "couponPreferentialEnd", 0,
                    "shareWebLink", r.baseUrl + "/standin/invite/" + p.padCode));
        });
        // Config values by code (ad switches, buy_flow_version ...): the stored value or "".
        s.route("/hsz/config/get/configValue", Style.NEW, r -> {
            String code = r.need("configCode", "configCode不能为空");
            String value = r.state.config(code);
            return Reply.ok(obj("configCode", code, "configValue", value == null ? "" : value));
        });
    }

    private static int[] generations(DeviceStore store, Pad p) {
        int[] gen = store.identityGenerations.get(p.padCode);
        if (gen == null) {
            gen = new int[5];
            store.identityGenerations.put(p.padCode, gen);
        }
        return gen;
    }

    /** The pad's identity, worked out from its code and how often each item was renewed. */
    static JsonObject identity(StandInState state, Pad p) {
        DeviceStore store = store(state);
        int[] gen;
        synchronized (store) {
            gen = generations(store, p).clone();
        }
        String[] models = {"Mi 10", "P40", "Reno5", "X60", "Galaxy S20"};
        String imeiSeed = StandInState.md5(p.padCode + "/imei/" + gen[0]);
        StringBuilder imei = new StringBuilder("86");
        for (int i = 0; imei.length() < 15; i++) {
            imei.append(Character.digit(imeiSeed.charAt(i), 16) % 10);
        }
        String mac = StandInState.md5(p.padCode + "/mac/" + gen[2]).substring(0, 12);
        StringBuilder macText = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            macText.append(i == 0 ? "" : ":").append(mac, i, i + 2);
        }
        int model = Math.abs((p.padCode + "/" + gen[4]).hashCode()) % models.length;
        return obj("imei", imei.toString(),
                "androidId", StandInState.md5(p.padCode + "/android/" + gen[1]).substring(0, 16),
                "wifiMac", macText.toString(),
                "serial", StandInState.md5(p.padCode + "/serial/" + gen[3]).substring(0, 10).toUpperCase(Locale.ROOT),
                "brandName", models[model].split(" ")[0], "modelName", models[model],
                "manufacturerName", models[model].split(" ")[0]);
    }

    /** A phone-shaped picture with the pad's name and the time (the "screen" of the pad). */
    static byte[] screenPng(Pad p, boolean landscape) throws java.io.IOException {
        int w = landscape ? 320 : 180;
        int h = landscape ? 180 : 320;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        try {
            g.setColor(new java.awt.Color(0x26, 0x32, 0x38));
            g.fillRect(0, 0, w, h);
            g.setColor(new java.awt.Color(0x42, 0xA5, 0xF5));
            g.fillRect(0, 0, w, 24);
            g.setColor(java.awt.Color.WHITE);
            g.drawString(p.padName == null ? p.padCode : p.padName, 8, 17);
            g.drawString(new java.text.SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new java.util.Date()), 8, h / 2);
        } finally {
            g.dispose();
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------
    // The pads' upload server (each pad's uploadServer is this stand-in): count, instant upload by
    // MD5, block upload, history with read state, delete.

    private static void registerUploads(final StandInServer s) {
        s.authRoute("/upload/selectCount.html", Style.OLD, r -> {
            Pad p = runningPad(r, r.need("padCode", "padCode不能为空"));
            synchronized (p.uploads) {
                return Reply.okMsg(String.valueOf(p.uploads.size()));
            }
        });
        // Instant upload: only a file the server already holds (same MD5); -1 asks for the bytes.
        s.authRoute("/upload/speedUpload.html", Style.OLD, r -> {
            Pad p = runningPad(r, r.need("padCode", "padCode不能为空"));
            String md5 = r.str("md5");
            String fileName = r.need("fileName", "文件名不能为空");
            DeviceStore store = store(r.state);
            Long size;
            synchronized (store) {
                size = md5 == null || md5.isEmpty() ? null : store.storedFiles.get(md5);
            }
            if (size == null) {
                return Reply.fail("服务器没有该文件,请上传").with("resultCode", -1);
            }
            addUpload(r.state, p, fileName, md5, size, r.str("autoInstall"));
            return Reply.okMsg(fileName + " 秒传成功");
        });
        // One block of a file: "start" must be the bytes received so far; "finish" 1 marks the
        // last block. Answers resultCode 2 (send the next block) or 0 with the uploadId.
        s.authRoute("/upload/resumeUpload.html", Style.OLD, r -> {
            Pad p = runningPad(r, r.need("padCode", "padCode不能为空"));
            String fileName = r.need("fileName", "文件名不能为空");
            byte[] block = r.partBytes.get("fileData");
            if (block == null) {
                for (StandInServer.FilePart f : r.files) {
                    if ("fileData".equals(f.field)) {
                        block = f.bytes;
                    }
                }
            }
            if (block == null) {
                return Reply.fail("没有收到文件内容");
            }
            String key = p.padCode + "/" + (r.has("fileTrack") ? r.str("fileTrack") : fileName);
            long start = r.number("start", 0);
            DeviceStore store = store(r.state);
            long received;
            synchronized (store) {
                Long had = store.partialUploads.get(key);
                received = had == null ? 0 : had;
                if (start != received) {
                    return Reply.fail("上传位置有误,请重新上传");
                }
                received += block.length;
                if (!"1".equals(r.str("finish"))) {
                    store.partialUploads.put(key, received);
                    return Reply.okMsg("继续上传").with("resultCode", 2);
                }
                store.partialUploads.remove(key);
                String md5 = r.str("md5");
                if (md5 != null && !md5.isEmpty()) {
                    store.storedFiles.put(md5, received);
                }
            }
            long id = addUpload(r.state, p, fileName, r.str("md5"), received, r.str("autoInstall"));
            return Reply.okMsg("上传成功").with("uploadId", String.valueOf(id));
        });
        s.authRoute("/upload/cancelUpload.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            DeviceStore store = store(r.state);
            synchronized (store) {
                store.partialUploads.keySet().removeIf(k -> k.startsWith(p.padCode + "/"));
            }
            return Reply.okMsg("已取消上传");
        });
        s.authRoute("/upload/getUploadStatus.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            JsonArray rows = new JsonArray();
            DeviceStore store = store(r.state);
            synchronized (store) {
                for (Map.Entry<String, Long> e : store.partialUploads.entrySet()) {
                    if (e.getKey().startsWith(p.padCode + "/")) {
                        rows.add(obj("fileTrack", e.getKey().substring(p.padCode.length() + 1),
                                "uploadedSize", e.getValue()));
                    }
                }
            }
            return Reply.ok(rows);
        });
        s.authRoute("/upload/getUploadFileList.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            int limit = r.integer("pageSize", 30);
            JsonArray rows = new JsonArray();
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            synchronized (p.uploads) {
                for (int i = p.uploads.size() - 1; i >= 0 && rows.size() < limit; i--) {
                    Map<String, Object> u = p.uploads.get(i);
                    rows.add(obj("uploadId", u.get("uploadId"), "fileName", u.get("fileName"),
                            "uploadStatusStr", u.get("status"), "readState", u.get("readState"),
                            "createTimeStr", f.format(new java.util.Date((Long) u.get("createTime")))));
                }
            }
            return Reply.ok(obj("uploadList", rows));
        });
        s.authRoute("/upload/getUploadRank.html", Style.OLD, r -> {
            Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
            if (p == null) {
                return Reply.fail("云手机不存在");
            }
            JsonArray rows = new JsonArray();
            synchronized (p.uploads) {
                for (Map<String, Object> u : p.uploads) {
                    rows.add(obj("fileName", u.get("fileName")));
                }
            }
            return Reply.ok(rows);
        });
        s.authRoute("/upload/updateReadState.html", Style.OLD, r -> {
            List<Long> ids = uploadIds(r);
            int changed = 0;
            for (Pad p : r.state.padsOf(r.account.userId)) {
                synchronized (p.uploads) {
                    for (Map<String, Object> u : p.uploads) {
                        if (ids.contains(u.get("uploadId"))) {
                            u.put("readState", 1);
                            changed++;
                        }
                    }
                }
            }
            return changed == 0 ? Reply.fail("记录不存在") : Reply.okMsg("已读");
        });
        s.authRoute("/upload/deleteUploadRecord.html", Style.OLD, r -> {
            List<Long> ids = uploadIds(r);
            int removed = 0;
            for (Pad p : r.state.padsOf(r.account.userId)) {
                synchronized (p.uploads) {
                    int before = p.uploads.size();
                    p.uploads.removeIf(u -> ids.contains(u.get("uploadId")));
                    removed += before - p.uploads.size();
                }
            }
            return removed == 0 ? Reply.fail("记录不存在") : Reply.okMsg("删除成功");
        });
    }

    private static List<Long> uploadIds(Request r) {
        List<Long> ids = new ArrayList<>();
        for (String part : r.need("uploadIds", "请选择记录").split(",")) {
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                throw new StandInServer.BadInput("记录编号有误");
            }
        }
        return ids;
    }

    /** Records an uploaded file on the pad (unread); APKs with autoInstall "1" are "installed". */
    private static long addUpload(StandInState state, Pad p, String fileName, String md5, long size, String autoInstall) {
        long id = state.nextId();
        Map<String, Object> u = new HashMap<>();
        u.put("uploadId", id);
        u.put("fileName", fileName);
        u.put("md5", md5 == null ? "" : md5);
        u.put("size", size);
        u.put("readState", 0);
        u.put("createTime", System.currentTimeMillis());
        boolean install = "1".equals(autoInstall) && fileName.toLowerCase(Locale.ROOT).endsWith(".apk");
        u.put("status", install ? "上传成功,已安装" : "上传成功");
        synchronized (p.uploads) {
            p.uploads.add(u);
        }
        return id;
    }

    private static Pad ownGrantablePad(Request r) {
        Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
        if (p == null || p.ownerUserId != r.account.userId) {
            throw new StandInServer.BadInput("云手机不存在");
        }
        if (expired(p)) {
            throw new StandInServer.BadInput("云手机已过期,不能授权");
        }
        if (p.grantedToUserId != 0) {
            throw new StandInServer.BadInput("该云手机已授权,请先取消授权");
        }
        return p;
    }

    private static int grantDays(Request r, Pad p) {
        int days = r.integer("grantDays", 0);
        if (days <= 0) {
            throw new StandInServer.BadInput("请选择授权天数");
        }
        if (System.currentTimeMillis() + (days - 1) * StandInState.DAY_MS >= p.expireTime) {
            throw new StandInServer.BadInput("授权天数超过云手机剩余时长");
        }
        return days;
    }

    private static String operate(Request r) {
        return "2".equals(r.str("grantOperate")) ? "2" : "1";
    }

    /** GrantBean fields (CommonJsonUtil.grantInfo). */
    static JsonObject grantInfo(Request r, Pad p) {
        long now = System.currentTimeMillis();
        Account grantee = p.grantedToUserId == 0 ? null : r.state.account(p.grantedToUserId);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT);
        return obj("grantCode", p.grantCode, "grantAccount", grantee == null ? "" : grantee.userName,
                "grantCodeExpireStatus", !p.grantCode.isEmpty() && p.grantCodeExpireTime <= now ? "1" : "0",
                "grantCodeExpireTime", p.grantCode.isEmpty() ? "" : f.format(new java.util.Date(p.grantCodeExpireTime)),
                "grantExpireTime", p.grantEndTime == 0 ? "" : f.format(new java.util.Date(p.grantEndTime)),
                // The client's grantMode is "1" to an account, "2" by code (the state's is the other
                // way round); grantPadType "2" when the viewer is the grantee.
                "grantCodeStatus", p.grantCodeUsed ? "1" : "0",
                "grantMode", "1".equals(p.grantMode) ? "2" : "2".equals(p.grantMode) ? "1" : "",
                "grantOperate", p.grantOperate, "grantStatus", p.grantedToUserId != 0 ? "1" : "0",
                "grantPadType", r.account != null && p.grantedToUserId == r.account.userId
                        && p.ownerUserId != r.account.userId ? "2" : "1", "grantDays", p.grantDays);
    }

    /** The pad with this code (or id) if the signed-in account sees it, else null. */
    static Pad seenPad(Request r, String codeOrId) {
        Pad p = r.state.pad(codeOrId);
        if (p == null) {
            p = r.state.padByUserPadId(codeOrId);
        }
        return p != null && r.state.sees(r.account, p) ? p : null;
    }

    /** The pad named by padCode, seen by the account and not expired; else the call fails. */
    static Pad usablePad(Request r) {
        Pad p = seenPad(r, r.need("padCode", "padCode不能为空"));
        if (p == null) {
            throw new StandInServer.BadInput("云手机不存在");
        }
        if (expired(p)) {
            throw new StandInServer.BadInput("云手机已过期,请续费");
        }
        return p;
    }

    static boolean expired(Pad p) {
        return p.expireTime <= System.currentTimeMillis();
    }

    /** "2" granted to this account, "1" owned and granted out, "0" own pad. */
    static String grantStatus(Account a, Pad p) {
        if (p.grantedToUserId == a.userId && p.ownerUserId != a.userId) {
            return "2";
        }
        if (p.grantedToUserId != 0) {
            return "1";
        }
        return "0";
    }

    /** Time left as the pad screen shows it, e.g. "3天4小时" / "45分钟" / "已过期". */
    static String leftText(long ms) {
        if (ms <= 0) {
            return "已过期";
        }
        long minutes = ms / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + (minutes % 60) + "分钟";
        }
        return Math.max(1, minutes) + "分钟";
    }

    /** The status of the pad's SVIP refund (1 submitted, 4 refunded, -1 returned), -2 none. */
    private static int refundStatus(Request r, Pad p) {
        TransactionEndpoints.RestRoutes.Refund f =
                TransactionEndpoints.RestRoutes.store(r.state).refunds.get(p.padCode);
        return f == null ? -2 : f.status;
    }

    /**
     * PadBean fields. The pad page's menu and icon (PadResourceHelper) know an iOS pad by an empty
     * padType, so an iOS pad is answered with "" (with "IOS" they find no menu).
     */
    static JsonObject padBean(Request r, Pad p) {
        long now = System.currentTimeMillis();
        long left = p.expireTime - now;
        String grant = grantStatus(r.account, p);
        return obj("padId", p.padId, "userPadId", p.userPadId, "padCode", p.padCode, "padName", p.padName,
                "padGrade", p.padGrade, "padType", "IOS".equals(p.padType) ? "" : p.padType,
                "padClassify", p.taste ? "taste" : "normal",
                "padStatus", p.padStatus, "maintStatus", p.maintStatus,
                "depthRestartStatus", p.depthRestartStatus, "expireTime", p.expireTime,
                "recoveryStatus", left > 0 ? "1" : "0", "leftTime", leftText(left),
                "leftTimeInHour", (int) Math.max(0, left / 3600000L),
                "leftTimeInMinute", (int) Math.max(0, left / 60000L),
                "leftOnlineTime", (int) Math.max(0, left / StandInState.DAY_MS),
                "padGrantStatus", grant, "grantEndTime", p.grantEndTime,
                "padGrantMode", "0", "controlCode", p.controlCode, "controlId", p.padId,
                // "2.0": the control protocol the play screen streams with (SWPlayer).
                "controlProtocol", p.controlProtocol, "idcCode", "IDC" + (p.padId % 3 + 1),
                "idcDomainName", p.controlIp, "isControl", "0", "isFack", 0,
                "isShowPadRenewalBtn", "2".equals(grant) ? "0" : "1",
                "uploadServer", r.baseUrl, "useUpload", "1", "useWeixin", "0",
                "videoCode", p.padCode, "videoDomain", p.controlIp, "videoPort", p.controlPort + 1,
                "videoProtocol", "tcp", "mountStatus", 2, "offlineNotifyStatus", p.offlineRemind ? 1 : 0,
                "enableStatus", left > 0 ? "1" : "0", "refundStatus", refundStatus(r, p),
                "isShareScreen", store(r.state).shareTokens.containsKey(p.padCode) ? 1 : 0,
                "bindTime", p.padId, "remindSwitch", "0", "remark", "");
    }

    /** The pad's video node (VideoBean): the same node as padBean's videoDomain / videoPort. */
    static JsonObject videoBean(Pad p) {
        JsonArray infos = new JsonArray();
        infos.add(obj("videoContext", p.padCode, "videoDomain", p.controlIp, "videoPort", p.controlPort + 1,
                "videoProtocol", "tcp"));
        return obj("videoCode", p.padCode, "videoInfoList", infos);
    }

    static JsonObject controlBean(Pad p) {
        JsonArray infos = new JsonArray();
        // The three carrier lines are "host:port" addresses of the same stand-in control node.
        String line = p.controlIp + ":" + p.controlPort;
        infos.add(obj("controlIp", p.controlIp, "controlPort", p.controlPort,
                "cmccLine", line, "ctLine", line, "cuLine", line));
        return obj("controlCode", p.controlCode, "controlInfoList", infos);
    }
}
