package core.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import core.PayConstant;
import core.PayImp;
import core.channel.ChannelRegistry;
import core.channel.PayChannel;

/**
 * The controller PayImp and PayActivity use: checks the request, picks the channel from
 * ChannelRegistry and reports exactly one result.
 */
public class DefaultPayController extends PayController2 {

    private PayChannel channel;
    private Bundle args;
    /**
     * Set by the first finishWithResult under its lock, so a gateway answer racing a channel
     * failure still reports only once.
     */
    private boolean finished;

    @Override
    public void start() {
        // With no extras there is no request to read; the flow still ends through finishWithResult
        // so the listener dismisses.
        if (intent == null || intent.getExtras() == null) {
            finishWithResult(PayConstant.Code.NO_INTENT_DATA, PayConstant.Message.NO_INTENT_DATA);
            return;
        }
        args = intent.getExtras();
        String channelName = args.getString("channel");
        if (TextUtils.isEmpty(channelName)) {
            finishWithResult(PayConstant.Code.EXCEPTION, PayConstant.Message.EXCEPTION_NULL_CHANNEL);
            return;
        }
        if (!ChannelRegistry.getInstance().isSupported(channelName)) {
            finishWithResult(PayConstant.Code.FAILURE, "不支持的渠道类型: " + channelName);
            return;
        }
        channel = ChannelRegistry.getInstance().selectChannel(channelName);
        // A supported name can still yield no channel; both cases end with the same failure text.
        if (channel == null) {
            finishWithResult(PayConstant.Code.FAILURE, "不支持的渠道类型: " + channelName);
            return;
        }
        // A channel that throws while starting ends the flow, with its message appended to the SDK
        // exception text.
        try {
            channel.startPay(this, args);
        } catch (RuntimeException e) {
            Log.e(PayImp.TAG, "channel failed", e);
            finishWithResult(PayConstant.Code.EXCEPTION, PayConstant.Message.SDK_EXCEPTION + e.getMessage());
        }
    }

    @Override
    public void sendRequest(String token, Map<String, String> params) {
        // An empty token fails here and the gateway is never contacted.
        if (TextUtils.isEmpty(token)) {
            finishWithResult(PayConstant.Code.EXCEPTION, PayConstant.Message.EXCEPTION_NULL_CHARGE);
            return;
        }
        // The gateway's code and message become the result unchanged.
        PayGateway.request(getContext(), token, params, new PayGateway.Callback() {
            @Override
            public void onAnswer(short code, String message) {
                finishWithResult(code, message);
            }
        });
    }

    @Override
    public synchronized void finishWithResult(short code, String message) {
        if (finished) {
            return;
        }
        finished = true;
        // args is still null when the intent had no extras; toJson then gives "{}".
        String requestJson = toJson(args);
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", message);
        } catch (JSONException e) {
            // keys and values are plain
        }
        // Released before the listener hears, so the channel is done before the screen finishes.
        if (channel != null) {
            channel.release();
        }
        // Without a listener the result is dropped, but finished stays set, so no later call
        // reports either.
        if (listener != null) {
            listener.onResult(code, message, requestJson, result.toString());
            listener.onDismiss();
        }
    }

    /**
     * Every value is stored as its String.valueOf text: an int 3 becomes "3" and a null value
     * becomes "null".
     */
    private static String toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, String.valueOf(bundle.get(key)));
                } catch (JSONException e) {
                    // skip the key
                }
            }
        }
        return json.toString();
    }
}
