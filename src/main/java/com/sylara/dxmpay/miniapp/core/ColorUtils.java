/*
 * Helpers for validating and parsing #RRGGBB colour strings and for matching leading text.
 */
package com.sylara.dxmpay.miniapp.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ColorUtils {
    private static Pattern HEX_PATTERN = Pattern.compile("^#[0-9a-fA-F]{6}$", Pattern.CASE_INSENSITIVE);
    private static Pattern TEXT_PATTERN = Pattern.compile("(\\s*[\u4e00-\u9fa5\\d\\w]{1,10}).*?");

    private static Pattern LEFT_TEXT_RIGHT_PATTERN2 = Pattern.compile("\\s*\\{\\s*\\}\\s*", Pattern.CASE_INSENSITIVE);
    private static Pattern SIMPLE_TEXT_PATTERN = Pattern.compile("(\\s*[\u4e00-\u9fa5\\d\\w]{1,4}).*?");

    public static boolean isHexColor(String colorString) {
        // Strings longer than seven characters are rejected before the regex runs; a match needs
        // '#' and exactly six hex digits.
        if (TextUtils.isEmpty(colorString) || colorString.length() > 7) {
            return false;
        }
        return HEX_PATTERN.matcher(colorString).matches();
    }

    @SuppressLint("NewApi")
    public static int parseColor(String colorString) {
        // Takes the text after the first '#', so the input must contain one; "#1a2b3c" gives red
        // 26, green 43 and blue 60 at full alpha. Non-hex or too-short digit text returns 0.
        colorString = colorString.split("\\#")[1].toLowerCase();
        try {
            int red;

            red = Integer.valueOf(colorString.substring(0, 2), 16);
            int green = Integer.valueOf(colorString.substring(2, 4), 16);
            int blue = Integer.valueOf(colorString.substring(4, 6), 16);
            return Color.argb(255, red, green, blue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The matcher is returned unapplied. Group 1 of a find or match is up to ten CJK ideographs,
     * digits, letters or underscores after optional whitespace.
     */
    public static Matcher matchText(String text) {
        return TEXT_PATTERN.matcher(text);
    }
}
