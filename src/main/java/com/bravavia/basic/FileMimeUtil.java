package com.bravavia.basic;

import com.bravavia.basic.global.Constants;

/**
 * Desc: get MIME type by file suffix
 */


public class FileMimeUtil {

    public static String getMIMEType(String fileUrl) {

        String fileSuffix;
        String type = "*/*";

        int dotIndex = fileUrl.lastIndexOf(".");

        if (dotIndex < 0) return type;

        // The suffix keeps the dot and is lowercased, so "Photo.JPG" gives ".jpg".
        fileSuffix = fileUrl.substring(dotIndex, fileUrl.length()).toLowerCase();

        if ("".equals(fileSuffix)) return type;

        // The loop has no break, so the last matching row wins.
        for (String[] strings : Constants.MIME_MAP_TABLE) {
            if (fileSuffix.equals(strings[0])) {
                type = strings[1];
            }
        }
        return type;
    }
}
