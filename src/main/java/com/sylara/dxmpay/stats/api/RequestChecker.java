package com.sylara.dxmpay.stats.api;

import android.content.Context;

import java.util.Map;

/**
 * Asks the server whether a statistics upload was accepted.
 */
public interface RequestChecker {
    /**
     * True means the server accepted the upload the url and params describe.
     */
    boolean check(Context context, int method, String url, Map<String, String> params);
}
