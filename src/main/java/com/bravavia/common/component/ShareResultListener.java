/*
 * EventReporter that is placed into the ShareActivity intent as an extra, which is why it is
 * Serializable. It forwards each share outcome through GlobalJumpUtil.sendShareResult under
 * callbackAction. Each outcome is tagged onComplete, onError or onCancel, with the callback
 * arguments packed into a map.
 */
package com.bravavia.common.component;

import com.bravavia.app.EventReporter;
import com.bravavia.basic.MapBuilder;
import com.bravavia.basic.cc.GlobalJumpUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ShareResultListener implements EventReporter, Serializable {

    /**
     * JumpIntoComponentAction passes the CC call id here, so results go back to the call that
     * opened the share screen.
     */
    private String callbackAction;

    public ShareResultListener(String callbackAction) {
        this.callbackAction = callbackAction;
    }

    @Override
    public void reportData(String platformName, boolean isPlatformValid, int i, HashMap<String, Object> hashMap) {
        GlobalJumpUtil.sendShareResult(callbackAction, "onComplete", new MapBuilder().param("platformName",platformName).param("isPlatformValid",isPlatformValid).param("i", i).param("hashMap", hashMap).build());
    }

    @Override
    public void reportError(String platformName, boolean isPlatformValid, int i, Throwable throwable) {
        GlobalJumpUtil.sendShareResult(callbackAction, "onError", new MapBuilder().param("platformName",platformName).param("isPlatformValid",isPlatformValid).param("i", i).param("throwable", throwable).build());

    }

    @Override
    public void reportEvent(String platformName, int i) {
        // A cancel carries only the platform name and the int, with no validity flag or payload.
        GlobalJumpUtil.sendShareResult(callbackAction, "onCancel", new MapBuilder().param("platformName",platformName).param("i", i).build());
    }
}
