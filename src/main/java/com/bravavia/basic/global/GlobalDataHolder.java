/*
 * Process-wide holder of shared state: chat parameters, the WeChat API object, the display cutout
 * height and a screen-ad flag. One lazily created instance, reached through instance(), is read
 * and written by callers.
 */
package com.bravavia.basic.global;

import cn.xiaoneng.coreapi.ChatParamsBody;

import com.bravavia.basic.SingletonHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GlobalDataHolder {
    public ChatParamsBody getChatparams() {
        return chatparams;
    }

    public void setChatparams(ChatParamsBody chatparams) {
        this.chatparams = chatparams;
    }

    private GlobalDataHolder() {
    }
    /**微信api */
    private IWXAPI wxapi;


    /**
     * Creates the WeChat API client for the application and registers the app ID; getWxapi returns
     * null until this has run.
     */
    public void initWxApi() {

        wxapi = WXAPIFactory.createWXAPI(SingletonHolder.APPLICATION, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * JVM class initialization builds the instance once, the first time instance() touches this
     * holder class.
     */
    private static class InstanceHolder{
        private final static GlobalDataHolder instance = new GlobalDataHolder();
    }

    public static GlobalDataHolder instance(){

        return InstanceHolder.instance;

    }

    public int getCutoutHeight() {
        return cutoutHeight;
    }

    public void setCutoutHeight(int cutoutHeight) {
        this.cutoutHeight = cutoutHeight;
    }

    /**
     * Stays 0 until setCutoutHeight is called.
     */
    private int cutoutHeight = 0;
    private boolean isNeedShowScreenAd = false;

    public void setNeedShowScreenAd(boolean isNeedShowScreenAd) {
        this.isNeedShowScreenAd=isNeedShowScreenAd;
    }

    public boolean isNeedShowScreenAd() {
        return isNeedShowScreenAd;
    }


    public ChatParamsBody chatparams = null;

    /**
     * 平板iOS支付是否开启，默认关闭
     */
    private boolean isIosPadPurchaseEnabled = false;

    public boolean isIosPadPurchaseEnabled() {
        return isIosPadPurchaseEnabled;
    }

    public void setIosPadPurchaseEnabled(boolean iosPadPurchaseEnabled) {
        isIosPadPurchaseEnabled = false;
    }

}
