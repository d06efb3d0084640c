/*
 * Builds the seven-byte ADTS header that comes before each raw AAC frame. It always describes
 * MPEG-4 AAC LC, stereo, at the 8000 Hz rate index. writeAdtsHeader fills bytes 0 to 6 of the
 * caller's array and gets the rate index from getSampleRateIndex.
 */
package com.jalvinia.libaudiorecord;

class AdtsHeader {

    static void writeAdtsHeader(byte[] header, int packetLen) {
        // Fixed at 8000 to match the rate AudioRecordFactory records at, which gives index 11.
        int rate = getSampleRateIndex(8000);
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        // Profile 1 goes in the top two bits and the rate index in bits 5 to 2; with index 11 this
        // is 64 + 44 = 108 (0x6C).
        header[2] = (byte) (((byte) 1 << 6) + ((byte) rate << 2) + ((byte) 1 >> 2));
        // Channel configuration 2 goes in the top two bits, then the top two bits of the 13-bit
        // frame length, so packetLen must stay below 8192.
        header[3] = (byte) (((byte) 2 << 6) + (packetLen >> 11));
        // The frame length is split 2/8/3 bits across bytes 3 to 5; for packetLen 300, byte 4 is
        // 37 and byte 5 is (4 << 5) + 0x1F = 159.
        header[4] = (byte) ((packetLen & 0x7FF) >> 3);
        header[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        // Together with the 0x1F above, buffer fullness is all ones, and the low two bits declare
        // one raw data block.
        header[6] = (byte) 0xFC;
    }

    //Sampling Frequencies
    /*0: 96000 Hz
    1: 88200 Hz
    2: 64000 Hz
    3: 48000 Hz
    4: 44100 Hz
    5: 32000 Hz
    6: 24000 Hz
    7: 22050 Hz
    8: 16000 Hz
    9: 12000 Hz
    10: 11025 Hz
    11: 8000 Hz
    12: 7350 Hz
    13: Reserved
    14: Reserved
    15: frequency is written explicitly
    */
    private static int getSampleRateIndex(int sampleRate) {
        // Any rate not listed, 8000 Hz included, keeps index 11.
        int sampleRateIndex = 11;
        switch (sampleRate) {
            case 96000:
                sampleRateIndex = 0;
                break;
            case 88200:
                sampleRateIndex = 1;
                break;
            case 64000:
                sampleRateIndex = 2;
                break;
            case 48000:
                sampleRateIndex = 3;
                break;
            case 44100:
                sampleRateIndex = 4;
                break;
            case 32000:
                sampleRateIndex = 5;
                break;
            case 24000:
                sampleRateIndex = 6;
                break;
            case 22050:
                sampleRateIndex = 7;
                break;
            case 16000:
                sampleRateIndex = 8;
                break;
            case 12000:
                sampleRateIndex = 9;
                break;
            case 11025:
                sampleRateIndex = 10;
                break;
            case 7350:
                sampleRateIndex = 12;
                break;
        }
        return sampleRateIndex;
    }
}
