/*
 * Handles the qq_web channel: reads tenpay_token_id from the pay_info JSON and passes it to the
 * controller's sendRequest. Invalid JSON, or an absent or empty token, finishes with FAILURE.
 */
package core.channel;

import android.os.Bundle;

import core.PayConstant;
import core.main.PayController2;

import org.json.JSONException;
import org.json.JSONObject;

class TenpayChannel implements PayChannel {

    private void requestByToken(PayController2 controller, String token) {
        // optString returns an empty string for a missing key, so isEmpty is the check that fires
        // in that case.
        if (token == null || token.isEmpty()){
            controller.finishWithResult(PayConstant.Code.FAILURE,"缺少打开渠道: QQ钱包 必须的信息");
            return;
        }
        controller.sendRequest(token, null);
    }
    
    @Override
    public void release() {
        // 空实现
    }

    @Override
    public void startPay(PayController2 controller, Bundle args) {
        try {
            JSONObject json = new JSONObject(args.getString("pay_info", ""));
            String token = json.optString("tenpay_token_id");
            requestByToken(controller, token);
        } catch (JSONException e) {
            e.printStackTrace();
            controller.finishWithResult(PayConstant.Code.FAILURE,"缺少打开渠道: QQ钱包 必须的信息");
        }
    }
    
}
