/*
 * Creates the microphone AudioRecord used for capture, set to 8000 Hz, stereo, 16-bit PCM, with a
 * buffer four times the platform minimum.
 */
package com.jalvinia.libaudiorecord;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

class AudioRecordFactory {
    static AudioRecord createAudioRecord() {
        //这里是音频录制参数
        int sampleRateInHz = 8000;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//CHANNEL_IN_STEREO 立体声
        @SuppressLint("InlinedApi") int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int audioSource = MediaRecorder.AudioSource.MIC;
        int bufferSizeInBytes =
                AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Logs the platform minimum before it is multiplied by four below.
        Logger.error("bufferSizeInBytes*****", bufferSizeInBytes+"");
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes * 4);
        } catch (IllegalArgumentException e) {
            Logger.error("AudioRecorder", "AudioRecorder instantiate Exception: ", e);
        }

        // This is null when the constructor rejected the parameters, so callers must check it
        // before starting a recording.
        return audioRecord;
    }
}
