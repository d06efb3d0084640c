/*
 * Serves the union_pay channel; startPay writes a verbose log line and returns without using the
 * controller or args.
 */
package core.channel;

import android.os.Bundle;
import android.util.Log;

import core.main.PayController2;

class UnionPayChannel implements PayChannel {
    
    @Override
    public void release() {

    }
    
    @Override
    public void startPay(PayController2 controller, Bundle args) {

        Log.v("Pay", "---------> startUnionPaySDK");
        // 空实现
    }
    
}
