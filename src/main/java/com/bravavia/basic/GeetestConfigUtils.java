/*
 * Builds a default Geetest GT3ConfigBean and routes the SDK's callbacks to a caller-supplied
 * GTResultListener. getGTDefaultConfigBean fills in fixed settings and attaches an anonymous
 * GT3Listener. That listener passes close, dialog-result and button-click events straight through,
 * and posts failure handling to a Handler. GTResultListener is an abstract adapter: subclasses
 * must implement three methods, onRenovate does nothing by default, and the remaining methods only
 * log through Rlog. Failure handling reads SingletonHolder.APPLICATION, so
 * LibModuleIniter.initAppContext must have run before a failure arrives.
 */
package com.bravavia.basic;

import android.os.Handler;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3Listener;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class GeetestConfigUtils {

    private static final String TAG = "GeetestConfigUtils";

    /**
     * Returns null when the listener is null, so callers must check the result before handing it
     * to the SDK.
     */
    public static GT3ConfigBean getGTDefaultConfigBean(final GTResultListener listener) {
        if (listener == null) {
            return null;
        }
        // 默认的极验验证配置
        GT3ConfigBean gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setDebug(false);
        gt3ConfigBean.setLang(null);

        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);

        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onClosed(int num) {
                // A closed dialog is reported as onRenovate, and the close count is dropped; the
                // anonymous listener never calls GTResultListener.onClosed.
                listener.onRenovate();
            }

            @Override
            public void onDialogResult(String result) {
                listener.onDialogResult(result);
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                // new Handler() binds to the calling thread's Looper, so onFailed must arrive on a
                // thread that has one; the decision below then runs as a later message on that
                // thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Error code "_01" only triggers onRenovate, with no toast. Any other
                        // code, including a null one, shows the failure toast and asks the caller
                        // to switch verification mode.
                        if ("_01".equals(errorBean.errorCode)) {
                            listener.onRenovate();
                        } else {
                            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.basic_gt_verity_failed_tip));
                            listener.onChangeVerifyMode();
                        }
                    }
                });
            }

            @Override
            public void onButtonClick() {
                listener.onButtonClick();
            }

        });
        return gt3ConfigBean;
    }

    public static abstract class GTResultListener {

        public void onRenovate() {
        }

        public abstract void onButtonClick();

        public abstract void onDialogResult(String result);

        public abstract void onChangeVerifyMode();

        /**
         * The anonymous GT3Listener above never calls these logging methods; they take effect only
         * if other code invokes them.
         */
        public void onApi1Result(String result) {
            Rlog.e(TAG, "GT3BaseListener-->onApi1Result-->" + result);
        }

        public void onDialogReady(String result) {
            Rlog.e(TAG, "GT3BaseListener-->onDialogReady-->" + result);
        }

        public void onApi2Result(String result) {
            Rlog.e(TAG, "GT3BaseListener-->onApi2Result-->" + result);
        }

        public void onStatistics(String result) {
            Rlog.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
        }

        public void onClosed(int num) {
            Rlog.e(TAG, "GT3BaseListener-->onClosed-->" + num);
        }

        public void onSuccess(String result) {
            Rlog.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
        }

        public void onFailed(GT3ErrorBean errorBean) {
            Rlog.e(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
        }


    }

}
