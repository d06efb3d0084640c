// Stand-in for the app's backend (common module endpoints of the local test server), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Pad;
import com.google.gson.JsonArray;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Common-module endpoints of the stand-in: the offline reminders of the account and of each of
 * its pads (/fingerauth/offlineNotice/*; the check itself, checkOfflineRemind, is in AppEndpoints).
 * The switches are the state's Account.offlineRemind and Pad.offlineRemind; each update flips one.
 */
final class CommonEndpoints {

    private CommonEndpoints() {
    }

    static void register(final StandInServer s) {
        s.authRoute("/fingerauth/offlineNotice/getOfflineRemindStatus.html", Style.OLD, r -> {
            JsonArray pads = new JsonArray();
            for (Pad p : r.state.padsOf(r.account.userId)) {
                pads.add(obj("userPadId", p.userPadId, "padName", p.padName, "padGrade", p.padGrade,
                        "padCode", p.padCode, "status", p.offlineRemind ? "1" : "0"));
            }
            return Reply.ok(obj("userStatus", r.account.offlineRemind ? "1" : "0", "padList", pads));
        });
        s.authRoute("/fingerauth/offlineNotice/updateUserOfflineRemindStatus.html", Style.OLD, r -> {
            r.account.offlineRemind = !r.account.offlineRemind;
            return Reply.ok(obj("userStatus", r.account.offlineRemind ? "1" : "0"));
        });
        s.authRoute("/fingerauth/offlineNotice/updatePadOfflineRemindStatus.html", Style.OLD, r -> {
            Pad p = r.state.padByUserPadId(r.need("userPadId", "userPadId不能为空"));
            if (p == null || !r.state.sees(r.account, p)) {
                return Reply.fail("云手机不存在");
            }
            if (!r.account.offlineRemind) {
                return Reply.fail("请先打开离线提醒总开关");
            }
            p.offlineRemind = !p.offlineRemind;
            return Reply.ok(obj("userPadId", p.userPadId, "status", p.offlineRemind ? "1" : "0"));
        });
    }
}
