// Stand-in for the app's backend and game centre (game module endpoints of the local test server), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Game;
import com.bravavia.standin.StandInState.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Game-module endpoints of the stand-in: the game centre (api/public/v1/*, its own envelope
 * {"code":200,"msg","data":{...}} read by HuoSuGameJsonParser), the game topics, lists, banner
 * and download report of the backend (/hsz/platform/*), a game's welfare task
 * (/hsz/activity/get/findGameTaskDetail, /hsz/activity/post/receiveTaskAward), the installed-app
 * updates (/fingerauth/app/*), and the files themselves: every game's APK, icon and screenshots are
 * served from /standin/game/ (made up bytes and pictures, nothing real).
 *
 * <p>The catalogue is the state's games ({@link StandInState#addGame}); a game's topic and
 * category is its type, in the order first met. What the catalogue does not hold (download
 * count, newest APK version, the APK's bytes) is kept here per state: tests
 * read the downloads with {@link #downloads}. A welfare task belongs
 * to a game when the task's name or type is the game's name (as in TaskEndpoints).
 */
final class GameEndpoints {

    /** The game centre's success code (its envelope is not the backend's). */
    static final int CENTER_OK = 200;
    static final int APK_SIZE = 64 * 1024;
    private static final long TASK_DAYS_MS = 30L * StandInState.DAY_MS;

    /** What the game centre keeps beside the state's catalogue. */
    static final class Center {
        final Map<Integer, Integer> downloads = new ConcurrentHashMap<>();
        final Map<Integer, String> versions = new ConcurrentHashMap<>();
    }

    private static final Map<StandInState, Center> CENTERS = new WeakHashMap<>();

    private GameEndpoints() {
    }

    static synchronized Center center(StandInState state) {
        Center c = CENTERS.get(state);
        if (c == null) {
            c = new Center();
            CENTERS.put(state, c);
        }
        return c;
    }

    /** How often the game's download was reported. */
    static int downloads(StandInState state, int gameId) {
        Integer n = center(state).downloads.get(gameId);
        return n == null ? 0 : n;
    }

    static void register(final StandInServer s) {
        registerCenter(s);
        registerPlatform(s);
        registerWelfare(s);
        registerAppUpdates(s);
        registerFiles(s);
    }

    // ------------------------------------------------------------------------------------------
    // Game centre (base host.gamecenter): lists, categories, slides, detail, search

    private static void registerCenter(final StandInServer s) {
        s.route("/api/public/v1/game/list", Style.NEW, r -> {
            List<Game> games = r.state.games();
            if (r.has("type")) {
                String type = typeOf(r.state, r.integer("type", -1));
                List<Game> out = new ArrayList<>();
                for (Game g : games) {
                    if (g.type != null && g.type.equals(type)) {
                        out.add(g);
                    }
                }
                games = out;
            } else if (r.has("hot")) {
                games = byDownloads(r.state, games);
            } else if (r.has("rand")) {
                Collections.reverse(games);
            }
            return center(CENTER_OK, "ok", obj("game_list", gameList(r, games)));
        });
        s.route("/api/public/v1/game/type_list", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            List<String> types = types(r.state);
            for (int i = 0; i < types.size(); i++) {
                rows.add(obj("typeid", i + 1, "typename", types.get(i)));
            }
            return center(CENTER_OK, "ok", obj("type_list", rows));
        });
        s.route("/api/public/v1/slide/list", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (Game g : newest(r.state, 3)) {
                rows.add(obj("gameid", g.gameId, "title", g.name, "image", imageUrl(r, g, 0)));
            }
            return center(CENTER_OK, "ok", obj("slide_list", rows));
        });
        s.route("/api/public/v1/game/detail", Style.NEW, r -> {
            Game g = game(r.state, r.integer("gameid", -1));
            if (g == null) {
                return center(404, "游戏不存在", null);
            }
            JsonArray images = new JsonArray();
            for (int i = 1; i <= g.screenshots; i++) {
                images.add(imageUrl(r, g, i));
            }
            JsonObject data = obj("gameid", g.gameId, "gamename", g.name, "packagename", g.packageName,
                    "icon", iconUrl(r, g), "downlink", apkUrl(r, g), "downcnt", downloads(r.state, g.gameId),
                    "score", score(g), "image", images, "vername", version(r.state, g), "size", sizeText(),
                    "runtime", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date(g.createTime)),
                    "disc", g.desc.isEmpty() ? g.name + "，" + g.type + "游戏" : g.desc);
            return center(CENTER_OK, "ok", data);
        });
        s.route("/api/public/v1/search/list", Style.NEW, r -> {
            String q = r.str("q").trim().toLowerCase(Locale.ROOT);
            List<Game> out = new ArrayList<>();
            if (!q.isEmpty()) {
                for (Game g : r.state.games()) {
                    if (g.name.toLowerCase(Locale.ROOT).contains(q)
                            || (g.packageName != null && g.packageName.toLowerCase(Locale.ROOT).contains(q))) {
                        out.add(g);
                    }
                }
            }
            return center(CENTER_OK, "ok", obj("game_list", gameList(r, out)));
        });
    }

    /** The game centre's own envelope. */
    private static Reply center(int code, String msg, JsonObject data) {
        JsonObject out = obj("code", code, "msg", msg);
        if (data != null) {
            out.add("data", data);
        }
        return Reply.raw(out.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static JsonArray gameList(Request r, List<Game> games) {
        JsonArray rows = new JsonArray();
        for (Game g : games) {
            rows.add(obj("gameid", g.gameId, "gamename", g.name, "packagename", g.packageName,
                    "icon", iconUrl(r, g), "type", types(r.state).indexOf(g.type) + 1, "score", score(g),
                    "discount", 0, "downlink", apkUrl(r, g), "size", sizeText(),
                    "downcnt", String.valueOf(downloads(r.state, g.gameId)), "oneword", oneWord(g)));
        }
        return rows;
    }

    // ------------------------------------------------------------------------------------------
    // Backend game pages: topics, a topic's list, banner, download report

    private static void registerPlatform(final StandInServer s) {
        // The discover tab is shown signed in or not, so these lists need no session; a signed-in
        // account also sees its welfare task state on the games.
        s.route("/hsz/platform/get/findGameClassify", Style.NEW, r -> {
            JsonArray topics = new JsonArray();
            List<String> types = types(r.state);
            for (int i = 0; i < types.size(); i++) {
                List<Game> games = ofType(r.state, types.get(i));
                topics.add(obj("id", i + 1, "title", types.get(i), "allcount", games.size(),
                        "gameInfo", obj("list", beans(r, games.subList(0, Math.min(4, games.size()))))));
            }
            return Reply.ok(obj("list", topics));
        });
        s.route("/hsz/platform/get/findGameList", Style.NEW, r -> {
            int topicId = r.integer("topicId", -1);
            List<String> types = types(r.state);
            if (topicId < 1 || topicId > types.size()) {
                return Reply.fail("专题不存在");
            }
            List<Game> games = ofType(r.state, types.get(topicId - 1));
            int pageNo = Math.max(1, r.integer("pageNo", 1));
            int pageSize = Math.max(1, r.integer("pageSize", 20));
            int from = Math.min(games.size(), (pageNo - 1) * pageSize);
            int to = Math.min(games.size(), from + pageSize);
            return Reply.ok(obj("list", beans(r, games.subList(from, to)), "total", games.size()));
        });
        s.route("/hsz/platform/get/findAdGames", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (Game g : newest(r.state, 3)) {
                rows.add(obj("gameId", g.gameId, "gameName", g.name, "imageUrl", imageUrl(r, g, 0)));
            }
            return Reply.ok(obj("list", rows));
        });
        s.route("/hsz/platform/post/gameDownReport", Style.NEW, r -> {
            Game g = game(r.state, r.integer("gameId", -1));
            if (g == null) {
                return Reply.fail("游戏不存在");
            }
            center(r.state).downloads.merge(g.gameId, 1, Integer::sum);
            return Reply.ok(obj("url", apkUrl(r, g)));
        });
    }

    /** HuoSuGameListBean as gson reads it. */
    private static JsonArray beans(Request r, List<Game> games) {
        StandInState.Account a = r.signedIn();
        JsonArray rows = new JsonArray();
        for (Game g : games) {
            JsonObject bean = obj("gameId", g.gameId, "name", g.name, "icon", iconUrl(r, g),
                    "packageName", g.packageName, "discount", 0, "size", sizeText(),
                    "type", types(r.state).indexOf(g.type) + 1, "score", score(g), "downLink", apkUrl(r, g),
                    "downcnt", String.valueOf(downloads(r.state, g.gameId)), "oneWord", oneWord(g));
            Task t = taskOf(r.state, g);
            if (t != null && a != null) {
                bean.add("taskBean", taskBean(r, a, t, g));
            }
            rows.add(bean);
        }
        return rows;
    }

    // ------------------------------------------------------------------------------------------
    // A game's welfare task

    private static void registerWelfare(final StandInServer s) {
        s.authRoute("/hsz/activity/get/findGameTaskDetail", Style.NEW, r -> {
            Task t = r.state.task(r.integer("taskId", -1));
            if (t == null) {
                return Reply.fail("此任务不存在或已失效");
            }
            Game g = gameOf(r.state, t);
            JsonArray steps = new JsonArray();
            steps.add(taskBean(r, r.account, t, g));
            JsonObject welfare = obj("taskId", t.taskId, "taskName", t.name,
                    "taskRemark", "完成任务可得" + t.awardRbc + "红豆", "taskEndTime", t.createTime + TASK_DAYS_MS,
                    "subTasks", steps);
            return Reply.ok(welfare).with("times", System.currentTimeMillis());
        });
        s.authRoute("/hsz/activity/post/receiveTaskAward", Style.NEW, r -> {
            Task t = r.state.task(r.integer("userTaskId", -1));
            if (t == null) {
                return Reply.fail("此任务不存在或已失效");
            }
            Integer st = t.statusByUser.get(r.account.userId);
            if (st == null || st == TaskEndpoints.ACCEPTED) {
                return Reply.fail("任务还未完成");
            }
            if (st == StandInState.TASK_RECEIVED) {
                return Reply.fail("奖励已领取");
            }
            t.statusByUser.put(r.account.userId, StandInState.TASK_RECEIVED);
            r.state.addRbc(r.account, t.awardRbc, t.name);
            JsonArray awards = new JsonArray();
            awards.add(obj("awardName", t.awardRbc + "红豆", "awardType", "rbc", "awardCount", t.awardRbc));
            return Reply.ok(obj("awardList", awards, "rbcAmount", r.account.rbc));
        });
    }

    /** TaskBean of a game task: finishStatus 0 not taken, 1 taken, 2 award claimable, 3 done. */
    private static JsonObject taskBean(Request r, StandInState.Account a, Task t, Game g) {
        Integer st = t.statusByUser.get(a.userId);
        int finish = st == null ? 0 : st == TaskEndpoints.ACCEPTED ? 1 : st == StandInState.TASK_FINISHED ? 2 : 3;
        String[] buttons = {"领取任务", "进行中", "领取奖励", "已完成"};
        return obj("taskId", t.taskId, "userTaskId", t.taskId, "taskName", t.name, "taskType", t.type,
                "gameId", g == null ? 0 : g.gameId, "gameName", g == null ? t.name : g.name,
                "gameIcon", g == null ? "" : iconUrl(r, g), "gameImg", g == null ? "" : imageUrl(r, g, 0),
                "gameDesc", "完成任务可得" + t.awardRbc + "红豆", "remark", t.name + "，奖励" + t.awardRbc + "红豆",
                "rbcAward", t.awardRbc, "scoreAward", 0, "padTime", 0, "couponName", "",
                "finishStatus", finish, "taskBtn", buttons[finish],
                "taskEndTime", String.valueOf(t.createTime + TASK_DAYS_MS));
    }

    // ------------------------------------------------------------------------------------------
    // Updates of installed apps (the download manager's update tab)

    private static void registerAppUpdates(final StandInServer s) {
        s.authRoute("/fingerauth/app/getApkVersionList.html", Style.OLD, r -> {
            List<String> installed = new ArrayList<>();
            String names = r.str("packageNames");
            // The app sends the installed package names as a JSON array.
            if (!names.isEmpty()) {
                for (JsonElement n : JsonParser.parseString(names).getAsJsonArray()) {
                    installed.add(n.getAsString());
                }
            }
            JsonArray rows = new JsonArray();
            for (Game g : r.state.games()) {
                if (g.packageName != null && installed.contains(g.packageName)) {
                    rows.add(obj("id", g.gameId, "apkVersion", version(r.state, g), "packageName", g.packageName));
                }
            }
            return Reply.ok(rows).with("time", System.currentTimeMillis());
        });
        s.authRoute("/fingerauth/app/updateAppDetails.html", Style.OLD, r -> {
            JsonArray rows = new JsonArray();
            for (String id : r.str("ids").split(",")) {
                Game g;
                try {
                    g = game(r.state, Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (g != null) {
                    rows.add(obj("id", g.gameId, "name", g.name, "apkSize", sizeText(), "icon", iconUrl(r, g),
                            "downloadUrl", apkUrl(r, g), "apkVersion", version(r.state, g),
                            "packageName", g.packageName, "updateTime", g.createTime));
                }
            }
            return Reply.ok(rows);
        });
    }

    // ------------------------------------------------------------------------------------------
    // Files: APKs, icons, pictures

    private static void registerFiles(final StandInServer s) {
        s.prefixRoute("/standin/game/apk/", Style.NEW, r -> {
            Game g = game(r.state, idIn(r.path));
            if (g == null) {
                return Reply.fail("游戏不存在");
            }
            return Reply.raw(apkBytes(g), "application/vnd.android.package-archive");
        });
        s.prefixRoute("/standin/game/icon/", Style.NEW, r -> {
            Game g = game(r.state, idIn(r.path));
            return Reply.raw(CodeImage.png(g == null ? "?" : g.name), "image/png");
        });
        s.prefixRoute("/standin/game/image/", Style.NEW, r -> {
            Game g = game(r.state, idIn(r.path));
            return Reply.raw(CodeImage.png(g == null ? "?" : g.name), "image/png");
        });
    }

    /** The number in the last path segment (/standin/game/apk/10001.apk gives 10001), else -1. */
    private static int idIn(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.indexOf('.');
        try {
            return Integer.parseInt(dot < 0 ? last : last.substring(0, dot));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Made-up APK content: the same bytes for the same game, APK_SIZE long. */
    static byte[] apkBytes(Game g) {
        byte[] out = new byte[APK_SIZE];
        byte[] seed = (g.packageName + ":" + g.gameId).getBytes(StandardCharsets.UTF_8);
        out[0] = 'P';
        out[1] = 'K';
        for (int i = 2; i < out.length; i++) {
            out[i] = (byte) (seed[i % seed.length] ^ i);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private static String apkUrl(Request r, Game g) {
        return g.downloadUrl != null && !g.downloadUrl.isEmpty() ? g.downloadUrl
                : r.baseUrl + "/standin/game/apk/" + g.gameId + ".apk";
    }

    private static String iconUrl(Request r, Game g) {
        return g.iconUrl != null && !g.iconUrl.isEmpty() ? g.iconUrl : r.baseUrl + "/standin/game/icon/" + g.gameId + ".png";
    }

    private static String imageUrl(Request r, Game g, int n) {
        return r.baseUrl + "/standin/game/image/" + g.gameId + "_" + n + ".png";
    }

    private static String sizeText() {
        return (APK_SIZE / 1024) + "KB";
    }

    private static String version(StandInState state, Game g) {
        String v = center(state).versions.get(g.gameId);
        return v == null ? "1" : v;
    }

    /** A fixed score 6..9 from the id (the centre's scores are out of 10). */
    private static int score(Game g) {
        return 6 + g.gameId % 4;
    }

    private static String oneWord(Game g) {
        return g.desc == null || g.desc.isEmpty() ? g.type + "游戏" : g.desc;
    }

    static Game game(StandInState state, int gameId) {
        for (Game g : state.games()) {
            if (g.gameId == gameId) {
                return g;
            }
        }
        return null;
    }

    /** The game types in the order first met; a type's category / topic id is its index + 1. */
    private static List<String> types(StandInState state) {
        LinkedHashMap<String, Boolean> seen = new LinkedHashMap<>();
        for (Game g : state.games()) {
            if (g.type != null) {
                seen.put(g.type, Boolean.TRUE);
            }
        }
        return new ArrayList<>(seen.keySet());
    }

    private static String typeOf(StandInState state, int typeId) {
        List<String> types = types(state);
        return typeId >= 1 && typeId <= types.size() ? types.get(typeId - 1) : null;
    }

    private static List<Game> ofType(StandInState state, String type) {
        List<Game> out = new ArrayList<>();
        for (Game g : state.games()) {
            if (type.equals(g.type)) {
                out.add(g);
            }
        }
        return out;
    }

    private static List<Game> newest(StandInState state, int n) {
        List<Game> games = state.games();
        Collections.reverse(games);
        return games.subList(0, Math.min(n, games.size()));
    }

    private static List<Game> byDownloads(final StandInState state, List<Game> games) {
        List<Game> out = new ArrayList<>(games);
        Collections.sort(out, new Comparator<Game>() {
            @Override
            public int compare(Game a, Game b) {
                return Integer.compare(downloads(state, b.gameId), downloads(state, a.gameId));
            }
        });
        return out;
    }

    /** The welfare task of a game: the first task named like the game. */
    private static Task taskOf(StandInState state, Game g) {
        for (Task t : state.tasks()) {
            if (g.name.equals(t.name) || g.name.equals(t.type)) {
                return t;
            }
        }
        return null;
    }

    private static Game gameOf(StandInState state, Task t) {
        for (Game g : state.games()) {
            if (g.name.equals(t.name) || g.name.equals(t.type)) {
                return g;
            }
        }
        return null;
    }
}
