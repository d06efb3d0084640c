// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Game;
import com.bravavia.standin.StandInState.Message;
import com.bravavia.standin.StandInState.Pad;
import com.bravavia.standin.StandInState.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, app module (part of the stand-in, not the real service): what the splash and
 * main screens ask for — feature switches (discover), config values, splash / post ads (always "no
 * ad"), the ad platform switch (off), the client version check, tab red points, the activity web
 * link, IDC domains, the offline-remind check, hot-patch check, and the statistics / failure
 * report uploads (kept in {@link StandInState#collected()}).
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(final StandInServer s) {
        // Feature switches per account (0 = shielded). Config codes discover_limit, task_limit,
        // trial_limit and sdk_discover_limit override the default "open".
        s.route("/hsz/market/get/discover", Style.NEW, r -> Reply.ok(obj(
                "discoverLimit", flag(r, "discover_limit"),
                "sdkDiscoverLimit", flag(r, "sdk_discover_limit"),
                "taskLimit", flag(r, "task_limit"),
                "trialLimit", flag(r, "trial_limit"))));

        s.route("/hsz/config/get/configValue", Style.NEW, r -> {
            String code = r.need("configCode", "configCode不能为空");
            String value = r.state.config(code);
            if (value == null) {
                return Reply.fail("配置不存在:" + code);
            }
            return Reply.ok(obj("configCode", code, "configValue", value));
        });
        s.route("/hsz/config/get/selectByConfigCodes", Style.NEW, r -> {
            JsonArray out = new JsonArray();
            for (String code : r.str("configCodes").split(",")) {
                String value = r.state.config(code.trim());
                if (!code.trim().isEmpty() && value != null) {
                    out.add(obj("configCode", code.trim(), "configValue", value));
                }
            }
            return Reply.ok(out);
        });
        s.authRoute("/hsz/config/get/configByUser", Style.NEW, r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String> e : r.state.configs().entrySet()) {
                out.add(obj("configCode", e.getKey(), "configValue", e.getValue()));
            }
            return Reply.ok(out);
        });

        // Ads are an outside service: every ad slot answers "no ad".
        s.route("/hsz/resource/get/ad", Style.NEW, r -> Reply.ok(new JsonArray()));
        s.route("/hsz/resource/post/ad", Style.NEW, r -> Reply.ok(new JsonArray()));
        s.route("/hsz/resource/get/adPlatform", Style.NEW, r -> Reply.ok(obj(
                "adSwitch", 0, "adCount", 0, "adIntervalTime", 0, "appType", "",
                "adPosition", r.str("adPosition"), "platforms", new JsonArray())));

        s.route("/hsz/market/post/checkNewVersion", Style.NEW, AppEndpoints::checkVersion);
        s.prefixRoute("/standin/app/", Style.NEW, r -> Reply.raw(updateApk(r.state),
                "application/vnd.android.package-archive"));

        s.authRoute("/fingerauth/config/getRedPtionConfig.html", Style.OLD, AppEndpoints::redPoints);

        s.authRoute("/fingerauth/activity/getWebLink.html", Style.OLD, r -> {
            String link = r.state.config("activity_web_link");
            if (link == null || link.isEmpty()) {
                return Reply.ok(new JsonObject());
            }
            String name = r.state.config("activity_web_name");
            return Reply.ok(obj("webLink", link, "activityName", name == null ? "" : name));
        });

        s.route("/hsz/resource/get/share", Style.NEW, r -> {
            String type = r.str("shareType");
            String url = r.state.config("share_url_" + type);
            if (url == null) {
                return Reply.fail("分享内容不存在");
            }
            return Reply.ok(obj("shareType", type, "title", "云手机", "content", "一起来玩云手机",
                    "url", url, "imageUrl", ""));
        });

        s.authRoute("/hsz/pad/get/idcDomainInfo", Style.NEW, r -> {
            Set<String> idcs = new LinkedHashSet<>();
            JsonArray out = new JsonArray();
            for (Pad p : r.state.padsOf(r.account.userId)) {
                String idc = "IDC" + (p.padId % 3 + 1);
                if (idcs.add(idc)) {
                    // each carrier's line is "host:port" of the pad's control node
                    String line = p.controlIp + ":" + p.controlPort;
                    out.add(obj("id", idc, "idcCode", idc, "idcName", "机房" + idc.substring(3),
                            "idcDomainName", p.controlIp, "cmccLine", line, "cuLine", line,
                            "ctLine", line, "defaultLine", line));
                }
            }
            return Reply.ok(out);
        });

        s.authRoute("/fingerauth/offlineNotice/checkOfflineRemind.html", Style.OLD, r -> {
            Account a = r.account;
            String status;
            if (a.mobile.isEmpty()) {
                status = "2";
            } else {
                status = "0".equals(r.state.config("offline_remind_open")) ? "1" : "0";
            }
            return Reply.ok(obj("checkStatus", status)).with("checkInfo", "");
        });

        // The user's notices for the announcement popup (main screen) and the pad tab's unread
        // count: every notice the account sees, unread ones with userNoticeStatus 0 (read once
        // updateUserNotice.html has marked them).
        s.authRoute("/hsz/resource/post/findUserNoticePage", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (Message m : r.state.messagesOf(r.account.userId, "notice")) {
                rows.add(obj("noticeId", m.id, "userNoticeId", m.id, "noticeTitle", m.title,
                        "noticeContent", m.content,
                        "userNoticeStatus", r.account.readMessages.contains(m.id) ? 1 : 0,
                        "createTime", m.time));
            }
            return Reply.ok(obj("resultInfo", rows));
        });

        // Hot patches: the one a test published (StandInState.publishPatch), else none. Its file
        // is made up from its id and version; the MD5 answered is the file's.
        s.route("/hotfixpatch/patch/getRecentPatch", Style.NEW, r -> {
            String[] p = r.state.patch();
            if (p == null) {
                return Reply.ok(obj("hasPatch", 0, "patchUrl", "", "patchVersion", "",
                        "productVersion", r.str("product_version")));
            }
            return Reply.ok(obj("hasPatch", 1, "patchId", p[0], "patchVersion", p[1],
                    "patchUrl", r.baseUrl + "/standin/patch/" + p[0] + ".apk",
                    "patchMd5", StandInState.md5(patchFile(p)), "productVersion", r.str("product_version")));
        });
        s.prefixRoute("/standin/patch/", Style.NEW, r -> r.state.patch() == null ? Reply.fail("补丁不存在")
                : Reply.raw(patchFile(r.state.patch()).getBytes(StandardCharsets.UTF_8), "application/octet-stream"));
        s.route("/hotfixpatch/patch/addPatchUpgradeLogV2", Style.NEW, r -> collect(r, "patchLog"));

        // Statistics and failure reports (statistics and report hosts).
        s.route("/bd-collector/deme/collect.html", Style.NEW, r -> collect(r, r.str("fact")));
        s.route("/gatherControlFail.json", Style.OLD, r -> collect(r, "controlFail"));
        s.route("/gatherRequestFail.json", Style.OLD, r -> collect(r, "requestFail"));
    }

    /** Made-up patch file content: the same text for the same id and version. */
    private static String patchFile(String[] patch) {
        return "patch " + patch[0] + " version " + patch[1];
    }

    private static int flag(Request r, String code) {
        String v = r.state.config(code);
        return "0".equals(v) ? 0 : 1;
    }

    private static Reply collect(Request r, String fact) {
        String body = r.first("body", "errorInfo");
        if (body.isEmpty() && r.params.isEmpty()) {
            return Reply.fail("empty report");
        }
        r.state.collect(fact + ": " + (body.isEmpty() ? r.params.toString() : body));
        return Reply.okMsg("ok");
    }

    /**
     * checkNewVersion: the newest version set with {@link StandInState#setLatestVersion}; while none
     * is set (or it is not newer) the client's own version is answered, which means "no update".
     */
    private static Reply checkVersion(Request r) {
        String clientVersion = r.first("clientVersion", "v");
        StandInState st = r.state;
        boolean newer = !st.latestVersionName().isEmpty()
                && digits(st.latestVersionName()) > digits(clientVersion);
        if (!newer) {
            return Reply.ok(obj("versionCode", clientVersion, "updateMust", 0, "updateUrl", "",
                    "versionDesc", "", "fileSize", "0", "uuid", r.str("uuid")));
        }
        return Reply.ok(obj("versionCode", st.latestVersionName(), "updateMust", st.latestVersionMust() ? 1 : 0,
                "updateUrl", st.latestVersionUrl(), "versionDesc", st.latestVersionDesc(),
                "fileSize", UPDATE_APK_SIZE / (1024 * 1024) + "MB", "uuid", r.str("uuid")));
    }

    /** Size of the update APK served under /standin/app/. */
    private static final int UPDATE_APK_SIZE = 2 * 1024 * 1024;

    /** Made-up APK of the newest version (updateUrl under /standin/app/), UPDATE_APK_SIZE long. */
    private static byte[] updateApk(StandInState st) {
        byte[] out = new byte[UPDATE_APK_SIZE];
        int seed = st.latestVersionName().hashCode();
        out[0] = 'P';
        out[1] = 'K';
        for (int i = 2; i < out.length; i++) {
            out[i] = (byte) (seed ^ i);
        }
        return out;
    }

    /** Version text as the client compares it: its digits read as one number. */
    private static long digits(String version) {
        String d = version == null ? "" : version.replaceAll("\\D", "");
        if (d.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Tab red points: the time of the newest task ("task") and newest game ("youyin"). */
    private static Reply redPoints(Request r) {
        long task = 0;
        for (Task t : r.state.tasks()) {
            task = Math.max(task, t.createTime);
        }
        long game = 0;
        for (Game g : r.state.games()) {
            game = Math.max(game, g.createTime);
        }
        JsonArray out = new JsonArray();
        if (task > 0) {
            out.add(obj("columnName", "task", "startTime", task));
        }
        if (game > 0) {
            out.add(obj("columnName", "youyin", "startTime", game));
        }
        return Reply.ok(out);
    }
}
