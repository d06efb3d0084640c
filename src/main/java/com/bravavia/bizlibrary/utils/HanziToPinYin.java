package com.bravavia.bizlibrary.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * Turns Chinese characters into pinyin without tones, for sorting names, e.g. "安卓" gives
 * "anzhuo". Other characters stay as they are (lower-cased).
 */
public class HanziToPinYin {

    /**
     * Created on first use and reused. Every use happens under the class lock.
     */
    private static Transliterator transliterator;

    private HanziToPinYin() {
    }

    public static String getPingYin(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // ICU's transliterator is public API from Android 10 on; before that names sort as
            // written.
            return src.toLowerCase();
        }
        synchronized (HanziToPinYin.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            // Han-Latin separates syllables with spaces and Latin-ASCII drops the tone marks. The
            // spaces are removed, so "安卓" gives "anzhuo", not "an zhuo".
            return transliterator.transliterate(src).replace(" ", "");
        }
    }
}
