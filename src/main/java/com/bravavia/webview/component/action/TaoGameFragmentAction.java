/*
 * Handles calls about the game web screen, choosing the work by purpose_name. It creates the home
 * fragment, passes file-chooser activity results and login success on to that fragment, and clears
 * session cookies and the access token on logout. The created fragment is kept in a field so that
 * later purposes reach the same instance.
 */
package com.bravavia.webview.component.action;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.webview.helper.tsy.FileChooserChromeClient;
import com.bravavia.webview.helper.tsy.TsyCookieManager;
import com.bravavia.webview.session.TaoAccessTokenManager;
import com.bravavia.webview.view.impl.WebTaoGameHomeFragment;

public class TaoGameFragmentAction implements ComponentAction {

    /**
     * Null until a get_tao_game_fragment call; each such call replaces it, so later calls reach
     * only the most recently created fragment.
     */
    WebTaoGameHomeFragment gameFragment;

    @Override
    public boolean handle(CC cc) {
        String purposeName = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        switch (purposeName) {
            case "get_tao_game_fragment":
                gameFragment = WebTaoGameHomeFragment.newInstance(BriviTorURL.HOST_TAO_GAME);
                CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_tao_game_result", gameFragment));
                break;
            case "tsy_web_chrome_client_result":
                if (gameFragment != null) {
                    // request_code and result_code must be present as Integers, or unboxing or the
                    // cast throws.
                    int requestCode = (Integer) cc.getParamItem("request_code");
                    int resultCode = (Integer) cc.getParamItem("result_code");
                    Intent intent = (Intent) cc.getParamItem("data");
                    FileChooserChromeClient chromeClient = gameFragment.getTsyWebChromeClient();
                    // When the fragment has no chrome client, the result is dropped.
                    if (chromeClient != null) {
                        chromeClient.handleActivityResult(requestCode, resultCode, intent);
                    }
                }
                break;
            case "call_HTML_login_success":
                if (gameFragment != null) {
                    gameFragment.callHTMLLoginSuccess();
                }
                break;
            case "tao_game_login_out":
                // 退出登录：交易站的会话 cookie 和令牌随账号一起清除
                TsyCookieManager.onLogout(cc.getContext());
                // Unlike the other fragment purposes, logout does not need a fragment to exist.
                TaoAccessTokenManager.getInstance().setAccessToken(null);
                break;
            default:
                break;
        }

        // Only get_tao_game_fragment sends a result; the other purposes send no reply.
        return false;
    }

    @Override
    public String getName() {
        return "tao_game_fragment";
    }
}
