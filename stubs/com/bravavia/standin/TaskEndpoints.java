// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.RbcGrant;
import com.bravavia.standin.StandInState.Task;
import com.google.gson.JsonArray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, task module (part of the stand-in, not the real service): red beans that wait
 * to be claimed on the main screen (claim, close), the red-bean ledger, and task rewards: a task a
 * test marks finished for an account (status 1, {@link StandInState#finishTask}) is claimable until
 * its reward is received (status 2), which adds the reward to the account's red beans.
 */
final class TaskEndpoints {

    static final int FINISHED = StandInState.TASK_FINISHED;
    static final int RECEIVED = StandInState.TASK_RECEIVED;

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
        s.authRoute("/hsz/activity/post/findAllTaskAward", Style.NEW, r -> {
            int award = 0;
            for (Task t : r.state.tasks()) {
                Integer st = t.statusByUser.get(r.account.userId);
                if (st != null && st == FINISHED) {
                    award += t.awardRbc;
                }
            }
            return Reply.ok(obj("timesAward", award, "picUrl",
                    award > 0 ? r.baseUrl + "/standin/award.png?n=" + award : ""));
        });
        s.authRoute("/hsz/activity/post/receiveAllTaskAward", Style.NEW, r -> {
            int award = 0;
            synchronized (r.state) {
                for (Task t : r.state.tasks()) {
                    Integer st = t.statusByUser.get(r.account.userId);
                    if (st != null && st == FINISHED) {
                        t.statusByUser.put(r.account.userId, RECEIVED);
                        award += t.awardRbc;
                        r.state.addRbc(r.account, t.awardRbc, t.name);
                    }
                }
            }
            if (award == 0) {
                return Reply.fail("没有可领取的奖励");
            }
            return Reply.ok(obj("rbcNum", award, "rbcAmount", r.account.rbc));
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
    }
}
