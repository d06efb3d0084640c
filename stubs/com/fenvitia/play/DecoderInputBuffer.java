/*
 * Player SDK (com.fenvitia.play) buffer of one encoded frame, written for the stand-in player. The
 * native source fills it through ensureCapacity and the size/timeUs/flags fields.
 */
package com.fenvitia.play;

public class DecoderInputBuffer {

    /** Frame bytes; the first size bytes are valid. */
    public byte[] data;
    public int size;
    public long timeUs;
    public int flags;

    public DecoderInputBuffer(byte[] data) {
        this.data = data;
    }

    /**
     * Makes data at least capacity bytes long and returns it; used by native code before it
     * writes a frame.
     */
    public byte[] ensureCapacity(int capacity) {
        if (data == null || data.length < capacity) {
            data = new byte[Math.max(capacity, 16)];
        }
        return data;
    }

    public boolean haveData() {
        return size > 0;
    }

    public void reset() {
        size = 0;
        timeUs = 0;
        flags = 0;
    }

    public void copyFrom(DecoderInputBuffer other) {
        if (other == null || other.size <= 0) {
            reset();
            return;
        }
        ensureCapacity(other.size);
        System.arraycopy(other.data, 0, data, 0, other.size);
        size = other.size;
        timeUs = other.timeUs;
        flags = other.flags;
    }
}
