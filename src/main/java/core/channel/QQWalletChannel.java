/*
 * Handles the qq channel: parses pay_info as JSON and hands it to sendQQWalletOrder. A missing SDK
 * class or unparsable JSON ends the flow with FAILURE and a matching message.
 */
package core.channel;

import android.os.Bundle;
import android.util.Log;

import core.PayConstant;
import core.main.PayController2;

import org.json.JSONException;
import org.json.JSONObject;

class QQWalletChannel implements PayChannel {

    private void sendQQWalletOrder(PayController2 controller, JSONObject payInfo) throws NoClassDefFoundError {
        // 未接入QQ钱包SDK，空实现
    }
    
    @Override
    public void release() {

    }
    
    @Override
    public void startPay(PayController2 controller, Bundle args) {

        Log.v("Pay", "---------> startQQWalletSDK");

        String errorMessage;
        try {
            // On success the method returns here, so only the two catches reach finishWithResult,
            // and each of them sets errorMessage first.
            sendQQWalletOrder(controller, new JSONObject(args.getString("pay_info", "")));
            return;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            errorMessage = "不支持该渠道:QQ钱包，缺少渠道SDK";
        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = "缺少打开渠道: QQ钱包 必须的信息";
        }

        controller.finishWithResult(PayConstant.Code.FAILURE, errorMessage);
    }
    
}
