/*
 * Stand-in for the UMeng push/analytics SDK, written from this project's calls; not the SDK's own
 * code. Push is not rebuilt here (the SDK needs UMeng's servers and native libraries), so no
 * push ever arrives and registration answers that the push service is unavailable.
 * TagManager keeps this device's tags locally (there is no server to send them to).
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

    public void addTags(TCallBack callBack, String... newTags) {
        if (newTags != null) {
            tags.addAll(Arrays.asList(newTags));
        }
        answer(callBack, "added");
    }

    public void deleteTags(TCallBack callBack, String... oldTags) {
        if (oldTags != null) {
            tags.removeAll(Arrays.asList(oldTags));
        }
        answer(callBack, "deleted");
    }

    private static void answer(TCallBack callBack, String msg) {
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result(ITagManager.Result.STATUS_OK, msg));
        }
    }
}
