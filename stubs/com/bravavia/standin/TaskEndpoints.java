// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Game;
import com.bravavia.standin.StandInState.Pad;
import com.bravavia.standin.StandInState.RbcGrant;
import com.bravavia.standin.StandInState.RbcRecord;
import com.bravavia.standin.StandInState.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, task module (part of the stand-in, not the real service): red beans that wait
 * to be claimed on the main screen (claim, close), the red-bean ledger, and task rewards: a task a
 * test marks finished for an account (status 1, {@link StandInState#finishTask}) is claimable until
 * its reward is received (status 2), which adds the reward to the account's red beans, or its
 * time award (awardHours, the main screen's award dialog) to the account's pad.
 * <p>
 * Also the welfare centre: the task list, a task's detail (one sub-task per task: accept it, and
 * once finished claim it), the daily sign-in (one sign-in a day, points and a red bean, bonus
 * points on the 3rd, 7th and 15th day of a month), reward videos (at most {@link #VIDEO_MAX} a
 * day, {@link #VIDEO_INTERVAL_MS} apart; the ads themselves are a stand-in that never plays one),
 * the user level from the points, the weekly red-bean ranking, and exchanging red beans for pad
 * time at a per-day rate by pad kind.
 */
final class TaskEndpoints {

    static final int FINISHED = StandInState.TASK_FINISHED;
    static final int RECEIVED = StandInState.TASK_RECEIVED;
    /** A task the account has taken but not finished (kept in Task.statusByUser). */
    static final int ACCEPTED = -1;

    static final String SIGN_IN_CODE = "sign_in";
    static final int SIGN_IN_SCORE = 10;
    static final int SIGN_IN_RBC = 1;
    /** Days signed in a month that give bonus points, and the points. */
    static final int[][] SIGN_IN_BONUS = {{3, 20}, {7, 50}, {15, 100}};
    static final int VIDEO_MAX = 5;
    static final long VIDEO_INTERVAL_MS = 30L * 60L * 1000L;
    static final int VIDEO_RBC = 2;
    /** Points needed for level 1, 2, 3 ... */
    static final int[] GRADE_SCORE = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500};
    /** Standard exchange packages, in days. */
    static final int[] EXCHANGE_DAYS = {1, 3, 7, 30};
    /** How long a published task runs. */
    static final int TASK_DAYS = 30;

    private TaskEndpoints() {
    }

    static void register(final StandInServer s) {
        s.authRoute("/hsz/information/post/rbcWaitReceiveList", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            int total = 0;
            for (RbcGrant g : r.state.waitingRbc(r.account.userId)) {
                rows.add(obj("recordId", g.recordId, "rbcNum", g.rbcNum, "giveTime", g.giveTime,
                        "reasons", g.reasons));
                total += g.rbcNum;
            }
            return Reply.ok(obj("rbcCount", total, "waitReceives", rows));
        });
        s.authRoute("/hsz/assets/post/receiveRbc", Style.NEW, r -> {
            int total = 0;
            synchronized (r.state) {
                for (RbcGrant g : r.state.waitingRbc(r.account.userId)) {
                    g.received = true;
                    total += g.rbcNum;
                    r.state.addRbc(r.account, g.rbcNum, g.reasons);
                }
            }
            if (total == 0) {
                return Reply.fail("没有可领取的红豆");
            }
            return Reply.ok(obj("rbcNum", total, "rbcAmount", r.account.rbc));
        });
        s.authRoute("/hsz/information/post/closeRbcRecord", Style.NEW, r -> {
            Set<String> ids = new HashSet<>(Arrays.asList(r.str("recordIds").split(",")));
            int closed = 0;
            synchronized (r.state) {
                for (RbcGrant g : r.state.waitingRbc(r.account.userId)) {
                    if (ids.contains(g.recordId)) {
                        g.closed = true;
                        closed++;
                    }
                }
            }
            return closed == 0 ? Reply.fail("记录不存在") : Reply.ok(obj("closed", closed));
        });
        // Time awards (hours) of finished tasks, received as pad time on the account's own pad.
        s.authRoute("/hsz/activity/post/findAllTaskAward", Style.NEW, r -> {
            int award = 0;
            for (Task t : r.state.tasks()) {
                Integer st = t.statusByUser.get(r.account.userId);
                if (st != null && st == FINISHED) {
                    award += t.awardHours;
                }
            }
            return Reply.ok(obj("timesAward", award, "picUrl",
                    award > 0 ? r.baseUrl + "/standin/award.png?n=" + award : ""));
        });
        s.authRoute("/hsz/activity/post/receiveAllTaskAward", Style.NEW, r -> {
            Pad pad = null;
            for (Pad p : r.state.padsOf(r.account.userId)) {
                if (pad == null && p.ownerUserId == r.account.userId && !p.taste) {
                    pad = p;
                }
            }
            if (pad == null) {
                return Reply.fail("没有可增加时长的云手机");
            }
            int award = 0;
            synchronized (r.state) {
                for (Task t : r.state.tasks()) {
                    Integer st = t.statusByUser.get(r.account.userId);
                    if (st != null && st == FINISHED && t.awardHours > 0) {
                        t.statusByUser.put(r.account.userId, RECEIVED);
                        award += t.awardHours;
                    }
                }
            }
            if (award == 0) {
                return Reply.fail("没有可领取的奖励");
            }
            pad.expireTime = Math.max(pad.expireTime, System.currentTimeMillis()) + award * 3600_000L;
            return Reply.ok(obj("timesAward", award, "padCode", pad.padCode, "expireTime", pad.expireTime));
        });
        // Red-bean ledger, newest first, one page (pageNum from 1). Also the host probe of
        // RollPollingHelper, which sends no account and takes the session-out answer as "alive".
        s.authRoute("/fingerauth/rbcRecord/getRbcRecord.html", Style.OLD, r -> {
            int pageNum = Math.max(1, r.integer("pageNum", 1));
            int pageSize = Math.max(1, r.integer("pageSize", 10));
            JsonArray rows = new JsonArray();
            java.util.List<StandInState.RbcRecord> all;
            synchronized (r.state) {
                all = new java.util.ArrayList<>(r.account.rbcRecords);
            }
            java.util.Collections.reverse(all);
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
                StandInState.RbcRecord rec = all.get(i);
                rows.add(obj("id", rec.id, "type", rec.type, "amount", rec.amount, "time", rec.time));
            }
            return Reply.ok(rows).with("rbcAmount", r.account.rbc);
        });
        s.route("/standin/award.png", Style.OLD, r -> Reply.raw(CodeImage.png(r.str("n")), "image/png"));

        registerWelfare(s);
        registerSignIn(s);
        registerRankAndExchange(s);
    }

    // ------------------------------------------------------------------------------------------
    // Welfare centre: task list, task detail (accept, claim), red-coin balance

    private static void registerWelfare(final StandInServer s) {
        s.authRoute("/hsz/activity/get/findGameTaskList", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (Task t : r.state.tasks()) {
                rows.add(taskBean(r, t));
            }
            return Reply.ok(rows);
        });
        s.authRoute("/fingerauth/tktask/getSubTaskList.html", Style.OLD, r -> {
            Task t = r.state.task(r.integer("taskId", -1));
            if (t == null) {
                return Reply.fail("任务不存在");
            }
            JsonArray rows = new JsonArray();
            rows.add(taskBean(r, t));
            return Reply.ok(rows);
        });
        s.authRoute("/fingerauth/tktask/receiveTask.html", Style.OLD, r -> {
            Task t = r.state.task(r.integer("taskId", -1));
            if (t == null) {
                return Reply.fail("任务不存在");
            }
            synchronized (r.state) {
                if (t.statusByUser.containsKey(r.account.userId)) {
                    return Reply.fail("您已领取过该任务");
                }
                t.statusByUser.put(r.account.userId, ACCEPTED);
            }
            return Reply.okMsg("领取任务成功");
        });
        s.authRoute("/fingerauth/tktask/receiveAward.html", Style.OLD, r -> {
            Task t = r.state.task(r.integer("userTaskId", -1));
            if (t == null) {
                return Reply.fail("任务不存在");
            }
            synchronized (r.state) {
                Integer st = t.statusByUser.get(r.account.userId);
                if (st == null || st == ACCEPTED) {
                    return Reply.fail("任务还未完成");
                }
                if (st == RECEIVED) {
                    return Reply.fail("奖励已领取");
                }
                t.statusByUser.put(r.account.userId, RECEIVED);
                r.state.addRbc(r.account, t.awardRbc, t.name);
            }
            JsonArray awards = new JsonArray();
            awards.add(obj("awardName", t.awardRbc + "红豆", "awardType", "rbc", "awardCount", t.awardRbc));
            return Reply.ok(obj("awardList", awards, "rbcAmount", r.account.rbc));
        });
        // The game wallet (红币) of the account: memId 0 would mean "no wallet".
        s.authRoute("/hsz/oauth/post/hsAccount", Style.NEW, r -> Reply.ok(wallet(r.account)));
        s.authRoute("/hsz/assets/post/rcAccountBalance", Style.NEW, r -> Reply.ok(wallet(r.account)));
    }

    private static JsonObject wallet(Account a) {
        return obj("memId", a.userId, "remain", (double) a.redCoin);
    }

    /** A task as the welfare list and the detail screen read it (basic.bean.TaskBean). */
    private static JsonObject taskBean(Request r, Task t) {
        Integer st = t.statusByUser.get(r.account.userId);
        // TaskBean.finishStatus: 0 not taken, 1 taken, 2 reward claimable, 3 done
        int finish = st == null ? 0 : st == ACCEPTED ? 1 : st == FINISHED ? 2 : 3;
        String[] buttons = {"领取任务", "进行中", "领取奖励", "已完成"};
        // a task runs for TASK_DAYS from when it was published
        long end = t.createTime + TASK_DAYS * StandInState.DAY_MS;
        int gameId = 0;
        for (Game g : r.state.games()) {
            if (g.name.equals(t.name) || g.name.equals(t.type)) {
                gameId = g.gameId;
                break;
            }
        }
        return obj("taskId", t.taskId, "userTaskId", t.taskId, "taskCode", "task_" + t.taskId,
                "taskName", t.name, "subName", t.name, "taskType", t.type, "taskModule", t.type,
                "gameId", gameId, "gameName", t.name, "gameIcon", "", "gameImg", "",
                "gameDesc", "完成任务可得" + t.awardRbc + "红豆", "remark", t.name + "，奖励" + t.awardRbc + "红豆",
                "subRemark", "", "awardDesc", t.awardRbc + "红豆", "rbcAward", t.awardRbc, "scoreAward", 0,
                "awardCount", 1, "finishCount", finish >= 2 ? 1 : 0, "finishStatus", finish,
                "taskBtn", buttons[finish], "autoReceiveTask", "0", "autoReceiveAward", "0",
                "serviceArea", "全区全服", "taskEndTime", String.valueOf(end),
                "taskEndTimeCountDown", (int) ((end - System.currentTimeMillis()) / 1000L));
    }

    // ------------------------------------------------------------------------------------------
    // Daily sign-in, reward videos, user level

    private static void registerSignIn(final StandInServer s) {
        StandInState st = s.stateStore();
        if (st.config("config_task_limit_switch") == null) {
            // 1 would make signing in need a VIP pad
            st.setConfig("config_task_limit_switch", "0");
        }
        if (st.config("config_ad_video_has_pad_switch") == null) {
            st.setConfig("config_ad_video_has_pad_switch", "1");
        }
        s.authRoute("/hsz/activity/post/findSigninTask", Style.NEW, r -> Reply.ok(signInTask(r.account)));
        s.authRoute("/hsz/activity/post/finishTask", Style.NEW, r -> {
            if (!SIGN_IN_CODE.equals(r.str("reward"))) {
                return Reply.fail("任务不存在");
            }
            Account a = r.account;
            String today = day(System.currentTimeMillis());
            int rbc = SIGN_IN_RBC;
            int score = SIGN_IN_SCORE;
            synchronized (r.state) {
                if (a.signedDays.contains(today)) {
                    return Reply.fail("您今日已完成该任务");
                }
                a.signedDays.add(today);
                int count = signedThisMonth(a).size();
                for (int[] bonus : SIGN_IN_BONUS) {
                    if (bonus[0] == count) {
                        score += bonus[1];
                    }
                }
                // position 1: signed in with a reward video (traceId in rewardType)
                if (r.integer("position", 0) == 1 && r.has("rewardType") && videosToday(a) < VIDEO_MAX) {
                    a.rewardVideoTimes.add(System.currentTimeMillis());
                    rbc += VIDEO_RBC;
                }
                addScore(a, score, "每日签到");
                r.state.addRbc(a, rbc, "每日签到");
            }
            return Reply.ok(obj("taskId", 1, "rbcAward", rbc, "scoreAward", score, "timesAward", 0));
        });
        s.authRoute("/hsz/resource/post/adVideoInfo", Style.NEW, r -> {
            Account a = r.account;
            long wait = videoWait(a);
            if (wait > 0) {
                return Reply.fail(1103018, "视频奖励冷却中", obj("intervalTime", wait));
            }
            int count = videosToday(a);
            int open = count < VIDEO_MAX ? 1 : 0;
            return Reply.ok(obj("videoAdType", r.str("videoAdType"), "adVideoSwitch", open,
                    "watchFlag", open, "adVideoRbcCount", VIDEO_RBC, "cuidMax", VIDEO_MAX, "cuidCount", count,
                    "userMax", VIDEO_MAX, "userCount", count));
        });
        s.authRoute("/hsz/resource/post/receiveVideoAward", Style.NEW, TaskEndpoints::videoAward);
        s.authRoute("/hsz/resource/post/receiveImageVideoAward", Style.NEW, TaskEndpoints::videoAward);
        // The sign-in video could not be shown: the sign-in goes on without it.
        s.authRoute("/hsz/resource/post/signAdFail", Style.NEW, r -> Reply.ok(obj(
                "signedToday", r.account.signedDays.contains(day(System.currentTimeMillis())) ? 1 : 0,
                "videoCount", videosToday(r.account))));
        // A level reached since the last check: its red-bean subsidy is paid now, once.
        s.authRoute("/hsz/user/post/checkGradeRemind", Style.NEW, r -> {
            Account a = r.account;
            synchronized (r.state) {
                int grade = gradeOf(a.scoreAmount);
                if (grade <= a.scoreGrade) {
                    return Reply.fail("无升级提醒");
                }
                int award = 10 * grade;
                a.scoreGrade = grade;
                r.state.addRbc(a, award, "等级提升补贴");
                return Reply.ok(obj("grade", grade, "awardRbc", award));
            }
        });
        s.authRoute("/fingerauth/user/getUserNextGradeInfo.html", Style.OLD, r -> {
            Account a = r.account;
            int grade = gradeOf(a.scoreAmount);
            int next = grade < GRADE_SCORE.length ? GRADE_SCORE[grade] : GRADE_SCORE[GRADE_SCORE.length - 1];
            return Reply.ok(obj("currentGradeScore", GRADE_SCORE[grade - 1], "scoreAmount", a.scoreAmount,
                    "scoreGrade", grade, "nextFirstScore", next, "nextFirstRbc", 10 * (grade + 1),
                    "nextSecondRbc", 10 * (grade + 2), "nextThirdRbc", 10 * (grade + 3)));
        });
        // Growth records (points), newest first; pageStart is the page number from 1.
        s.authRoute("/fingerauth/user/getUserGradeInfo.html", Style.OLD, r -> {
            int page = Math.max(1, r.integer("pageStart", 1));
            int size = Math.max(1, r.integer("pageSize", 10));
            List<RbcRecord> all;
            synchronized (r.state) {
                all = new ArrayList<>(r.account.scoreRecords);
            }
            Collections.reverse(all);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                RbcRecord rec = all.get(i);
                rows.add(obj("taskName", rec.type, "score", String.valueOf(rec.amount),
                        "createTimestr", f.format(new Date(rec.time))));
            }
            return Reply.ok(rows);
        });
    }

    private static Reply videoAward(Request r) {
        Account a = r.account;
        synchronized (r.state) {
            if (videosToday(a) >= VIDEO_MAX) {
                return Reply.fail("今日视频奖励已领完，明天再来吧");
            }
            long wait = videoWait(a);
            if (wait > 0) {
                return Reply.fail(1103018, "视频奖励冷却中", obj("intervalTime", wait));
            }
            a.rewardVideoTimes.add(System.currentTimeMillis());
            r.state.addRbc(a, VIDEO_RBC, "观看视频奖励");
        }
        return Reply.ok(obj("rbcCount", VIDEO_RBC, "rbcAmount", a.rbc));
    }

    private static JsonObject signInTask(Account a) {
        List<Integer> days = signedThisMonth(a);
        JsonArray signed = new JsonArray();
        for (int d : days) {
            signed.add(obj("finishDay", d));
        }
        JsonArray subs = new JsonArray();
        for (int[] bonus : SIGN_IN_BONUS) {
            subs.add(obj("conditionValueStart", bonus[0], "scoreAward", bonus[1], "rbcAward", 0,
                    "finishStatus", days.size() >= bonus[0] ? 3 : 1,
                    "remark", "本月累计签到" + bonus[0] + "天，额外奖励" + bonus[1] + "积分"));
        }
        JsonObject task = obj("taskId", 1, "taskCode", SIGN_IN_CODE, "taskName", "每日签到",
                "finishCount", days.size(), "scoreAward", SIGN_IN_SCORE, "rbcAward", SIGN_IN_RBC,
                "remark", "每日签到可得" + SIGN_IN_SCORE + "积分和" + SIGN_IN_RBC + "红豆");
        return obj("signinMonth", day(System.currentTimeMillis()), "signinTask", task,
                "signinSubTaskList", subs, "userSigninList", signed);
    }

    /** Days of the current month the account signed in, ascending. */
    private static List<Integer> signedThisMonth(Account a) {
        String month = day(System.currentTimeMillis()).substring(0, 8);
        List<Integer> out = new ArrayList<>();
        for (String d : new ArrayList<>(a.signedDays)) {
            if (d.startsWith(month)) {
                out.add(Integer.parseInt(d.substring(8)));
            }
        }
        Collections.sort(out);
        return out;
    }

    private static int videosToday(Account a) {
        String today = day(System.currentTimeMillis());
        int n = 0;
        for (Long t : new ArrayList<>(a.rewardVideoTimes)) {
            if (today.equals(day(t))) {
                n++;
            }
        }
        return n;
    }

    /** Milliseconds until the next reward video may be claimed, 0 when it may now. */
    private static long videoWait(Account a) {
        List<Long> times = a.rewardVideoTimes;
        if (times.isEmpty()) {
            return 0;
        }
        long last = times.get(times.size() - 1);
        return Math.max(0, last + VIDEO_INTERVAL_MS - System.currentTimeMillis());
    }

    private static void addScore(Account a, int score, String reason) {
        RbcRecord rec = new RbcRecord();
        rec.type = reason;
        rec.amount = score;
        rec.time = System.currentTimeMillis();
        a.scoreAmount += score;
        a.scoreRecords.add(rec);
    }

    /** The level of a points total, from 1. */
    static int gradeOf(int score) {
        int grade = 0;
        for (int need : GRADE_SCORE) {
            if (score >= need) {
                grade++;
            }
        }
        return Math.max(1, grade);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    // ------------------------------------------------------------------------------------------
    // Red-bean ranking and exchange for pad time

    private static void registerRankAndExchange(final StandInServer s) {
        s.authRoute("/fingerauth/ranking/getRankingList.html", Style.OLD, r -> ranking(r, 0));
        s.authRoute("/fingerauth/ranking/getLastWeekRankingList.html", Style.OLD, r -> ranking(r, 1));
        // Red beans per day of pad time; sent without an account.
        s.route("/hsz/pad/get/exchangePadTimeRate", Style.NEW, r -> {
            if (!r.has("padGrade")) {
                return Reply.fail("padGrade不能为空");
            }
            return Reply.ok(obj("padType", r.str("padType"), "padGrade", r.str("padGrade"),
                    "rbcRate", rate(r.str("padType"), r.str("padGrade"))));
        });
        // Standard packages: sign "IOS" for iOS pads, else the Android VIP (1) and GVIP (5) ones.
        s.authRoute("/hsz/pad/get/padRbcStandard", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            boolean ios = "IOS".equalsIgnoreCase(r.str("sign"));
            for (String grade : ios ? new String[]{"1"} : new String[]{"1", "5"}) {
                for (int days : EXCHANGE_DAYS) {
                    rows.add(obj("days", days, "padGrade", grade,
                            "rbcAmount", packageAmount(ios ? "IOS" : "ANDROID", grade, days)));
                }
            }
            return Reply.ok(rows);
        });
        s.authRoute("/fingerauth/pad/exChangeRbc.html", Style.OLD, r -> {
            Pad p = r.state.pad(r.str("padCode"));
            if (p == null || !r.state.sees(r.account, p) || p.ownerUserId != r.account.userId) {
                return Reply.fail("云手机不存在");
            }
            int days = r.integer("days", 0);
            if (days <= 0) {
                return Reply.fail("兑换天数不正确");
            }
            int cost = packageAmount("ANDROID", p.padGrade, days);
            synchronized (r.state) {
                if (r.account.rbc < cost) {
                    return Reply.fail("红豆不足，需要" + cost + "红豆");
                }
                r.state.addRbc(r.account, -cost, "兑换云手机时长" + days + "天");
                long base = Math.max(p.expireTime, System.currentTimeMillis());
                p.expireTime = base + days * StandInState.DAY_MS;
            }
            return Reply.okMsg("兑换成功，" + p.padName + "增加" + days + "天，消耗" + cost + "红豆");
        });
    }

    static int rate(String padType, String padGrade) {
        if ("IOS".equalsIgnoreCase(padType)) {
            return 15;
        }
        return "5".equals(padGrade) ? 20 : 10;
    }

    /** Red beans for the days: the day rate, 10% off from 7 days, 20% off for 30. */
    static int packageAmount(String padType, String padGrade, int days) {
        int full = rate(padType, padGrade) * days;
        return days >= 30 ? full * 8 / 10 : days >= 7 ? full * 9 / 10 : full;
    }

    /**
     * This week's (weeksBack 0) or last week's red-bean earnings ranking, weeks from Monday. The
     * caller reads "userRanking" and "userRankingList" at the top of the answer.
     */
    private static Reply ranking(Request r, int weeksBack) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        c.add(Calendar.DAY_OF_MONTH, -7 * weeksBack);
        long from = c.getTimeInMillis();
        long to = from + 7 * StandInState.DAY_MS;
        final List<int[]> earned = new ArrayList<>();
        synchronized (r.state) {
            for (Account a : r.state.accounts()) {
                int sum = 0;
                for (RbcRecord rec : a.rbcRecords) {
                    if (rec.amount > 0 && rec.time >= from && rec.time < to) {
                        sum += rec.amount;
                    }
                }
                if (sum > 0) {
                    earned.add(new int[]{a.userId, sum});
                }
            }
        }
        earned.sort((x, y) -> x[1] != y[1] ? Integer.compare(y[1], x[1]) : Integer.compare(x[0], y[0]));
        JsonArray rows = new JsonArray();
        JsonObject mine = rankRow(r.account, 0, 0);
        for (int i = 0; i < earned.size(); i++) {
            Account a = r.state.account(earned.get(i)[0]);
            if (i < 100) {
                rows.add(rankRow(a, i + 1, earned.get(i)[1]));
            }
            if (a.userId == r.account.userId) {
                mine = rankRow(a, i + 1, earned.get(i)[1]);
            }
        }
        return Reply.ok(obj("from", from, "to", to)).with("userRanking", mine).with("userRankingList", rows);
    }

    private static JsonObject rankRow(Account a, int ranking, int num) {
        String name = a.nickName != null && !a.nickName.isEmpty() ? a.nickName : a.userName;
        if (name != null && name.length() >= 7 && name.matches("\\d+")) {
            // phone numbers are shown masked
            name = name.substring(0, 3) + "****" + name.substring(name.length() - 4);
        }
        return obj("userId", a.userId, "userName", name, "ranking", ranking, "num", num,
                "imageUrl", a.imageUrl, "scoreGrade", gradeOf(a.scoreAmount));
    }
}
