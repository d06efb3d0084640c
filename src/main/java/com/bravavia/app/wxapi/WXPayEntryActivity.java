package com.bravavia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.pay.WxConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay returns here (WeChat opens &lt;package&gt;.wxapi.WXPayEntryActivity). The result is
 * sent on as the broadcast {@link WxConstants#ACTION_WX_PAY_RESULT} that the purchase screens'
 * PayHelper listens to: {@link WxConstants#DATA_WX_PAY_RESULT} 1 paid, 2 failed, 3 cancelled, and
 * {@link WxConstants#DATA_WX_PAY_MSG} WeChat's text. The screen has no view; it finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created here from WX_APP_ID, not taken from GlobalDataHolder. It must exist
        // before handle runs, because handle calls it without a null check.
        api = WXAPIFactory.createWXAPI(this, WxConstants.WX_APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            // A malformed intent is not WeChat's answer.
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only pay answers are broadcast; any other answer just closes the screen.
            sendPayResult(this, resp.errCode, resp.errStr);
        }
        finish();
    }

    /**
     * Broadcasts WeChat's pay answer to this app: errCode 0 paid, -2 cancelled by the user, any
     * other value failed.
     */
    public static void sendPayResult(Activity activity, int errCode, String errStr) {
        int result;
        // For example, errCode -1 is neither OK nor a user cancel, so it maps to DATA_WX_PAY_FAIL.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            result = WxConstants.DATA_WX_PAY_SUCCESS;
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            result = WxConstants.DATA_WX_PAY_CANCEL;
        } else {
            result = WxConstants.DATA_WX_PAY_FAIL;
        }
        Intent intent = new Intent(WxConstants.ACTION_WX_PAY_RESULT);
        // setPackage limits the pay result to this app's receivers.
        intent.setPackage(activity.getPackageName());
        intent.putExtra(WxConstants.DATA_WX_PAY_RESULT, result);
        // errStr goes on as given and may be null; receivers must allow for that.
        intent.putExtra(WxConstants.DATA_WX_PAY_MSG, errStr);
        activity.sendBroadcast(intent);
    }
}
