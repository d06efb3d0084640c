// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Pad;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, device module (part of the stand-in, not the real service): the account's pads
 * (cloud phones) with expiry times, grants and control codes — pad list for the main screen, pad
 * detail and update info, refresh, rename, control codes, grants, trial (taste) pad, reboot / reset
 * commands, deep-restart check, mount status. Expiry is worked out from each pad's expireTime at the time of the
 * call, so an expired pad answers recoveryStatus "0" and the client's expiry gates stay in force.
 * No stream is served: controlIp/controlPort name this machine and nothing listens there.
 */
final class DeviceEndpoints {

    private DeviceEndpoints() {
    }

    static void register(final StandInServer s) {
        registerGrants(s);
        s.authRoute("/fingerlogin/pad/getPadList.html", Style.OLD, r -> {
            List<Pad> pads = r.state.padsOf(r.account.userId);
            JsonArray padList = new JsonArray();
            JsonArray controlList = new JsonArray();
            for (Pad p : pads) {
                padList.add(padBean(r, p));
                controlList.add(controlBean(p));
            }
            int pageSize = Math.max(pads.size(), 1);
            return Reply.ok(obj("padList", padList, "controlList", controlList, "videoList", new JsonArray(),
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
            return Reply.ok(obj("padInfo", padBean(r, p), "controlList", controls, "videoList", new JsonArray(),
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
        s.authRoute("/fingerauth/pad/getControlCode.html", Style.OLD, r -> {
            JsonArray codes = new JsonArray();
            for (Pad p : r.state.padsOf(r.account.userId)) {
                codes.add(p.controlCode);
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
            a.isApplyTaste = 1;
            return Reply.ok(obj("isApplyTaste", 1, "applyTasteStatus", 1,
                    "applyTasteInfo", "体验云手机" + p.padName + "已到账"));
        });
        s.authRoute("/hsz/pad/post/checkDepthRestart", Style.NEW, r -> {
            Pad p = r.state.padByUserPadId(r.need("padId", "padId不能为空"));
            if (p == null || !r.state.sees(r.account, p)) {
                return Reply.fail("云手机不存在");
            }
            return Reply.ok(obj("depthRestartStatus", p.depthRestartStatus, "canDepthRestart",
                    expired(p) ? 0 : 1, "depthInfoId", p.padId));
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
        s.authRoute("/fingerauth/grant/needValidCode.html", Style.OLD,
                r -> Reply.ok(obj("needValidCode", 0, "validCodeUrl", "")));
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
            return Reply.ok(obj("padCode", p.padCode, "padName", p.padName,
                    "grantExpireTime", p.grantEndTime)).with("padCode", p.padCode);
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
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        });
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
                "grantCodeStatus", p.grantCodeUsed ? "1" : "0", "grantMode", p.grantMode,
                "grantOperate", p.grantOperate, "grantStatus", p.grantedToUserId != 0 ? "1" : "0",
                "grantPadType", p.padGrade, "grantDays", p.grantDays);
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

    static JsonObject padBean(Request r, Pad p) {
        long now = System.currentTimeMillis();
        long left = p.expireTime - now;
        String grant = grantStatus(r.account, p);
        return obj("padId", p.padId, "userPadId", p.userPadId, "padCode", p.padCode, "padName", p.padName,
                "padGrade", p.padGrade, "padType", p.taste ? "2" : "1", "padClassify", p.taste ? "taste" : "normal",
                "padStatus", p.padStatus, "maintStatus", p.maintStatus,
                "depthRestartStatus", p.depthRestartStatus, "expireTime", p.expireTime,
                "recoveryStatus", left > 0 ? "1" : "0", "leftTime", leftText(left),
                "leftTimeInHour", (int) Math.max(0, left / 3600000L),
                "leftTimeInMinute", (int) Math.max(0, left / 60000L),
                "padGrantStatus", grant, "grantEndTime", p.grantEndTime,
                "padGrantMode", "0", "controlCode", p.controlCode, "controlId", p.padId,
                "controlProtocol", "tcp", "idcCode", "IDC" + (p.padId % 3 + 1),
                "idcDomainName", p.controlIp, "isControl", "0", "isFack", 0,
                "isShowPadRenewalBtn", "2".equals(grant) ? "0" : "1",
                "uploadServer", r.baseUrl, "useUpload", "1", "useWeixin", "0",
                "videoCode", p.padCode, "videoDomain", p.controlIp, "videoPort", p.controlPort + 1,
                "videoProtocol", "tcp", "mountStatus", 1, "offlineNotifyStatus", p.offlineRemind ? 1 : 0,
                "enableStatus", left > 0 ? "1" : "0", "refundStatus", -2, "isShareScreen", 0,
                "bindTime", p.padId, "remindSwitch", "0", "remark", "");
    }

    static JsonObject controlBean(Pad p) {
        JsonArray infos = new JsonArray();
        infos.add(obj("controlIp", p.controlIp, "controlPort", p.controlPort,
                "cmccLine", p.controlIp, "ctLine", p.controlIp, "cuLine", p.controlIp));
        return obj("controlCode", p.controlCode, "controlInfoList", infos);
    }
}
