/*
 * Converts between floating-point values and longs scaled by a power of ten chosen by a scale
 * code. It also builds lookup tables that map each byte value to the uppercase hex digit of its
 * high and low nibble. The scale code is the index into powersOfTen, so scaling and unscaling with
 * the same code gives back the value, within rounding.
 */
package com.tormetra.codec;

final class NumberUtils {

    private static final byte[] hexHighNibbles;

    private static final byte[] hexLowNibbles;

    /**
     * Index k holds ten to the power k, for k from 0 to 15.
     */
    public static long[] powersOfTen = {
            1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000,
            10000000000L, 100000000000L, 1000000000000L, 10000000000000L, 100000000000000L,
            1000000000000000L};

    static {
        byte[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D',
                'E', 'F'};
        byte[] high = new byte[256];
        byte[] low = new byte[256];
        // For each byte value i, high gets the digit for bits 4 to 7 and low gets the digit for
        // bits 0 to 3; for 0xA5, high gives 'A' and low gives '5'.
        for (int i = 0; i < high.length; ++i) {
            high[i] = hexDigits[(i >>> 4) & 0xF];
            low[i] = hexDigits[i & 0xF];
        }
        hexHighNibbles = high;
        hexLowNibbles = low;
    }

    static long toScaledLong(Double value, char scaleCode) {
        // The scale code indexes powersOfTen, so it must be 0 to 15. Math.round rounds values
        // to nearest: 1.236 at code 2 gives 124.
        return Math.round(powersOfTen[scaleCode] * value);
    }

    static long toScaledLong(Float value, char scaleCode) {
        return Math.round((double) (powersOfTen[scaleCode] * value));
    }

    static Double scaledToDouble(long value, char scaleCode) {
        // Adding 0.0 forces floating-point division; 124 at code 2 gives 1.24.
        return (value + 0.0) / powersOfTen[scaleCode];
    }

    public static boolean equalBytes(byte value1, byte value2) {
        return value1 == value2;
    }

    public static boolean equalInts(int value1, int value2) {
        return value1 == value2;
    }

    public static boolean equalObjects(Object value1, Object value2) {
        return value1.equals(value2);
    }

    public static boolean equalShorts(short value1, short value2) {
        return value1 == value2;
    }

    static Float scaledToFloat(long value, char scaleCode) {
        return (value + 0f) / powersOfTen[scaleCode];
    }

}
