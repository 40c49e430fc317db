// Stand-in for the UP YTG SDK's Base64 encoder (missing from src/main/java); android.util.Base64 does the work.
package com.velrodor.android.thirdparty.upytg.codec;

import android.util.Base64;

public class Base64Encoder {

    /** Standard Base64 with line breaks every 76 characters. */
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
