/*
 * Stand-in for the UMeng push/analytics SDK, written from this project's calls; not the SDK's own
 * code. Push is not rebuilt here (the SDK needs UMeng's servers and native libraries), so no
 * push ever arrives and registration answers that the push service is unavailable.
 * UMessage is one push message: title, text and the sender's extra key/value pairs.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }

    public UMessage(String title, String text, Map<String, String> extra) {
        this.title = title;
        this.text = text;
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }
}
