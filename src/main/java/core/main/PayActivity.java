package core.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Screen PayImp.pay starts for a result: runs the payment of its intent and returns the result
 * extras "code" (short), "msg", "request" and "result" with RESULT_OK.
 */
public class PayActivity extends Activity {

    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_REQUEST = "request";
    public static final String EXTRA_RESULT = "result";

    private PayController2 controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new controller for each creation; its finished flag lets this screen report only once.
        controller = new DefaultPayController();
        controller.setListener(new PayEventListener() {
            @Override
            public void onResult(short status, String statusDesc, String requestJson, String resultJson) {
                Intent data = new Intent();
                // status is a short, so the caller reads it back with getShortExtra.
                data.putExtra(EXTRA_CODE, status);
                data.putExtra(EXTRA_MSG, statusDesc);
                data.putExtra(EXTRA_REQUEST, requestJson);
                data.putExtra(EXTRA_RESULT, resultJson);
                // Set before onDismiss calls finish, so the caller receives RESULT_OK with these
                // extras.
                setResult(RESULT_OK, data);
            }

            @Override
            public Context getContext() {
                return PayActivity.this;
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        // Must come before start, which reads the extras from this intent.
        controller.setIntent(getIntent());
        controller.start();
    }
}
