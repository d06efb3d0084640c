package com.baidu.android.codec;

import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 codec that wraps encoded output with a line feed every 76 characters and skips
 * whitespace when decoding.
 */
public final class Base642 {
    private static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    public static String encodeToString(byte[] sArr, String charset) throws UnsupportedEncodingException {
        int pad;
        // Buffer size estimate: 4/3 of the input plus one newline per 76 characters plus room for
        // padding; for 10 bytes, 13 + 0 + 3 = 16 slots.
        int len43 = (sArr.length << 2) / 3;
        byte[] outBuff = new byte[(len43 + ((len43 / 76) + 3))];
        int d = 0;
        int r = 0;
        int e = 0;
        // Length of the part that fills whole 3-byte groups; the remaining 0 to 2 bytes are
        // handled after the loop with '=' padding.
        int len = sArr.length - (sArr.length % 3);
        int len2 = 0;
        while (len2 < len) {
            int d2 = d + 1;
            outBuff[d] = ALPHABET[(sArr[len2] & 255) >> 2];
            d = d2 + 1;
            outBuff[d2] = ALPHABET[((sArr[len2] & 3) << 4) | ((sArr[len2 + 1] & 255) >> 4)];
            d2 = d + 1;
            outBuff[d] = ALPHABET[((sArr[len2 + 1] & 15) << 2) | ((sArr[len2 + 2] & 255) >> 6)];
            d = d2 + 1;
            outBuff[d2] = ALPHABET[sArr[len2 + 2] & 63];
            // wrap output lines at 76 characters
            e = (d - r) % 76;
            if (e == 0 && d != 0) {
                outBuff[d] = 10;
                r++;
                d++;
            }
            len2 += 3;
        }
        int d2;
        // One leftover byte gives two characters plus "==", two leftover bytes give three
        // characters plus "="; pad ends up as the output length.
        switch (sArr.length % 3) {
            case 1:
                d2 = d + 1;
                outBuff[d] = ALPHABET[(sArr[len] & 255) >> 2];
                pad = d2 + 1;
                outBuff[d2] = ALPHABET[(sArr[len] & 3) << 4];
                d2 = pad + 1;
                outBuff[pad] = 61;
                pad = d2 + 1;
                outBuff[d2] = 61;
                break;
            case 2:
                d2 = d + 1;
                outBuff[d] = ALPHABET[(sArr[len] & 255) >> 2];
                d = d2 + 1;
                outBuff[d2] = ALPHABET[((sArr[len] & 3) << 4) | ((sArr[len + 1] & 255) >> 4)];
                d2 = d + 1;
                outBuff[d] = ALPHABET[(sArr[len + 1] & 15) << 2];
                pad = d2 + 1;
                outBuff[d2] = 61;
                break;
            default:
                pad = d;
                break;
        }
        // Only the first pad bytes are used, because the buffer can be larger than the encoded
        // text.
        return new String(outBuff, 0, pad, charset);
    }

    /**
     * Returns null on any character outside the Base64 alphabet, whitespace and trailing '=';
     * input shorter than four bytes gives an empty array.
     */
    public static byte[] decode(byte[] sArr) {
        int decodedLength = (sArr.length / 4) * 3;
        if (decodedLength == 0) {
            return new byte[0];
        }
        byte[] outBuff = new byte[decodedLength];
        int len = sArr.length;
        int eqCnt = 0;
        // skip trailing whitespace and count '=' padding before decoding
        while (true) {
            // Trailing newline, carriage return, space and tab are stripped; each trailing '=' is
            // counted and stripped until another character is reached.
            if (sArr[len - 1] == 10 || sArr[len - 1] == 13 || sArr[len - 1] == 32 || sArr[len - 1] == 9) {
                len--;
            } else if (sArr[len - 1] != 61) {
                int assBuf = 0;
                int d = 0;
                int i = 0;
                for (int i2 = 0; i2 < len; i2++) {
                    if (!(sArr[i2] == 10 || sArr[i2] == 13 || sArr[i2] == 32 || sArr[i2] == 9)) {
                        int b;
                        if (sArr[i2] >= 65 && sArr[i2] <= 90) {
                            b = sArr[i2] - 65;
                        } else if (sArr[i2] >= 97 && sArr[i2] <= 122) {
                            // Lowercase letters map to 26..51, so 'a' (97) becomes 26.
                            b = sArr[i2] - 71;
                        } else if (sArr[i2] >= 48 && sArr[i2] <= 57) {
                            // Digits map to 52..61, so '0' (48) becomes 52.
                            b = sArr[i2] + 4;
                        } else if (sArr[i2] == 43) {
                            b = 62;
                        } else if (sArr[i2] == 47) {
                            b = 63;
                        } else {
                            return null;
                        }
                        assBuf = (assBuf << 6) | ((byte) b);
                        // Every fourth symbol completes 24 bits, which are written out as three
                        // bytes.
                        if (i % 4 == 3) {
                            int d2 = d + 1;
                            outBuff[d] = (byte) ((assBuf >> 16) & 255);
                            d = d2 + 1;
                            outBuff[d2] = (byte) ((assBuf >> 8) & 255);
                            d2 = d + 1;
                            outBuff[d] = (byte) (assBuf & 255);
                            d = d2;
                        }
                        i++;
                    }
                }
                if (eqCnt > 0) {
                    // Shifts the partial group left so it lines up as a full 24-bit group: one '='
                    // leaves two bytes, two '=' leave one.
                    assBuf <<= eqCnt * 6;
                    decodedLength = d + 1;
                    outBuff[d] = (byte) ((assBuf >> 16) & 255);
                    if (eqCnt == 1) {
                        d = decodedLength + 1;
                        outBuff[decodedLength] = (byte) ((assBuf >> 8) & 255);
                    } else {
                        d = decodedLength;
                    }
                }
                // Copies to an exact-size array, because padding makes the decoded data shorter
                // than the buffer.
                byte[] out = new byte[d];
                System.arraycopy(outBuff, 0, out, 0, d);
                return out;
            } else {
                eqCnt++;
                len--;
            }
        }
    }
}
