package core.main;

import android.content.Context;

/**
 * Receives the end of one payment flow from a PayController2.
 */
public interface PayEventListener {

    /**
     * @param status      one of PayConstant.Code
     * @param statusDesc  text of the status
     * @param requestJson the pay request, as JSON
     * @param resultJson  the result, as JSON: {"code":..,"msg":..}
     */
    void onResult(short status, String statusDesc, String requestJson, String resultJson);

    /**
     * The context the controller hands to the pay gateway; in PayActivity it is the activity
     * itself.
     */
    Context getContext();

    /**
     * Called once after onResult, when the flow is over.
     */
    void onDismiss();
}
