/*
 * Handles the ali_web channel: reads alipay_token_id from the pay_info JSON and passes it to the
 * controller's sendRequest, or finishes with FAILURE when the JSON is invalid or the token is
 * missing.
 */
package core.channel;

import android.os.Bundle;

import core.PayConstant;
import core.main.PayController2;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayChannel  implements PayChannel {
    
    private void requestByToken(PayController2 controller, String token) {
        // optString yields an empty string for an absent key, so isEmpty catches a missing token.
        if (token == null || token.isEmpty()){
            controller.finishWithResult(PayConstant.Code.FAILURE,"缺少打开渠道: 支付宝 必须的信息");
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
            // An absent pay_info defaults to an empty string, which fails to parse and lands in
            // the catch below.
            JSONObject json = new JSONObject(args.getString("pay_info", ""));
            String token = json.optString("alipay_token_id");
            requestByToken(controller, token);
        } catch (JSONException e) {
            e.printStackTrace();
            controller.finishWithResult(PayConstant.Code.FAILURE,"缺少打开渠道: 支付宝 必须的信息");
        }
    }
    
}
