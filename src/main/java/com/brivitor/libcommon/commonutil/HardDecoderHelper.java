package com.brivitor.libcommon.commonutil;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.Locale;

/**
 * 硬解码能力判断
 */
public class HardDecoderHelper {
    /**
     * Build.HARDWARE of emulators, whose "hardware" decoders are host-side translations that
     * drop frames with the stream's resolution changes.
     */
    private static final String[] EMULATOR_HARDWARE = {"goldfish", "ranchu", "vbox86"};

    private HardDecoderHelper() {
    }

    /**
     * 系统版本是否支持硬解（Android 4.4 及以上，MediaCodec 的 Surface 输出才稳定）
     */
    public static boolean isPhoneSdkVersionSupportHardDecoder() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 机型是否支持硬解：模拟器不支持
     */
    public static boolean isSupportMobileHardDecoder() {
        // Locale.US keeps lowercasing independent of the device language; contains() matches the
        // names anywhere in the hardware string.
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase(Locale.US);
        for (String emulator : EMULATOR_HARDWARE) {
            if (hardware.contains(emulator)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有该格式（如 "video/avc"）的硬件解码器；软件实现（OMX.google.*、c2.android.*）不算
     */
    public static boolean isSupportMediaCodecHardDecoder(String mimeType) {
        try {
            // Any runtime error while querying codecs is caught below and reported as no hardware
            // decoder.
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder() || !isHardware(info)) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // MIME types are compared case-insensitively, so "VIDEO/AVC" also matches.
                    if (type.equalsIgnoreCase(mimeType)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            Rlog.e("HardDecoderHelper", "codec list: " + e.getMessage());
        }
        return false;
    }

    private static boolean isHardware(MediaCodecInfo info) {
        // From Android 10 the platform flag decides. Before that, any decoder whose name lacks the
        // two software prefixes counts as hardware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isHardwareAccelerated();
        }
        String name = info.getName().toLowerCase(Locale.US);
        return !name.startsWith("omx.google.") && !name.startsWith("c2.android.");
    }
}
