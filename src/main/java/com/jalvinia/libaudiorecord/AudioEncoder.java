/*
 * Encodes raw PCM chunks to AAC with MediaCodec, puts a 7-byte ADTS header in front of each
 * encoded frame, passes the frame to EncodeCallback and appends it to the output file. The
 * constructor opens the file and configures the codec, start must run before encode, and release
 * stops the codec and then closes the file. encode is synchronous: it queues at most one input
 * chunk and then drains every output buffer ready at that moment.
 */
package com.jalvinia.libaudiorecord;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

class AudioEncoder {

    private EncodeCallback callback = null;
    private RandomAccessFile outputFile = null;

    private MediaCodec.BufferInfo bufferInfo;

    private MediaCodec mediaCodec;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;


    AudioEncoder(EncodeCallback callback, String outPath) throws IOException {
        this.callback = callback;
        outputFile = MediaFileUtil.createOutputFile(outPath);
        configure();
    }

    private void configure() throws IOException {
        // 8000 Hz stereo AAC-LC at 96 kbps; the 4096-byte maximum input size equals the chunk size
        // that AudioRecorderThread reads.
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 2);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_STEREO);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
        // An IOException from creating the encoder reaches the constructor's caller.
        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    void start(){
        mediaCodec.start();
        inputBuffers = mediaCodec.getInputBuffers();
        outputBuffers = mediaCodec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    /**
     * The codec is stopped before the file is closed, and the callback is cleared so that no
     * further frames are reported.
     */
    void release(){
        stopAndRelease();
        MediaFileUtil.closeFile(outputFile);
        this.callback = null;
        this.outputFile = null;
    }

    private void stopAndRelease(){
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
        inputBuffers = null;
        outputBuffers = null;
    }

    void encode(byte[] buffer) {
        // The buffer arrays are fetched again on every call because the codec can replace its
        // output buffers while it runs.
        inputBuffers = mediaCodec.getInputBuffers();
        outputBuffers = mediaCodec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();

        // Waits at most 200 microseconds for a free input buffer; if none is free, the chunk is
        // not queued and the method still drains output.
        int inputBufIndex = mediaCodec.dequeueInputBuffer(200);
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
            inputBuffer.clear();
            // buffer.length must not exceed the input buffer's capacity; the chunk is queued with
            // presentation time 0 and no flags.
            inputBuffer.limit(buffer.length);
            inputBuffer.put(buffer);
            mediaCodec.queueInputBuffer(inputBufIndex, 0, buffer.length, 0, 0);
        }

        // With a timeout of 0, any negative index (nothing ready, or a format or buffer change)
        // ends the drain loop.
        int outputBufIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        Logger.debug("AudioEncoder", "encodeFromPcmData, to encode buffer, outputIndex = " + outputBufIndex);
        while (outputBufIndex >= 0) {
            int outBitsSize = bufferInfo.size;
            ByteBuffer outBuffer = outputBuffers[outputBufIndex];
            // position and limit narrow the buffer to the valid bytes, which readOutputBuffer then
            // copies.
            outBuffer.position(bufferInfo.offset);
            outBuffer.limit(bufferInfo.offset + outBitsSize);
            readOutputBuffer(outBuffer, bufferInfo.offset, outBitsSize);
            outBuffer.position(bufferInfo.offset);
            mediaCodec.releaseOutputBuffer(outputBufIndex, false);
            outputBufIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            Logger.debug("AudioEncoder", "encodeFromPcmData, encode buffer done, outputIndex = " + outputBufIndex);
        }
    }

    /**
     * The copied array holds exactly outBitsSize bytes, starting at index 0.
     */
    private void readOutputBuffer(ByteBuffer outBuffer, int offset, int outBitsSize) {
        byte[] data = new byte[outBitsSize];
        outBuffer.get(data);
        writeAacFrame(data, offset, outBitsSize);
    }

    /**
     * The frame array is 7 bytes longer than the payload; for example, a 300-byte frame becomes
     * 307 bytes, with a header that records the total length of 307.
     */
    private void writeAacFrame(byte[] buf, int offset, int length) {
        byte[] aacAudioBuffer = new byte[7 + length];
        AdtsHeader.writeAdtsHeader(aacAudioBuffer, aacAudioBuffer.length);
        System.arraycopy(buf, offset, aacAudioBuffer, 7, length);
        // 回调抛出编码后的数据
        if (callback != null) {
            // A 2-byte frame is reported with flag 0, and any other size with flag 1.
            callback.onAacData(aacAudioBuffer, length == 2 ? 0 : 1);
        }
        MediaFileUtil.writeData(outputFile, aacAudioBuffer);
    }
}
