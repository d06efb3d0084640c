package com.brivitor.libcommon.sys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 */
public class ClipboardUtil {
    private ClipboardUtil() {
    }

    /**
     * 复制纯文本到系统剪贴板
     */
    public static void copy2Board(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // This replaces whatever the clipboard held. "text" is only the clip label, not the
            // content.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
