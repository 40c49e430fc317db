/*
 * Returns the MD5 digest of text as a lowercase hex string, two characters per byte, or an empty
 * string if the algorithm is unavailable.
 */
package com.calrodex.stock.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String text) {
        String s = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            // Encodes the text with the platform default charset; a null text throws
            // NullPointerException here.
            byte[] result = digest.digest(text.getBytes());

            StringBuilder sb = new StringBuilder();

            for (byte b : result) {

                // Masking turns a signed byte into 0–255, e.g. byte -1 becomes 255 and hex "ff";
                // values below 16 give one digit, so 10 becomes "a" and is padded to "0a".
                int number = b & 0xff;

                String hex = Integer.toHexString(number);

                if (hex.length() == 1) {
                    sb.append("0" + hex);
                } else {
                    sb.append(hex);
                }
            }
            s = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }
}
