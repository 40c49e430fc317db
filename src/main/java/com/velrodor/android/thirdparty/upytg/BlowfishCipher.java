/*
 * Encrypts a string with Blowfish in CBC mode under a fixed IV and returns the ciphertext as
 * Base64 text. The one-argument form uses the class's default key. The two-argument form pads the
 * input with spaces to a whole number of 8-byte blocks, because the NoPadding transformation
 * rejects partial blocks, then streams it through a CipherOutputStream. Empty or null input, and
 * any exception, give back the input unchanged.
 */
package com.velrodor.android.thirdparty.upytg;

import android.text.TextUtils;

import com.velrodor.android.thirdparty.upytg.codec.Base64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish方式加密
 *
 */
public class BlowfishCipher {
    /**
     * Fixed 8-byte initialization vector, one Blowfish block long, reused by every call.
     */
    private static byte[] iv = {
        (byte) 117, (byte) 112, (byte) 99, (byte) 104,
        (byte) 105, (byte) 110, (byte) 97, (byte) 49};
    private static String Algorithm = "Blowfish";
    private static String Transformation = "blowfish/CBC/NoPadding";
    private static String defaultKey = "YOUR_KEY";

    /**
     * 加密
     *
     * @param data 数据
     * @return 加密后的数据
     */
    public static String encrypt(String data) {
        return encrypt(defaultKey, data);
    }

    /**
     * 加密
     *
     * @param key  key
     * @param data 数据
     * @return 加密后的数据
     */
    public static String encrypt(String key, String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                StringBuffer temp = new StringBuffer();//用空格补全为8字节的倍数
                temp.append(data);
                int addNum = data.getBytes("utf-8").length;
                if (addNum % 8 != 0) {
                    // Both branches pad up to the next multiple of 8: 13 bytes gives 8 - 5 = 3
                    // spaces (16 total), and 5 bytes gives 8 - 5 = 3 spaces (8 total). A space is
                    // one byte in UTF-8, so the character count added equals the byte count added.
                    addNum = addNum < 8 ? 8 - addNum : 8 - addNum % 8;
                    for (int i = 0; i < addNum; i++) {
                        temp.append(" ");
                    }
                }
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),
                    Algorithm);
                IvParameterSpec ivps = new IvParameterSpec(iv);

                Cipher cipher = Cipher.getInstance(Transformation);
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivps);
                ByteArrayOutputStream outs = new ByteArrayOutputStream();
                ByteArrayInputStream input = new ByteArrayInputStream(temp
                    .toString().getBytes());

                CipherOutputStream cos = new CipherOutputStream(outs, cipher);
                int b;
                while ((b = input.read()) != -1) {
                    cos.write(b);
                }
                // Closing the cipher stream flushes the final block into outs, so outs must not be
                // read before this.
                cos.close();
                input.close();
                Base64Encoder encoder = new Base64Encoder();
                return encoder.encode(outs.toByteArray());
            } else {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }
}
