// Stand-in for the app's web pages (part of a plain local HTTP server for tests and the start), not the real sites.
package com.bravavia.standin;

import com.bravavia.standin.StandInServer.Reply;
import com.bravavia.standin.StandInServer.Request;
import com.bravavia.standin.StandInServer.Style;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Game;
import com.bravavia.standin.StandInState.Pad;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in web pages, webview module (part of the stand-in, not the real sites): what the H5
 * screens load when the hosts setting points host.web, host.help and host.taogame (and the
 * activity link that getWebLink hands out) at this machine. Each page is built from the request
 * (the client's query: userId, sessionId, version, ...) and the stand-in's state, and calls the
 * app's JS bridge "Android" the way the app's own pages do:
 * <ul>
 *   <li>{@code /h5/activity.html}: the activity page of WebActivity "red_finger_web" (WebRfFragment
 *   JsBridge: launchFunction, getPadList with success / fail callbacks, CallShare, CallNewPay,
 *   callPlay, callPhoto, showImage, vibrate, toolbar, back lock). Set the config code
 *   activity_web_link to {@code BASE/h5/activity.html} to have getWebLink hand it out.</li>
 *   <li>the agreement pages of WebActivity's fixed types (agreement, statement, vip_agreement,
 *   private_policy, offline_question) and the purchase pages' agreements;</li>
 *   <li>{@code /phone/index1.html}: HelpActivity's help page;</li>
 *   <li>{@code /} and {@code /tao/detail.html}: the game-trading home (WebTaoGameHomeFragment
 *   JsBridge getUserInfo / addWindow / callToast / CallReload) and its detail page in WebTaoActivity
 *   (TaoJsBridge CallLogin / getUserInfo / callPhoto / CallBackToTheMainActivity); "/" with type and
 *   uuid parameters is an image-captcha request and gets the captcha picture.</li>
 * </ul>
 */
final class WebEndpoints {

    /** Fixed agreement pages: path → title; the text names the signed-in account when known. */
    private static final Map<String, String> AGREEMENTS = new LinkedHashMap<>();

    static {
        AGREEMENTS.put("/agreement/service-agreement.html", "云端手机平台用户许可协议");
        AGREEMENTS.put("/agreement/disclaimer-asserts.html", "云端手机平台免责声明");
        AGREEMENTS.put("/agreement/svipAgreement.html", "云端超级VIP协议");
        AGREEMENTS.put("/agreement/auto-renew.html", "自动续费服务协议");
        AGREEMENTS.put("/termofservice/ysxy.htm", "云端隐私政策");
        AGREEMENTS.put("/termofservice/iospro.htm", "iOS云手机服务说明");
        AGREEMENTS.put("/app/abnormaltips.htm", "常见问题");
    }

    private WebEndpoints() {
    }

    static void register(final StandInServer s) {
        for (final Map.Entry<String, String> e : AGREEMENTS.entrySet()) {
            s.route(e.getKey(), Style.OLD, r -> agreement(r, e.getValue()));
        }
        s.route("/h5/activity.html", Style.OLD, WebEndpoints::activityPage);
        s.route("/phone/index1.html", Style.OLD, WebEndpoints::helpPage);
        // "/" is also the backend's root: an image-captcha request there (type + uuid, e.g. a
        // captcha dialog opened without its own picture address) gets the captcha picture.
        s.route("/", Style.OLD, r -> r.has("type") && r.has("uuid")
                ? Reply.raw(CodeImage.png(r.state.issueImageCode(r.str("uuid"))), "image/png")
                : taoHome(r));
        s.route("/tao/detail.html", Style.OLD, WebEndpoints::taoDetail);
    }

    // ------------------------------------------------------------------------------------------
    // Pages

    private static Reply agreement(Request r, String title) {
        Account a = r.signedIn();
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(title)).append("</h1>");
        body.append("<p>本页面由本机替身服务提供，仅用于测试。</p>");
        if (a != null) {
            body.append("<p>当前账号：").append(esc(a.userName)).append("</p>");
        }
        String version = r.first("v", "version");
        if (!version.isEmpty()) {
            body.append("<p>客户端版本：").append(esc(version)).append("</p>");
        }
        return page(title, body.toString(), "");
    }

    /**
     * The activity page: who is signed in (from the userId / sessionId the app appends), the
     * account's pads and red beans, and one button per bridge call.
     */
    private static Reply activityPage(Request r) {
        Account a = r.signedIn();
        StringBuilder body = new StringBuilder();
        String name = r.state.config("activity_web_name");
        body.append("<h1 id='title'>").append(esc(name == null || name.isEmpty() ? "活动中心" : name)).append("</h1>");
        if (a == null) {
            body.append("<p id='user'>未登录</p>");
        } else {
            List<Pad> pads = r.state.padsOf(a.userId);
            body.append("<p id='user'>").append(esc(a.nickName.isEmpty() ? a.userName : a.nickName))
                    .append("，红豆 ").append(a.rbc).append("，云手机 ").append(pads.size()).append(" 台</p>");
        }
        body.append("<ul id='pads'></ul><p id='msg'></p>");
        body.append(button("签到", "Android.launchFunction(JSON.stringify({type:'sgin_in'}))"));
        body.append(button("购买云手机", "Android.launchFunction(JSON.stringify({type:'jump',pageName:'addPad'}))"));
        body.append(button("登录", "Android.launchFunction(JSON.stringify({type:'jump',pageName:'userLogin',refresh:1}))"));
        body.append(button("绑定手机号", "Android.launchFunction(JSON.stringify({type:'jump',pageName:'userBindPhone'}))"));
        body.append(button("回到首页", "Android.launchFunction(JSON.stringify({type:'jump',pageName:'homePage'}))"));
        body.append(button("我的云手机", "Android.getPadList()"));
        body.append(button("分享", "Android.CallShare(JSON.stringify({resultInfo:{shareTitle:'云手机',shareContent:'一起来玩云手机',"
                + "shareLinkUrl:location.origin+'/h5/activity.html',shareImageUrl:''}}))"));
        body.append(button("上传图片", "Android.callPhoto('onPhoto')"));
        body.append(button("查看大图", "Android.showImage(location.origin+'/h5/activity.html')"));
        body.append(button("振动", "Android.startVibrate(200)"));
        body.append(button("全屏", "Android.hideTitleToolBar()"));
        body.append(button("退出全屏", "Android.showTitleToolBar()"));
        body.append(button("锁定返回", "Android.prohibitOnGoBack()"));
        body.append(button("解除锁定", "Android.permitOnGoBack()"));
        String script = "function success(list){var ul=document.getElementById('pads');ul.innerHTML='';"
                + "for(var i=0;i<list.length;i++){var li=document.createElement('li');"
                + "li.textContent=list[i].padName+' '+list[i].padCode;ul.appendChild(li);}}"
                + "function fail(msg){document.getElementById('msg').textContent=msg;}"
                + "function onLoginSuccess(userId,phone,sessionId,token){location.reload();}"
                + "function onBindPhoneSuccess(userId,phone,sessionId,token){document.getElementById('msg').textContent=phone;}"
                + "function onPhoto(json){document.getElementById('msg').textContent=JSON.parse(json).fileName;}"
                + "function rechargeCallback(order){document.getElementById('msg').textContent=order;}"
                + "function shareSuccess(){document.getElementById('msg').textContent='分享成功';}"
                + "function playFinish(){document.getElementById('msg').textContent='试玩结束';}"
                + "function videoModeOnChange(on){Android.showTitleToolBar();}"
                + "function web_showPage(){}function web_hidePage(){}";
        return page("活动中心", body.toString(), script);
    }

    /** HelpActivity's page: questions, with the stand-in's customer-service notice if set. */
    private static Reply helpPage(Request r) {
        StringBuilder body = new StringBuilder("<h1>帮助</h1><dl>");
        body.append("<dt>云手机是什么？</dt><dd>运行在云端的安卓手机，可以在本机远程操作。</dd>");
        body.append("<dt>云手机到期了怎么办？</dt><dd>在首页侧边栏选择续费，到期后数据保留一段时间。</dd>");
        body.append("<dt>连接失败怎么办？</dt><dd>检查网络后重试，或在设置中切换线路。</dd>");
        String notice = r.state.config("help_notice");
        if (notice != null && !notice.isEmpty()) {
            body.append("<dt>公告</dt><dd>").append(esc(notice)).append("</dd>");
        }
        body.append("</dl>");
        return page("帮助", body.toString(), "");
    }

    /**
     * Game-trading home: one entry per game in the state (addWindow opens its detail page in
     * WebTaoActivity); "我的" asks the app for the user (getUserInfo, type 0) and shows it.
     */
    private static Reply taoHome(Request r) {
        StringBuilder body = new StringBuilder("<h1>手游交易</h1><p id='user'></p><ul>");
        List<Game> games = r.state.games();
        for (Game g : games) {
            body.append("<li><a href='javascript:void(0)' onclick=\"Android.addWindow('/tao/detail.html?gameId=")
                    .append(g.gameId).append("')\">").append(esc(g.name)).append("</a></li>");
        }
        body.append("</ul>");
        if (games.isEmpty()) {
            body.append("<p>暂无商品</p>");
        }
        body.append(button("我的", "Android.getUserInfo('onUser',location.href,'0')"));
        body.append(button("刷新登录", "Android.getUserInfo('onUser',location.href,'1')"));
        body.append(button("重新加载", "Android.CallReload()"));
        String script = "function onUser(userId,token,backUrl){document.getElementById('user').textContent='用户 '+userId;"
                + "Android.callToast('已登录 '+userId);}";
        return page("手游交易", body.toString(), script);
    }

    private static Reply taoDetail(Request r) {
        int gameId = r.integer("gameId", -1);
        Game game = null;
        for (Game g : r.state.games()) {
            if (g.gameId == gameId) {
                game = g;
            }
        }
        if (game == null) {
            return page("手游交易", "<h1>商品不存在</h1>" + button("返回", "Android.CallBackToTheMainActivity()"), "");
        }
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(game.name)).append("</h1><p>").append(esc(game.desc)).append("</p>");
        body.append("<p id='user'></p><p id='msg'></p>");
        body.append(button("购买", "Android.getUserInfo('onUser',location.href,'0')"));
        body.append(button("登录", "Android.CallLogin(location.href,'1')"));
        body.append(button("上传截图", "Android.callPhoto('onPhoto')"));
        body.append(button("提示", "Android.callToast('" + jsText(game.name) + "')"));
        body.append(button("返回首页", "Android.CallBackToTheMainActivity()"));
        String script = "function onUser(userId,token,backUrl){document.getElementById('user').textContent='用户 '+userId;}"
                + "function onPhoto(json){document.getElementById('msg').textContent=JSON.parse(json).fileName;}"
                + "function goBack(){history.back();}";
        return page(game.name, body.toString(), script);
    }

    // ------------------------------------------------------------------------------------------
    // HTML

    private static String button(String text, String onclick) {
        return "<p><button onclick=\"" + onclick.replace("\"", "&quot;") + "\">" + esc(text) + "</button></p>";
    }

    private static Reply page(String title, String body, String script) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title>"
                + (script.isEmpty() ? "" : "<script>" + script + "</script>")
                + "</head><body>" + body + "</body></html>";
        return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String jsText(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "");
    }
}
