package com.bravavia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.app.ShareManager;
import com.bravavia.basic.global.GlobalDataHolder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat answers here (WeChat opens &lt;package&gt;.wxapi.WXEntryActivity). A sign-in answer
 * (SendAuth, asked for by ThirdPartyLoginHelper.loginWeChat) with a code is sent on as the
 * broadcast "authlogin" with the extra "weixin_code", which LoginFragment, RegisterFragment and
 * LoginAuthorizationActivity listen to; a share answer goes to ShareManager.onWeChatResp. The
 * screen has no view; it finishes at once.
 */
public class WXEntryActivity extends Activity implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    public static final String ACTION_AUTH_LOGIN = "authlogin";
    public static final String EXTRA_WEIXIN_CODE = "weixin_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent() on the latest WeChat answer, not on the one that first started
        // the screen.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        IWXAPI api = GlobalDataHolder.instance().getWxapi();
        try {
            // With no api, or when handleIntent returns false or throws, no onReq or onResp
            // follows. The screen must close itself here, or it stays open with no view.
            handled = api != null && api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            // A malformed intent is not WeChat's answer.
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat sends to the app are not served; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in and share answers are passed on; any other type is dropped and the screen
        // closes.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only a granted sign-in carries a code; a refused or cancelled one leaves the
            // waiting screen as it is.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
                sendAuthLogin(this, ((SendAuth.Resp) resp).code);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Every share answer, whatever its errCode, goes on; ShareManager decides what it
            // means.
            ShareManager.getInstance().onWeChatResp(resp);
        }
        finish();
    }

    /**
     * Broadcasts WeChat's sign-in code to this app's login screens.
     */
    public static void sendAuthLogin(Activity activity, String code) {
        Intent intent = new Intent(ACTION_AUTH_LOGIN);
        // setPackage keeps the broadcast inside this app, so the sign-in code is not delivered to
        // other apps' receivers.
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_WEIXIN_CODE, code);
        activity.sendBroadcast(intent);
    }
}
