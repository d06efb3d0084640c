package core.main;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Drives one payment: reads the pay request from an intent, hands it to the channel it names, and
 * reports the single result to its listener.
 */
public abstract class PayController2 {

    /**
     * Both must be set before start: start reads intent, and getContext goes through listener.
     */
    protected PayEventListener listener;
    protected Intent intent;

    public void setListener(PayEventListener listener) {
        this.listener = listener;
    }

    /**
     * A null intent makes DefaultPayController end with NO_INTENT_DATA.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Null until a listener is set; DefaultPayController hands this context to the pay gateway.
     */
    public Context getContext() {
        return listener == null ? null : listener.getContext();
    }

    /**
     * The WeChat API the channel's reply would come through; the pay gateway answers every
     * channel itself, so it is not kept.
     */
    public void setWxApi(IWXAPI api) {
    }

    /** Starts the payment described by the intent. */
    public abstract void start();

    /**
     * Sends the channel's pay token to the pay gateway; the answer ends the flow.
     */
    public abstract void sendRequest(String token, Map<String, String> params);

    /**
     * Ends the flow with status code (PayConstant.Code) and message; later calls are ignored.
     */
    public abstract void finishWithResult(short code, String message);
}
