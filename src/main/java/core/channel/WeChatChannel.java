/*
 * Handles the wx channel by sending a WeChat open SDK PayReq. startPay parses pay_info, then
 * sendWxRequest checks that the host app declares its .wxapi.WXPayEntryActivity, registers an
 * IWXAPI for the appid, stores it on the controller and sends a request filled from the JSON
 * fields. A missing entry activity, missing SDK classes or invalid JSON each end the flow with
 * FAILURE.
 */
package core.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.PayConstant;
import core.main.PayController2;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatChannel implements PayChannel {

    private void sendWxRequest(PayController2 controller, JSONObject payInfo) throws NoClassDefFoundError {

        // WeChat delivers the pay result to that activity in the app's own package, so the request
        // is not sent without it.
        if (!isWxEntryInstalled(controller.getContext())) {
            controller.finishWithResult(PayConstant.Code.FAILURE, "丢失.wxapi.WXPayEntryActivity组件");
            return;
        }

        final String appId = payInfo.optString("appid");
        final String partnerId = payInfo.optString("partnerid");

        // The third argument turns on signature checking of the WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(controller.getContext(), appId, true);
        api.registerApp(appId);
        controller.setWxApi(api);

        // 将支付请求内容的json字符串转化为request对象
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = payInfo.optString("prepayid");
        // The key package maps to packageValue because package is a Java keyword; absent keys
        // become empty strings rather than errors.
        request.packageValue = payInfo.optString("package");
        request.nonceStr = payInfo.optString("noncestr");
        request.timeStamp = payInfo.optString("timestamp");
        request.sign = payInfo.optString("sign");

        // 向微信请求支付
        api.sendReq(request);
    }

    private boolean isWxEntryInstalled(Context context) {
        String pkg = context.getPackageName();
        Intent entryIntent = new Intent();
        entryIntent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
        ResolveInfo info = context.getPackageManager().resolveActivity(entryIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null;
    }
    
    @Override
    public void release() {

    }
    
    @Override
    public void startPay(PayController2 controller, Bundle args) {

        String errorMessage;

        try {
            // NoClassDefFoundError is raised here when the WeChat SDK classes are absent at run
            // time.
            sendWxRequest(controller, new JSONObject((args.getString("pay_info", ""))));
            return;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            errorMessage = "不支持该渠道:微信，缺少渠道SDK";
        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = "缺少打开渠道: 微信 必须的信息";
        }

        controller.finishWithResult(PayConstant.Code.FAILURE, errorMessage);
    }

}
