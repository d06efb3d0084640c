/*
 * Finds a reachable server host by probing the current one with a getRbcRecord request. On each
 * failure it switches to the next "play" address in SingletonHolder.HOST_LIST and probes again.
 * The constructor starts the first probe. A failure posts a message to pollHandler, which updates
 * the global host and the network base URL before calling testPort again. The static single flag
 * lets only one probe run at a time across all instances. pollTime counts failures, which picks
 * the next list entry and ends the search.
 */
package com.bravavia.basic.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.global.BriviTorURL;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class RollPollingHelper {
    private OnSuccessListener mOnSuccessListener;
    private OnFailureListener mOnFailureListener;
    private Context mContext;
    private List<ArrayMap<String, String>> urlList;
    /**
     * Number of failed probes so far; after failure n, entry n - 1 of HOST_LIST becomes the host.
     */
    private int pollTime = 0;
    /**
     * Static, so a probe started by one helper makes testPort on any other instance do nothing
     * until the flag is reset.
     */
    private static boolean single = true;

    public RollPollingHelper(Context context
        , OnSuccessListener OnSuccessListener
        , OnFailureListener mOnFailureListener) {
        mContext = context;
        mOnSuccessListener = OnSuccessListener;
        this.mOnFailureListener = mOnFailureListener;
        testPort();
    }

    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list is read again on each message, so changes to HOST_LIST between retries are
            // picked up.
            urlList = SingletonHolder.HOST_LIST;
            if (msg.what == 0) {
                // This local shadows the field; a value of 0 would probe again without changing
                // the host.
                int pollTime = (int) msg.obj;
                if (pollTime > 0) {
                    ArrayMap<String, String> map = urlList.get(pollTime - 1);
                    BriviTorURL.setHOST(map.get("play"));
                    // the probe's requests use the network layer's base address, so it moves too
                    NetworkInitor.setBaseUrl(mContext, map.get("play"));
                }
                // Reopens the gate that testPort closed; without this the retry below would be
                // skipped.
                single = true;
                testPort();
            }
        }
    };

    //请求当前地址，失败时依次切换到HOST_LIST中的下一个地址
    public void testPort() {
        Rlog.d("testPort", "testPort:");
        if (single) {
            Rlog.d("testPort", "testPort:start");
            Rlog.d("testPort", "BriviTorURL.HOST:" + BriviTorURL.HOST);
            single = false;
            DataManager.instance().getRbcRecord("", "", "", "").
                subscribe(new BaseJSONObserver("getRbcRecord") {
                    @Override
                    public void onSuccess(JSONObject result) {

                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        Rlog.d("testPort", "testPort:onErrorCode:" + errorBean.getErrorMsg());
                        pollTime += 1;
                        // With three hosts, failures 1 to 3 switch to entries 0 to 2 and the
                        // fourth failure goes to onFailure. So the starting host and each listed
                        // host are each tried once.
                        if (pollTime < SingletonHolder.HOST_LIST.size() + 1) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = pollTime;
                            Rlog.d("testPort", "testPort=pollTime:" + pollTime);
                            if (pollHandler != null) {
                                pollHandler.sendMessage(message);
                            }
                        } else {
                            if (mOnFailureListener != null) {
                                mOnFailureListener.onFailure(errorBean.getErrorMsg());
                                single = true;
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject response) {
                        Rlog.d("testPort", "testPort:onErrorCode:" + response.toString());
                        if (mOnSuccessListener != null) {
                            mOnSuccessListener.onSuccess(BriviTorURL.getHOST());
                            single = true;
                        }
                    }
                });
        }
    }

    public interface OnFailureListener {
        void onFailure(String errorMsg);
    }

    public interface OnSuccessListener {
        void onSuccess(String host);
    }
}
