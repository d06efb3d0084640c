/*
 * Player SDK (com.fenvitia.play) stream format, written for the stand-in player: mime type,
 * picture size or audio layout, and codec initialisation data (SPS/PPS, AudioSpecificConfig).
 */
package com.fenvitia.play;

import java.util.Collections;
import java.util.List;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final int audioObjectType;
    public final List<byte[]> initializationData;

    private Format(String sampleMimeType, int width, int height, float frameRate, int channelCount,
                   int sampleRate, int audioObjectType, List<byte[]> initializationData) {
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.audioObjectType = audioObjectType;
        this.initializationData = initializationData == null
                ? Collections.<byte[]>emptyList() : Collections.unmodifiableList(initializationData);
    }

    public static Format createVideoSampleFormat(String mimeType, int width, int height, float frameRate,
                                                 List<byte[]> initializationData) {
        return new Format(mimeType, width, height, frameRate, NO_VALUE, NO_VALUE, NO_VALUE, initializationData);
    }

    public static Format createAudioSampleFormat(String mimeType, int channelCount, int sampleRate,
                                                 int audioObjectType, List<byte[]> initializationData) {
        return new Format(mimeType, NO_VALUE, NO_VALUE, NO_VALUE, channelCount, sampleRate, audioObjectType,
                initializationData);
    }

    public boolean isVideo() {
        return width != NO_VALUE;
    }

    @Override
    public String toString() {
        return isVideo() ? "Format(" + sampleMimeType + ", " + width + "x" + height + ")"
                : "Format(" + sampleMimeType + ", " + channelCount + "ch, " + sampleRate + "Hz)";
    }
}
