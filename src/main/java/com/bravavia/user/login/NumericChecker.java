/*
 * Checks whether a string is made only of ASCII digits, and rejects null or empty input.
 */
package com.bravavia.user.login;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能 :正则表达式工具
 */

public class NumericChecker {

    public static boolean isNumeric(String str) {

        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // The pattern alone would accept an empty string, which the check above already rejects.
        // Input like "-1", "1.5" or "12a" fails the full match.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
