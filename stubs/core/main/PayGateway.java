/*
 * Stand-in for the pay gateway that DefaultPayController sends a channel's pay token to (the
 * gateway's cashier is an outside service, not rebuilt). Every request ends unpaid: CANCEL,
 * delivered on the main thread.
 */
package core.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import core.PayConstant;

public final class PayGateway {

    public interface Callback {
        void onAnswer(short code, String message);
    }

    private PayGateway() {
    }

    public static void request(Context context, String token, Map<String, String> params, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAnswer(PayConstant.Code.CANCEL, PayConstant.Message.CANCEL);
            }
        });
    }
}
