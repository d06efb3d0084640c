/*
 * Turns a generic named callback carrying a map of values into typed share-result calls.
 * onCallback reads fixed keys from the map, then picks reportData, reportError or reportEvent by
 * the event name. A call is made only when every value that branch needs has the expected type;
 * otherwise the event is dropped without notice.
 */
package com.bravavia.basic.listener;

import android.text.TextUtils;

import com.bravavia.app.EventReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsShareCallback implements EventReporter, Serializable {

    @Override
    public void onCallback(String name, Map<String, Object> map) {
        // A null or empty map ends the call with nothing reported.
        if (map != null && map.size() != 0) {
            Object platformName = map.get("platformName");
            Object isPlatformValid = map.get("isPlatformValid");
            Object i = map.get("i");
            Object data = map.get("hashMap");
            Object throwable = map.get("throwable");
            // A null or empty name reports nothing, and unknown names fall to default and are
            // ignored.
            if (TextUtils.isEmpty(name)) return;
            switch (name) {
                case "onComplete":
                    // onComplete needs a HashMap under "hashMap"; any other Map type is skipped.
                    if (platformName instanceof String && isPlatformValid instanceof Boolean && i instanceof Integer && data instanceof HashMap){
                        reportData((String)platformName,(boolean)isPlatformValid,(int)i,(HashMap)data);
                    }
                    break;
                case "onError":
                    if (platformName instanceof String && isPlatformValid instanceof Boolean && i instanceof Integer && throwable instanceof Throwable) {
                        reportError((String)platformName,(boolean)isPlatformValid,(int)i,(Throwable)throwable);
                    }
                    break;
                case "onCancel":
                    // onCancel needs only the platform name and i, so isPlatformValid may be
                    // absent here.
                    if (platformName instanceof String && i instanceof Integer) {
                        reportEvent((String)platformName,(int)i);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
