package com.bravavia.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the outcome of a share started through ShareActivity: reportData on success,
 * reportError on failure and reportEvent when the user cancels. Listeners that travel in an
 * Intent also implement Serializable.
 */
public interface EventReporter {

    /**
     * 分享成功
     *
     * @param platformName    the target, e.g. "Wechat", "WechatMoments", "CopyLink"
     * @param isPlatformValid whether the target app could be used
     * @param i               action code (ShareManager.ACTION_SHARE)
     * @param hashMap         details of the result
     */
    void reportData(String platformName, boolean isPlatformValid, int i, HashMap<String, Object> hashMap);

    /**
     * 分享失败
     */
    void reportError(String platformName, boolean isPlatformValid, int i, Throwable throwable);

    /**
     * 分享取消
     */
    void reportEvent(String platformName, int i);

    /**
     * A share result delivered by name ("onComplete", "onError", "onCancel") with its values in a
     * map; reporters that take results this way override it, the others ignore it.
     */
    default void onCallback(String name, Map<String, Object> map) {
    }
}
