/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 uppercase hex characters, or
 * null if hashing throws, for example on a null argument.
 */
package com.velrodor.android.thirdparty.upytg;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5Hex(String origin) {
        String resultString = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = origin.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask keeps just the
                // high nibble: 0xA3 (-93) yields 0xA and then 0x3, written as "A3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            resultString = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }
}
