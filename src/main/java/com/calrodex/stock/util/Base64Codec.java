/*
 * Converts between bytes and standard Base64 text using a 64-character alphabet and a 256-entry
 * reverse table built once at class load. encode can split its output into 76-character lines
 * ended by CRLF, and decode skips any character outside the alphabet, such as those line breaks.
 */
package com.calrodex.stock.util;

import java.util.Arrays;

public class Base64Codec {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    /**
     * Maps each byte value to its 6-bit alphabet index, or -1 for bytes outside the alphabet. '='
     * maps to 0, so padding counts as a valid character but adds no bits.
     */
    private static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, iS = ALPHABET.length; i < iS; i++)
            DECODE_TABLE[ALPHABET[i]] = i;
        DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(final byte[] data) {
        byte[] bytes;

        final int len = data.length;

        // Characters outside the alphabet are skipped while decoding
        int separators = 0;

        for (int i = 0; i < len; i++)
            if (DECODE_TABLE[data[i] & 0xFF] < 0)
                separators++;

        // Input decodes only when the count of valid characters is a multiple of four; any other
        // count returns null.
        if (((len - separators) & 3) == 0) {

            int length = len;
            int pad = 0;

            while (length > 1 && DECODE_TABLE[data[--length] & 0xFF] <= 0)
                if (data[length] == '=')
                    pad++;

            // Each valid character carries 6 bits, and one byte is dropped for each trailing '='.
            // For "TWE=" that gives 4*6/8 - 1 = 2 bytes.
            length = ((len - separators) * 6 >> 3) - pad;

            bytes = new byte[length];

            for (int i = 0, index = 0; index < length;) {
                // Collect four valid characters into 24 bits
                int j = 0;
                // An invalid character does not fill a slot, because c is stepped back so the next
                // character takes the same position.
                for (int c = 0; c < 4; c++) {
                    int value = DECODE_TABLE[data[i++] & 0xFF];
                    if (value >= 0)
                        j |= value << 18 - c * 6;
                    else
                        c--;
                }

                bytes[index++] = (byte) (j >> 16);
                if (index < length) {
                    bytes[index++] = (byte) (j >> 8);
                    if (index < length)
                        bytes[index++] = (byte) j;
                }
            }
        } else
            bytes = null;

        return bytes;
    }

    /**
     * Encodes a byte[] by using the BASE64 algorithms
     *
     */
    public static final byte[] encode(final byte[] data,
                                      final boolean newlines) {
        int iLen = data != null ? data.length : 0;
        if (iLen == 0)
            return new byte[0];

        final int lineLimit = 76;
        // Adds one CRLF pair after each full 57-byte line except the last. For 100 input bytes
        // this is (99/57)*2 = 2 extra bytes, and dataLen is (99/3+1)*4 = 136.
        final int lineSep = newlines ? (iLen - 1) / 57 << 1 : 0;
        final int dataLen = (iLen - 1) / 3 + 1 << 2;
        final byte[] out = new byte[dataLen + lineSep];
        int iIn = 0;
        int iOut = 0;
        int lineCount = 0;

        int n = iIn + iLen / 3 * 3;
        int i;
        for (i = iIn; i < n; i += 3) {
            int j = ((data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8 | data[i + 2] & 0xFF);

            out[iOut++] = (byte) ALPHABET[j >>> 18 & 0x3f];
            out[iOut++] = (byte) ALPHABET[j >>> 12 & 0x3f];
            out[iOut++] = (byte) ALPHABET[j >>> 6 & 0x3f];
            out[iOut++] = (byte) ALPHABET[j & 0x3f];
            // A break goes after every 19 groups of four characters, except where it would fall at
            // the very end of the output.
            if (newlines && ++lineCount == lineLimit / 4
                    && iOut < out.length - 2) {
                out[iOut++] = 13;
                out[iOut++] = 10;
                lineCount = 0;
            }
        }

        // One or two leftover bytes are written into the last four output slots and padded with
        // '='. One leftover byte gives two characters plus "==", and two leftover bytes give three
        // characters plus "=".
        if ((iLen - (n - iIn)) > 0) {
            n = ((iLen - (n - iIn)) == 2 ? (data[iLen - 1] & 0xFF) << 2 : 0)
                    | ((data[i] & 0xFF) << 10);
            out[out.length - 4] = (byte) ALPHABET[n >> 12];
            out[out.length - 3] = (byte) ALPHABET[n >>> 6 & 0x3f];
            out[out.length - 2] = ((iLen - (i - iIn)) == 2 ? (byte) ALPHABET[n & 0x3f]
                    : (byte) '=');
            out[out.length - 1] = (byte) '=';
        }
        return out;
    }

}
