// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Message;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.bravavia.standin.StandInServer.obj;

/**
 * Stand-in backend, message module (part of the stand-in, not the real service): announcements
 * (kind "notice", the pad-page notice popup and the announcement list), system messages (kind
 * "message") and activity information (kind "event"), each with the account's read state, which
 * the mark-read calls change. Messages are added by tests or the start through
 * {@link StandInState#addMessage}.
 */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(final StandInServer s) {
        // Pad-page notice popup (OAndLObserver: an object holding "resultInfo").
        s.authRoute("/hsz/resource/post/findUserNoticePage", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (Message m : r.state.messagesOf(r.account.userId, "notice")) {
                rows.add(popup(r.account, m));
            }
            return Reply.ok(obj("resultInfo", rows));
        });
        s.authRoute("/hsz/resource/post/findUserNoticeLast", Style.NEW, r -> {
            for (Message m : r.state.messagesOf(r.account.userId, "notice")) {
                if (!r.account.readMessages.contains(m.id)) {
                    return Reply.ok(popup(r.account, m));
                }
            }
            return Reply.ok(new JsonObject());
        });
        s.authRoute("/fingerauth/notice/updateUserNotice.html", Style.OLD, r -> {
            Message m = r.state.message(r.integer("noticeId", r.integer("userNoticeId", -1)));
            if (m == null || !visible(r.account, m)) {
                return Reply.fail("公告不存在");
            }
            markRead(r, m.id);
            return Reply.okMsg("ok");
        });

        // Message centre: newest of each kind and red dots.
        s.authRoute("/fingerauth/notice/getNoticeMsg.html", Style.OLD, r -> {
            Account a = r.account;
            JsonArray latest = new JsonArray();
            for (String kind : new String[]{"notice", "message"}) {
                List<Message> list = r.state.messagesOf(a.userId, kind);
                if (!list.isEmpty()) {
                    latest.add(listItem(a, list.get(0)));
                }
            }
            List<Message> events = r.state.messagesOf(a.userId, "event");
            JsonObject information = events.isEmpty() ? new JsonObject() : obj(
                    "informationId", events.get(0).id, "informationTitle", events.get(0).title,
                    "informationBigPicture", "", "informationSmallPicture", "",
                    "informationDetailUrl", events.get(0).link);
            // redStatus: 0 shows the kind's red dot, 1 none (MyMessageAdapter)
            return Reply.ok(obj("redStatus", obj(
                    "noticeRedStatus", 1 - unread(r, "notice"), "megRedStatus", 1 - unread(r, "message"),
                    "infoRedStatus", 1 - unread(r, "event")),
                    "information", information, "noticeMsgList", latest));
        });
        s.authRoute("/fingerauth/userNotice/getUserNoticePageRs.html", Style.OLD, r -> Reply.ok(list(r, "notice")));
        s.authRoute("/fingerauth/message/getMessageListRs.html", Style.OLD, r -> Reply.ok(list(r, "message")));
        s.authRoute("/hsz/resource/post/getInformationList", Style.NEW, r -> {
            JsonArray rows = new JsonArray();
            for (Message m : r.state.messagesOf(r.account.userId, "event")) {
                rows.add(obj("id", m.id, "informationId", m.id, "informationTitle", m.title,
                        "informationContent", m.content, "informationDate", date(m.time),
                        "informationDetailUrl", m.link, "informationBigPicture", "",
                        "informationSmallPicture", "", "informationType", "1",
                        "isRead", r.account.readMessages.contains(m.id) ? 1 : 0, "isTotalWords", 0));
            }
            return Reply.ok(rows);
        });
        // Mark read: JSON body (UnReadBean) {"type":"2","msgIds":[...]} for system messages or
        // {"type":"1","noticeIdDtos":[{"noticeId":..,"userNoticeId":..}]} for announcements.
        s.authRoute("/fingerauth/notice/updateNoticeMsg.html", Style.OLD, r -> {
            int n = 0;
            if (r.json != null && r.json.has("msgIds") && r.json.get("msgIds").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("msgIds")) {
                    n += markRead(r, e.getAsInt()) ? 1 : 0;
                }
            }
            if (r.json != null && r.json.has("noticeIdDtos") && r.json.get("noticeIdDtos").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("noticeIdDtos")) {
                    JsonObject dto = e.getAsJsonObject();
                    int id = dto.has("noticeId") ? dto.get("noticeId").getAsInt()
                            : dto.has("userNoticeId") ? dto.get("userNoticeId").getAsInt() : -1;
                    n += markRead(r, id) ? 1 : 0;
                }
            }
            return n == 0 ? Reply.fail("消息不存在") : Reply.okMsg("ok");
        });
        s.authRoute("/fingerauth/information/setUpInformation.html", Style.OLD, r -> {
            int n = 0;
            for (String id : r.str("informationIds").split(",")) {
                try {
                    n += markRead(r, Integer.parseInt(id.trim())) ? 1 : 0;
                } catch (NumberFormatException ignored) {
                    // skip a malformed id
                }
            }
            return n == 0 ? Reply.fail("消息不存在") : Reply.okMsg("ok");
        });
        s.authRoute("/hsz/resource/post/checkAllIsRead", Style.NEW, r -> Reply.ok(obj(
                "allRead", unread(r, "notice") + unread(r, "message") + unread(r, "event") == 0 ? 1 : 0)));
    }

    private static boolean visible(Account a, Message m) {
        return m.userId == 0 || m.userId == a.userId;
    }

    private static boolean markRead(Request r, int id) {
        Message m = r.state.message(id);
        if (m == null || !visible(r.account, m)) {
            return false;
        }
        synchronized (r.state) {
            r.account.readMessages.add(id);
        }
        return true;
    }

    /** 1 when the account has an unread message of the kind, else 0. */
    private static int unread(Request r, String kind) {
        for (Message m : r.state.messagesOf(r.account.userId, kind)) {
            if (!r.account.readMessages.contains(m.id)) {
                return 1;
            }
        }
        return 0;
    }

    private static JsonArray list(Request r, String kind) {
        JsonArray rows = new JsonArray();
        for (Message m : r.state.messagesOf(r.account.userId, kind)) {
            rows.add(listItem(r.account, m));
        }
        return rows;
    }

    private static JsonObject listItem(Account a, Message m) {
        return obj("id", m.id, "userNoticeId", m.id, "title", m.title, "content", m.content,
                "msgType", "notice".equals(m.kind) ? "1" : "2", "notifyType", m.link.isEmpty() ? "0" : "1",
                "isRead", a.readMessages.contains(m.id) ? 1 : 0, "creatTimeStr", date(m.time));
    }

    private static JsonObject popup(Account a, Message m) {
        return obj("noticeId", m.id, "userNoticeId", m.id, "noticeTitle", m.title,
                "noticeContent", m.content, "userNoticeStatus", a.readMessages.contains(m.id) ? 1 : 0,
                "createTime", m.time);
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time));
    }
}
