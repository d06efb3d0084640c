package com.sylara.dxmpay.util;

import java.util.ArrayList;
import java.util.List;

/**
 * App id and channel the wallet SDK reports with (this app sets neither, so both are empty), and
 * the parameter lists of its events.
 */
public final class StatParams {

    private StatParams() {
    }

    public static String getAppId() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }

    /** The values in order, null written as "". */
    public static List<String> buildParams(String... values) {
        // A null array gives an empty list, and a null element keeps its place as "", so positions
        // follow the arguments: buildParams("a", null) gives ["a", ""].
        List<String> list = new ArrayList<String>();
        if (values != null) {
            for (String v : values) {
                list.add(v == null ? "" : v);
            }
        }
        return list;
    }
}
